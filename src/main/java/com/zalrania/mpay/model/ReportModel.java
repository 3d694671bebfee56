/*
 * Holds one report row as seven public, mutable String fields. The constructor sets them in
 * parameter order, so counts are kept as text with no parsing.
 */
package com.zalrania.mpay.model;

public class ReportModel {

    public String zone;
    public String baseBranch;
    public String high;
    public String medium;
    public String low;
    public String totalaudit;
    public String highrisk;

    /**
     * All parameters are String, so passing two of them in the wrong order compiles and silently
     * mislabels the row.
     */
    public ReportModel(String zone, String baseBranch, String high, String medium, String low, String totalaudit, String highrisk) {
        this.zone = zone;
        this.baseBranch = baseBranch;
        this.high = high;
        this.medium = medium;
        this.low = low;
        this.totalaudit = totalaudit;
        this.highrisk = highrisk;
    }


}
