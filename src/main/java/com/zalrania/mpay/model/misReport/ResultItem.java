/*
 * Holds one row of an MIS report reply, with each String field bound to a JSON key through Gson's
 * @SerializedName, plus setters, getters and a toString that lists every field.
 */
package com.zalrania.mpay.model.misReport;

import com.google.gson.annotations.SerializedName;

public class ResultItem  {

	@SerializedName("MobileNo")
	private String mobileNo;

	@SerializedName("ServiceProviderName")
	private String serviceProviderName;

	@SerializedName("ZoneName")
	private String zoneName;

	@SerializedName("CspCode")
	private String cspCode;

	@SerializedName("CspName")
	private String cspName;

	@SerializedName("DisplayName")
	private String displayName;

	/**
	 * The key is emailId in lower camel case, unlike the capitalized keys around it; key matching
	 * is case-sensitive, so the annotation must keep this exact spelling.
	 */
	@SerializedName("emailId")
	private String emailId;

	@SerializedName("CreatedOn")
	private String createdOn;

	/**
	 * The annotation, not the field name, decides the key here, so the field can be renamed while
	 * FGMoName stays the wire name.
	 */
	@SerializedName("FGMoName")
	private String fGMoName;

    public void setMobileNo(String mobileNo){
        this.mobileNo = mobileNo;
    }

    public String getMobileNo(){
        return mobileNo;
    }

    public void setServiceProviderName(String serviceProviderName){
        this.serviceProviderName = serviceProviderName;
    }

    public String getServiceProviderName(){
        return serviceProviderName;
    }

    public void setZoneName(String zoneName){
        this.zoneName = zoneName;
    }

    public String getZoneName(){
        return zoneName;
    }

    public void setCspCode(String cspCode){
        this.cspCode = cspCode;
    }

    public String getCspCode(){
        return cspCode;
    }

    public void setCspName(String cspName){
        this.cspName = cspName;
    }

    public String getCspName(){
        return cspName;
    }

    public void setDisplayName(String displayName){
        this.displayName = displayName;
    }

    public String getDisplayName(){
        return displayName;
    }

    public void setEmailId(String emailId){
        this.emailId = emailId;
    }

    public String getEmailId(){
        return emailId;
    }

    public void setCreatedOn(String createdOn){
        this.createdOn = createdOn;
    }

    public String getCreatedOn(){
        return createdOn;
    }

    public void setFGMoName(String fGMoName){
        this.fGMoName = fGMoName;
    }

    public String getFGMoName(){
        return fGMoName;
    }

	/**
	 * Builds one line such as ResultItem{mobileNo = '...',serviceProviderName = '...',...}; a null
	 * field shows as 'null' inside the quotes, because string concatenation turns null into the
	 * text null.
	 */
	@Override
 	public String toString(){
		return 
			"ResultItem{" + 
			"mobileNo = '" + mobileNo + '\'' + 
			",serviceProviderName = '" + serviceProviderName + '\'' + 
			",zoneName = '" + zoneName + '\'' + 
			",cspCode = '" + cspCode + '\'' + 
			",cspName = '" + cspName + '\'' + 
			",displayName = '" + displayName + '\'' + 
			",emailId = '" + emailId + '\'' + 
			",createdOn = '" + createdOn + '\'' + 
			",fGMoName = '" + fGMoName + '\'' + 
			"}";
		}
}
