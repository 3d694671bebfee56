package com.zalrania.mpay.model.audit.auditdata;

/**
 * Element of Result's CSPMaintainRegisters list. Fields start null, so unboxing the ID or
 * getStatus() into an int then throws NullPointerException. Equality is by identity.
 */
public class CSPMaintainRegisters {

private Integer CSPMaintainRegisterID;
private String CSPMaintainRegisterName;
private Integer Status;

/**
* 
* @return
* The cSPMaintainRegisterID
*/
public Integer getCSPMaintainRegisterID() {
return CSPMaintainRegisterID;
}

/**
* 
* @param cSPMaintainRegisterID
* The CSPMaintainRegisterID
*/
public void setCSPMaintainRegisterID(Integer cSPMaintainRegisterID) {
this.CSPMaintainRegisterID = cSPMaintainRegisterID;
}

/**
* 
* @return
* The cSPMaintainRegisterName
*/
public String getCSPMaintainRegisterName() {
return CSPMaintainRegisterName;
}

/**
* 
* @param cSPMaintainRegisterName
* The CSPMaintainRegisterName
*/
public void setCSPMaintainRegisterName(String cSPMaintainRegisterName) {
this.CSPMaintainRegisterName = cSPMaintainRegisterName;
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
