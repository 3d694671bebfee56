/*
 * Holds one Name/Value string pair, used as an entry in the lstRelationshipWithFIA list of the
 * signon Result.
 */
package com.zalrania.mpay.model.audit.signon;

public class lstRelationshipWithFIA {

    private String Name;
    private String Value;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

}
