/*
 * Tests answering on the quiz page. A correct answer that reaches a draw point credits the header
 * and the notification, and a later draw can leave an envelope pending. A wrong answer shows the
 * right option, and a due red task takes the place of a draw. openQuizPage seeds the quiz record
 * with a count of correct answers, builds MainActivity and loads the question list from the app's
 * assets. answer() finds the question from the record's progress modulo the list length, waits for
 * it to show, and taps the right option or the next one. The tests then check the records and
 * XSServer's count of the receive action.
 */
package com.gardavex.android.dida.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.model.bean.QuizRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.gardavex.android.dida.ui.activity.MainActivity;
import com.gardavex.android.dida.ui.dialog.WithdrawRedTaskDialog;
import com.gardavex.android.dida.utils.NotifiUtil;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.gardavex.android.dida.utils.TimeUtil;
import com.valrera.android.SdkTestBase;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.stubs.server.XSServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;
import java.util.Scanner;

public class MainQuizFragmentTest extends SdkTestBase {

    private MainActivity mActivity;
    private JSONArray mQuestions;

    /** The SDK's configs (first draw point 5 in the server's data), a record of `total` correct answers, then MainActivity. */
    private void openQuizPage(int total) throws Exception {
        waitUntil(() -> XSBusiSdk.getNextDrawPoint(0) == 5);
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(total);
        // Saved before the activity is built, so the activity reads this record when it is
        // created.
        DBManager.getInstance().saveQuizRecord(record);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The \A delimiter makes Scanner read the whole asset as one token.
        mQuestions = new JSONArray(new Scanner(mActivity.getAssets().open("quiz_questions.json"), "UTF-8").useDelimiter("\\A").next());
    }

    private QuizRecordBean record() {
        return DBManager.getInstance().getQuizRecord();
    }

    /** Waits for the question the record is at, then taps its right option or the one after it. */
    private JSONObject answer(boolean right) throws Exception {
        // Progress counts every answer, right or wrong, so it points at the question on screen;
        // the modulo wraps past the last question.
        JSONObject q = mQuestions.getJSONObject(record().getAnswerProgress() % mQuestions.length());
        waitUntil(() -> text(R.id.quiz_question_tv).equals(q.optString("question")));
        LinearLayout options = mActivity.findViewById(R.id.quiz_options_layout);
        int answer = q.getInt("answer");
        // The wrong choice is the option after the right one, wrapping around; with 4 options and
        // answer 3 it taps option 0.
        options.getChildAt(right ? answer : (answer + 1) % options.getChildCount()).performClick();
        // Runs what the click posted before the caller reads any state.
        shadowOf(Looper.getMainLooper()).idle();
        return q;
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void answeringToADrawPointCreditsTheHeaderAndTheNotifications() throws Exception {
        openQuizPage(8);
        // With 8 correct answers, the next draw point is 10.
        assertEquals(10, MainActivity.mNextLuckDrawNum);
        answer(true);
        answer(true);
        // The server's first draw credits 0.35 yuan; the next point after 10 is 20.
        waitUntil(() -> text(R.id.quiz_total_price_tv).equals("0.35元"));
        assertEquals(20, MainActivity.mNextLuckDrawNum);
        // The record and QuizValueUtil both count the 10 correct answers.
        assertEquals(10, record().getTotalTrueAnswer());
        assertEquals(10, QuizValueUtil.getInstance().getLastAnswerNum());
        assertTrue(text(R.id.quiz_notifi_content).contains("0.35"));
        NotificationManager nm = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("当前余额：0.35元", shadowOf(shadowOf(nm).getNotification(NotifiUtil.NOTIFY_ID)).getContentTitle().toString());
        // The next question is shown.
        assertEquals(mQuestions.getJSONObject(2).getString("question"), text(R.id.quiz_question_tv));
        // The to-mine button moves the pager to page 2.
        mActivity.findViewById(R.id.quiz_to_mine_btn).performClick();
        assertEquals(2, ((ViewPager) mActivity.findViewById(R.id.main_vp)).getCurrentItem());
    }

    @Test
    public void aPendingEnvelopeRaisesTheBadge() throws Exception {
        openQuizPage(4);
        // Draws at 5 (a credit) and 10: the point stays 5 after the first, so 6 draws nothing.
        for (int i = 0; i < 6; i++) answer(true);
        // The second draw of the server's data is an envelope to claim: no credit, the badge counts it.
        waitUntil(() -> text(R.id.main_pkg_dot).equals("1"));
        // The draws at 5 and 10 call the receive action once each.
        assertEquals(2, XSServer.count("dfdr/receive/v3"));
        // Only the first draw credited anything; the envelope adds nothing until it is claimed.
        assertEquals("0.35", XSBusiSdk.getUserAmount());
        // Six answers were given, so question 6 is on screen.
        assertEquals(mQuestions.getJSONObject(6).getString("question"), text(R.id.quiz_question_tv));
    }

    @Test
    public void aWrongAnswerShowsTheRightOneAndMovesOn() throws Exception {
        openQuizPage(4);
        JSONObject q = answer(false);
        // The tip ends with the text of the right option.
        assertTrue(text(R.id.quiz_answer_tip_tv).endsWith(q.getJSONArray("options").getString(q.getInt("answer"))));
        // The wrong answer leaves correct answers at 4 but still moves progress to 1 and counts in
        // today's total.
        assertEquals(4, record().getTotalTrueAnswer());
        assertEquals(1, record().getAnswerProgress());
        String today = TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime()));
        assertEquals(1, DBManager.getInstance().getDailyTaskRecord(today).getTodayAnswerNum());
        // No draw for a wrong answer, though 4 correct answers stand one short of the point.
        assertEquals(0, XSServer.count("dfdr/receive/v3"));
        // One second of looper time brings the next question and clears the tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(mQuestions.getJSONObject(1).getString("question"), text(R.id.quiz_question_tv));
        assertEquals("", text(R.id.quiz_answer_tip_tv));
    }

    @Test
    public void aRedTaskDueAtTheDrawPointOpensItsDialogInsteadOfADraw() throws Exception {
        openQuizPage(29);
        // With 29 correct answers, the next draw point is 30.
        assertEquals(30, MainActivity.mNextLuckDrawNum);
        answer(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WithdrawRedTaskDialog && dialog.isShowing());
        assertEquals("提现任务已完成，快去提现吧", ((TextView) dialog.findViewById(R.id.main_red_task_content_tv)).getText().toString());
        // No draw request is made.
        assertEquals(0, XSServer.count("dfdr/receive/v3"));
        // The first task is done: the next point is the next multiple of 10.
        assertEquals(40, MainActivity.mNextLuckDrawNum);
        // Continue closes the dialog, and question 1 is shown next.
        dialog.findViewById(R.id.main_red_task_continue_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mQuestions.getJSONObject(1).getString("question"), text(R.id.quiz_question_tv));
    }
}
