/*
 * Shows short or long toasts on the Application context, so callers need no Context; call from the
 * main thread.
 */
package com.gardavex.android.dida.utils;

import android.widget.Toast;

import com.valrera.android.sdk.ValreRaApplication;

public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(ValreRaApplication.mApplication, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(ValreRaApplication.mApplication, msg, Toast.LENGTH_LONG).show();
    }
}
