/*
 * Wraps a list of state entries together with an error flag and an error payload, and each is set
 * and read on its own with no checks between them.
 */
package com.zalrania.mpay.model.pmt.masterdata.statelist;

import java.util.List;

public class StateListResponse {

    /**
     * The explicit null matches the default, so the getter returns null, not an empty list, until
     * setResult runs.
     */
    private List<Result> Result = null;
    private Boolean HasError;
    private Object Errors;

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> result) {
        this.Result = result;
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
