package com.gardavex.android.dida.utils;

import android.os.SystemClock;

/**
 * Tells a second tap within 500 ms of the last one.
 */
public class FastClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long sLastClickTime;

    public static synchronized boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // A clock that is behind or at the last tap (the host's clock starts over on each run) is
        // not counted as a repeat.
        boolean fast = time > sLastClickTime && time - sLastClickTime < MIN_CLICK_DELAY_TIME;
        sLastClickTime = time;
        return fast;
    }
}
