/*
 * Builds the body sent to record a CSP's location and contact details. The caller fills it through
 * the setters, and Gson writes each field under the key in its @SerializedName.
 */
package com.zalrania.mpay.model.cspLocationResponse;

import com.google.gson.annotations.SerializedName;

public class SendCspLoaction{

	/**
	 * Because this is an int, an unset ID is serialized as 0 rather than left out.
	 */
	@SerializedName("cspId")
	private int cspId;

	/**
	 * Latitude and longitude are Strings, so they go out as quoted text in whatever format the
	 * caller sets, with no range check here.
	 */
	@SerializedName("latitude")
	private String latitude;

	@SerializedName("emailID")
	private String emailID;

	@SerializedName("mobileNo")
	private String mobileNo;

	@SerializedName("longitude")
	private String longitude;

	public void setCspId(int cspId){
		this.cspId = cspId;
	}

	public int getCspId(){
		return cspId;
	}

	public void setLatitude(String latitude){
		this.latitude = latitude;
	}

	public String getLatitude(){
		return latitude;
	}

	public void setEmailID(String emailID){
		this.emailID = emailID;
	}

	public String getEmailID(){
		return emailID;
	}

	public void setMobileNo(String mobileNo){
		this.mobileNo = mobileNo;
	}

	public String getMobileNo(){
		return mobileNo;
	}

	public void setLongitude(String longitude){
		this.longitude = longitude;
	}

	public String getLongitude(){
		return longitude;
	}

	@Override
 	public String toString(){
		return 
			"SendCspLoaction{" + 
			"cspId = '" + cspId + '\'' + 
			",latitude = '" + latitude + '\'' + 
			",emailID = '" + emailID + '\'' + 
			",mobileNo = '" + mobileNo + '\'' + 
			",longitude = '" + longitude + '\'' + 
			"}";
		}
}
