/*
 * Plain holder for one training-status entry with an ID, a text value and a status code; Result
 * keeps a list of these beside its own single integer CSPTrainingStatus.
 */
package com.zalrania.mpay.model.audit.auditdata;

public class CSPTrainingStatuss {

private Integer CSPTrainingStatusID;
private String CSPTrainingStatus;
private Integer Status;


public Integer getCSPTrainingStatusID() {
return CSPTrainingStatusID;
}

/**
* 
* @param cSPTrainingStatusID
* The CSPTrainingStatusID
*/
public void setCSPTrainingStatusID(Integer cSPTrainingStatusID) {
this.CSPTrainingStatusID = cSPTrainingStatusID;
}


public String getCSPTrainingStatus() {
return CSPTrainingStatus;
}


public void setCSPTrainingStatus(String cSPTrainingStatus) {
this.CSPTrainingStatus = cSPTrainingStatus;
}


public Integer getStatus() {
return Status;
}


/**
 * Setters store values as given with no checks, so any field may be null.
 */
public void setStatus(Integer status) {
this.Status = status;
}

}
