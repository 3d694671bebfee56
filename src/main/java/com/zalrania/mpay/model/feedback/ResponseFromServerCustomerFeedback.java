/*
 * Holds the server's reply after customer feedback is sent, decoded by Gson from the keys in each
 * @SerializedName. Its Result is one int instead of a list, while the error flag, error list,
 * paging counters and headers match the other replies. toString prints all six fields.
 */
package com.zalrania.mpay.model.feedback;

import com.zalrania.mpay.model.ErrorsItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseFromServerCustomerFeedback{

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
	 * Stays at 0 when Result is absent or null, because Gson never assigns null to a primitive. An
	 * array or object in that place makes the parse throw.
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
			"ResponseFromServerCustomerFeedback{" + 
			"errors = '" + errors + '\'' + 
			",currentPage = '" + currentPage + '\'' + 
			",headers = '" + headers + '\'' + 
			",totalRecords = '" + totalRecords + '\'' + 
			",hasError = '" + hasError + '\'' + 
			",result = '" + result + '\'' + 
			"}";
		}
}
