package com.zalrania.mpay.model.auditnew;

/**
 * One certificate row of the statutory section, named when it is made.
 */
public class Certificates {
    private String certificateName;
    private boolean selected;

    public Certificates(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
