/*
 * Carries a page of uploadable document types: total and current page counts, the list of types in
 * Result, headers, and error details. The class only stores what it is given.
 */
package com.zalrania.mpay.model.kyc.documentlist;

import java.util.List;

public class UploadDocumentListResponse {
    private Integer TotalRecords;
    private Integer CurrentPage;
    /**
     * List<Result> here means documentlist.Result, and the list stays null, not empty, until a
     * setter or mapper fills it.
     */
    private List<Result> Result = null;
    private List<Object> Headers = null;
    /**
     * May be null when never set.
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
