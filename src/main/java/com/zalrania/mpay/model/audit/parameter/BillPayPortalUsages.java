/*
 * One lookup entry for bill-pay portal usage: a numeric ID, its display name and a status code,
 * reachable through the public fields or through accessors that only read or store the value.
 */
package com.zalrania.mpay.model.audit.parameter;

public class BillPayPortalUsages {

    public Integer BillPayPortalUsageID;
    public String BillPayPortalUsageName;
    /**
     * This class gives the status code no meaning; being boxed, it may be null.
     */
    public Integer Status;

    public Integer getBillPayPortalUsageID() {
        return BillPayPortalUsageID;
    }

    public void setBillPayPortalUsageID(Integer billPayPortalUsageID) {
        this.BillPayPortalUsageID = billPayPortalUsageID;
    }

    public String getBillPayPortalUsageName() {
        return BillPayPortalUsageName;
    }

    public void setBillPayPortalUsageName(String billPayPortalUsageName) {
        this.BillPayPortalUsageName = billPayPortalUsageName;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        this.Status = status;
    }

}
