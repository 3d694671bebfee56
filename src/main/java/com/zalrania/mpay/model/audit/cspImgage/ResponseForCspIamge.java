/*
 * Top-level JSON reply filled by Gson through the capitalized keys in each annotation, carrying a
 * status code, a message and a nested Result.
 */
package com.zalrania.mpay.model.audit.cspImgage;

import com.google.gson.annotations.SerializedName;

public class ResponseForCspIamge {

    /**
     * There are no setters, so values arrive only through deserialization; a missing key leaves 0
     * here and null in the other two fields.
     */
    @SerializedName("Status")
    private int status;

    @SerializedName("Message")
    private String message;

    @SerializedName("Result")
    private Result result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

}
