/*
 * Gson fills these fields from the question envelope; a key the JSON lacks stays null, 0 or false.
 * The same class serves every section, because only the QCategoryID query changes.
 */
package com.zalrania.mpay.model.statutoryComplianceData;

import com.zalrania.mpay.model.ErrorsItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Questions of one audit section. Result is null, not empty, when the key is absent.
 */
public class StatutoryComplianceResponse {

    @SerializedName("Errors")
    private List<ErrorsItem> errors;

    /**
     * CurrentPage, Headers and TotalRecords are parsed but have no getter.
     */
    @SerializedName("CurrentPage")
    private int currentPage;

    @SerializedName("Headers")
    private List<Object> headers;

    @SerializedName("TotalRecords")
    private int totalRecords;

    @SerializedName("HasError")
    private boolean hasError;

    @SerializedName("Result")
    private List<ResultItem> result;

    public List<ErrorsItem> getErrors() {
        return errors;
    }

    public boolean isHasError() {
        return hasError;
    }

    public List<ResultItem> getResult() {
        return result;
    }
}
