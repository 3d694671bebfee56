/*
 * Holds one uploaded document record for a user: identifiers, document type and number, dates, KYC
 * and system flags, status, file path, media type and extension, and the file payload fields. It
 * mirrors kyc.Imagelist.Result, but it has no DocumentMediaUID, types DocumentDate, ContentType
 * and FileBytes as Object, and adds Base64String. The two classes therefore cannot be swapped
 * without converting these fields.
 */
package com.zalrania.mpay.model.kyc.uploadeddata;

public class Result {
    private Integer DocumentID;
    private String DocumentUID;
    private Integer UserMasterID;
    private Integer DocumentTypeID;
    private String DocumentType;
    private String DocumentNo;
    /**
     * DateOfExpiry and DocumentDate are Object, so their runtime type is whatever the mapper
     * produced (with Gson, a String for a JSON string, a Double for a number, or null); cast only
     * after checking.
     */
    private Object DateOfExpiry;
    private Object DocumentDate;
    private Boolean IsForKYC;
    private Boolean IsSystem;
    private Integer Status;
    private String StatusName;
    private String FilePath;
    /**
     * ContentType, FileBytes and Base64String are also Object; this class never reads, decodes or
     * compares them, so getters hand back exactly what was set.
     */
    private Object ContentType;
    private Object FileBytes;
    private Object Base64String;
    /**
     * The first letter is lowercase, unlike the other fields, so a key matched by name must be
     * lowercase too.
     */
    private Object sanitizedImageData;
    private String MediaContentType;
    private String MediaExtension;
    /**
     * DocDate is a String kept apart from DocumentDate; nothing here converts one into the other.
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

    public Object getDocumentDate() {
        return DocumentDate;
    }

    public void setDocumentDate(Object documentDate) {
        DocumentDate = documentDate;
    }

    /**
     * The getter and setter names drop the Is prefix, so bean-style tools expose forKYC rather
     * than IsForKYC; field-based mapping still uses the field name.
     */
    public Boolean getForKYC() {
        return IsForKYC;
    }

    public void setForKYC(Boolean forKYC) {
        IsForKYC = forKYC;
    }

    /**
     * Returns IsSystem, which is null when it was never set.
     */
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

    public Object getContentType() {
        return ContentType;
    }

    public void setContentType(Object contentType) {
        ContentType = contentType;
    }

    public Object getFileBytes() {
        return FileBytes;
    }

    public void setFileBytes(Object fileBytes) {
        FileBytes = fileBytes;
    }

    public Object getBase64String() {
        return Base64String;
    }

    public void setBase64String(Object base64String) {
        Base64String = base64String;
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
