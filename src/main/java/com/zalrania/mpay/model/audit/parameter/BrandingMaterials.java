/*
 * One branding-material lookup entry: ID, display name and status code. The public fields and the
 * accessor pairs reach the same storage, with no checks in between.
 */
package com.zalrania.mpay.model.audit.parameter;

public class BrandingMaterials {

    public Integer BrandingMaterialID;
    public String BrandingMaterialName;
    /**
     * Boxed like the ID, so an entry built without a status holds null here.
     */
    public Integer Status;

    public Integer getBrandingMaterialID() {
        return BrandingMaterialID;
    }

    public void setBrandingMaterialID(Integer brandingMaterialID) {
        this.BrandingMaterialID = brandingMaterialID;
    }

    public String getBrandingMaterialName() {
        return BrandingMaterialName;
    }

    public void setBrandingMaterialName(String brandingMaterialName) {
        this.BrandingMaterialName = brandingMaterialName;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        this.Status = status;
    }

}
