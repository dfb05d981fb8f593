/*
 * Stores the SDK's own values in the private preferences file "xs_sdk", apart from the app's
 * "dida_sp" file; IDT's device ID and WxHandler's profile are kept here.
 */
package com.valrera.android.xsbusi.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrera.android.sdk.ValreRaApplication;

/**
 * SDK 的本地存储
 */
public class DataCenter {

    private static final String NAME = "xs_sdk";

    private static SharedPreferences sp() {
        return ValreRaApplication.mApplication.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    /**
     * apply() returns at once and writes to disk later, but a read in the same process right
     * afterwards already sees the new value.
     */
    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
