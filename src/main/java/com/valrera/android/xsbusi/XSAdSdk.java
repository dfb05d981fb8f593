/*
 * Starts AdActivity with the ad ID for an interstitial or a reward video and relays its show and
 * close events to the caller's callback. Only one callback is held, in a static field, and the
 * listener on AdActivity reads it at event time. A second show before the first ad closes
 * therefore replaces the first caller.
 */
package com.valrera.android.xsbusi;

import android.content.Intent;

import com.valrera.android.sdk.ValreRaApplication;
import com.valrera.android.sdk.mediation.topon.ATAdID;
import com.valrera.stubs.ad.AdActivity;

/**
 * 广告：插屏与激励视频
 */
public class XSAdSdk {

    public interface VideoRewardCallback {
        void onAdOver();

        void onAdPlay();

        void onAdError();

        void onAdCD();
    }

    private static VideoRewardCallback callback;

    public static void showInterVideo(String scene, VideoRewardCallback cb) {
        show(ATAdID.getAdID(ATAdID.INTERSTITIAL), cb);
    }

    /**
     * onAdOver = watched to the end
     */
    public static void showRewardVideo(String scene, VideoRewardCallback cb) {
        show(ATAdID.getAdID(ATAdID.REWARD_VIDEO), cb);
    }

    private static void show(String adId, VideoRewardCallback cb) {
        // Overwrites any pending callback, so the earlier caller gets no onAdOver.
        callback = cb;
        AdActivity.listener = new AdActivity.Listener() {
            @Override
            public void onShow() {
                if (callback != null) {
                    callback.onAdPlay();
                }
            }

            @Override
            public void onClose() {
                // The field is cleared before the call, so repeated close events deliver onAdOver
                // at most once.
                VideoRewardCallback cb = callback;
                callback = null;
                if (cb != null) {
                    cb.onAdOver();
                }
            }
        };
        try {
            Intent intent = new Intent(ValreRaApplication.mApplication, AdActivity.class);
            intent.putExtra(AdActivity.EXTRA_AD_ID, adId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ValreRaApplication.mApplication.startActivity(intent);
        } catch (Exception e) {
            // If the activity cannot start, the callback is dropped and the caller gets onAdError
            // instead.
            callback = null;
            if (cb != null) {
                cb.onAdError();
            }
        }
    }
}
