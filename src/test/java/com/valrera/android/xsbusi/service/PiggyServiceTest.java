/*
 * Drives the piggy bank and withdrawals against XSServer. The daily login count grows once per
 * calendar day however often init runs, and isShowTomorrow turns false on day 2. With the server
 * down, the config callback is answered once, with null. A piggy tier is paid once and shows in
 * the withdraw records. Regular tiers refuse with the server's message for missing login days or
 * balance.
 */
package com.valrera.android.xsbusi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrera.android.SdkTestBase;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.PiggyBean;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecordList;
import com.valrera.stubs.server.XSServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class PiggyServiceTest extends SdkTestBase {

    private static PiggyService piggy() {
        return ServiceManager.getService(PiggyService.class);
    }

    @Test
    public void configLoginCountAndTomorrow() {
        AtomicReference<PiggyBean> bean = new AtomicReference<>();
        XSBusiSdk.getPiggyConfig(bean::set);
        assertEquals("0.3", await(bean).withdrawConfigs.get(0).balance);
        // The first tier opens after 2 login days; the app start counted day 1.
        assertEquals(1, XSBusiSdk.getDailyLoginCount());
        assertTrue(piggy().isShowTomorrow());

        // A second init on the same day keeps the count at 1. A day later, the next init makes it
        // 2.
        XSBusiSdk.init();
        assertEquals(1, XSBusiSdk.getDailyLoginCount());
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        XSBusiSdk.init();
        assertEquals(2, XSBusiSdk.getDailyLoginCount());
        assertFalse(piggy().isShowTomorrow());

        // down makes every request answer HTTP 503. After the drain, exactly one null answer is
        // expected, along with four piggyBankExplain requests since the reset.
        XSServer.down = true;
        List<PiggyBean> answers = new ArrayList<>();
        XSBusiSdk.getPiggyConfig(answers::add);
        waitUntil(() -> !answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, XSServer.count("dfdr/piggyBankExplain/v1"));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void withdrawShowsInRecordsAndLimitsAnswerServerMessage() {
        AtomicReference<RedPacketRewardResult> result = new AtomicReference<>();
        PiggyBean.WithdrawConfig tier = new PiggyBean.WithdrawConfig();
        tier.balance = "1";
        XSBusiSdk.piggyWithdraw(tier, result::set);
        assertEquals(0, await(result).code);
        XSBusiSdk.piggyWithdraw(tier, result::set);
        assertEquals("该档位提现次数已用完", await(result).msg);

        AtomicReference<WithdrawConfigV3> config = new AtomicReference<>();
        XSBusiSdk.getWithdrawConfig(config::set);
        WithdrawConfigV3 withdrawConfig = await(config);
        // Tier 1 needs more login days than the one so far, so the refusal names the days still
        // missing.
        WithdrawItemV3 big = withdrawConfig.withdrawConfigs.get(1);
        XSBusiSdk.withdraw(big, result::set);
        assertEquals("再登录2天即可提现", await(result).msg);
        // Tier 0 passes the day check, but nothing was credited in this test, so the balance is
        // too low.
        XSBusiSdk.withdraw(withdrawConfig.withdrawConfigs.get(0), result::set);
        assertEquals("余额不足", await(result).msg);

        AtomicReference<WithdrawRecordList> records = new AtomicReference<>();
        // Only the piggy withdrawal of 1 is recorded; refused requests add no record.
        XSBusiSdk.getWithdrawRecord(1, records::set);
        WithdrawRecordList list = await(records);
        assertEquals("0", list.code);
        assertEquals(1, list.data.size());
        assertEquals("1", list.data.get(0).amount);
    }
}
