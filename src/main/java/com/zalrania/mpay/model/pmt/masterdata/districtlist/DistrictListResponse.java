/*
 * Wraps a list of this package's Result entries with a boxed error flag and an untyped Errors
 * value; the list starts null and HasError may be null, so check both before use.
 */
package com.zalrania.mpay.model.pmt.masterdata.districtlist;

import java.util.List;

public class DistrictListResponse {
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
