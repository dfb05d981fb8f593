/*
 * Looks up the Wi-Fi MAC address through the connection info from WifiManager.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class DeviceUtils {

    /**
     * Wi-Fi MAC，取不到时为 ""
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
