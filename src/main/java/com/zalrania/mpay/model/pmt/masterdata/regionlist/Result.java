/*
 * Holds one entry with a String name and a String value; ParentValue is typed Object and may be
 * null, so callers must check its runtime type before casting.
 */
package com.zalrania.mpay.model.pmt.masterdata.regionlist;

public class Result {
    private String Name;
    private String Value;
    private Object ParentValue;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }

    public Object getParentValue() {
        return ParentValue;
    }

    public void setParentValue(Object parentValue) {
        this.ParentValue = parentValue;
    }

}
