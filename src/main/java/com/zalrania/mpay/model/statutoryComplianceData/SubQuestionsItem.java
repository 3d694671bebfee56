/*
 * Models one sub-question nested under a statutory compliance question. It holds its own ID and
 * name, the parent's QuestionID key, yes and no scores, and string flags for remark, photo, video
 * and audio. Its Options list holds OptionsItem entries. Gson fills the annotated fields, and only
 * isAnswered is set locally; unlike the top-level ResultItem, there is no remark field.
 */
package com.zalrania.mpay.model.statutoryComplianceData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubQuestionsItem{

	@SerializedName("AudioYN")
	private String audioYN;

	/**
	 * A primitive int, so a missing ScoreYes reads as 0; the same holds for ScoreNo.
	 */
	@SerializedName("ScoreYes")
	private int scoreYes;

	/**
	 * The key is spelled ReamrkYN, and the JSON must match it exactly.
	 */
	@SerializedName("ReamrkYN")
	private String reamrkYN;

	@SerializedName("SubQuestionID")
	private int subQuestionID;

	@SerializedName("PhotoYN")
	private String photoYN;

	@SerializedName("SubQuestionName")
	private String subQuestionName;

	@SerializedName("ScoreNo")
	private int scoreNo;

	@SerializedName("QuestionID")
	private int questionID;

	/**
	 * The list stays null when the Options key is absent. Elements are OptionsItem keyed by QID,
	 * not the QuestionOptions used one level up.
	 */
	@SerializedName("Options")
	private List<OptionsItem> options;

	@SerializedName("VideoYN")
	private String videoYN;

	@SerializedName("IsRemarkMandatory")
	private boolean isRemarkMandatory;

	@SerializedName("RemarkOn")
	private String remarkOn;

	/**
	 * The field is unannotated and defaults to false. Gson still serializes it under the name
	 * isAnswered.
	 */
	private boolean isAnswered;

	public void setOptions(List<OptionsItem> options){
		this.options = options;
	}

	public List<OptionsItem> getOptions(){
		return options;
	}

	public void setQuestionID(int questionID){
		this.questionID = questionID;
	}

	public int getQuestionID(){
		return questionID;
	}

	public void setVideoYN(String videoYN){
		this.videoYN = videoYN;
	}

	public String getVideoYN(){
		return videoYN;
	}

	public void setAudioYN(String audioYN){
		this.audioYN = audioYN;
	}

	public String getAudioYN(){
		return audioYN;
	}

	public void setScoreNo(int scoreNo){
		this.scoreNo = scoreNo;
	}

	public int getScoreNo(){
		return scoreNo;
	}

	public void setPhotoYN(String photoYN){
		this.photoYN = photoYN;
	}

	public String getPhotoYN(){
		return photoYN;
	}

	public void setReamrkYN(String reamrkYN){
		this.reamrkYN = reamrkYN;
	}

	public String getReamrkYN(){
		return reamrkYN;
	}

    public void setSubQuestionID(int subQuestionID) {
        this.subQuestionID = subQuestionID;
    }

    public int getSubQuestionID() {
        return subQuestionID;
    }

    public void setSubQuestionName(String subQuestionName) {
        this.subQuestionName = subQuestionName;
    }

    public String getSubQuestionName() {
        return subQuestionName;
    }

    public void setScoreYes(int scoreYes) {
        this.scoreYes = scoreYes;
    }

    public int getScoreYes() {
        return scoreYes;
    }

    public String getRemarkOn() {
        return remarkOn;
    }

    public void setRemarkOn(String remarkOn) {
        this.remarkOn = remarkOn;
    }

    /**
     * The accessors are isRemarkMandatory and setRemarkMandatory, which differ from ResultItem's
     * getIsRemarkMandatory pair.
     */
    public boolean isRemarkMandatory() {
        return isRemarkMandatory;
    }

    public void setRemarkMandatory(boolean remarkMandatory) {
        isRemarkMandatory = remarkMandatory;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }
}
