package com.valrera.android.xsbusi.service;

import android.os.SystemClock;

/**
 * 当前时间：启动时的系统时间加上此后经过的 elapsedRealtime
 */
public class TimeService {

    private final long base = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    public long getCurrentTime() {
        return base + SystemClock.elapsedRealtime();
    }
}
