/*
 * One register-upkeep lookup entry holding an ID, a display name and a status code, exposed both
 * as public fields and through plain accessors.
 */
package com.zalrania.mpay.model.audit.parameter;

public class CSPMaintainRegisters {

    public Integer CSPMaintainRegisterID;
    public String CSPMaintainRegisterName;
    public Integer Status;

    public Integer getCSPMaintainRegisterID() {
        return CSPMaintainRegisterID;
    }

    /**
     * The parameter has the field's name, so dropping this. would leave the field unset;
     * setCSPMaintainRegisterName depends on it the same way.
     */
    public void setCSPMaintainRegisterID(Integer CSPMaintainRegisterID) {
        this.CSPMaintainRegisterID = CSPMaintainRegisterID;
    }

    public String getCSPMaintainRegisterName() {
        return CSPMaintainRegisterName;
    }

    public void setCSPMaintainRegisterName(String CSPMaintainRegisterName) {
        this.CSPMaintainRegisterName = CSPMaintainRegisterName;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        this.Status = status;
    }

}
