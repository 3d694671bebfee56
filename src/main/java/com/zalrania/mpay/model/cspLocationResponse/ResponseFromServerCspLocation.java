/*
 * Holds the server's reply to a CSP location submission, decoded by Gson from the keys named in
 * each @SerializedName. It has the same error flag, error list, paging and headers fields as the
 * list replies, but its Result is a single int rather than a list, and toString prints all six
 * values.
 */
package com.zalrania.mpay.model.cspLocationResponse;

import com.zalrania.mpay.model.ErrorsItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseFromServerCspLocation{

	@SerializedName("Errors")
	private List<ErrorsItem> errors;

	@SerializedName("CurrentPage")
	private int currentPage;

	@SerializedName("Headers")
	private List<Object> headers;

	@SerializedName("TotalRecords")
	private int totalRecords;

	@SerializedName("HasError")
	private boolean hasError;

	/**
	 * Because this is a primitive int, a missing or null Result leaves it at 0, which cannot be
	 * told apart from a real 0. A list or object under Result makes Gson fail the whole parse.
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

	@Override
 	public String toString(){
		return 
			"ResponseFromServerCspLocation{" + 
			"errors = '" + errors + '\'' + 
			",currentPage = '" + currentPage + '\'' + 
			",headers = '" + headers + '\'' + 
			",totalRecords = '" + totalRecords + '\'' + 
			",hasError = '" + hasError + '\'' + 
			",result = '" + result + '\'' + 
			"}";
		}
}
