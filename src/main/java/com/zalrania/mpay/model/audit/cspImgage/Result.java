/*
 * Nested reply object with status, message, confidence, CSP code and name, each bound by Gson to
 * the JSON key named in its annotation.
 */
package com.zalrania.mpay.model.audit.cspImgage;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("Status")
    private int status;

    @SerializedName("Message")
    private String message = "";

    @SerializedName("Confidence")
    private double confidence;

    /**
     * The JSON key contains a space, so only this annotation lets Gson bind it to the field.
     */
    @SerializedName("CSP Code")
    private String cSPCode;

    @SerializedName("Name")
    private String name;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public double getConfidence() {
        return confidence;
    }

    public String getCSPCode() {
        return cSPCode;
    }

    public String getName() {
        return name;
    }

}
