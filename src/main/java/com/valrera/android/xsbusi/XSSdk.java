/*
 * Static entry for event reporting, the device-based user ID, the WeChat profile and the time,
 * each forwarded to GameDataService, IDT, WxHandler or TimeService.
 */
package com.valrera.android.xsbusi;

import com.valrera.android.sdk.ValreRaApplication;
import com.valrera.android.sdk.utils.IDT;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.TimeService;

/**
 * 事件上报、用户 ID、用户资料、时间
 */
public class XSSdk {

    public static void onEvent(String id) {
        // Events without data send an empty JSON object, not null.
        onEvent(id, "{}");
    }

    public static void onEvent(String id, String json) {
        ServiceManager.getService(GameDataService.class).onEvent(id, json);
    }

    /**
     * JSON with wx_uname, wx_uavatar; "{}" when not bound
     */
    public static String getUserInfo() {
        return WxHandler.getUserInfo();
    }

    public static String getUid() {
        // The uid is IDT's per-install ID, so it changes after a reinstall or after the app's data
        // is cleared.
        return IDT.getDeviceID(ValreRaApplication.mApplication);
    }

    public static long getCurrentTime() {
        // QuizValueUtil takes the date for today's keys from this clock.
        return ServiceManager.getService(TimeService.class).getCurrentTime();
    }
}
