/*
 * Mirrors AnsdetailItem for a follow-up answer, with every JSON key prefixed by s and an extra
 * sub-question ID. Gson fills the fields by their @SerializedName keys, and the accessors only
 * pass values through without checks.
 */
package com.zalrania.mpay.model.postAuditAnswer;

import com.google.gson.annotations.SerializedName;

public class SubansItem{

	@SerializedName("sAudioBase64String")
	private String sAudioBase64String;

	@SerializedName("sPhotoBase64String")
	private String sPhotoBase64String;

	@SerializedName("sRemark")
	private String sRemark;

	/**
	 * sQuestionID sits beside sSubQuestionID below, and both are ints that read 0 when their key
	 * is absent.
	 */
	@SerializedName("sQuestionID")
	private int sQuestionID;

	@SerializedName("sOptionID")
	private int sOptionID;

	/**
	 * Media arrive as Base64 text, which is about a third larger than the raw bytes, so a large
	 * photo or video makes this object and its JSON grow to match.
	 */
	@SerializedName("sVideoBase64String")
	private String sVideoBase64String;

	@SerializedName("sPhotoFileExtension")
	private String sPhotoFileExtension;

	@SerializedName("sVideoFileExtension")
	private String sVideoFileExtension;

	@SerializedName("sAudioFileExtension")
	private String sAudioFileExtension;

	@SerializedName("sSubQuestionID")
	private int sSubQuestionID;

	@SerializedName("sScore")
	private int sScore;

	/**
	 * The accessor names put a capital S after get or set, as in getSSubQuestionID, unlike the
	 * field name sSubQuestionID. Gson reads fields, not accessors, so this only matters to code
	 * that reflects on bean properties.
	 */
	public void setSSubQuestionID(int sSubQuestionID) {
		this.sSubQuestionID = sSubQuestionID;
	}

	public int getSSubQuestionID() {
		return sSubQuestionID;
	}

	public void setSOptionID(int sOptionID) {
		this.sOptionID = sOptionID;
	}

	public int getSOptionID() {
		return sOptionID;
	}

	public void setSScore(int sScore) {
		this.sScore = sScore;
	}

	public int getSScore() {
		return sScore;
	}

	public void setSAudioBase64String(String sAudioBase64String){
		this.sAudioBase64String = sAudioBase64String;
	}

	public String getSAudioBase64String(){
		return sAudioBase64String;
	}

	public void setSQuestionID(int sQuestionID){
		this.sQuestionID = sQuestionID;
	}

	public int getSQuestionID(){
		return sQuestionID;
	}

	public void setSPhotoFileExtension(String sPhotoFileExtension){
		this.sPhotoFileExtension = sPhotoFileExtension;
	}

	public String getSPhotoFileExtension(){
		return sPhotoFileExtension;
	}

	public void setSVideoFileExtension(String sVideoFileExtension){
		this.sVideoFileExtension = sVideoFileExtension;
	}

	public String getSVideoFileExtension(){
		return sVideoFileExtension;
	}

	public void setSVideoBase64String(String sVideoBase64String){
		this.sVideoBase64String = sVideoBase64String;
	}

	public String getSVideoBase64String(){
		return sVideoBase64String;
	}

	public void setSPhotoBase64String(String sPhotoBase64String){
		this.sPhotoBase64String = sPhotoBase64String;
	}

	public String getSPhotoBase64String(){
		return sPhotoBase64String;
	}

	public void setSRemark(String sRemark){
		this.sRemark = sRemark;
	}

	public String getSRemark(){
		return sRemark;
	}

	public void setSAudioFileExtension(String sAudioFileExtension){
		this.sAudioFileExtension = sAudioFileExtension;
	}

	public String getSAudioFileExtension(){
		return sAudioFileExtension;
	}
}
