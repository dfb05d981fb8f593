/*
 * Reports a named event to UMeng analytics through MobclickAgent, with the Application as context;
 * the single instance holds no state.
 */
package com.gardavex.android.dida.utils;

import com.umeng.analytics.MobclickAgent;
import com.valrera.android.sdk.ValreRaApplication;

public class UMengStatisticsUtil {

    private static final UMengStatisticsUtil sInstance = new UMengStatisticsUtil();

    public static UMengStatisticsUtil getInstance() {
        return sInstance;
    }

    public void reportOnEvent(String eventId) {
        MobclickAgent.onEvent(ValreRaApplication.mApplication, eventId);
    }
}
