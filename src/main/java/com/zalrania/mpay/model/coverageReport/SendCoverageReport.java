/*
 * Builds the request body for a coverage report. The caller sets each filter through the setters,
 * and Gson writes every field under the key named in its @SerializedName. All seven values are
 * Strings, so IDs and dates reach the JSON as quoted text exactly as set, with no validation or
 * format check here.
 */
package com.zalrania.mpay.model.coverageReport;

import com.google.gson.annotations.SerializedName;

public class SendCoverageReport{

	/**
	 * An unset String field stays null, and Gson leaves null fields out of its output unless
	 * serializeNulls is enabled on the Gson instance.
	 */
	@SerializedName("fromDate")
	private String fromDate;

	@SerializedName("branchID")
	private String branchID;

	@SerializedName("fgmoid")
	private String fgmoid;

	@SerializedName("serviceProviderID")
	private String serviceProviderID;

	@SerializedName("toDate")
	private String toDate;

	@SerializedName("reportTypeID")
	private String reportTypeID;

	@SerializedName("zoneID")
	private String zoneID;

	public void setFromDate(String fromDate){
		this.fromDate = fromDate;
	}

	public String getFromDate(){
		return fromDate;
	}

	public void setBranchID(String branchID){
		this.branchID = branchID;
	}

	public String getBranchID(){
		return branchID;
	}

	public void setFgmoid(String fgmoid){
		this.fgmoid = fgmoid;
	}

	public String getFgmoid(){
		return fgmoid;
	}

	public void setServiceProviderID(String serviceProviderID){
		this.serviceProviderID = serviceProviderID;
	}

	public String getServiceProviderID(){
		return serviceProviderID;
	}

	public void setToDate(String toDate){
		this.toDate = toDate;
	}

	public String getToDate(){
		return toDate;
	}

	public void setReportTypeID(String reportTypeID){
		this.reportTypeID = reportTypeID;
	}

	public String getReportTypeID(){
		return reportTypeID;
	}

	public void setZoneID(String zoneID){
		this.zoneID = zoneID;
	}

	public String getZoneID(){
		return zoneID;
	}

	@Override
 	public String toString(){
		return 
			"SendCoverageReport{" + 
			"fromDate = '" + fromDate + '\'' + 
			",branchID = '" + branchID + '\'' + 
			",fgmoid = '" + fgmoid + '\'' + 
			",serviceProviderID = '" + serviceProviderID + '\'' + 
			",toDate = '" + toDate + '\'' + 
			",reportTypeID = '" + reportTypeID + '\'' + 
			",zoneID = '" + zoneID + '\'' + 
			"}";
		}
}
