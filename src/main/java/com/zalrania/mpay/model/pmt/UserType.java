/*
 * Pairs a numeric user-type ID with its text code; each field has a plain getter and setter, and
 * nothing checks that the two agree.
 */
package com.zalrania.mpay.model.pmt;

public class UserType {

private Integer UserTypeID;
private String UserTypeCode;

public Integer getUserTypeID() {
return UserTypeID;
}

public void setUserTypeID(Integer userTypeID) {
this.UserTypeID = userTypeID;
}

public String getUserTypeCode() {
return UserTypeCode;
}

public void setUserTypeCode(String userTypeCode) {
this.UserTypeCode = userTypeCode;
}

}
