/*
 * Wraps one page of document image records from a list response, with paging counts, an error flag
 * and error details, and the records in Result; the class only stores values and computes nothing.
 */
package com.zalrania.mpay.model.kyc.Imagelist;

import java.util.List;

public class ImageListResponse {
    /**
     * These fields have no annotations, so a name-based mapper such as Gson fills each one only
     * from a key spelled exactly like its capitalized name.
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
        this.Result = result;
    }

    public List<Object> getHeaders() {
        return Headers;
    }

    public void setHeaders(List<Object> headers) {
        this.Headers = headers;
    }

    /**
     * Returns a Boolean that is null when never set, so unboxing it in a condition throws
     * NullPointerException.
     */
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
