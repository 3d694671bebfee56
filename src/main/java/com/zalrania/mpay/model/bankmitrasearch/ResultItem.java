/*
 * Maps one search result record from JSON into fields through Gson SerializedName keys. The fields
 * cover contact details, CSP name, code and ID, service provider, three address lines, state,
 * district, zone, branch, location and joining date. Because the annotations tie each field to a
 * fixed JSON key, renaming a Java field keeps parsing intact, while changing a key string does
 * not. A toString prints every field in declaration order.
 */
package com.zalrania.mpay.model.bankmitrasearch;

import com.google.gson.annotations.SerializedName;

public class ResultItem {

	/**
	 * All fields but cspId are Strings, so a key absent from the JSON leaves its field null, and
	 * callers must check before use.
	 */
	@SerializedName("MobileNo")
	private String mobileNo;

	@SerializedName("Rural")
	private String rural;

	/**
	 * Key lookup is case-sensitive, so the JSON must say SSA exactly, although the field and its
	 * accessors use sSA, getSSA and setSSA.
	 */
	@SerializedName("SSA")
	private String sSA;

	@SerializedName("EmailID")
	private String emailID;

	@SerializedName("ServiceProviderName")
	private String serviceProviderName;

	@SerializedName("CspName")
	private String cspName;

	@SerializedName("CSPCode")
	private String cSPCode;

	@SerializedName("StateName")
	private String stateName;

	@SerializedName("Address2")
	private String address2;

	@SerializedName("Address3")
	private String address3;

	@SerializedName("Address1")
	private String address1;

	@SerializedName("DistrictName")
	private String districtName;

	@SerializedName("ZoneName")
	private String zoneName;

	/**
	 * BCLocation maps to bCLocation, whose accessors are getBCLocation and setBCLocation.
	 */
	@SerializedName("BCLocation")
	private String bCLocation;

	@SerializedName("ServiceProviderCode")
	private String serviceProviderCode;

	@SerializedName("BranchName")
	private String branchName;

	/**
	 * cspId is the only primitive int here, so a missing CspId key yields 0, not null.
	 */
	@SerializedName("CspId")
	private int cspId;

	/**
	 * The key DateofJoining keeps a lower-case o, so a payload spelling it DateOfJoining would
	 * leave this field null. The field stays a String and is not parsed as a date.
	 */
	@SerializedName("DateofJoining")
	private String dateofJoining;

	public void setMobileNo(String mobileNo){
		this.mobileNo = mobileNo;
	}

	public String getMobileNo(){
		return mobileNo;
	}

	public void setRural(String rural){
		this.rural = rural;
	}

	public String getRural(){
		return rural;
	}

	public void setSSA(String sSA){
		this.sSA = sSA;
	}

	public String getSSA(){
		return sSA;
	}

	public void setEmailID(String emailID){
		this.emailID = emailID;
	}

	public String getEmailID(){
		return emailID;
	}

	public void setServiceProviderName(String serviceProviderName){
		this.serviceProviderName = serviceProviderName;
	}

	public String getServiceProviderName(){
		return serviceProviderName;
	}

	public void setCspName(String cspName){
		this.cspName = cspName;
	}

	public String getCspName(){
		return cspName;
	}

	public void setCSPCode(String cSPCode){
		this.cSPCode = cSPCode;
	}

	public String getCSPCode(){
		return cSPCode;
	}

	public void setStateName(String stateName){
		this.stateName = stateName;
	}

	public String getStateName(){
		return stateName;
	}

	public void setAddress2(String address2){
		this.address2 = address2;
	}

	public String getAddress2(){
		return address2;
	}

	public void setAddress3(String address3){
		this.address3 = address3;
	}

	public String getAddress3(){
		return address3;
	}

	public void setAddress1(String address1){
		this.address1 = address1;
	}

	public String getAddress1(){
		return address1;
	}

	public void setDistrictName(String districtName){
		this.districtName = districtName;
	}

	public String getDistrictName(){
		return districtName;
	}

	public void setZoneName(String zoneName){
		this.zoneName = zoneName;
	}

	public String getZoneName(){
		return zoneName;
	}

	public void setBCLocation(String bCLocation){
		this.bCLocation = bCLocation;
	}

	public String getBCLocation(){
		return bCLocation;
	}

	public void setServiceProviderCode(String serviceProviderCode){
		this.serviceProviderCode = serviceProviderCode;
	}

	public String getServiceProviderCode(){
		return serviceProviderCode;
	}

	public void setBranchName(String branchName){
		this.branchName = branchName;
	}

	public String getBranchName(){
		return branchName;
	}

	public void setCspId(int cspId){
		this.cspId = cspId;
	}

	public int getCspId(){
		return cspId;
	}

	public void setDateofJoining(String dateofJoining){
		this.dateofJoining = dateofJoining;
	}

	public String getDateofJoining(){
		return dateofJoining;
	}

	@Override
 	public String toString(){
		// Each value is quoted, including cspId, and nulls print as null; a cspId of 7 and an
		// empty mobileNo give mobileNo = '' and cspId = '7'.
		return 
			"ResultItem{" + 
			"mobileNo = '" + mobileNo + '\'' + 
			",rural = '" + rural + '\'' + 
			",sSA = '" + sSA + '\'' + 
			",emailID = '" + emailID + '\'' + 
			",serviceProviderName = '" + serviceProviderName + '\'' + 
			",cspName = '" + cspName + '\'' + 
			",cSPCode = '" + cSPCode + '\'' + 
			",stateName = '" + stateName + '\'' + 
			",address2 = '" + address2 + '\'' + 
			",address3 = '" + address3 + '\'' + 
			",address1 = '" + address1 + '\'' + 
			",districtName = '" + districtName + '\'' + 
			",zoneName = '" + zoneName + '\'' + 
			",bCLocation = '" + bCLocation + '\'' + 
			",serviceProviderCode = '" + serviceProviderCode + '\'' + 
			",branchName = '" + branchName + '\'' + 
			",cspId = '" + cspId + '\'' + 
			",dateofJoining = '" + dateofJoining + '\'' + 
			"}";
		}
}
