package com.gardavex.android.dida.model.bean;

/**
 * A row of the FAQ file: itemType 2 is a category title, 1 a question with its answer.
 */
public class CommonProblemBean {

    private int itemType;
    private String categoryName;
    private String question;
    private String content;

    public int getItemType() {
        return itemType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getQuestion() {
        return question;
    }

    public String getContent() {
        return content;
    }
}
