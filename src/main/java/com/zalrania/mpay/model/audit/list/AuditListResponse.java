/*
 * Holds one page of audit records as a list of this package's Result, along with the total count,
 * current page, headers, an error flag and an error payload. Every field is a boxed or object
 * type, so a value that was never supplied reads as null rather than 0 or false, and callers must
 * check for null before unboxing.
 */
package com.zalrania.mpay.model.audit.list;

import java.util.List;

public class AuditListResponse {

    private Integer TotalRecords;
    private Integer CurrentPage;
    /**
     * The field shares its name with its element type: Java reads Result as the type inside the
     * angle brackets and as this field in expressions.
     */
    private List<Result> Result = null;
    private List<Object> Headers = null;
    private Boolean HasError;
    private Object Errors;

    public Integer getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.TotalRecords = totalRecords;
    }

    public Integer getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.CurrentPage = currentPage;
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
        this.HasError = hasError;
    }

    public Object getErrors() {
        return Errors;
    }

    public void setErrors(Object errors) {
        this.Errors = errors;
    }

}
