package com.zalrania.mpay.model.audit.auditdata;

/**
 * Entry type for Result's BillPayPortalUsages list. equals and hashCode are not overridden, so two
 * entries with the same ID stay distinct to contains or a HashSet.
 */
public class BillPayPortalUsages {

private Integer BillPayPortalUsageID;
private String BillPayPortalUsageName;
private Integer Status;

/**
* 
* @return
* The billPayPortalUsageID
*/
public Integer getBillPayPortalUsageID() {
return BillPayPortalUsageID;
}

/**
* 
* @param billPayPortalUsageID
* The BillPayPortalUsageID
*/
public void setBillPayPortalUsageID(Integer billPayPortalUsageID) {
this.BillPayPortalUsageID = billPayPortalUsageID;
}

/**
* 
* @return
* The billPayPortalUsageName
*/
public String getBillPayPortalUsageName() {
return BillPayPortalUsageName;
}

/**
* 
* @param billPayPortalUsageName
* The BillPayPortalUsageName
*/
public void setBillPayPortalUsageName(String billPayPortalUsageName) {
this.BillPayPortalUsageName = billPayPortalUsageName;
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

}
