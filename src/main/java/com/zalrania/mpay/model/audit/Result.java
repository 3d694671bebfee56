package com.zalrania.mpay.model.audit;

import com.google.gson.annotations.SerializedName;

/**
 * Maps a nested JSON object into a message, a code, a name, a confidence and a status. Its fields
 * are read only through getters.
 */
public class Result {

    @SerializedName("Message")
    private String message;

    /**
     * The JSON key contains a space, so it cannot be a Java field name and is mapped explicitly
     * here.
     */
    @SerializedName("CSP Code")
    private String cSPCode;

    @SerializedName("Name")
    private String name;

    /**
     * A double that stays 0.0 when the key is absent, so a missing value cannot be told apart from
     * zero.
     */
    @SerializedName("Confidence")
    private double confidence;

    @SerializedName("Status")
    private int status;

    public int getStatus(){
        return status;
    }

    public String getMessage(){
        return message;
    }

    public double getConfidence(){
        return confidence;
    }

    public String getCSPCode(){
        return cSPCode;
    }

    public String getName(){
        return name;
    }
}
