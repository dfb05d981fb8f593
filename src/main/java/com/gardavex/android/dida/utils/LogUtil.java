/*
 * Sends error-level log lines to Logcat, under the fixed tag "dida" or under a caller's own tag.
 */
package com.gardavex.android.dida.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "dida";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
