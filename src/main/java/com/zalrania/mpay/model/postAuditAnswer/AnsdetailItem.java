/*
 * Models one answer in an audit submission for Gson: a question and its chosen option, a score, a
 * remark, optional photo, audio and video data sent as Base64 text with their file extensions, and
 * a list of follow-up answers. Each field's JSON key is fixed by @SerializedName, so renaming a
 * Java field leaves the wire format unchanged.
 */
package com.zalrania.mpay.model.postAuditAnswer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnsdetailItem{

	@SerializedName("audioBase64String")
	private String audioBase64String;

	@SerializedName("photoBase64String")
	private String photoBase64String;

	@SerializedName("remark")
	private String remark;

	/**
	 * This is a primitive int, so when the key is missing Gson leaves 0 here, and a missing ID
	 * cannot be told apart from an ID of 0; optionID and score behave the same way.
	 */
	@SerializedName("questionID")
	private int questionID;

	@SerializedName("optionID")
	private int optionID;

	/**
	 * The nested answers use SubansItem, whose keys carry an s prefix, and the list is null when
	 * the key is absent.
	 */
	@SerializedName("subans")
	private List<SubansItem> subans;

	/**
	 * Each Base64 string is paired with its own extension field, the two are set separately, and
	 * nothing here checks that both are present.
	 */
	@SerializedName("videoBase64String")
	private String videoBase64String;

	@SerializedName("audioFileExtension")
	private String audioFileExtension;

	@SerializedName("videoFileExtension")
	private String videoFileExtension;

	@SerializedName("photoFileExtension")
	private String photoFileExtension;

	@SerializedName("score")
	private int score;

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setAudioBase64String(String audioBase64String){
		this.audioBase64String = audioBase64String;
	}

	public String getAudioBase64String(){
		return audioBase64String;
	}

	public void setQuestionID(int questionID){
		this.questionID = questionID;
	}

	public int getQuestionID(){
		return questionID;
	}

	public void setPhotoBase64String(String photoBase64String){
		this.photoBase64String = photoBase64String;
	}

	public String getPhotoBase64String(){
		return photoBase64String;
	}

	public void setOptionID(int optionID){
		this.optionID = optionID;
	}

	public int getOptionID(){
		return optionID;
	}

	public void setRemark(String remark){
		this.remark = remark;
	}

	public String getRemark(){
		return remark;
	}

	public void setSubans(List<SubansItem> subans){
		this.subans = subans;
	}

	public List<SubansItem> getSubans(){
		return subans;
	}

	public void setAudioFileExtension(String audioFileExtension){
		this.audioFileExtension = audioFileExtension;
	}

	public String getAudioFileExtension(){
		return audioFileExtension;
	}

	public void setVideoFileExtension(String videoFileExtension){
		this.videoFileExtension = videoFileExtension;
	}

	public String getVideoFileExtension(){
		return videoFileExtension;
	}

	public void setPhotoFileExtension(String photoFileExtension){
		this.photoFileExtension = photoFileExtension;
	}

	public String getPhotoFileExtension(){
		return photoFileExtension;
	}

	public void setVideoBase64String(String videoBase64String){
		this.videoBase64String = videoBase64String;
	}

	public String getVideoBase64String(){
		return videoBase64String;
	}
}
