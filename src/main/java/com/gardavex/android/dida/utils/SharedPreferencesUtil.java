/*
 * Wraps the private preferences file "dida_sp" behind one shared instance. Each read or write
 * looks the file up again through ValreRaApplication.mApplication, so the Application must exist
 * first. Writes go through apply(), which updates memory at once and saves to disk in the
 * background, so a read right after a put already sees the new value.
 */
package com.gardavex.android.dida.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrera.android.sdk.ValreRaApplication;

/**
 * The app's preferences file.
 */
public class SharedPreferencesUtil {

    private static final SharedPreferencesUtil sInstance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return sInstance;
    }

    private SharedPreferences getSp() {
        return ValreRaApplication.mApplication.getSharedPreferences("dida_sp", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as the empty string, not null; QuizValueUtil's balance reader tests
     * isEmpty() for that case.
     */
    public String getString(String key) {
        return getSp().getString(key, "");
    }

    public void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }
}
