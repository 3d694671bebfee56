/*
 * Maps one audit list entry from JSON into fields through Gson SerializedName keys. The fields
 * cover audit date, CSP name and code, audit, status and CSP IDs, and status name, and a toString
 * prints every field.
 */
package com.zalrania.mpay.model.auditList;

import com.google.gson.annotations.SerializedName;

public class ResultItem{

	@SerializedName("AuditDate")
	private String auditDate;

	@SerializedName("CspName")
	private String cspName;

	@SerializedName("CSPCode")
	private String cSPCode;

	/**
	 * The three ID fields are primitive int, so a key missing from the JSON leaves them at 0
	 * rather than null.
	 */
	@SerializedName("AuditID")
	private int auditID;

	@SerializedName("StatusID")
	private int statusID;

	@SerializedName("StatusName")
	private String statusName;

	@SerializedName("CspId")
	private int cspId;

	public void setAuditDate(String auditDate){
		this.auditDate = auditDate;
	}

	public String getAuditDate(){
		return auditDate;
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

	public void setAuditID(int auditID){
		this.auditID = auditID;
	}

	public int getAuditID(){
		return auditID;
	}

	public void setStatusID(int statusID){
		this.statusID = statusID;
	}

	public int getStatusID(){
		return statusID;
	}

	public void setStatusName(String statusName){
		this.statusName = statusName;
	}

	public String getStatusName(){
		return statusName;
	}

	public void setCspId(int cspId){
		this.cspId = cspId;
	}

	public int getCspId(){
		return cspId;
	}

	@Override
 	public String toString(){
		// Every value, numbers included, is wrapped in single quotes, and a null String prints as
		// null; an auditID of 12 gives auditID = '12'.
		return 
			"ResultItem{" + 
			"auditDate = '" + auditDate + '\'' + 
			",cspName = '" + cspName + '\'' + 
			",cSPCode = '" + cSPCode + '\'' + 
			",auditID = '" + auditID + '\'' + 
			",statusID = '" + statusID + '\'' + 
			",statusName = '" + statusName + '\'' + 
			",cspId = '" + cspId + '\'' + 
			"}";
		}
}
