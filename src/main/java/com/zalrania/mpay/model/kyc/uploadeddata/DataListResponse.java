/*
 * Wraps a page of a user's uploaded document records, pairing paging counts and error details with
 * the records held in Result.
 */
package com.zalrania.mpay.model.kyc.uploadeddata;

import java.util.List;

public class DataListResponse {
    private Integer TotalRecords;
    private Integer CurrentPage;
    /**
     * Result names uploadeddata.Result, and the field starts null, so callers that iterate it must
     * check for null first.
     */
    private List<Result> Result = null;
    private List<Object> Headers = null;
    /**
     * A null HasError means the flag was never set; unboxing it directly would throw
     * NullPointerException.
     */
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
        this.Result = result;
    }

    public List<Object> getHeaders() {
        return Headers;
    }

    public void setHeaders(List<Object> headers) {
        this.Headers = headers;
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
