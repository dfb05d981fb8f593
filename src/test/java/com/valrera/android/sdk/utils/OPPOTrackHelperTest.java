/*
 * An init on the OPPO_STORE channel uploads the activation. A refused upload leaves OPPO_ACTIVE at
 * 0 and the next init retries; a successful one sets it to 1. After that, init sends nothing, so
 * two requests are counted in all.
 */
package com.valrera.android.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.valrera.android.SdkTestBase;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.stubs.server.XSServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OPPOTrackHelperTest extends SdkTestBase {

    private static final String PATH = "api/uploadActiveData";

    @Test
    public void activationSentOnceOnOppoChannelAndAgainAfterFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, XSServer.count(PATH));
        // Puts the app on the OPPO_STORE channel through its CHANNEL manifest meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "OPPO_STORE");
        XSServer.failAction(PATH, "busy");
        XSBusiSdk.init();
        waitUntil(() -> XSServer.count(PATH) == 1);
        // waitUntil returns as soon as the request is counted, so this pause gives the reply
        // handling time before the flag is read.
        Thread.sleep(200);
        assertEquals(0, DataCenter.getInt("OPPO_ACTIVE", 0));

        // The stand-in answers 200 only to a body signed md5(body + timestamp + SALT).
        XSServer.failAction(PATH, null);
        XSBusiSdk.init();
        waitUntil(() -> DataCenter.getInt("OPPO_ACTIVE", 0) == 1);
        XSBusiSdk.init();
        Thread.sleep(200);
        assertEquals(2, XSServer.count(PATH));
    }
}
