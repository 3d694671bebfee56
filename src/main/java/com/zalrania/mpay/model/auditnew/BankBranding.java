/*
 * Holds a branding name with a selection flag; the constructor sets only the name, so selected
 * starts false until setSelected is called.
 */
package com.zalrania.mpay.model.auditnew;

public class BankBranding {
    private String brandingName;
    private boolean selected;

    public BankBranding(String brandingName) {
        this.brandingName = brandingName;
    }

    public String getBrandingName() {
        return brandingName;
    }

    public void setBrandingName(String brandingName) {
        this.brandingName = brandingName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
