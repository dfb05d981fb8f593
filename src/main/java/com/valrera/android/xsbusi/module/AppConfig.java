/*
 * Mirrors the app-config reply: switches, red tasks and the task list; a Data built without a
 * reply keeps buisOpen true and bigPrice 300.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * 应用配置：开关、红包任务、任务列表
 */
public class AppConfig {
    public Data data;

    public static class Data {
        public boolean vivoReview;
        public boolean tabInsertion;
        public boolean optimizePop;
        public boolean realAttr;
        public boolean delete;
        public boolean buisOpen = true;
        public int bigPrice = 300;
        public List<LocalRedTask> redTasks;
        public List<AppTask> tasks;
    }
}
