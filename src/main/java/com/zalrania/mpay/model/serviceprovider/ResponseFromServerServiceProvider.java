/*
 * Wraps a paged service provider list reply for Gson. It holds a page number and total count, the
 * Result list, untyped headers, and a HasError flag with a list of ErrorsItem. No import names
 * ResultItem, so it resolves to this package's class, not the risktype one. The object is a plain
 * holder, filled by deserialization or setters and read through getters.
 */
package com.zalrania.mpay.model.serviceprovider;

import com.zalrania.mpay.model.ErrorsItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseFromServerServiceProvider{

	@SerializedName("Errors")
	private List<ErrorsItem> errors;

	@SerializedName("CurrentPage")
	private int currentPage;

	@SerializedName("Headers")
	private List<Object> headers;

	@SerializedName("TotalRecords")
	private int totalRecords;

	/**
	 * A primitive boolean, so an absent HasError key leaves the flag false. Its getter is named
	 * isHasError.
	 */
	@SerializedName("HasError")
	private boolean hasError;

	/**
	 * The list fields stay null when their key is absent, so callers that iterate result, errors
	 * or headers must check for null.
	 */
	@SerializedName("Result")
	private List<ResultItem> result;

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

	public void setResult(List<ResultItem> result){
		this.result = result;
	}

	public List<ResultItem> getResult(){
		return result;
	}

	@Override
 	public String toString(){
		// The lists are printed through their own toString, so how each element looks depends on
		// ResultItem and ErrorsItem.
		return 
			"ResponseFromServerServiceProvider{" + 
			"errors = '" + errors + '\'' + 
			",currentPage = '" + currentPage + '\'' + 
			",headers = '" + headers + '\'' + 
			",totalRecords = '" + totalRecords + '\'' + 
			",hasError = '" + hasError + '\'' + 
			",result = '" + result + '\'' + 
			"}";
		}
}
