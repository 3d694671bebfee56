package com.zalrania.mpay.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that sets the status of an audit.
 */
public class AuditStatus {

    @SerializedName("AuditID")
    private int auditID;

    @SerializedName("Status")
    private int status;

    public void setAuditID(int auditID) {
        this.auditID = auditID;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
