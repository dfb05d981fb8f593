/*
 * Drives the SDK's lucky draw against XSServer's data file. Type-1 rewards are credited at once,
 * and type-2 ones wait as envelopes in the pending list. A draw at the open red task's target
 * returns that task instead. Further tests cover the next points, envelope expiry and persistence,
 * and crediting an envelope only once.
 */
package com.valrera.android.xsbusi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valrera.android.SdkTestBase;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.stubs.server.XSServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LuckDrawServiceV2Test extends SdkTestBase {

    private static LuckDrawResult draw(int point) {
        AtomicReference<LuckDrawResult> result = new AtomicReference<>();
        XSBusiSdk.luckDraw(point, result::set);
        return await(result);
    }

    @Test
    public void drawCreditsQueuesEnvelopeAndPopsDueTask() {
        // Data file: first 5, rate 10, rewards alternate type 1 (0.35) and type 2, red task at 30.
        waitUntil(() -> XSBusiSdk.getNextDrawPoint(0) == 5);
        LuckDrawResult first = draw(5);
        assertEquals(1, first.rewardType);
        assertEquals("0.35", XSBusiSdk.getUserAmount());
        // The type-2 draw leaves the balance at 0.35 and queues one envelope.
        assertEquals(2, draw(15).rewardType);
        assertEquals("0.35", XSBusiSdk.getUserAmount());
        assertEquals(1, XSBusiSdk.getLuckDrawRewardList().size());

        List<LuckDrawResult> results = new ArrayList<>();
        // Two calls at point 25 give one result and one more receive request, making 3 after
        // points 5 and 15. The repeated call never answers.
        XSBusiSdk.luckDraw(25, results::add);
        XSBusiSdk.luckDraw(25, results::add);
        waitUntil(() -> !results.isEmpty());
        waitUntil(() -> XSServer.count("dfdr/receive/v3") == 3);
        assertEquals(1, results.size());

        // Point 30 is the red task's target, so the draw returns task 1 with status 2. It sends no
        // receive request, and the count stays 3.
        LuckDrawResult task = draw(30);
        assertEquals(1, task.redTask.id);
        assertEquals(2, task.redTask.status);
        assertEquals(3, XSServer.count("dfdr/receive/v3"));
        assertEquals(40, XSBusiSdk.getNextDrawPoint(30));
    }

    @Test
    public void nextPoints() {
        waitUntil(() -> XSBusiSdk.getNextDrawPoint(0) == 5);
        // A count already on a point returns that point (5 gives 5). Otherwise the next point
        // above is returned (12 gives 20, 25 gives 30).
        assertEquals(5, XSBusiSdk.getNextDrawPoint(5));
        assertEquals(20, XSBusiSdk.getNextDrawPoint(12));
        assertEquals(30, XSBusiSdk.getNextDrawPoint(25));
        // The open red task (target 30) caps the draw point but not the lucky point.
        assertEquals(30, XSBusiSdk.getNextDrawPoint(35));
        assertEquals(40, XSBusiSdk.getNextLuckyPoint(35));
        assertEquals(10, XSBusiSdk.getNextLuckyPoint(3));

        // After the delete switch is set and the SDK re-initialised, the next draw point from 3 is
        // 10, which the wait checks.
        XSServer.setSwitch("delete", true);
        ServiceManager.clear();
        XSBusiSdk.init();
        waitUntil(() -> XSBusiSdk.getNextDrawPoint(3) == 10);
    }

    @Test
    public void pendingRewardsExpireAndSurviveRestart() {
        draw(1);
        draw(2);
        // Six minutes on, draw 2's envelope is still pending, so the list holds it and draw 4's,
        // newest first.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        draw(3);
        draw(4);
        assertEquals(4, XSBusiSdk.getLuckDrawRewardList().get(0).rewardId);
        assertEquals(2, XSBusiSdk.getLuckDrawRewardList().size());
        // At eleven minutes draw 2's envelope has expired, while draw 4's, five minutes old,
        // remains.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        assertEquals(1, XSBusiSdk.getLuckDrawRewardList().size());

        ServiceManager.clear();
        List<LuckDrawReward> left = XSBusiSdk.getLuckDrawRewardList();
        assertEquals(1, left.size());
        assertEquals(4, left.get(0).rewardId);
    }

    @Test
    public void envelopeIsCreditedOnceAndLeavesTheList() {
        draw(1);
        draw(2);
        AtomicReference<RedPacketRewardConfig> config = new AtomicReference<>();
        XSBusiSdk.openRedPacket(XSBusiSdk.getLuckDrawRewardList().get(0), config::set);
        RedPacketRewardConfig pkg = await(config);
        // huanChongStatus is false, so the value is the drawn 0.88. Added to draw 1's 0.35, it
        // makes the 1.23 balance checked below.
        assertFalse(pkg.huanChongStatus);
        assertEquals(0.88f, pkg.value, 0.001);

        AtomicReference<RedPacketRewardResult> result = new AtomicReference<>();
        XSBusiSdk.getRedPacketReward(pkg.configId, false, result::set);
        assertEquals(0, await(result).code);
        assertEquals("1.23", XSBusiSdk.getUserAmount());
        assertEquals(0, XSBusiSdk.getLuckDrawRewardList().size());
        XSBusiSdk.getRedPacketReward(pkg.configId, false, result::set);
        assertEquals(1, await(result).code);
    }
}
