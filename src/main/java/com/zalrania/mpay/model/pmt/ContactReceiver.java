/*
 * Mirrors Contact field for field: contact ID, UserID, type and value-type IDs, the value text and
 * a status, with getters and setters. The two are separate types, so a Contact cannot be passed
 * where a ContactReceiver is expected.
 */
package com.zalrania.mpay.model.pmt;

public class ContactReceiver {
    /**
     * With no annotations, these capitalized field names are the JSON keys Gson matches; unset
     * Integer fields stay null.
     */
    private Integer ContactID;
    private Integer UserID;
    private Integer ContactTypeID;
    private Integer ContactValueTypeID;
    private String ContactValue;
    private Integer Status;

    public Integer getContactID() {
        return ContactID;
    }

    public void setContactID(Integer contactID) {
        ContactID = contactID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Integer getContactTypeID() {
        return ContactTypeID;
    }

    public void setContactTypeID(Integer contactTypeID) {
        ContactTypeID = contactTypeID;
    }

    public Integer getContactValueTypeID() {
        return ContactValueTypeID;
    }

    public void setContactValueTypeID(Integer contactValueTypeID) {
        ContactValueTypeID = contactValueTypeID;
    }

    public String getContactValue() {
        return ContactValue;
    }

    public void setContactValue(String contactValue) {
        ContactValue = contactValue;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
