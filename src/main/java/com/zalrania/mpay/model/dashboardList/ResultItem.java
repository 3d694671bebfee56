package com.zalrania.mpay.model.dashboardList;

import com.google.gson.annotations.SerializedName;

/**
 * One report menu entry: its label and the id sent on as the report type.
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
