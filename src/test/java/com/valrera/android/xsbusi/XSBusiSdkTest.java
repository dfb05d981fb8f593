/*
 * Drives three SDK flows against XSServer. A wx bind refused by WxApi reports "用户拒绝授权" and leaves
 * the user unbound, while an accepted one stores WxApi.nickname as wx_uname until unbindWX. The
 * exit hook hands over a red task on each call, first with status 0 and then with status 1.
 * Overridden switches reach isBuisOpen and getBigPrice after a re-init, and task_30 can be claimed
 * once a day.
 */
package com.valrera.android.xsbusi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrera.android.SdkTestBase;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.stubs.server.XSServer;
import com.valrera.stubs.wx.WxApi;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class XSBusiSdkTest extends SdkTestBase {

    @Test
    public void wxBindStoresProfileAndRefusalAnswersError() throws Exception {
        AtomicReference<String> outcome = new AtomicReference<>();
        WxHandler.WXLoginResultCallback cb = new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
                outcome.set("ok");
            }

            @Override
            public void onWxBindError(String msg) {
                outcome.set(msg);
            }
        };
        assertEquals("{}", XSSdk.getUserInfo());
        // refuse is static, so finally resets it before the second bind and any later test.
        WxApi.refuse = true;
        try {
            XSBusiSdk.wxBind(cb);
            // await also empties outcome, so the next await waits for a new callback.
            assertEquals("用户拒绝授权", await(outcome));
            assertFalse(XSBusiSdk.isWXBind());
        } finally {
            WxApi.refuse = false;
        }
        XSBusiSdk.wxBind(cb);
        assertEquals("ok", await(outcome));
        assertEquals(WxApi.nickname, new JSONObject(XSSdk.getUserInfo()).getString("wx_uname"));
        XSBusiSdk.unbindWX();
        assertFalse(XSBusiSdk.isWXBind());
    }

    @Test
    public void exitHookShowsOpenTaskThenStartsIt() {
        AtomicReference<LocalRedTask> task = new AtomicReference<>();
        // The hook is only called once all five tasks have loaded.
        waitUntil(() -> XSBusiSdk.getTaskList().size() == 5);
        XSBusiSdk.hookAppExit(task::set);
        assertEquals(0, task.get().status);
        XSBusiSdk.hookAppExit(task::set);
        assertEquals(1, task.get().status);
        assertEquals(30, task.get().target);
    }

    @Test
    public void switchesAndTaskRewardOncePerDay() {
        assertTrue(XSBusiSdk.isBuisOpen());
        XSServer.setSwitch("buisOpen", false);
        XSServer.setSwitch("bigPrice", 1);
        ServiceManager.clear();
        XSBusiSdk.init();
        waitUntil(() -> !XSBusiSdk.isBuisOpen());
        assertEquals(1, XSBusiSdk.getBigPrice());

        AtomicReference<RedPacketRewardResult> result = new AtomicReference<>();
        XSBusiSdk.getRedPacketReward("task_30", true, result::set);
        // The first claim passes true and is credited 0.6. A second claim on the same day is
        // refused whatever the flag.
        assertEquals(0.6f, await(result).value, 0.001);
        XSBusiSdk.getRedPacketReward("task_30", false, result::set);
        assertEquals("今日已领取", await(result).msg);
    }
}
