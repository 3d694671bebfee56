/*
 * Carries one audit record for a CSP: identifiers, location as text, yes/no findings,
 * integer-coded ratings, remarks and status. Each getter and setter only returns or stores its
 * field. Nothing is validated or converted here, and every field is boxed, so any of them may be
 * null.
 */
package com.zalrania.mpay.model.audit.list;

public class Result {

    private Integer AuditID;
    private String AuditUID;
    private Integer CSPID;
    private String CSPCode;
    /**
     * Latitude and longitude stay as strings, so any numeric use must parse them and handle null
     * itself.
     */
    private String Lat;
    private String Lon;
    /**
     * A boxed Boolean reads as null when unset and throws if it is auto-unboxed into a boolean
     * test.
     */
    private Boolean IsUnauthorizeBankLogo;
    private Boolean IsAuditUpdated;
    private Boolean IsManagerUpdated;
    private String DisplayName;
    private String StatusName;
    private Integer UserMasterID;
    /**
     * Kept as raw text; this class applies and checks no date format.
     */
    private String CreatedOn;
    /**
     * All five flags start as null. Their accessors drop the Is prefix, so bean-style property
     * names come out as doingManualTransaction, unAuthorizePersonnel and so on.
     */
    private Boolean IsDoingManualTransaction, IsUnAuthorizePersonnel, IsWorkingOnAssignedLocation, IsChargingExtra, IsPrinterUsed;
    /**
     * Status sits with the integer ratings, and nothing in this class keeps it in step with
     * StatusName, which is stored separately.
     */
    private Integer CSPTrainingStatus, BillPayPortalUsage, BrandingMaterial, CSPMaintainRegister, Status;
    private String CSPRemarks, AuditorRemarks;

    public Integer getUserMasterID() {
        return UserMasterID;
    }

    /**
     * The parameter differs from the field only in letter case, so the unqualified assignment
     * still reaches the field.
     */
    public void setUserMasterID(Integer userMasterID) {
        UserMasterID = userMasterID;
    }

    public String getCSPCode() {
        return CSPCode;
    }

    /**
     * The parameter has exactly the field's name, so this. is required; without it the parameter
     * would be assigned to itself and the field would stay unchanged.
     */
    public void setCSPCode(String CSPCode) {
        this.CSPCode = CSPCode;
    }

    /**
     * Returns IsAuditUpdated under a name without the Is prefix, the same pattern used by every
     * flag accessor in this class.
     */
    public Boolean getAuditUpdated() {
        return IsAuditUpdated;
    }

    public void setAuditUpdated(Boolean auditUpdated) {
        IsAuditUpdated = auditUpdated;
    }

    public Boolean getManagerUpdated() {
        return IsManagerUpdated;
    }

    public void setManagerUpdated(Boolean managerUpdated) {
        IsManagerUpdated = managerUpdated;
    }

    public Integer getAuditID() {
        return AuditID;
    }

    public void setAuditID(Integer auditID) {
        this.AuditID = auditID;
    }

    public String getAuditUID() {
        return AuditUID;
    }

    public void setAuditUID(String auditUID) {
        this.AuditUID = auditUID;
    }

    public Integer getCSPID() {
        return CSPID;
    }

    /**
     * Same-name parameter as in setCSPCode, so the this. qualifier has to stay.
     */
    public void setCSPID(Integer CSPID) {
        this.CSPID = CSPID;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        this.Lat = lat;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String lon) {
        this.Lon = lon;
    }

    public Boolean getUnauthorizeBankLogo() {
        return IsUnauthorizeBankLogo;
    }

    public void setUnauthorizeBankLogo(Boolean unauthorizeBankLogo) {
        IsUnauthorizeBankLogo = unauthorizeBankLogo;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        this.DisplayName = displayName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        this.StatusName = statusName;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        this.CreatedOn = createdOn;
    }

    public Boolean getDoingManualTransaction() {
        return IsDoingManualTransaction;
    }

    public void setDoingManualTransaction(Boolean doingManualTransaction) {
        IsDoingManualTransaction = doingManualTransaction;
    }

    public Boolean getUnAuthorizePersonnel() {
        return IsUnAuthorizePersonnel;
    }

    public void setUnAuthorizePersonnel(Boolean unAuthorizePersonnel) {
        IsUnAuthorizePersonnel = unAuthorizePersonnel;
    }

    public Boolean getWorkingOnAssignedLocation() {
        return IsWorkingOnAssignedLocation;
    }

    public void setWorkingOnAssignedLocation(Boolean workingOnAssignedLocation) {
        IsWorkingOnAssignedLocation = workingOnAssignedLocation;
    }

    public Boolean getChargingExtra() {
        return IsChargingExtra;
    }

    public void setChargingExtra(Boolean chargingExtra) {
        IsChargingExtra = chargingExtra;
    }

    public Boolean getPrinterUsed() {
        return IsPrinterUsed;
    }

    public void setPrinterUsed(Boolean printerUsed) {
        IsPrinterUsed = printerUsed;
    }

    public Integer getCSPTrainingStatus() {
        return CSPTrainingStatus;
    }

    /**
     * This setter also depends on this. to tell the field from the same-named parameter, as do
     * setCSPMaintainRegister and setCSPRemarks.
     */
    public void setCSPTrainingStatus(Integer CSPTrainingStatus) {
        this.CSPTrainingStatus = CSPTrainingStatus;
    }

    public Integer getBillPayPortalUsage() {
        return BillPayPortalUsage;
    }

    public void setBillPayPortalUsage(Integer billPayPortalUsage) {
        BillPayPortalUsage = billPayPortalUsage;
    }

    public Integer getBrandingMaterial() {
        return BrandingMaterial;
    }

    public void setBrandingMaterial(Integer brandingMaterial) {
        BrandingMaterial = brandingMaterial;
    }

    public Integer getCSPMaintainRegister() {
        return CSPMaintainRegister;
    }

    public void setCSPMaintainRegister(Integer CSPMaintainRegister) {
        this.CSPMaintainRegister = CSPMaintainRegister;
    }

    public String getCSPRemarks() {
        return CSPRemarks;
    }

    public void setCSPRemarks(String CSPRemarks) {
        this.CSPRemarks = CSPRemarks;
    }

    public String getAuditorRemarks() {
        return AuditorRemarks;
    }

    public void setAuditorRemarks(String auditorRemarks) {
        // The parameter differs in case from the field, so this assignment works without this.
        AuditorRemarks = auditorRemarks;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        this.Status = status;
    }

}
