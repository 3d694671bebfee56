package com.zalrania.mpay.model.audit.auditdata;

/**
 * Element of Result's BrandingMaterials list. Equality is by identity only, so sets do not merge
 * entries with duplicate IDs and contains does not find them.
 */
public class BrandingMaterials {

private Integer BrandingMaterialID;
private String BrandingMaterialName;
private Integer Status;


/**
* 
* @return
* The brandingMaterialID
*/
public Integer getBrandingMaterialID() {
return BrandingMaterialID;
}

/**
* 
* @param brandingMaterialID
* The BrandingMaterialID
*/
public void setBrandingMaterialID(Integer brandingMaterialID) {
this.BrandingMaterialID = brandingMaterialID;
}

/**
* 
* @return
* The brandingMaterialName
*/
public String getBrandingMaterialName() {
return BrandingMaterialName;
}

/**
* 
* @param brandingMaterialName
* The BrandingMaterialName
*/
public void setBrandingMaterialName(String brandingMaterialName) {
this.BrandingMaterialName = brandingMaterialName;
}

/**
* 
* @return
* The status
*/
public Integer getStatus() {
return Status;
}

/**
* 
* @param status
* The Status
*/
public void setStatus(Integer status) {
this.Status = status;
}

}
