/*
 * Holds one page of a prepaid service list reply: paging counts, a list of Result name/value
 * entries, headers, and an error flag with an untyped error payload. It is a plain mutable holder:
 * setters store the references they are given, and getters return them unchanged.
 */
package com.zalrania.mpay.model.prepaid.servicelist;

import java.util.List;

public class PrepaidListResponse{

	/**
	 * These fields have no serialization annotations, so a mapper that uses field names sees the
	 * capitalised spellings as written. The boxed Integer and Boolean fields stay null until set,
	 * so code that unboxes getTotalRecords, getCurrentPage or getHasError must check for null
	 * first.
	 */
	private Integer TotalRecords;

	private Integer CurrentPage;

	private List<Result> Result = null;

	private List<Object> Headers = null;

	private Boolean HasError;

	private Object Errors;

	public Integer getTotalRecords() {
		return TotalRecords;
	}

	public void setTotalRecords(Integer totalRecords) {
		TotalRecords = totalRecords;
	}

	public Integer getCurrentPage() {
		return CurrentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		CurrentPage = currentPage;
	}

	public List<Result> getResult() {
		return Result;
	}

	public void setResult(List<Result> result) {
		Result = result;
	}

	public List<Object> getHeaders() {
		return Headers;
	}

	public void setHeaders(List<Object> headers) {
		Headers = headers;
	}

	public Boolean getHasError() {
		return HasError;
	}

	public void setHasError(Boolean hasError) {
		HasError = hasError;
	}

	public Object getErrors() {
		return Errors;
	}

	public void setErrors(Object errors) {
		Errors = errors;
	}
}
