package com.valrera.android.xsbusi.module;

/**
 * 红包任务，status 0 展示 1 开始 2 完成
 */
public class LocalRedTask {
    public int id;
    public int sid;
    public int status;
    public int target;
}
