package com.zalrania.mpay.model.auditnew;

/**
 * One question row of the information security list: its number and its text.
 */
public class InformationSecurity {
    private String questionNumber;
    private String questionName;

    public String getQuestionNumber() {
        return questionNumber;
    }

    public String getQuestionName() {
        return questionName;
    }

}
