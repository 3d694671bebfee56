/*
 * Holds one user's record as a flat, mutable bean: identity and name fields, up to four emails
 * with contact IDs, two groups of bank account fields, ID and label pairs, audit fields, and
 * nested lists of user types, contacts, documents and child receivers. Each method only reads or
 * writes one field, so nothing ties fields together and any value may be null. Callers fill the
 * object through setters and read it back through getters, in any order.
 */
package com.zalrania.mpay.model.pmt;

import java.util.List;

public class Result {

    /**
     * The four email slots are separate Strings with nothing keeping them unique or ordered, so a
     * duplicate, or a gap such as Email1 null with Email2 set, is stored as given.
     */
    private String Email1;
    private String Email2;
    private String Email3;
    private String Email4;
    /**
     * Only Email1 and Email2 have contact-ID fields, and the two mobile IDs have no number field
     * in this class, so each ID is set apart from its value and the two can disagree.
     */
    private Integer Email1ContactID;
    private Integer Email2ContactID;
    private Integer Mobile1ContactID;
    private Integer Mobile2ContactID;
    /**
     * The flags are boxed Boolean, so an unset flag is null; unboxing it in a condition such as if
     * (r.getMDS()) throws NullPointerException, which Boolean.TRUE.equals(r.getMDS()) avoids.
     */
    private Boolean IsMDS;
    private Boolean IsDS;
    private Boolean IsAgent;
    /**
     * The Saving group and the OD group have the same four-field shape but share no code, so a
     * change made to one group's handling is not applied to the other.
     */
    private Integer SavingBankID;
    private String SavingAccountNo;
    private String SavingAccountName;
    private String SavingIFSCCode;
    private Integer ODBankID;
    private String ODAccountNo;
    private String ODAccountName;
    private String ODIFSCCode;
    /**
     * Integer IDs compared with == are compared by reference; two values of 500 can compare false
     * because only -128 to 127 are cached, so compare IDs with equals.
     */
    private Integer UserID;
    private Integer ParentID;
    private Integer TitleID;
    private String Title;
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String DisplayName;
    /**
     * DOB is kept as text with no parsing, so any format the caller stores, or an invalid date,
     * comes back unchanged.
     */
    private String DOB;
    private String UserName;
    /**
     * SourceID and Source, like TitleID/Title, GenderID/Gender, MaritalStatusID/MaritalStatus and
     * StatusID/Status, are set separately; changing one leaves the other holding its old value.
     */
    private Integer SourceID;
    private String Source;

    /**
     * The audit fields are plain Strings that no code here fills in; CreatedOn and UpdatedOn are
     * not checked to be dates or to be in order.
     */
    private String CreatedBy;

    private String CreatedOn;
    private String UpdatedOn;
    private String UpdatedBy;

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        this.CreatedOn = createdOn;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.UpdatedOn = updatedOn;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.UpdatedBy = updatedBy;
    }

    private Integer GenderID;
    private String Gender;
    private Integer MaritalStatusID;
    private String MaritalStatus;
    private Integer StatusID;
    private String Status;
    private String Address;
    private String ParentUser;
    /**
     * PanCard and AadharCard are stored as given with no format check; the getters return exactly
     * what was set.
     */
    private String PanCard;
    private String AadharCard;
    /**
     * CurrentLoggedInUserID is a String while UserID and ParentID are Integer, so comparing them
     * needs a conversion, for example
     * String.valueOf(getUserID()).equals(getCurrentLoggedInUserID()).
     */
    private String CurrentLoggedInUserID;

    /**
     * Accounts, DSList and MDSList are single Strings, not lists; any structure inside them is
     * left for the caller to parse.
     */
    private String Accounts;

    private String DSList;

    private String MDSList;
    /**
     * The four list fields start as null rather than empty, so a getter called before its setter
     * returns null and a caller must check before iterating.
     */
    private List<UserType> UserTypes = null;
    private List<Contact> Contacts = null;
    private List<Document> Documents = null;

    private List<Receiver> Childs = null;

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this object's list.
     */
    public List<UserType> getUserTypes() {
        return UserTypes;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes through the caller's
     * list show here; passing null puts the field back to its unset state.
     */
    public void setUserTypes(List<UserType> userTypes) {
        this.UserTypes = userTypes;
    }

    public List<Contact> getContacts() {
        return Contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.Contacts = contacts;
    }

    public List<Document> getDocuments() {
        return Documents;
    }

    public void setDocuments(List<Document> documents) {
        this.Documents = documents;
    }

    public String getDSList() {
        return DSList;
    }

    /**
     * The parameter has the same name as the field and shadows it, so the this. prefix is what
     * makes the value reach the field; without it the parameter would be assigned to itself.
     */
    public void setDSList(String DSList) {
        this.DSList = DSList;
    }

    public String getMDSList() {
        return MDSList;
    }

    public void setMDSList(String MDSList) {
        this.MDSList = MDSList;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getParentUser() {
        return ParentUser;
    }

    public void setParentUser(String parentUser) {
        this.ParentUser = parentUser;
    }

    public String getAccounts() {
        return Accounts;
    }

    public void setAccounts(String Accounts) {
        this.Accounts = Accounts;
    }


    /**
     * Childs holds Receiver entries, not Result entries, so each child carries Receiver's fields
     * rather than this class's full set.
     */
    public List<Receiver> getChilds() {
        return Childs;
    }

    public void setChilds(List<Receiver> childs) {
        this.Childs = childs;
    }

    public String getEmail1() {
        return Email1;
    }

    public void setEmail1(String email1) {
        this.Email1 = email1;
    }

    public String getEmail2() {
        return Email2;
    }

    public void setEmail2(String email2) {
        this.Email2 = email2;
    }

    public String getEmail3() {
        return Email3;
    }

    public void setEmail3(String email3) {
        this.Email3 = email3;
    }

    public String getEmail4() {
        return Email4;
    }

    public void setEmail4(String email4) {
        this.Email4 = email4;
    }

    public Integer getEmail1ContactID() {
        return Email1ContactID;
    }

    public void setEmail1ContactID(Integer email1ContactID) {
        this.Email1ContactID = email1ContactID;
    }

    public Integer getEmail2ContactID() {
        return Email2ContactID;
    }

    public void setEmail2ContactID(Integer email2ContactID) {
        this.Email2ContactID = email2ContactID;
    }

    public Integer getMobile1ContactID() {
        return Mobile1ContactID;
    }

    public void setMobile1ContactID(Integer mobile1ContactID) {
        this.Mobile1ContactID = mobile1ContactID;
    }

    public Integer getMobile2ContactID() {
        return Mobile2ContactID;
    }

    public void setMobile2ContactID(Integer mobile2ContactID) {
        this.Mobile2ContactID = mobile2ContactID;
    }

    /**
     * The accessors for IsMDS, IsDS and IsAgent drop the Is prefix, so code that works by accessor
     * name sees MDS, DS and Agent, while code that works by field name sees IsMDS, IsDS and
     * IsAgent.
     */
    public Boolean getMDS() {
        return IsMDS;
    }

    public void setMDS(Boolean isMDS) {
        this.IsMDS = isMDS;
    }

    public Boolean getDS() {
        return IsDS;
    }

    public void setDS(Boolean isDS) {
        this.IsDS = isDS;
    }

    public Boolean getAgent() {
        return IsAgent;
    }

    public void setAgent(Boolean isAgent) {
        this.IsAgent = isAgent;
    }

    public Integer getSavingBankID() {
        return SavingBankID;
    }

    public void setSavingBankID(Integer savingBankID) {
        this.SavingBankID = savingBankID;
    }

    public String getSavingAccountNo() {
        return SavingAccountNo;
    }

    public void setSavingAccountNo(String savingAccountNo) {
        this.SavingAccountNo = savingAccountNo;
    }

    public String getSavingAccountName() {
        return SavingAccountName;
    }

    public void setSavingAccountName(String savingAccountName) {
        this.SavingAccountName = savingAccountName;
    }

    public String getSavingIFSCCode() {
        return SavingIFSCCode;
    }

    public void setSavingIFSCCode(String savingIFSCCode) {
        this.SavingIFSCCode = savingIFSCCode;
    }

    public Integer getODBankID() {
        return ODBankID;
    }

    public void setODBankID(Integer oDBankID) {
        this.ODBankID = oDBankID;
    }

    public String getODAccountNo() {
        return ODAccountNo;
    }

    public void setODAccountNo(String oDAccountNo) {
        this.ODAccountNo = oDAccountNo;
    }

    public String getODAccountName() {
        return ODAccountName;
    }

    public void setODAccountName(String oDAccountName) {
        this.ODAccountName = oDAccountName;
    }

    public String getODIFSCCode() {
        return ODIFSCCode;
    }

    public void setODIFSCCode(String oDIFSCCode) {
        this.ODIFSCCode = oDIFSCCode;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        this.UserID = userID;
    }

    public Integer getParentID() {
        return ParentID;
    }

    public void setParentID(Integer parentID) {
        this.ParentID = parentID;
    }

    public Integer getTitleID() {
        return TitleID;
    }

    public void setTitleID(Integer titleID) {
        this.TitleID = titleID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        this.MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        this.DisplayName = displayName;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String dOB) {
        this.DOB = dOB;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public Integer getSourceID() {
        return SourceID;
    }

    public void setSourceID(Integer sourceID) {
        this.SourceID = sourceID;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    public Integer getGenderID() {
        return GenderID;
    }

    public void setGenderID(Integer genderID) {
        this.GenderID = genderID;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }

    public Integer getMaritalStatusID() {
        return MaritalStatusID;
    }

    public void setMaritalStatusID(Integer maritalStatusID) {
        this.MaritalStatusID = maritalStatusID;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.MaritalStatus = maritalStatus;
    }

    public Integer getStatusID() {
        return StatusID;
    }

    public void setStatusID(Integer statusID) {
        this.StatusID = statusID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getPanCard() {
        return PanCard;
    }

    public void setPanCard(String panCard) {
        this.PanCard = panCard;
    }

    public String getAadharCard() {
        return AadharCard;
    }

    public void setAadharCard(String aadharCard) {
        this.AadharCard = aadharCard;
    }

    public String getCurrentLoggedInUserID() {
        return CurrentLoggedInUserID;
    }

    public void setCurrentLoggedInUserID(String currentLoggedInUserID) {
        this.CurrentLoggedInUserID = currentLoggedInUserID;
    }
}
