/*
 * Represents one answer option of a top-level question, filled by Gson from SQID, OptionText and
 * OptionsID. Its unannotated selection, remark and photo fields are mapped under their Java names
 * and set through setters.
 */
package com.zalrania.mpay.model.statutoryComplianceData;

import com.google.gson.annotations.SerializedName;

public class QuestionOptions{

	/**
	 * This is the only shape difference from OptionsItem: the ID key here is SQID, not QID. Code
	 * that handles both option types must call getSQID here and getQID there.
	 */
	@SerializedName("SQID")
	private int sQID;

	@SerializedName("OptionText")
	private String optionText;

	@SerializedName("OptionsID")
	private int optionsID;

	private boolean isSelected;

	private String remark;
	private String photoFileExtension;
	/**
	 * Holds the photo as Base64 text, paired with photoFileExtension for its type.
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

    public void setSQID(int sQID) {
        this.sQID = sQID;
    }

    public int getSQID() {
        return sQID;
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

    /**
     * The flag is read as isSelected and written as setSelected. It defaults to false until set.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
