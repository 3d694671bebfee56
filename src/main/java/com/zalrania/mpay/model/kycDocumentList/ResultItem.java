/*
 * Describes one document row of the list reply, mapped field by field from JSON keys by Gson's
 * @SerializedName annotations. It carries counts and limits, identifiers, status, date flags and
 * file data for the row. It exposes getters only, so callers cannot change a parsed instance.
 */
package com.zalrania.mpay.model.kycDocumentList;

import com.google.gson.annotations.SerializedName;

public class ResultItem  {

	/**
	 * Primitive int and boolean fields fall back to 0 or false when the key is missing or null, so
	 * callers cannot tell an absent count from a real zero.
	 */
	@SerializedName("MaximumDocs")
	private int maximumDocs;

	@SerializedName("DocumentCount")
	private int documentCount;

	/**
	 * Kept as a raw String; no date parsing happens here, so any format check is left to the
	 * caller.
	 */
	@SerializedName("DocDate")
	private String docDate;

	/**
	 * ContentType, FileBytes, Base64String, FileExtension, DateOfExpiry and DocumentDate are typed
	 * Object, so Gson hands back a map, a list, a string, a Double for numbers, or null, and
	 * callers must check the type before casting.
	 */
	@SerializedName("ContentType")
	private Object contentType;

	@SerializedName("KYCType")
	private int kYCType;

	@SerializedName("FileBytes")
	private Object fileBytes;

	@SerializedName("DocumentUID")
	private String documentUID;

	@SerializedName("DocumentTypeID")
	private int documentTypeID;

	@SerializedName("Remark")
	private String remark;

	@SerializedName("Base64String")
	private Object base64String;

	@SerializedName("MandatorydocCount")
	private int mandatorydocCount;

	@SerializedName("ProofType")
	private int proofType;

	@SerializedName("FileExtension")
	private Object fileExtension;

	@SerializedName("DocDateEnabled")
	private boolean docDateEnabled;

	@SerializedName("Status")
	private int status;

	@SerializedName("FilePath")
	private String filePath;

	@SerializedName("DocumentNo")
	private String documentNo;

	@SerializedName("DocExpiryDateEnabled")
	private boolean docExpiryDateEnabled;

	@SerializedName("CriticalDocCount")
	private int criticalDocCount;

	@SerializedName("DocumentID")
	private int documentID;

	@SerializedName("DocumentType")
	private String documentType;

	@SerializedName("StatusName")
	private String statusName;

	@SerializedName("IsForKYC")
	private boolean isForKYC;

	@SerializedName("MinimumDocs")
	private int minimumDocs;

	@SerializedName("UserMasterID")
	private int userMasterID;

	@SerializedName("IsSystem")
	private boolean isSystem;

	@SerializedName("DateOfExpiry")
	private Object dateOfExpiry;

	@SerializedName("DocumentDate")
	private Object documentDate;

	@SerializedName("IsDocumentUpdateRequest")
	private boolean isDocumentUpdateRequest;


	/**
	 * Gson can construct the object through this empty constructor; every field stays at its Java
	 * default until a matching key is read.
	 */
	public ResultItem() {
	}

	public int getMaximumDocs()
	{
		return maximumDocs;
	}

	public int getDocumentCount()
	{
		return documentCount;
	}

	public String getDocDate()
	{
		return docDate;
	}

	public Object getContentType()
	{
		return contentType;
	}

	public int getKYCType()
	{
		return kYCType;
	}

	public Object getFileBytes()
	{
		return fileBytes;
	}

	public String getDocumentUID()
	{
		return documentUID;
	}

	public int getDocumentTypeID()
	{
		return documentTypeID;
	}

	public String getRemark()
	{
		return remark;
	}

	public Object getBase64String()
	{
		return base64String;
	}

	public int getMandatorydocCount()
	{
		return mandatorydocCount;
	}

	public int getProofType()
	{
		return proofType;
	}

	public Object getFileExtension()
	{
		return fileExtension;
	}

	public boolean isDocDateEnabled()
	{
		return docDateEnabled;
	}

	public int getStatus()
	{
		return status;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public String getDocumentNo()
	{
		return documentNo;
	}

	public boolean isDocExpiryDateEnabled()
	{
		return docExpiryDateEnabled;
	}

	public int getCriticalDocCount()
	{
		return criticalDocCount;
	}

	public int getDocumentID()
	{
		return documentID;
	}

	public String getDocumentType()
	{
		return documentType;
	}

	public String getStatusName()
	{
		return statusName;
	}

	/**
	 * Getter names play no part in parsing, because Gson reads the fields directly, so renaming
	 * this method leaves the IsForKYC mapping unchanged.
	 */
	public boolean isIsForKYC()
	{
		return isForKYC;
	}

	public int getMinimumDocs()
	{
		return minimumDocs;
	}

	public int getUserMasterID()
	{
		return userMasterID;
	}

	public boolean isIsSystem()
	{
		return isSystem;
	}

	public Object getDateOfExpiry()
	{
		return dateOfExpiry;
	}

	public Object getDocumentDate()
	{
		return documentDate;
	}

	public boolean isIsDocumentUpdateRequest()
	{
		return isDocumentUpdateRequest;
	}

}
