package com.zalrania.mpay.model.audit.auditdata;

/**
 * Wraps one Result with an error flag and an errors value; every field starts null and the setters
 * store values without checks.
 */
public class AuditDataResponse {

private Result Result;
/**
 * Boxed, so this is null until set; unboxing it into a boolean then throws NullPointerException.
 */
private Boolean HasError;
private Object Errors;

/**
* 
* @return
* The result
*/
public Result getResult() {
return Result;
}

/**
* 
* @param result
* The Result
*/
public void setResult(Result result) {
this.Result = result;
}

/**
* 
* @return
* The hasError
*/
public Boolean getHasError() {
return HasError;
}

/**
* 
* @param hasError
* The HasError
*/
public void setHasError(Boolean hasError) {
this.HasError = hasError;
}

/**
* 
* @return
* The errors
*/
public Object getErrors() {
return Errors;
}

/**
* 
* @param errors
* The Errors
*/
public void setErrors(Object errors) {
this.Errors = errors;
}

}
