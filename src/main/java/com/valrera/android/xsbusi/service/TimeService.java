/*
 * Returns the wall clock read at the first call plus the elapsed time since then, so later changes
 * to the system clock do not shift it.
 */
package com.valrera.android.xsbusi.service;

import android.os.SystemClock;

/**
 * 当前时间：进程内首次取时的系统时间，加上此后经过的 elapsedRealtime
 */
public class TimeService {

    private static long base = -1;

    public long getCurrentTime() {
        synchronized (TimeService.class) {
            if (base < 0) {
                base = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            }
        }
        return base + SystemClock.elapsedRealtime();
    }
}
