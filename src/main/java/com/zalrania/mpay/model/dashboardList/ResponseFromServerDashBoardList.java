/*
 * Holds one decoded dashboard-list reply. Gson assigns each field from the JSON key given in its
 * @SerializedName, and the getters hand the values back to callers. It has the same shape as the
 * branch-list reply: an error flag and error list, paging counters, headers and a list of result
 * items from this package. toString joins all six for logging.
 */
package com.zalrania.mpay.model.dashboardList;

import com.zalrania.mpay.model.ErrorsItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseFromServerDashBoardList{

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
	 * A reply without a Result key leaves this null, so iterate only after a null check.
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
		return 
			"ResponseFromServerDashBoardList{" + 
			"errors = '" + errors + '\'' + 
			",currentPage = '" + currentPage + '\'' + 
			",headers = '" + headers + '\'' + 
			",totalRecords = '" + totalRecords + '\'' + 
			",hasError = '" + hasError + '\'' + 
			",result = '" + result + '\'' + 
			"}";
		}
}
