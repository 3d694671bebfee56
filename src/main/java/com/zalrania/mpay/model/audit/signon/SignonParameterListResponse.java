/*
 * Wraps one signon Result with a HasError flag and an untyped Errors value; the three fields are
 * set and read independently, with no link enforced between them.
 */
package com.zalrania.mpay.model.audit.signon;

public class SignonParameterListResponse {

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
