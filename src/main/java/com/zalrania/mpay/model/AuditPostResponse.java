/*
 * Maps a JSON reply through Gson @SerializedName keys into an error list, paging values, untyped
 * headers, an error flag and an integer result. A key missing from the JSON leaves the field at
 * its Java default: null, 0 or false.
 */
package com.zalrania.mpay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuditPostResponse{

	@SerializedName("Errors")
	private List<ErrorsItem> errors;

	@SerializedName("CurrentPage")
	private int currentPage;

	/**
	 * Declared as List<Object>, so Gson fills it with generic maps, lists, strings, numbers or
	 * booleans, depending on the JSON.
	 */
	@SerializedName("Headers")
	private List<Object> headers;

	@SerializedName("TotalRecords")
	private int totalRecords;

	/**
	 * Read through isHasError. The flag is false when the key is absent.
	 */
	@SerializedName("HasError")
	private boolean hasError;

	/**
	 * An int, so a JSON value that is not numeric would fail Gson parsing.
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
