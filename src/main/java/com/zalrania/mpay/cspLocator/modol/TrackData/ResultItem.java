/*
 * Gson model for one entry of that Result list: a CSP's ID, code and name, its latitude and
 * longitude, a distance, and a bank ID and name, each field bound to the JSON key in its
 * annotation and read through a getter.
 */
package com.zalrania.mpay.cspLocator.modol.TrackData;

import com.google.gson.annotations.SerializedName;

public class ResultItem {

    @SerializedName("CSPID")
    private int cSPID;

    @SerializedName("CSPCode")
    private String cSPCode ="";

    @SerializedName("CSPName")
    private String cSPName ="";

    @SerializedName("Lat")
    private double lat;

    @SerializedName("Lon")
    private double lon;

    /**
     * The JSON key holds parentheses, so only the annotation can map it; the value stays a string
     * and keeps its empty default when the key is absent, unlike bankName, which then stays null.
     */
    @SerializedName("Distance(KM)")
    private String distanceKM ="";

    @SerializedName("BankID")
    private int bankID;

    @SerializedName("BankName")
    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public String getCSPCode() {
        return cSPCode;
    }

    public double getLon() {
        return lon;
    }

    public String getCSPName() {
        return cSPName;
    }

    public String getDistanceKM() {
        return distanceKM;
    }

    public int getCSPID() {
        return cSPID;
    }

    public int getBankID() {
        return bankID;
    }

    public double getLat() {
        return lat;
    }
}
