/*
 * Two helpers, an MD5 hex digest of a string and the device IMEI, each returning the empty string
 * instead of throwing.
 */
package com.valrera.android.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

public class UtilsHelper {

    /**
     * 小写十六进制 MD5
     */
    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps each byte positive, so a byte of -1 prints as ff rather
                // than ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * IMEI when the permission is granted and the system gives it, else ""
     */
    public static String getImei(Context context) {
        try {
            // Checked first so that getDeviceId is not called without the permission, which would
            // throw a SecurityException.
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // On newer Android versions getDeviceId is restricted and throws, and the catch turns
            // that into the empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
