package com.zalrania.mpay.model.auditnew;

/**
 * One question row of the visiting official remarks list: its number and its text.
 */
public class VisitingRemarks {
    private String questionNumber;
    private String questionName;

    public String getQuestionNumber() {
        return questionNumber;
    }

    public String getQuestionName() {
        return questionName;
    }

}
