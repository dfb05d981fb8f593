package com.valrera.android.sdk;

import android.app.Application;

import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;

/**
 * 应用入口，启动 SDK
 */
public class ValreRaApplication extends Application {

    public static ValreRaApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // Each start begins with fresh services, so nothing of an earlier start is kept in memory.
        ServiceManager.clear();
        XSBusiSdk.init();
    }
}
