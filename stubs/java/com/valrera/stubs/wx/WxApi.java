package com.valrera.stubs.wx;

/**
 * Stand-in for the WeChat sign-in (OpenSDK auth plus the user-info call): answers a sign-in for a
 * stand-in user, or an error while a test or run sets {@link #refuse}.
 */
public class WxApi {

    public static volatile boolean refuse;
    public static volatile String nickname = "答题达人";
    public static volatile String avatar = "http://127.0.0.1:18080/avatar.png";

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
                    callback.onResp(nickname, avatar, null);
                }
            }
        }).start();
    }
}
