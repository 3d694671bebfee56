/*
 * Gson model for a reply whose JSON keys Result, Message and Status fill a ResultItem list, a
 * message string and an int status, read only through getters.
 */
package com.zalrania.mpay.cspLocator.modol.TrackData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseForCspTarckData {
    @SerializedName("Result")
    private List<ResultItem> result;

    @SerializedName("Message")
    private String message;

    @SerializedName("Status")
    private int status;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultItem> getResult() {
        return result;
    }
}
