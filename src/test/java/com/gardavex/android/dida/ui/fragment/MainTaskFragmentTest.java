/*
 * Robolectric tests of the task page, page 1 of MainActivity's ViewPager, built after today's
 * daily record is saved at 30 answers. Each click first advances the shadow clock by one second
 * and then drains the main looper, so the work it posts has run before the asserts. Claiming the
 * finished 30-answer task must credit 0.3, swap its button image and lower the badge. Unfinished
 * or already claimed tasks must only show a toast.
 */
package com.gardavex.android.dida.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.model.bean.DailyTaskRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.gardavex.android.dida.ui.activity.MainActivity;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.gardavex.android.dida.utils.TimeUtil;
import com.valrera.android.SdkTestBase;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

public class MainTaskFragmentTest extends SdkTestBase {

    private MainActivity mActivity;
    private RecyclerView mTaskRv;

    /** Today's record at 30 answers, then the task page of MainActivity. */
    private void openTaskPage() {
        // Waits for the SDK's task list so the page is built with its tasks.
        waitUntil(() -> !XSBusiSdk.getTaskList().isEmpty());
        DailyTaskRecordBean record = new DailyTaskRecordBean();
        // The record is keyed by today in the app's own date format and clock. Its 30 answers
        // finish the 30-answer task and leave the 60-answer one 30 short.
        record.setDate(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        record.setTodayAnswerNum(30);
        DBManager.getInstance().saveDailyTaskRecord(record);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) mActivity.findViewById(R.id.main_vp)).setCurrentItem(1, false);
        mTaskRv = mActivity.findViewById(R.id.task_rv);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The claim button of the row at an adapter position (1 is "今日答对30题", 2 the 60 one). */
    private ImageView button(int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. So the
        // list is measured and laid out at a fixed 1080x1920 on every call.
        mTaskRv.measure(1080, 1920);
        mTaskRv.layout(0, 0, 1080, 1920);
        return mTaskRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_confirm_btn);
    }

    private static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void claimingAFinishedTaskCreditsItAndMarksItClaimed() {
        openTaskPage();
        float balance = Float.parseFloat(XSBusiSdk.getUserAmount());
        int ready = QuizValueUtil.getInstance().checkTaskCanReceive();
        click(button(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.quiz_reward_btn2));
        waitUntil(() -> Float.parseFloat(XSBusiSdk.getUserAmount()) > balance);

        assertEquals(balance + 0.3f, Float.parseFloat(XSBusiSdk.getUserAmount()), 0.001f);
        assertEquals(R.mipmap.ddrl_reward_img_withdrawal_btn4, shadowOf(button(1).getDrawable()).getCreatedFromResId());
        TextView dot = mActivity.findViewById(R.id.main_task_dot);
        // With ready at 3 the badge ends visible with text 2. With ready at 1 it ends GONE and its
        // text is not checked.
        assertEquals(ready - 1 > 0 ? View.VISIBLE : View.GONE, dot.getVisibility());
        if (ready > 1) assertEquals(String.valueOf(ready - 1), dot.getText().toString());
    }

    @Test
    public void unfinishedAndClaimedTasksOnlyToast() {
        openTaskPage();
        // Row 2 needs 60 answers and the record holds 30, so the click only shows a toast for the
        // 30 still missing.
        click(button(2));
        assertEquals("还差30道题即可提现", ShadowToast.getTextOfLatestToast());
        QuizValueUtil.getInstance().setTaskState(30);
        click(button(1));
        assertEquals("任务已经领取过了", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
