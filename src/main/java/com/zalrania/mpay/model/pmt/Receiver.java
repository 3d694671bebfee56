/*
 * Models a person record made of identity and name parts, date of birth, user name, and source,
 * gender, marital status and status each kept as an ID plus its text. It also holds the DSList and
 * MDSList strings, PanCard and AadharCard, audit stamps, and three nested lists of user types,
 * contacts and documents. All of it is plain state with getters and setters, and no field is
 * derived from another.
 */
package com.zalrania.mpay.model.pmt;

import java.util.List;

public class Receiver {
    /**
     * No field is annotated, so with Gson each capitalized field name is itself the JSON key,
     * matched case-sensitively, and renaming a field breaks parsing of that key. Integer wrappers
     * stay null when a key is absent.
     */
    private Integer UserID;
    private Integer ParentID;
    /**
     * TitleID and Title, SourceID and Source, GenderID and Gender, MaritalStatusID and
     * MaritalStatus, and StatusID and Status are stored independently. Setting one never updates
     * its partner, so callers must keep each pair consistent.
     */
    private Integer TitleID;
    private String Title;
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String DisplayName;
    /**
     * DOB and the CreatedOn and UpdatedOn stamps are raw Strings; nothing here parses or validates
     * their format.
     */
    private String DOB;
    private String UserName;
    private Integer SourceID;
    private String Source;
    private Integer GenderID;
    private String Gender;
    private Integer MaritalStatusID;
    private String MaritalStatus;
    private Integer StatusID;
    private String Status;
    /**
     * DSList and MDSList are single Strings, not Java lists, so any splitting into items is left
     * to the caller.
     */
    private String DSList;
    private String MDSList;
    private String PanCard;
    private String AadharCard;
    /**
     * CurrentLoggedInUserID is a String while UserID and ParentID are Integer, so comparing them
     * needs a conversion.
     */
    private String CurrentLoggedInUserID;
    private String CreatedOn;
    private String CreatedBy;
    private String UpdatedOn;
    private String UpdatedBy;
    /**
     * These three lists start as null and stay null when their key is missing, so check before
     * iterating. ContactReceiver and DocumentReceiver have the same fields as Contact and Document
     * but are distinct classes.
     */
    private List<UserTypeReceiver> UserTypes = null;
    private List<ContactReceiver> Contacts = null;
    private List<DocumentReceiver> Documents = null;

    public List<UserTypeReceiver> getUserTypes() {
        return UserTypes;
    }

    public void setUserTypes(List<UserTypeReceiver> userTypes) {
        UserTypes = userTypes;
    }

    public List<ContactReceiver> getContacts() {
        return Contacts;
    }

    public void setContacts(List<ContactReceiver> contacts) {
        Contacts = contacts;
    }

    public List<DocumentReceiver> getDocuments() {
        return Documents;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getDocuments().
     */
    public void setDocuments(List<DocumentReceiver> documents) {
        Documents = documents;
    }

    public String getDSList() {
        return DSList;
    }

    public void setDSList(String dsList) {
        DSList = dsList;
    }

    public String getMDSList() {
        return MDSList;
    }

    public void setMDSList(String mdsList) {
        MDSList = mdsList;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Integer getParentID() {
        return ParentID;
    }

    public void setParentID(Integer parentID) {
        ParentID = parentID;
    }

    public Integer getTitleID() {
        return TitleID;
    }

    public void setTitleID(Integer titleID) {
        TitleID = titleID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getDOB() {
        return DOB;
    }

    /**
     * The parameter has the same name as the field DOB, so this.DOB is needed; a bare DOB = DOB
     * would assign the parameter to itself.
     */
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public Integer getSourceID() {
        return SourceID;
    }

    public void setSourceID(Integer sourceID) {
        SourceID = sourceID;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public Integer getGenderID() {
        return GenderID;
    }

    public void setGenderID(Integer genderID) {
        GenderID = genderID;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public Integer getMaritalStatusID() {
        return MaritalStatusID;
    }

    public void setMaritalStatusID(Integer maritalStatusID) {
        MaritalStatusID = maritalStatusID;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public Integer getStatusID() {
        return StatusID;
    }

    public void setStatusID(Integer statusID) {
        StatusID = statusID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPanCard() {
        return PanCard;
    }

    public void setPanCard(String panCard) {
        PanCard = panCard;
    }

    public String getAadharCard() {
        return AadharCard;
    }

    public void setAadharCard(String aadharCard) {
        AadharCard = aadharCard;
    }

    public String getCurrentLoggedInUserID() {
        return CurrentLoggedInUserID;
    }

    public void setCurrentLoggedInUserID(String currentLoggedInUserID) {
        CurrentLoggedInUserID = currentLoggedInUserID;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        UpdatedOn = updatedOn;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
