/*
 * One row of a FAQ list, tagged by which constructor built it. The no-argument form makes a
 * header, the int form a label and the string pair a question-and-answer. Fields the chosen form
 * does not set stay null or 0.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;

public class FaqInfo implements Serializable {
    private String question;
    private String answer;
    private int labelId;
    private String type;

    public FaqInfo() {
        type = FaqType.TYPE_HEADER;
    }

    /**
     * getLabel returns this id, and it returns 0 for header and question-and-answer rows.
     */
    public FaqInfo(int labelId) {
        this.labelId = labelId;
        type = FaqType.TYPE_LABEL;
    }

    /**
     * Question and answer are stored as given, with no null check.
     */
    public FaqInfo(String question, String answer) {
        this.question = question;
        this.answer = answer;
        type = FaqType.TYPE_QA;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    @FaqType
    public String getType() {
        return type;
    }

    public int getLabel() {
        return labelId;
    }
}
