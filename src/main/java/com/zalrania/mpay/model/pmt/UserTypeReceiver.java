/*
 * Mirrors UserType's ID and code fields but is a separate type, so neither can be assigned to the
 * other and converting means copying both fields by hand.
 */
package com.zalrania.mpay.model.pmt;

public class UserTypeReceiver {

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
