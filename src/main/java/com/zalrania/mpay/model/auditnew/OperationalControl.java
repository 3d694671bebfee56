package com.zalrania.mpay.model.auditnew;

/**
 * One question row of the operational control list.
 */
public class OperationalControl {
    private String questionName;

    public String getQuestionName() {
        return questionName;
    }

}
