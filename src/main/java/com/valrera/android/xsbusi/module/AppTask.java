/*
 * One row of the list that RedPacketServiceV2.getTaskList returns from the app config.
 */
package com.valrera.android.xsbusi.module;

/**
 * 任务列表的一行：type 1 标题 2 任务 3 底部
 */
public class AppTask {
    public int taskId;
    public int taskType;
    public String taskName;
    public int total;
    public float reward;
    public String configId;
}
