/*
 * Wraps one information Result, a single payment request rather than a list, with a HasError flag
 * and an untyped Errors value, each set and read independently.
 */
package com.zalrania.mpay.model.audit.signon.information;

public class SignonDataResponse {
    private Result Result;
    private Boolean HasError;
    private Object Errors;

    public Result getResult() {
        return Result;
    }

    public void setResult(Result Result) {
        this.Result = Result;
    }

    public Boolean getHasError() {
        return HasError;
    }

    public void setHasError(Boolean HasError) {
        this.HasError = HasError;
    }

    public Object getErrors() {
        return Errors;
    }

    public void setErrors(Object Errors) {
        this.Errors = Errors;
    }

}
