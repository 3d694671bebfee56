package com.zalrania.mpay.model.audit.auditdata;

/**
 * Element of Result's CustomerFeedbacks list, one object per entry. Entries are compared by
 * identity because equals is not overridden.
 */
public class CustomerFeedbacks {

private Integer AuditCustomerID;
/**
 * The accessors keep this exact spelling, so the bean property is auditCutomerUID. Renaming the
 * field or its accessors changes the name seen by anything matching by property name.
 */
private String AuditCutomerUID;
private Integer AuditID;
private String Name;
/**
 * Phone and account numbers are Strings, so leading zeros and formatting survive. Nothing here
 * checks format or length.
 */
private String PhoneNo;
private String AccNo;
private String Remark;
/**
 * Boxed Integer with no range check; null means never set.
 */
private Integer Feedback;

/**
* 
* @return
* The auditCustomerID
*/
public Integer getAuditCustomerID() {
return AuditCustomerID;
}

/**
* 
* @param auditCustomerID
* The AuditCustomerID
*/
public void setAuditCustomerID(Integer auditCustomerID) {
this.AuditCustomerID = auditCustomerID;
}

/**
* 
* @return
* The auditCutomerUID
*/
public String getAuditCutomerUID() {
return AuditCutomerUID;
}

/**
* 
* @param auditCutomerUID
* The AuditCutomerUID
*/
public void setAuditCutomerUID(String auditCutomerUID) {
this.AuditCutomerUID = auditCutomerUID;
}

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
* The name
*/
public String getName() {
return Name;
}

/**
* 
* @param name
* The Name
*/
public void setName(String name) {
this.Name = name;
}

/**
* 
* @return
* The phoneNo
*/
public String getPhoneNo() {
return PhoneNo;
}

/**
* 
* @param phoneNo
* The PhoneNo
*/
public void setPhoneNo(String phoneNo) {
this.PhoneNo = phoneNo;
}

/**
* 
* @return
* The accNo
*/
public String getAccNo() {
return AccNo;
}

/**
* 
* @param accNo
* The AccNo
*/
public void setAccNo(String accNo) {
this.AccNo = accNo;
}

/**
* 
* @return
* The remark
*/
public String getRemark() {
return Remark;
}

/**
* 
* @param remark
* The Remark
*/
public void setRemark(String remark) {
this.Remark = remark;
}

/**
* 
* @return
* The feedback
*/
public Integer getFeedback() {
return Feedback;
}

/**
* 
* @param feedback
* The Feedback
*/
public void setFeedback(Integer feedback) {
this.Feedback = feedback;
}

}
