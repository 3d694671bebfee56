/*
 * Models one compliance question from the server. It holds the question's text, category, type,
 * yes and no scores, and string flags for remark, photo, video and audio. Options is a list of
 * QuestionOptions, and subQuestions is a list of SubQuestionsItem, each with its own OptionsItem
 * list. Gson fills the annotated fields, while isAnswered and remark are set through setters.
 * Nested lists are held by reference, so a change made through a list element shows wherever that
 * same element is reached.
 */
package com.zalrania.mpay.model.statutoryComplianceData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultItem{

	@SerializedName("QuestionText")
	private String questionText;

	/**
	 * The key is spelled ReamrkYN, and the accessors keep that spelling. Both must match the JSON
	 * exactly, or the value stays null.
	 */
	@SerializedName("ReamrkYN")
	private String reamrkYN;

	@SerializedName("QuestionID")
	private int questionID;

	@SerializedName("QCategoryID")
	private int qCategoryID;

	@SerializedName("QCategoryName")
	private String qCategoryName;

	/**
	 * Both scores are primitive ints, so a missing ScoreYes or ScoreNo reads as 0.
	 */
	@SerializedName("ScoreYes")
	private int scoreYes;

	@SerializedName("PhotoYN")
	private String photoYN;

	@SerializedName("QuestionTypeName")
	private String questionTypeName;

	@SerializedName("ScoreNo")
	private int scoreNo;

	/**
	 * The key is spelled Rference, and the JSON must match it exactly.
	 */
	@SerializedName("Rference")
	private String rference;

	@SerializedName("QuestionTypeID")
	private int questionTypeID;

	/**
	 * This is the only lower-case key in this class. A differently cased key leaves the list null.
	 */
	@SerializedName("subQuestions")
	private List<SubQuestionsItem> subQuestions;

	@SerializedName("Options")
	private List<QuestionOptions> options;

	@SerializedName("VideoYN")
	private String videoYN;

	@SerializedName("AudioYN")
	private String audioYN;

	/**
	 * The accessors are getIsRemarkMandatory and setIsRemarkMandatory, while SubQuestionsItem uses
	 * isRemarkMandatory and setRemarkMandatory. Code that reads both types must call each by its
	 * own name.
	 */
	@SerializedName("IsRemarkMandatory")
	private boolean isRemarkMandatory;

	@SerializedName("RemarkOn")
	private String remarkOn;

	/**
	 * Neither field is annotated: isAnswered defaults to false and remark to null until set. Gson
	 * still writes both under these names when it serializes the object.
	 */
	private boolean isAnswered;
	private String remark;

	/**
	 * Options and subQuestions stay null when their keys are absent, so check for null before
	 * iterating.
	 */
	public void setOptions(List<QuestionOptions> options){
		this.options = options;
	}

	public List<QuestionOptions> getOptions(){
		return options;
	}

	public void setQuestionTypeID(int questionTypeID){
		this.questionTypeID = questionTypeID;
	}

	public int getQuestionTypeID(){
		return questionTypeID;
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

	public void setRference(String rference){
		this.rference = rference;
	}

	public String getRference(){
		return rference;
	}

	public void setSubQuestions(List<SubQuestionsItem> subQuestions){
		this.subQuestions = subQuestions;
	}

	public List<SubQuestionsItem> getSubQuestions(){
		return subQuestions;
	}

	public void setQuestionID(int questionID){
		this.questionID = questionID;
	}

	public int getQuestionID(){
		return questionID;
	}

	public void setQuestionTypeName(String questionTypeName){
		this.questionTypeName = questionTypeName;
	}

	public String getQuestionTypeName(){
		return questionTypeName;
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

	public void setQuestionText(String questionText){
		this.questionText = questionText;
	}

	public String getQuestionText(){
		return questionText;
	}

	public void setReamrkYN(String reamrkYN){
		this.reamrkYN = reamrkYN;
	}

	public String getReamrkYN(){
		return reamrkYN;
	}

    public void setQCategoryID(int qCategoryID) {
        this.qCategoryID = qCategoryID;
    }

    public int getQCategoryID() {
        return qCategoryID;
    }

    public void setQCategoryName(String qCategoryName) {
        this.qCategoryName = qCategoryName;
    }

    public String getQCategoryName() {
        return qCategoryName;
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

    public boolean getIsRemarkMandatory() {
        return isRemarkMandatory;
    }

    public void setIsRemarkMandatory(boolean remarkMandatory) {
        isRemarkMandatory = remarkMandatory;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
