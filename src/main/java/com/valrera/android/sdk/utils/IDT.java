/*
 * Gives a per-install device ID: a random UUID with its dashes removed (32 hex characters), kept
 * in DataCenter.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valrera.android.xsbusi.database.DataCenter;

import java.util.UUID;

/**
 * 本次安装的设备 ID，首次生成后保存
 */
public class IDT {

    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Synchronized, so two first calls cannot each create and save a different ID.
     */
    public static synchronized String getDeviceID(Context context) {
        String id = DataCenter.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            DataCenter.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
