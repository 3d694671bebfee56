/*
 * Holds one decoded server reply for the branch list. Gson fills each field from the JSON key
 * named in its @SerializedName, and callers read the values back through the getters. The page
 * counters, the error flag with its error list, the headers list and the result items travel
 * together in one object, and toString prints all six for logging.
 */
package com.zalrania.mpay.model.branchList;

import com.zalrania.mpay.model.ErrorsItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseFromServerBranchList{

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
	 * Gson assigns only the keys it finds, so a reply without a Result key leaves this null and
	 * callers must check it before iterating.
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
		// A null field prints as the text null inside the quotes, for example errors = 'null'.
		return 
			"ResponseFromServerBranchList{" + 
			"errors = '" + errors + '\'' + 
			",currentPage = '" + currentPage + '\'' + 
			",headers = '" + headers + '\'' + 
			",totalRecords = '" + totalRecords + '\'' + 
			",hasError = '" + hasError + '\'' + 
			",result = '" + result + '\'' + 
			"}";
		}
}
