/*
 * One training-status lookup entry with an ID, a text label and a status code, open both as public
 * fields and through plain accessors.
 */
package com.zalrania.mpay.model.audit.parameter;

public class CSPTrainingStatuses {

    public Integer CSPTrainingStatusID;
    /**
     * Unlike its sibling entry types, the text label has no Name suffix and shares the class's
     * singular name.
     */
    public String CSPTrainingStatus;
    public Integer Status;

    public Integer getCSPTrainingStatusID() {
        return CSPTrainingStatusID;
    }

    public void setCSPTrainingStatusID(Integer CSPTrainingStatusID) {
        this.CSPTrainingStatusID = CSPTrainingStatusID;
    }

    public String getCSPTrainingStatus() {
        return CSPTrainingStatus;
    }

    /**
     * The same-named parameter makes this. necessary here and in setCSPTrainingStatusID.
     */
    public void setCSPTrainingStatus(String CSPTrainingStatus) {
        this.CSPTrainingStatus = CSPTrainingStatus;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        this.Status = status;
    }

}
