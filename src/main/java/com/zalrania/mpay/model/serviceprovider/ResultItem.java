package com.zalrania.mpay.model.serviceprovider;

import com.google.gson.annotations.SerializedName;

/**
 * One service provider: its label and its id.
 */
public class ResultItem {

    @SerializedName("Name")
    private String name;

    @SerializedName("Value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
