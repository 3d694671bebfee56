/*
 * Holds four lists of Name/Value option entries, one each for payment modes, FIA accounts,
 * from-banks and relationship with FIA. Each list is typed by its own small class in this package
 * and is read and written only through plain getters and setters.
 */
package com.zalrania.mpay.model.audit.signon;

import java.util.List;

public class Result {

    /**
     * All four lists start as null, not empty, so a getter returns null until its matching setter
     * runs.
     */
    private List<lstPaymentModes> lstPaymentModes = null;
    private List<lstFIAAccounts> lstFIAAccounts = null;
    private List<lstFromBanks> lstFromBanks = null;

    public List<lstRelationshipWithFIA> getLstRelationshipWithFIA() {
        return lstRelationshipWithFIA;
    }

    public void setLstRelationshipWithFIA(List<lstRelationshipWithFIA> lstRelationshipWithFIA) {
        this.lstRelationshipWithFIA = lstRelationshipWithFIA;
    }

    private List<lstRelationshipWithFIA> lstRelationshipWithFIA = null;


    public List<lstPaymentModes> getLstPaymentModes() {
        return lstPaymentModes;
    }

    public void setLstPaymentModes(List<lstPaymentModes> lstPaymentModes) {
        this.lstPaymentModes = lstPaymentModes;
    }

    public List<lstFIAAccounts> getLstFIAAccounts() {
        return lstFIAAccounts;
    }

    public void setLstFIAAccounts(List<lstFIAAccounts> lstFIAAccounts) {
        this.lstFIAAccounts = lstFIAAccounts;
    }

    public List<lstFromBanks> getLstFromBanks() {
        return lstFromBanks;
    }

    public void setLstFromBanks(List<lstFromBanks> lstFromBanks) {
        this.lstFromBanks = lstFromBanks;
    }

}
