/*
 * Describes one stored document for a user as returned by the image list: its IDs, type, number,
 * dates, KYC and system flags, status, and the file data with its content type and extension.
 * Every field is boxed or an Object, so any field never set reads back as null, and callers must
 * check before unboxing. Getters and setters only pass references through and do no conversion.
 */
package com.zalrania.mpay.model.kyc.Imagelist;

public class Result {
    private Integer DocumentID;
    private String DocumentUID;
    private Integer UserMasterID;
    private String DocumentMediaUID;
    private Integer DocumentTypeID;
    private String DocumentType;
    private String DocumentNo;
    /**
     * Typed Object, so it holds whatever the mapper produced; with Gson that is a String, Double,
     * Boolean, map, list or null, and any cast must match the actual JSON.
     */
    private Object DateOfExpiry;
    private String DocumentDate;
    /**
     * The accessors for IsForKYC and IsSystem drop the Is prefix (getForKYC, getSystem), so
     * bean-style tools see properties named forKYC and system, while field-based mapping still
     * uses the Is names.
     */
    private Boolean IsForKYC;
    private Boolean IsSystem;
    private Integer Status;
    private String StatusName;
    private String FilePath;
    private String ContentType;
    /**
     * File content is carried as text; nothing in this class decodes it or checks it against
     * ContentType.
     */
    private String FileBytes;
    /**
     * Unlike its neighbors, this name starts lowercase, so a key matched by name must start
     * lowercase too.
     */
    private Object sanitizedImageData;
    private String MediaContentType;
    private String MediaExtension;
    /**
     * DocDate and DocumentDate are separate strings; neither is derived from the other here.
     */
    private String DocDate;

    public Integer getDocumentID() {
        return DocumentID;
    }

    public void setDocumentID(Integer documentID) {
        DocumentID = documentID;
    }

    public String getDocumentUID() {
        return DocumentUID;
    }

    public void setDocumentUID(String documentUID) {
        DocumentUID = documentUID;
    }

    public Integer getUserMasterID() {
        return UserMasterID;
    }

    public void setUserMasterID(Integer userMasterID) {
        UserMasterID = userMasterID;
    }

    public String getDocumentMediaUID() {
        return DocumentMediaUID;
    }

    public void setDocumentMediaUID(String documentMediaUID) {
        DocumentMediaUID = documentMediaUID;
    }

    public Integer getDocumentTypeID() {
        return DocumentTypeID;
    }

    public void setDocumentTypeID(Integer documentTypeID) {
        DocumentTypeID = documentTypeID;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public String getDocumentNo() {
        return DocumentNo;
    }

    public void setDocumentNo(String documentNo) {
        DocumentNo = documentNo;
    }

    public Object getDateOfExpiry() {
        return DateOfExpiry;
    }

    public void setDateOfExpiry(Object dateOfExpiry) {
        DateOfExpiry = dateOfExpiry;
    }

    public String getDocumentDate() {
        return DocumentDate;
    }

    public void setDocumentDate(String documentDate) {
        DocumentDate = documentDate;
    }

    public Boolean getForKYC() {
        return IsForKYC;
    }

    public void setForKYC(Boolean forKYC) {
        IsForKYC = forKYC;
    }

    public Boolean getSystem() {
        return IsSystem;
    }

    public void setSystem(Boolean system) {
        IsSystem = system;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getFileBytes() {
        return FileBytes;
    }

    public void setFileBytes(String fileBytes) {
        FileBytes = fileBytes;
    }

    public Object getSanitizedImageData() {
        return sanitizedImageData;
    }

    public void setSanitizedImageData(Object sanitizedImageData) {
        this.sanitizedImageData = sanitizedImageData;
    }

    public String getMediaContentType() {
        return MediaContentType;
    }

    public void setMediaContentType(String mediaContentType) {
        MediaContentType = mediaContentType;
    }

    public String getMediaExtension() {
        return MediaExtension;
    }

    public void setMediaExtension(String mediaExtension) {
        MediaExtension = mediaExtension;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String docDate) {
        DocDate = docDate;
    }

}
