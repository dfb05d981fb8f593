/*
 * Checks which ad id reaches the ad activity. Without a channel entry in the static
 * ATAdID.hashMapReward, the rewarded video gets the built-in id. With a MARKET_DEFAULT entry, the
 * GDT pop-up gets that entry and its callback runs once the ad is closed, while the full-video id
 * stays built-in.
 */
package com.valrera.android.sdk.mediation.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valrera.android.SdkTestBase;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.stubs.ad.AdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class ATAdIDTest extends SdkTestBase {

    private static String shownAdId() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the start it returns, so each call reads the next ad
        // shown.
        return shadowOf(app).getNextStartedActivity().getStringExtra(AdActivity.EXTRA_AD_ID);
    }

    @Test
    public void channelWithAndWithoutItsOwnIds() {
        XSAdSdk.showRewardVideo("test", null);
        assertEquals("b1etpmlognfao3", shownAdId());
        ATAdID.hashMapReward.put("MARKET_DEFAULT", "channel_id");
        try {
            AtomicBoolean finished = new AtomicBoolean();
            XSBusiSdk.checkGDTPop(() -> finished.set(true));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("channel_id", intent.getStringExtra(AdActivity.EXTRA_AD_ID));
            AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
            ad.findViewById(android.R.id.button1).performClick();
            assertTrue(finished.get());
            assertEquals("b1etpmlognflhf", ATAdID.getAdID(ATAdID.FULL_VIDEO));
        } finally {
            // Cleared in finally so the static entry cannot leak into later tests.
            ATAdID.hashMapReward.clear();
        }
    }
}
