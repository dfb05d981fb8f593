/*
 * Tests the mine page of MainActivity: a tier withdrawal and its record, a piggy withdrawal
 * through login, a refused withdrawal, and the button back to answering. openMinePage waits for
 * the SDK's task list and fetches the withdraw config. It then builds MainActivity, moves the
 * pager to page 2 and waits until the withdrawal list holds four tiers. RecyclerView children
 * exist only after measure and layout, so layout() forces a 1080 by 1920 pass on each poll. Each
 * click advances the clock by a second and then runs everything due on the main looper.
 */
package com.gardavex.android.dida.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.ui.activity.MainActivity;
import com.gardavex.android.dida.ui.activity.WithdrawRecordActivity;
import com.gardavex.android.dida.ui.dialog.PiggyDialog;
import com.gardavex.android.dida.ui.dialog.PiggyWithdrawSuccessDialog;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.valrera.android.SdkTestBase;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.PiggyBean;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class MainMineFragmentTest extends SdkTestBase {

    private MainActivity mActivity;

    /** MainActivity on the mine page, its tiers shown (after the app config counted today's login). */
    private RecyclerView openMinePage() {
        // An empty task list means the SDK's data has not arrived yet.
        waitUntil(() -> !XSBusiSdk.getTaskList().isEmpty());
        QuizValueUtil.getInstance().getWithdrawConfig(true);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) mActivity.findViewById(R.id.main_vp)).setCurrentItem(2, false);
        RecyclerView rv = mActivity.findViewById(R.id.mine_withdrawal_rv);
        // Laid out again on each poll, because the adapter fills later and nothing else lays the
        // view out.
        waitUntil(() -> layout(rv).getChildCount() == 4);
        return rv;
    }

    private static RecyclerView layout(RecyclerView rv) {
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int tipVisibility() {
        return mActivity.findViewById(R.id.main_withdraw_tips_iv).getVisibility();
    }

    @Test
    public void aWithdrawnTierShowsInTheRecords() {
        // The first draw credits 0.35 (data file), enough for the 0.3 tier.
        waitUntil(() -> XSBusiSdk.getNextDrawPoint(0) == 5);
        AtomicBoolean drawn = new AtomicBoolean();
        XSBusiSdk.luckDraw(5, r -> drawn.set(true));
        waitUntil(drawn::get);
        RecyclerView rv = openMinePage();
        // Picking the first tier, 0.3, makes the withdraw tip appear.
        click(rv.getChildAt(0));
        waitUntil(() -> tipVisibility() == View.VISIBLE);
        // The tip stays right of the header's balance while the to-mine button is hidden.
        assertTrue(mActivity.findViewById(R.id.main_withdraw_tips_iv).getLeft()
                > mActivity.findViewById(R.id.quiz_total_price_tv).getRight());

        click(mActivity.findViewById(R.id.mine_withdraw_btn));
        TextView balance = mActivity.findViewById(R.id.mine_balance_tv);
        // 0.35 - 0.3 leaves 0.05.
        waitUntil(() -> balance.getText().toString().equals("0.05元"));
        // The tip hides again after the withdrawal.
        waitUntil(() -> tipVisibility() == View.GONE);

        click(mActivity.findViewById(R.id.mine_record_btn));
        // The record button starts WithdrawRecordActivity; its intent is built into a live
        // activity so the list can be read.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class, intent).setup().get();
        RecyclerView recordRv = records.findViewById(R.id.withdraw_record_rv);
        waitUntil(() -> recordRv.getChildCount() == 1);
        assertEquals("0.3元", ((TextView) recordRv.getChildAt(0).findViewById(R.id.withdraw_record_amount_tv)).getText().toString());
    }

    @Test
    public void aPiggyWithdrawLogsInThenShowsItsSuccessDialog() {
        openMinePage();
        click(mActivity.findViewById(R.id.mine_piggy_btn));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        PiggyDialog piggy = (PiggyDialog) ShadowDialog.getLatestDialog();
        RecyclerView piggyRv = layout(piggy.findViewById(R.id.rv_withdrawal_list));
        // A tier asked for earlier, its login dialog closed, is not the one retried after login.
        PiggyBean.WithdrawConfig earlier = new PiggyBean.WithdrawConfig();
        earlier.balance = "0.3";
        // Called directly so that 0.3 is the tier asked for; the login dialog it opens is
        // dismissed next.
        piggy.onPiggyWithdraw(earlier);
        ShadowDialog.getLatestDialog().dismiss();
        // The "1" tier opens after one login day and has no answer gate.
        click(piggyRv.getChildAt(1).findViewById(R.id.iv_status));
        Dialog login = ShadowDialog.getLatestDialog();
        // The value in the success dialog shows that the tier retried after login is the one
        // tapped.
        click(login.findViewById(R.id.main_login_btn));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PiggyWithdrawSuccessDialog);
        TextView value = ShadowDialog.getLatestDialog().findViewById(R.id.withdraw_value_tv);
        assertEquals("1", value.getText().toString());
    }

    @Test
    public void aRefusedWithdrawToastsTheServersMessage() {
        openMinePage();
        // No tier is picked, so no tip is shown.
        assertEquals(View.GONE, tipVisibility());
        click(mActivity.findViewById(R.id.mine_withdraw_btn));
        // With nothing drawn, the balance is zero and the server refuses.
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The balance stays at zero after the refusal.
        assertEquals("0.00元", ((TextView) mActivity.findViewById(R.id.mine_balance_tv)).getText().toString());
    }

    @Test
    public void keepAnsweringGoesHome() {
        openMinePage();
        click(mActivity.findViewById(R.id.mine_answer_btn));
        // The keep-answering button returns to the quiz page, index 0.
        assertEquals(0, ((ViewPager) mActivity.findViewById(R.id.main_vp)).getCurrentItem());
    }
}
