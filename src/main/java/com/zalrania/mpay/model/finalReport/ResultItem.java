/*
 * Holds one branch's row of a final report as Gson reads it from JSON. Each @SerializedName ties a
 * field to a capitalized key, so a Java field can be renamed freely, but the string in its
 * annotation must match the wire key exactly.
 */
package com.zalrania.mpay.model.finalReport;

import com.google.gson.annotations.SerializedName;

public class ResultItem{

	/**
	 * The three risk counts and TotalAudit are primitive ints, so a key missing from the JSON
	 * leaves the value at 0 rather than null, and a caller cannot tell an absent count from a real
	 * zero.
	 */
	@SerializedName("LowRisk")
	private int lowRisk;

	@SerializedName("HighRisk")
	private int highRisk;

	@SerializedName("TotalAudit")
	private int totalAudit;

	@SerializedName("BranchName")
	private String branchName;

	@SerializedName("MediumRisk")
	private int mediumRisk;

	/**
	 * Kept as a String exactly as received; nothing here parses it or checks it against the
	 * counts.
	 */
	@SerializedName("Hightriskpercen")
	private String hightriskpercen;

	public void setLowRisk(int lowRisk){
		this.lowRisk = lowRisk;
	}

	public int getLowRisk(){
		return lowRisk;
	}

	public void setHighRisk(int highRisk){
		this.highRisk = highRisk;
	}

	public int getHighRisk(){
		return highRisk;
	}

	public void setTotalAudit(int totalAudit){
		this.totalAudit = totalAudit;
	}

	public int getTotalAudit(){
		return totalAudit;
	}

	public void setBranchName(String branchName){
		this.branchName = branchName;
	}

	public String getBranchName(){
		return branchName;
	}

	public void setMediumRisk(int mediumRisk){
		this.mediumRisk = mediumRisk;
	}

	public int getMediumRisk(){
		return mediumRisk;
	}

	public void setHightriskpercen(String hightriskpercen){
		this.hightriskpercen = hightriskpercen;
	}

	public String getHightriskpercen(){
		return hightriskpercen;
	}

	@Override
 	public String toString(){
		return 
			"ResultItem{" + 
			"lowRisk = '" + lowRisk + '\'' + 
			",highRisk = '" + highRisk + '\'' + 
			",totalAudit = '" + totalAudit + '\'' + 
			",branchName = '" + branchName + '\'' + 
			",mediumRisk = '" + mediumRisk + '\'' + 
			",hightriskpercen = '" + hightriskpercen + '\'' + 
			"}";
		}
}
