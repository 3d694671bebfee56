/*
 * Describes one document type a user can upload: its IDs, name, description, proof and KYC type
 * codes, status, and how many documents of that type are allowed at least and at most.
 */
package com.zalrania.mpay.model.kyc.documentlist;

public class Result {
    private Integer DocumentTypeID;
    private String DocumentTypeUID;
    private String DocumentTypeName;
    private String DocumentTypeDescription;
    /**
     * ProofType, KYCType and Status are stored as plain Integer codes; what each value means is
     * not defined in this class.
     */
    private Integer ProofType;
    private Integer KYCType;
    private Integer MinimumDocs;
    /**
     * The setters store both bounds as given with no range check, so MinimumDocs may be null or
     * exceed MaximumDocs; code that enforces these counts must handle both cases.
     */
    private Integer MaximumDocs;
    private Integer Status;

    public Integer getDocumentTypeID() {
        return DocumentTypeID;
    }

    public void setDocumentTypeID(Integer documentTypeID) {
        DocumentTypeID = documentTypeID;
    }

    public String getDocumentTypeUID() {
        return DocumentTypeUID;
    }

    public void setDocumentTypeUID(String documentTypeUID) {
        DocumentTypeUID = documentTypeUID;
    }

    public String getDocumentTypeName() {
        return DocumentTypeName;
    }

    public void setDocumentTypeName(String documentTypeName) {
        DocumentTypeName = documentTypeName;
    }

    public String getDocumentTypeDescription() {
        return DocumentTypeDescription;
    }

    public void setDocumentTypeDescription(String documentTypeDescription) {
        DocumentTypeDescription = documentTypeDescription;
    }

    public Integer getProofType() {
        return ProofType;
    }

    public void setProofType(Integer proofType) {
        ProofType = proofType;
    }

    public Integer getKYCType() {
        return KYCType;
    }

    /**
     * The parameter spelled kYCType sets the field KYCType.
     */
    public void setKYCType(Integer kYCType) {
        KYCType = kYCType;
    }

    public Integer getMinimumDocs() {
        return MinimumDocs;
    }

    public void setMinimumDocs(Integer minimumDocs) {
        MinimumDocs = minimumDocs;
    }

    public Integer getMaximumDocs() {
        return MaximumDocs;
    }

    public void setMaximumDocs(Integer maximumDocs) {
        MaximumDocs = maximumDocs;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
