/*
 * Holds one lookup entry: an Integer value, a display name and an Integer ParentValue; nothing
 * checks ParentValue against other entries or that values are unique.
 */
package com.zalrania.mpay.model.pmt.masterdata.districtlist;

public class Result {

    private Integer Value;
    private String Name;
    private Integer ParentValue;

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
