/*
 * Signs in through WxApi and stores the returned nickname and avatar as one JSON string in
 * DataCenter under wx_user. A non-empty stored value is what counts as bound. The result is moved
 * to the main thread before either callback runs, so callers can update views directly.
 */
package com.valrera.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.stubs.wx.WxApi;

/**
 * 微信登录，保存用户资料
 */
public class WxHandler {

    private static final String KEY_WX_USER = "wx_user";

    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String msg);
    }

    public static void login(final WXLoginResultCallback callback) {
        WxApi.signIn(new WxApi.Callback() {
            @Override
            public void onResp(final String nickname, final String avatar, final String error) {
                // No thread is assumed for WxApi's response; posting to the main looper makes both
                // callbacks run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Any non-null error, even an empty one, counts as failure, and nothing is
                        // saved.
                        if (error != null) {
                            callback.onWxBindError(error);
                            return;
                        }
                        JSONObject user = new JSONObject();
                        user.put("wx_uname", nickname);
                        // A null avatar is saved as the empty string.
                        user.put("wx_uavatar", avatar == null ? "" : avatar);
                        DataCenter.putString(KEY_WX_USER, user.toJSONString());
                        callback.onWxBindSuccess();
                    }
                });
            }
        });
    }

    /**
     * 用户资料 JSON，未登录为 "{}"
     */
    public static String getUserInfo() {
        String user = DataCenter.getString(KEY_WX_USER, "");
        return TextUtils.isEmpty(user) ? "{}" : user;
    }

    public static boolean isBind() {
        return !TextUtils.isEmpty(DataCenter.getString(KEY_WX_USER, ""));
    }

    public static void unbind() {
        // Writing the empty string instead of removing the key is enough, because isBind and
        // getUserInfo both treat empty as unbound.
        DataCenter.putString(KEY_WX_USER, "");
    }
}
