/*
 * Tests the withdrawal record screen against XSServer, using the base class's waitUntil to poll
 * for asynchronous results. The first test makes a real withdrawal through the SDK: one draw gives
 * a balance, then a 0.3 tier is withdrawn, and the screen must list exactly that one row as
 * pending. The second test makes the record action fail and expects the empty image plus the
 * server's message as a toast.
 */
package com.gardavex.android.dida;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardavex.android.dida.ui.activity.WithdrawRecordActivity;
import com.valrera.android.SdkTestBase;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.stubs.server.XSServer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WithdrawRecordTest extends SdkTestBase {

    /**
     * Opens the screen the way the app does: intentTo starts it from the application, and the
     * started intent is taken back from the shadow application and built into a resumed activity.
     */
    private static WithdrawRecordActivity open() {
        WithdrawRecordActivity.intentTo(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WithdrawRecordActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheWithdrawalOfThisInstall() throws Exception {
        // The first draw credits 0.35 (data file); the 0.3 tier then can be withdrawn.
        waitUntil(() -> XSBusiSdk.getNextDrawPoint(0) == 5);
        AtomicBoolean done = new AtomicBoolean();
        // The callback fires whatever the draw's result, so this only waits for the draw to
        // finish.
        XSBusiSdk.luckDraw(5, r -> done.set(true));
        waitUntil(done::get);
        WithdrawItemV3 tier = new WithdrawItemV3();
        tier.balance = "0.3";
        tier.type = 1;
        // Reset so that the next wait tracks the withdrawal, not the draw.
        done.set(false);
        // done is set only on code 0, so a refused withdrawal never releases the wait.
        XSBusiSdk.withdraw(tier, r -> done.set(r.code == 0));
        waitUntil(done::get);

        WithdrawRecordActivity a = open();
        RecyclerView rv = a.findViewById(R.id.withdraw_record_rv);
        // The list fills asynchronously; one child is the single record made above.
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("0.3元", ((TextView) rv.getChildAt(0).findViewById(R.id.withdraw_record_amount_tv)).getText().toString());
        assertEquals("审核中", ((TextView) rv.getChildAt(0).findViewById(R.id.withdraw_record_status_tv)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.withdraw_record_empty).getVisibility());
    }

    @Test
    public void showsTheEmptyImageAndTheServersMessageOnAnError() throws Exception {
        // Registered before the screen opens, so its first request already fails.
        XSServer.failAction("dfdr/withdrawRecord/v1", "服务繁忙");
        WithdrawRecordActivity a = open();
        waitUntil(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.withdraw_record_empty).getVisibility());
    }
}
