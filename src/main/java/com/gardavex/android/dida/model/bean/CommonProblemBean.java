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

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
