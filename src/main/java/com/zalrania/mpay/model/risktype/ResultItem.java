/*
 * Maps one audit record from a risk-type reply through Gson. Each @SerializedName ties a Java
 * field to its JSON key, so the two can differ in case. The audit date and coordinates stay as the
 * strings received, with no parsing. toString prints every field for logging.
 */
package com.zalrania.mpay.model.risktype;

import com.google.gson.annotations.SerializedName;

public class ResultItem{

	@SerializedName("AuditDate")
	private String auditDate;

	/**
	 * A primitive int, so if the AuditID key is absent the field keeps its default of 0. An audit
	 * ID of 0 therefore cannot be told apart from a missing one.
	 */
	@SerializedName("AuditID")
	private int auditID;

	/**
	 * The key is lower-case cspname, while the code key beside it is Cspcode. Matching is
	 * case-sensitive, so each spelling must stay exactly as it is.
	 */
	@SerializedName("cspname")
	private String cspname;

	@SerializedName("Risk")
	private String risk;

	@SerializedName("Cspcode")
	private String cspcode;

	@SerializedName("Latitude")
	private String latitude;

	@SerializedName("StatusName")
	private String statusName;

	/**
	 * Like auditID, a missing TotalScore reads as 0, not null.
	 */
	@SerializedName("TotalScore")
	private int totalScore;

	@SerializedName("AuditBy")
	private String auditBy;

	@SerializedName("Longitude")
	private String longitude;

	public void setAuditDate(String auditDate){
		this.auditDate = auditDate;
	}

	public String getAuditDate(){
		return auditDate;
	}

	public void setAuditID(int auditID){
		this.auditID = auditID;
	}

	public int getAuditID(){
		return auditID;
	}

	public void setCspname(String cspname){
		this.cspname = cspname;
	}

	public String getCspname(){
		return cspname;
	}

	public void setRisk(String risk){
		this.risk = risk;
	}

	public String getRisk(){
		return risk;
	}

	public void setCspcode(String cspcode){
		this.cspcode = cspcode;
	}

	public String getCspcode(){
		return cspcode;
	}

	public void setLatitude(String latitude){
		this.latitude = latitude;
	}

	public String getLatitude(){
		return latitude;
	}

	public void setStatusName(String statusName){
		this.statusName = statusName;
	}

	public String getStatusName(){
		return statusName;
	}

	public void setTotalScore(int totalScore){
		this.totalScore = totalScore;
	}

	public int getTotalScore(){
		return totalScore;
	}

	public void setAuditBy(String auditBy){
		this.auditBy = auditBy;
	}

	public String getAuditBy(){
		return auditBy;
	}

	public void setLongitude(String longitude){
		this.longitude = longitude;
	}

	public String getLongitude(){
		return longitude;
	}

	@Override
 	public String toString(){
		// Every value, the ints included, is wrapped in single quotes, and a null string prints as
		// null inside the quotes, for example latitude = 'null'.
		return 
			"ResultItem{" + 
			"auditDate = '" + auditDate + '\'' + 
			",auditID = '" + auditID + '\'' + 
			",cspname = '" + cspname + '\'' + 
			",risk = '" + risk + '\'' + 
			",cspcode = '" + cspcode + '\'' + 
			",latitude = '" + latitude + '\'' + 
			",statusName = '" + statusName + '\'' + 
			",totalScore = '" + totalScore + '\'' + 
			",auditBy = '" + auditBy + '\'' + 
			",longitude = '" + longitude + '\'' + 
			"}";
		}
}
