/*
 * Holds the audit ID and status ID for a submission as Gson-mapped ints, and each one reads 0 when
 * its key is absent.
 */
package com.zalrania.mpay.model.postAuditAnswer;

import com.google.gson.annotations.SerializedName;

public class Param{

	@SerializedName("auditID")
	private int auditID;

	@SerializedName("statusID")
	private int statusID;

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
}
