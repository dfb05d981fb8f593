/*
 * Holds one task row's values. They are set once in the constructor and only read afterwards,
 * since there are no setters. Progress counts and the reward are stored as given, with no range
 * checks.
 */
package com.gardavex.android.dida.model.bean;

/**
 * One row of the task list: type 1 the main task, 2 an answer-count task, 3 the footer.
 */
public class TaskBean {

    private int taskId;
    private int taskType;
    private String taskName;
    private int totalProgress;
    private int curretnProgress;
    private float taskReward;

    /**
     * Arguments come in field order: id, type, name, total progress, current progress, reward.
     */
    public TaskBean(int taskId, int taskType, String taskName, int totalProgress, int curretnProgress, float taskReward) {
        this.taskId = taskId;
        this.taskType = taskType;
        this.taskName = taskName;
        this.totalProgress = totalProgress;
        this.curretnProgress = curretnProgress;
        this.taskReward = taskReward;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public int getCurretnProgress() {
        return curretnProgress;
    }

    public float getTaskReward() {
        return taskReward;
    }
}
