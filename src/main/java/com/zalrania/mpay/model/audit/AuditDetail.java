/*
 * Holds one audit entry, with an integer id and four strings for status, a code, a name and a
 * date. The constructor fills it, and setters allow later changes. The date stays a String, with
 * no parsing.
 */
package com.zalrania.mpay.model.audit;

public class AuditDetail {
    private  int AuditID;

    private String  Status;

    private String  KOCode;

    private String  CSPName;

    private String  AuditDate;


    /**
     * AuditID, Status and AuditDate are assigned without this because their names differ in case
     * from the parameters. KOCode and CSPName share their parameter names, so this is needed
     * there; without it the parameter would assign to itself.
     */
    public AuditDetail(int auditI, String status, String KOCode, String CSPName, String auditDate) {
        AuditID = auditI;
        Status = status;
        this.KOCode = KOCode;
        this.CSPName = CSPName;
        AuditDate = auditDate;
    }

    public int getAuditID() {
        return AuditID;
    }

    public void setAuditID(int auditID) {
        AuditID = auditID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getKOCode() {
        return KOCode;
    }

    public void setKOCode(String KOCode) {
        this.KOCode = KOCode;
    }

    public String getCSPName() {
        return CSPName;
    }

    public void setCSPName(String CSPName) {
        this.CSPName = CSPName;
    }

    public String getAuditDate() {
        return AuditDate;
    }

    public void setAuditDate(String auditDate) {
        AuditDate = auditDate;
    }
}
