/*
 * Holds one town entry with a name, a value code and a parent code, exposed through pass-through
 * getters and setters.
 */
package com.zalrania.mpay.model.pmt.masterdata.townlist;

public class Result {

    /**
     * The fields start with capitals while the accessors use camel case, so name-based and
     * property-based mappers see different keys.
     */
    private String Name;
    private Integer ParentValue;
    private Integer Value;

    public Integer getValue() {
        return Value;
    }

    public void setValue(Integer value) {
        this.Value = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public Integer getParentValue() {
        return ParentValue;
    }

    public void setParentValue(Integer parentValue) {
        this.ParentValue = parentValue;
    }

}
