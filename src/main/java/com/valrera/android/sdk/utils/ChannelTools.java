/*
 * Reads string values from the application's manifest meta-data, with CHANNEL as a shorthand.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valrera.android.sdk.ValreRaApplication;

/**
 * 渠道与 SDK 设置，取自 AndroidManifest 的 meta-data
 */
public class ChannelTools {

    public static String getChannel() {
        return getMetaData("CHANNEL");
    }

    public static String getMetaData(String key) {
        try {
            Context context = ValreRaApplication.mApplication;
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A non-string value, such as a number in the manifest, makes Bundle.getString return
            // null, so it also reads as "".
            String value = meta == null ? null : meta.getString(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
