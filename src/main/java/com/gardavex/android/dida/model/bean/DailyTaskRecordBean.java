package com.gardavex.android.dida.model.bean;

/**
 * Answers given on one day (date as TimeUtil.getDateFormat() writes it).
 */
public class DailyTaskRecordBean {

    private String date;
    private int todayAnswerNum;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTodayAnswerNum() {
        return todayAnswerNum;
    }

    public void setTodayAnswerNum(int todayAnswerNum) {
        this.todayAnswerNum = todayAnswerNum;
    }
}
