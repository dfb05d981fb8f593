/*
 * Shows a toast on the application context and drops any exception, such as one from a thread
 * without a Looper.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 不抛异常的 Toast
 */
public class SafeToast {

    public static void show(Context context, String text, int duration) {
        try {
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        } catch (Exception e) {
        }
    }
}
