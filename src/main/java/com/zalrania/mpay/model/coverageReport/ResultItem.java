/*
 * Carries one per-zone row of a coverage report as Gson decodes it. The zone name and audit and
 * CSP counts sit beside a total coverage that is kept as a String, just as it arrives.
 */
package com.zalrania.mpay.model.coverageReport;

import com.google.gson.annotations.SerializedName;

public class ResultItem{

	/**
	 * Kept as text rather than a number, so no numeric parsing or rounding happens in this class.
	 */
	@SerializedName("TotalCoverage")
	private String totalCoverage;

	@SerializedName("TotalCsp")
	private int totalCsp;

	@SerializedName("TotalAudit")
	private int totalAudit;

	@SerializedName("ZoneName")
	private String zoneName;

	public void setZoneName(String zoneName){
		this.zoneName = zoneName;
	}

	public String getZoneName(){
		return zoneName;
	}

	public void setTotalAudit(int totalAudit){
		this.totalAudit = totalAudit;
	}

	public int getTotalAudit(){
		return totalAudit;
	}

	public void setTotalCoverage(String totalCoverage){
		this.totalCoverage = totalCoverage;
	}

	public String getTotalCoverage(){
		return totalCoverage;
	}

	public void setTotalCsp(int totalCsp){
		this.totalCsp = totalCsp;
	}

	public int getTotalCsp(){
		return totalCsp;
	}

	@Override
 	public String toString(){
		return 
			"ResultItem{" + 
			"zoneName = '" + zoneName + '\'' + 
			",totalAudit = '" + totalAudit + '\'' + 
			",totalCoverage = '" + totalCoverage + '\'' + 
			",totalCsp = '" + totalCsp + '\'' + 
			"}";
		}
}
