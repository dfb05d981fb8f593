package com.valrera.stubs.wx;

import com.valrera.android.sdk.utils.ChannelTools;

/**
 * Stand-in for the WeChat sign-in (OpenSDK auth plus the user-info call): answers a sign-in for a
 * stand-in user, whose head picture the server stand-in serves at XS_SERVER/avatar.png, or an error
 * while a test or run sets {@link #refuse}.
 */
public class WxApi {

    public static volatile boolean refuse;
    public static volatile String nickname = "答题达人";

    public interface Callback {
        /** error is null on success */
        void onResp(String nickname, String avatar, String error);
    }

    /** Answers on a background thread, as the real sign-in returns from another app. */
    public static void signIn(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (refuse) {
                    callback.onResp(null, null, "用户拒绝授权");
                } else {
                    callback.onResp(nickname, ChannelTools.getMetaData("XS_SERVER") + "/avatar.png", null);
                }
            }
        }).start();
    }
}
