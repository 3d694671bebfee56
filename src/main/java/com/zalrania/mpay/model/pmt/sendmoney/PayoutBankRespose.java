/*
 * Carries a list of bank branch records with an error flag and an error payload, and the public
 * fields let callers skip the accessors.
 */
package com.zalrania.mpay.model.pmt.sendmoney;

import java.util.List;

public class PayoutBankRespose {

    public Object Errors;
    public Boolean HasError;
    /**
     * This holds Result records from this package, not the masterdata ones, and it is null until
     * assigned.
     */
    public List<Result> Result = null;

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
