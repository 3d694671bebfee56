/*
 * Request body for a final report, naming the zone, service provider, branch, report type and
 * Fgmoid as strings. Gson writes each field under the key in its @SerializedName, whatever the
 * Java field is called.
 */
package com.zalrania.mpay.model.finalReport;

import com.google.gson.annotations.SerializedName;

public class SendFinalReport {

	@SerializedName("ZoneID")
	private String zoneID;

	@SerializedName("ServiceProviderID")
	private String serviceProviderID;

	@SerializedName("BranchID")
	private String branchID;
	@SerializedName("ReportTypeID")
	private String ReportTypeID;

	public String getReportTypeID() {
		return ReportTypeID;
	}

	public void setReportTypeID(String reportTypeID) {
		ReportTypeID = reportTypeID;
	}

	@SerializedName("Fgmoid")
	private String Fgmoid;

	public String getFgmoid() {
		return Fgmoid;
	}

	public void setFgmoid(String fgmoid) {
		Fgmoid = fgmoid;
	}

	public void setZoneID(String zoneID){
		this.zoneID = zoneID;
	}

	public String getZoneID(){
		return zoneID;
	}

	public void setServiceProviderID(String serviceProviderID){
		this.serviceProviderID = serviceProviderID;
	}

	public String getServiceProviderID(){
		return serviceProviderID;
	}

	public void setBranchID(String branchID){
		this.branchID = branchID;
	}

	public String getBranchID(){
		return branchID;
	}

	/**
	 * Prints only the zone, provider and branch IDs; ReportTypeID and Fgmoid never appear in this
	 * text, so read those fields directly when logging a request.
	 */
	@Override
 	public String toString(){
		return 
			"SendFinalReport{" + 
			"zoneID = '" + zoneID + '\'' + 
			",serviceProviderID = '" + serviceProviderID + '\'' + 
			",branchID = '" + branchID + '\'' + 
			"}";
		}
}
