/*
 * Represents one answer option of a sub-question. QID, OptionText and OptionsID come from JSON
 * through Gson. isSelected, remark and the photo fields carry no annotation, so Gson still maps
 * them under their Java names.
 */
package com.zalrania.mpay.model.statutoryComplianceData;

import com.google.gson.annotations.SerializedName;

public class OptionsItem{

	@SerializedName("QID")
	private int qID;

	@SerializedName("OptionText")
	private String optionText;

	@SerializedName("OptionsID")
	private int optionsID;

	/**
	 * The accessors are isSelected and setSelected, but Gson reads the field directly, so the JSON
	 * name stays isSelected.
	 */
	private boolean isSelected;

	private String remark;
	private String photoFileExtension;
	/**
	 * Holds the photo as Base64 text; its extension is kept separately in photoFileExtension.
	 */
	private String photoBase64;

    public void setOptionText(String optionText){
		this.optionText = optionText;
	}

	public String getOptionText(){
		return optionText;
	}

	public void setOptionsID(int optionsID){
		this.optionsID = optionsID;
	}

	public int getOptionsID(){
		return optionsID;
	}

    /**
     * The key is upper-case QID, and the accessors keep that casing as getQID and setQID.
     */
    public void setQID(int qID) {
        this.qID = qID;
    }

    public int getQID() {
        return qID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhotoFileExtension() {
        return photoFileExtension;
    }

    public void setPhotoFileExtension(String photoFileExtension) {
        this.photoFileExtension = photoFileExtension;
    }

    public String getPhotoBase64() {
        return photoBase64;
    }

    public void setPhotoBase64(String photoBase64) {
        this.photoBase64 = photoBase64;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
