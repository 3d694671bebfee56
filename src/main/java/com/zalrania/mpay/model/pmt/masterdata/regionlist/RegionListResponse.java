/*
 * Has the same shape as DistrictListResponse, but its list holds this package's Result, whose
 * Value is a String, so code that expects Integer values cannot handle both; the list starts null.
 */
package com.zalrania.mpay.model.pmt.masterdata.regionlist;

import java.util.List;

public class RegionListResponse {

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
