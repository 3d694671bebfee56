/*
 * Wraps a paged reply: TotalRecords and CurrentPage, a list of Result rows, Headers, a HasError
 * flag and an Errors payload, all with getters and setters.
 */
package com.zalrania.mpay.model.pmt;

import java.util.List;

public class PmtSenderDetailResponse {

    /**
     * Wrapper types leave null when a key is missing, so unboxing the counts or getHasError() into
     * primitives throws NullPointerException in that case.
     */
    private Integer TotalRecords;
    private Integer CurrentPage;
    /**
     * Starts as null and stays null if the reply has no Result key.
     */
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
