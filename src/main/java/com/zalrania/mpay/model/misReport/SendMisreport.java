/*
 * Gathers eight String parameters for an MIS report: a fromDate/toDate range and the branch,
 * fgmoid, service provider, report type, zone and CSP code values. Each is bound to a lower-camel
 * JSON key through @SerializedName and set through plain setters.
 */
package com.zalrania.mpay.model.misReport;

import com.google.gson.annotations.SerializedName;

public class SendMisreport {

    /**
     * Dates are plain Strings passed through untouched, so their format is whatever the caller
     * sets, and nothing here checks that fromDate precedes toDate.
     */
    @SerializedName("fromDate")
    private String fromDate;

    /**
     * IDs are Strings rather than numbers, so they serialize as JSON strings; an unset one stays
     * null, and Gson leaves null fields out of its output by default.
     */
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

    @SerializedName("cspCode")
    private String cspCode;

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

    public void setCspCode(String cspCode){
        this.cspCode = cspCode;
    }

    public String getCspCode(){
        return cspCode;
    }

    /**
     * Lists all eight fields on one line in declaration order; null fields appear as 'null'.
     */
    @Override
 	public String toString(){
		return 
			"SendMisreport{" + 
			"fromDate = '" + fromDate + '\'' + 
			",branchID = '" + branchID + '\'' + 
			",fgmoid = '" + fgmoid + '\'' + 
			",serviceProviderID = '" + serviceProviderID + '\'' + 
			",toDate = '" + toDate + '\'' + 
			",reportTypeID = '" + reportTypeID + '\'' + 
			",zoneID = '" + zoneID + '\'' + 
			",cspCode = '" + cspCode + '\'' + 
			"}";
		}
}
