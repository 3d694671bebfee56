package com.zalrania.mpay.model.audit.auditdata;

import java.util.List;

/**
 * One audit record carried by AuditDataResponse. Setters store values as given with no checks, so
 * any field may be null. Boolean and Integer getters need a null check before unboxing.
 */
public class Result {

private Integer AuditID;
private String AuditUID;
/**
 * UserMasterID, CSPID and CSPCode are stored separately. Nothing here checks that the code and the
 * ID refer to the same CSP.
 */
private Integer UserMasterID;
private String CSPCode;
private Integer CSPID;
private String DisplayName;
/**
 * Coordinates are kept as text. Callers must parse them, for example with Double.parseDouble, and
 * handle null or non-numeric values, which make that call throw.
 */
private String Lat;
private String Lon;
/**
 * Accessors for the Is... flags drop the Is prefix, so the JavaBeans property is
 * unauthorizeBankLogo, not isUnauthorizeBankLogo. The same holds for each Is field below.
 */
private Boolean IsUnauthorizeBankLogo;
private Boolean IsDoingManualTransaction;
private Boolean IsUnAuthorizePersonnel;
private Boolean IsWorkingOnAssignedLocation;
private Boolean IsChargingExtra;
private Boolean IsPrinterUsed;
private Boolean IsCSPUsingOtherPortal;
/**
 * Typed as Object, so any value set is returned unchanged. Check its runtime type before casting
 * to avoid ClassCastException; the same applies to CSPIssues and BranchCode.
 */
private Object CompanyName;
private Object MonthlyAvgTransaction;
/**
 * An Integer selection stored beside a list of options with a similar name. Nothing here links the
 * number to an entry of the list, so matching them is up to the caller.
 */
private Integer CSPTrainingStatus;
/**
 * List fields start null, not empty, so iterate only after a null check. Getters return the stored
 * list itself, so changes made through them alter this object.
 */
private List<CSPTrainingStatuss> CSPTrainingStatuss = null;
private Integer BillPayPortalUsage;
private List<BillPayPortalUsages> BillPayPortalUsages = null;
private Integer BrandingMaterial;
private List<BrandingMaterials> BrandingMaterials = null;
private Integer CSPMaintainRegister;
private List<CSPMaintainRegisters> CSPMaintainRegisters = null;
private Object CSPIssues;
private String CSPRemarks;
private String AuditorRemarks;
private String CSPPhoneNo;
private String CSPEmailID;
private String LocationName;
private String ManagerName;
private String ManagerMobile;
private String ManagerEmail;
private Object BranchCode;
private String ManagerRemarks;
/**
 * IsAuditUpdated and IsManagerUpdated are independent flags; nothing here sets one from the other
 * or from Status.
 */
private Boolean IsAuditUpdated;
private Boolean IsManagerUpdated;
/**
 * Status and StatusName are set independently; nothing keeps the name in step with the number.
 */
private Integer Status;
private String StatusName;
/**
 * Creation time is kept as an unparsed String; any date parsing and format handling belong to the
 * caller.
 */
private String CreatedOn;
/**
 * Entries keep the order of the list passed in; this class never adds, removes or sorts them.
 */
private List<CustomerFeedbacks> CustomerFeedbacks = null;

/**
* 
* @return
* The auditID
*/
public Integer getAuditID() {
return AuditID;
}

/**
* 
* @param auditID
* The AuditID
*/
public void setAuditID(Integer auditID) {
this.AuditID = auditID;
}

/**
* 
* @return
* The auditUID
*/
public String getAuditUID() {
return AuditUID;
}

/**
* 
* @param auditUID
* The AuditUID
*/
public void setAuditUID(String auditUID) {
this.AuditUID = auditUID;
}

/**
* 
* @return
* The cSPID
*/
public Integer getCSPID() {
return CSPID;
}

/**
* 
* @param cSPID
* The CSPID
*/
public void setCSPID(Integer cSPID) {
this.CSPID = cSPID;
}

/**
* 
* @return
* The cSPCode
*/
public String getCSPCode() {
return CSPCode;
}

/**
* 
* @param cSPCode
* The CSPCode
*/
public void setCSPCode(String cSPCode) {
this.CSPCode = cSPCode;
}

/**
* 
* @return
* The userMasterID
*/
public Integer getUserMasterID() {
return UserMasterID;
}

/**
* 
* @param userMasterID
* The UserMasterID
*/
public void setUserMasterID(Integer userMasterID) {
this.UserMasterID = userMasterID;
}

/**
* 
* @return
* The displayName
*/
public String getDisplayName() {
return DisplayName;
}

/**
* 
* @param displayName
* The DisplayName
*/
public void setDisplayName(String displayName) {
this.DisplayName = displayName;
}

/**
* 
* @return
* The lat
*/
public String getLat() {
return Lat;
}

/**
* 
* @param lat
* The Lat
*/
public void setLat(String lat) {
this.Lat = lat;
}

/**
* 
* @return
* The lon
*/
public String getLon() {
return Lon;
}

/**
* 
* @param lon
* The Lon
*/
public void setLon(String lon) {
this.Lon = lon;
}

/**
* 
* @return
* The isUnauthorizeBankLogo
*/
public Boolean getUnauthorizeBankLogo() {
return IsUnauthorizeBankLogo;
}

/**
* 
* @param isUnauthorizeBankLogo
* The IsUnauthorizeBankLogo
*/
public void setUnauthorizeBankLogo(Boolean isUnauthorizeBankLogo) {
this.IsUnauthorizeBankLogo = isUnauthorizeBankLogo;
}

/**
* 
* @return
* The isDoingManualTransaction
*/
public Boolean getDoingManualTransaction() {
return IsDoingManualTransaction;
}

/**
* 
* @param isDoingManualTransaction
* The IsDoingManualTransaction
*/
public void setDoingManualTransaction(Boolean isDoingManualTransaction) {
this.IsDoingManualTransaction = isDoingManualTransaction;
}

/**
* 
* @return
* The isUnAuthorizePersonnel
*/
public Boolean getUnAuthorizePersonnel() {
return IsUnAuthorizePersonnel;
}

/**
* 
* @param isUnAuthorizePersonnel
* The IsUnAuthorizePersonnel
*/
public void setUnAuthorizePersonnel(Boolean isUnAuthorizePersonnel) {
this.IsUnAuthorizePersonnel = isUnAuthorizePersonnel;
}

/**
* 
* @return
* The isWorkingOnAssignedLocation
*/
public Boolean getWorkingOnAssignedLocation() {
return IsWorkingOnAssignedLocation;
}

/**
* 
* @param isWorkingOnAssignedLocation
* The IsWorkingOnAssignedLocation
*/
public void setWorkingOnAssignedLocation(Boolean isWorkingOnAssignedLocation) {
this.IsWorkingOnAssignedLocation = isWorkingOnAssignedLocation;
}

/**
* 
* @return
* The isChargingExtra
*/
public Boolean getChargingExtra() {
return IsChargingExtra;
}

/**
* 
* @param isChargingExtra
* The IsChargingExtra
*/
public void setChargingExtra(Boolean isChargingExtra) {
this.IsChargingExtra = isChargingExtra;
}

/**
* 
* @return
* The isPrinterUsed
*/
public Boolean getPrinterUsed() {
return IsPrinterUsed;
}

/**
* 
* @param isPrinterUsed
* The IsPrinterUsed
*/
public void setPrinterUsed(Boolean isPrinterUsed) {
this.IsPrinterUsed = isPrinterUsed;
}

/**
* 
* @return
* The isCSPUsingOtherPortal
*/
public Boolean getCSPUsingOtherPortal() {
return IsCSPUsingOtherPortal;
}

/**
* 
* @param isCSPUsingOtherPortal
* The IsCSPUsingOtherPortal
*/
public void setCSPUsingOtherPortal(Boolean isCSPUsingOtherPortal) {
this.IsCSPUsingOtherPortal = isCSPUsingOtherPortal;
}

/**
* 
* @return
* The companyName
*/
public Object getCompanyName() {
return CompanyName;
}

/**
* 
* @param companyName
* The CompanyName
*/
public void setCompanyName(Object companyName) {
this.CompanyName = companyName;
}

/**
 * Returns whatever object was set, possibly null; no numeric type is guaranteed.
 */
public Object getMonthlyAvgTransaction() {
return MonthlyAvgTransaction;
}

/**
* 
* @param monthlyAvgTransaction
* The MonthlyAvgTransaction
*/
public void setMonthlyAvgTransaction(Object monthlyAvgTransaction) {
this.MonthlyAvgTransaction = monthlyAvgTransaction;
}

/**
* 
* @return
* The cSPTrainingStatus
*/
public Integer getCSPTrainingStatus() {
return CSPTrainingStatus;
}

/**
* 
* @param cSPTrainingStatus
* The CSPTrainingStatus
*/
public void setCSPTrainingStatus(Integer cSPTrainingStatus) {
this.CSPTrainingStatus = cSPTrainingStatus;
}

/**
* 
* @return
* The cSPTrainingStatuss
*/
public List<CSPTrainingStatuss> getCSPTrainingStatuss() {
return CSPTrainingStatuss;
}

/**
* 
* @param cSPTrainingStatuss
* The CSPTrainingStatuss
*/
public void setCSPTrainingStatuss(List<CSPTrainingStatuss> cSPTrainingStatuss) {
// Stores the caller's list reference, so later changes the caller makes to that list show up here.
this.CSPTrainingStatuss = cSPTrainingStatuss;
}

/**
* 
* @return
* The billPayPortalUsage
*/
public Integer getBillPayPortalUsage() {
return BillPayPortalUsage;
}

/**
* 
* @param billPayPortalUsage
* The BillPayPortalUsage
*/
public void setBillPayPortalUsage(Integer billPayPortalUsage) {
this.BillPayPortalUsage = billPayPortalUsage;
}

/**
* 
* @return
* The billPayPortalUsages
*/
public List<BillPayPortalUsages> getBillPayPortalUsages() {
return BillPayPortalUsages;
}

/**
* 
* @param billPayPortalUsages
* The BillPayPortalUsages
*/
public void setBillPayPortalUsages(List<BillPayPortalUsages> billPayPortalUsages) {
this.BillPayPortalUsages = billPayPortalUsages;
}

/**
* 
* @return
* The brandingMaterial
*/
public Integer getBrandingMaterial() {
return BrandingMaterial;
}

/**
* 
* @param brandingMaterial
* The BrandingMaterial
*/
public void setBrandingMaterial(Integer brandingMaterial) {
this.BrandingMaterial = brandingMaterial;
}

/**
* 
* @return
* The brandingMaterials
*/
public List<BrandingMaterials> getBrandingMaterials() {
return BrandingMaterials;
}

/**
* 
* @param brandingMaterials
* The BrandingMaterials
*/
public void setBrandingMaterials(List<BrandingMaterials> brandingMaterials) {
this.BrandingMaterials = brandingMaterials;
}

/**
* 
* @return
* The cSPMaintainRegister
*/
public Integer getCSPMaintainRegister() {
return CSPMaintainRegister;
}

/**
* 
* @param cSPMaintainRegister
* The CSPMaintainRegister
*/
public void setCSPMaintainRegister(Integer cSPMaintainRegister) {
this.CSPMaintainRegister = cSPMaintainRegister;
}

/**
* 
* @return
* The cSPMaintainRegisters
*/
public List<CSPMaintainRegisters> getCSPMaintainRegisters() {
return CSPMaintainRegisters;
}

/**
* 
* @param cSPMaintainRegisters
* The CSPMaintainRegisters
*/
public void setCSPMaintainRegisters(List<CSPMaintainRegisters> cSPMaintainRegisters) {
this.CSPMaintainRegisters = cSPMaintainRegisters;
}

/**
* 
* @return
* The cSPIssues
*/
public Object getCSPIssues() {
return CSPIssues;
}

/**
* 
* @param cSPIssues
* The CSPIssues
*/
public void setCSPIssues(Object cSPIssues) {
this.CSPIssues = cSPIssues;
}

/**
* 
* @return
* The cSPRemarks
*/
public String getCSPRemarks() {
return CSPRemarks;
}

/**
* 
* @param cSPRemarks
* The CSPRemarks
*/
public void setCSPRemarks(String cSPRemarks) {
this.CSPRemarks = cSPRemarks;
}

/**
* 
* @return
* The auditorRemarks
*/
public String getAuditorRemarks() {
return AuditorRemarks;
}

/**
* 
* @param auditorRemarks
* The AuditorRemarks
*/
public void setAuditorRemarks(String auditorRemarks) {
this.AuditorRemarks = auditorRemarks;
}

/**
* 
* @return
* The cSPPhoneNo
*/
public String getCSPPhoneNo() {
return CSPPhoneNo;
}

/**
* 
* @param cSPPhoneNo
* The CSPPhoneNo
*/
public void setCSPPhoneNo(String cSPPhoneNo) {
this.CSPPhoneNo = cSPPhoneNo;
}

/**
* 
* @return
* The cSPEmailID
*/
public String getCSPEmailID() {
return CSPEmailID;
}

/**
* 
* @param cSPEmailID
* The CSPEmailID
*/
public void setCSPEmailID(String cSPEmailID) {
this.CSPEmailID = cSPEmailID;
}

/**
* 
* @return
* The locationName
*/
public String getLocationName() {
return LocationName;
}

/**
* 
* @param locationName
* The LocationName
*/
public void setLocationName(String locationName) {
this.LocationName = locationName;
}

/**
* 
* @return
* The managerName
*/
public String getManagerName() {
return ManagerName;
}

/**
* 
* @param managerName
* The ManagerName
*/
public void setManagerName(String managerName) {
this.ManagerName = managerName;
}

/**
* 
* @return
* The managerMobile
*/
public String getManagerMobile() {
return ManagerMobile;
}

/**
* 
* @param managerMobile
* The ManagerMobile
*/
public void setManagerMobile(String managerMobile) {
this.ManagerMobile = managerMobile;
}

/**
* 
* @return
* The managerEmail
*/
public String getManagerEmail() {
return ManagerEmail;
}

/**
* 
* @param managerEmail
* The ManagerEmail
*/
public void setManagerEmail(String managerEmail) {
this.ManagerEmail = managerEmail;
}

/**
* 
* @return
* The branchCode
*/
public Object getBranchCode() {
return BranchCode;
}

/**
* 
* @param branchCode
* The BranchCode
*/
public void setBranchCode(Object branchCode) {
this.BranchCode = branchCode;
}

/**
* 
* @return
* The managerRemarks
*/
public String getManagerRemarks() {
return ManagerRemarks;
}

/**
* 
* @param managerRemarks
* The ManagerRemarks
*/
public void setManagerRemarks(String managerRemarks) {
this.ManagerRemarks = managerRemarks;
}

/**
* 
* @return
* The isAuditUpdated
*/
public Boolean getAuditUpdated() {
return IsAuditUpdated;
}

/**
* 
* @param isAuditUpdated
* The IsAuditUpdated
*/
public void setAuditUpdated(Boolean isAuditUpdated) {
this.IsAuditUpdated = isAuditUpdated;
}

/**
* 
* @return
* The isManagerUpdated
*/
public Boolean getManagerUpdated() {
return IsManagerUpdated;
}

/**
* 
* @param isManagerUpdated
* The IsManagerUpdated
*/
public void setManagerUpdated(Boolean isManagerUpdated) {
this.IsManagerUpdated = isManagerUpdated;
}

/**
* 
* @return
* The status
*/
public Integer getStatus() {
return Status;
}

/**
* 
* @param status
* The Status
*/
public void setStatus(Integer status) {
this.Status = status;
}

/**
* 
* @return
* The statusName
*/
public String getStatusName() {
return StatusName;
}

/**
* 
* @param statusName
* The StatusName
*/
public void setStatusName(String statusName) {
this.StatusName = statusName;
}

/**
* 
* @return
* The createdOn
*/
public String getCreatedOn() {
return CreatedOn;
}

/**
* 
* @param createdOn
* The CreatedOn
*/
public void setCreatedOn(String createdOn) {
this.CreatedOn = createdOn;
}

/**
* 
* @return
* The customerFeedbacks
*/
public List<CustomerFeedbacks> getCustomerFeedbacks() {
// Returns null until setCustomerFeedbacks is called, so check for null before looping.
return CustomerFeedbacks;
}

/**
* 
* @param customerFeedbacks
* The CustomerFeedbacks
*/
public void setCustomerFeedbacks(List<CustomerFeedbacks> customerFeedbacks) {
this.CustomerFeedbacks = customerFeedbacks;
}

}
