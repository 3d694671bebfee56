/*
 * Repeats Document field for field: document ID, UserID, type ID, number, expiry date, file path,
 * content type and status. It is a separate type with its own getters and setters and is the
 * element type of Receiver's document list.
 */
package com.zalrania.mpay.model.pmt;

public class DocumentReceiver {
    /**
     * Since nothing is annotated, the field names double as Gson's JSON keys, and Integer fields
     * stay null when a key is absent.
     */
    private Integer DocumentID;
    private Integer UserID;
    private Integer DocumentTypeID;
    private String DocumentNo;
    private String DateOfExpiry;
    /**
     * Typed Object, so parsed content can be any JSON shape or null; check its type before
     * casting.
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
