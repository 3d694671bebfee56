/*
 * Describes one document record: its ID, the owning UserID, the document type ID, the number, the
 * expiry date, the file path, the content type and the status, exposed through getters and
 * setters.
 */
package com.zalrania.mpay.model.pmt;

public class Document {

    /**
     * Unannotated fields match JSON keys by their exact capitalized names under Gson, so renaming
     * a field breaks parsing of that key.
     */
    private Integer DocumentID;
    private Integer UserID;
    private Integer DocumentTypeID;
    private String DocumentNo;
    /**
     * Raw String, with no parsing or format check here.
     */
    private String DateOfExpiry;
    /**
     * FilePath and ContentType are Object, so after parsing they may hold a string, a map, a list,
     * a Double or null; check the type before casting.
     */
    private Object FilePath;
    private Object ContentType;
    private Integer Status;

    public Integer getDocumentID() {
        return DocumentID;
    }

    public void setDocumentID(Integer documentID) {
        DocumentID = documentID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Integer getDocumentTypeID() {
        return DocumentTypeID;
    }

    public void setDocumentTypeID(Integer documentTypeID) {
        DocumentTypeID = documentTypeID;
    }

    public String getDocumentNo() {
        return DocumentNo;
    }

    public void setDocumentNo(String documentNo) {
        DocumentNo = documentNo;
    }

    public String getDateOfExpiry() {
        return DateOfExpiry;
    }

    public void setDateOfExpiry(String dateOfExpiry) {
        DateOfExpiry = dateOfExpiry;
    }

    public Object getFilePath() {
        return FilePath;
    }

    public void setFilePath(Object filePath) {
        FilePath = filePath;
    }

    public Object getContentType() {
        return ContentType;
    }

    public void setContentType(Object contentType) {
        ContentType = contentType;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
