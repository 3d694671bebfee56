/*
 * Has the same Gson-mapped shape as AuditPostResponse: an error list, paging values, untyped
 * headers, an error flag and an integer result. Keys missing from the JSON leave Java defaults.
 */
package com.zalrania.mpay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateAuditStatus{

	@SerializedName("Errors")
	private List<ErrorsItem> errors;

	@SerializedName("CurrentPage")
	private int currentPage;

	/**
	 * Declared as List<Object>, so Gson builds generic maps or lists for whatever the JSON holds.
	 */
	@SerializedName("Headers")
	private List<Object> headers;

	@SerializedName("TotalRecords")
	private int totalRecords;

	@SerializedName("HasError")
	private boolean hasError;

	/**
	 * A JSON number is required here; when the key is absent the value stays 0.
	 */
	@SerializedName("Result")
	private int result;

	public void setErrors(List<ErrorsItem> errors){
		this.errors = errors;
	}

	public List<ErrorsItem> getErrors(){
		return errors;
	}

	public void setCurrentPage(int currentPage){
		this.currentPage = currentPage;
	}

	public int getCurrentPage(){
		return currentPage;
	}

	public void setHeaders(List<Object> headers){
		this.headers = headers;
	}

	public List<Object> getHeaders(){
		return headers;
	}

	public void setTotalRecords(int totalRecords){
		this.totalRecords = totalRecords;
	}

	public int getTotalRecords(){
		return totalRecords;
	}

	public void setHasError(boolean hasError){
		this.hasError = hasError;
	}

	public boolean isHasError(){
		return hasError;
	}

	public void setResult(int result){
		this.result = result;
	}

	public int getResult(){
		return result;
	}
}
