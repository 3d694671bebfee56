/*
 * Callback that passes a question id, a format id, a value and format data.
 */
package com.zalrania.mpay.Interfaces;

public interface UpdateQuestionModel {
    void updateQuestionModel(int question_id, int format_id, String value, String format_data);
}
