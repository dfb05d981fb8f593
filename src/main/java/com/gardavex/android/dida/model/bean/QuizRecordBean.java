package com.gardavex.android.dida.model.bean;

/**
 * The quiz progress: correct answers in all and the index of the next question.
 */
public class QuizRecordBean {

    private int totalTrueAnswer;
    private int answerProgress;

    public int getTotalTrueAnswer() {
        return totalTrueAnswer;
    }

    public void setTotalTrueAnswer(int totalTrueAnswer) {
        this.totalTrueAnswer = totalTrueAnswer;
    }

    public int getAnswerProgress() {
        return answerProgress;
    }

    public void setAnswerProgress(int answerProgress) {
        this.answerProgress = answerProgress;
    }
}
