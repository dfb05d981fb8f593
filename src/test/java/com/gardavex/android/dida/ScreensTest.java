/*
 * Drives the settings, browser and FAQ screens under Robolectric by tapping views and following
 * the intents the app starts. The main looper stays paused between steps. next builds the activity
 * the app asked for, idle runs queued main-thread work, and click advances the clock before each
 * tap. The login, copy, logout, agreement and FAQ flows are checked through visible text, view
 * visibility, toasts, the clipboard and started intents.
 */
package com.gardavex.android.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardavex.android.dida.ui.activity.BrowserActivity;
import com.gardavex.android.dida.ui.activity.CommonProblemActivity;
import com.gardavex.android.dida.ui.activity.Setting2Activity;
import com.gardavex.android.dida.ui.activity.SettingActivity;
import com.valrera.android.xsbusi.XSSdk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Activities started through this context are recorded on its shadow, where next reads them.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Starts the activity that the app's own code asked for. */
    private <T extends Activity> T next(Class<T> type) {
        // Takes the oldest recorded intent; if the app started nothing, the intent is null and the
        // next line fails.
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and the first layout; the following idle runs any work
        // those steps posted to the main thread.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task queued on the main looper, including callbacks that background threads
        // have already posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap at a user's pace: the app drops taps within 500 ms of the last one. */
    private static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    @Test
    public void settingLogsInCopiesTheUidAndLogsOut() throws Exception {
        // intentTo starts SettingActivity from the application context, and next then builds it.
        SettingActivity.intentTo(mApp);
        SettingActivity a = next(SettingActivity.class);
        assertEquals("游客", text(a, R.id.setting_nickname_tv));
        click(a, R.id.setting_unlogin);
        // Logging out before login only shows a toast.
        assertEquals("还未进行登录", ShadowToast.getTextOfLatestToast());

        click(a, R.id.setting_login_btn);
        // Login completes asynchronously, so this polls up to 50 times at 20 ms, about one second,
        // idling each round, until the login button hides.
        for (int i = 0; i < 50 && a.findViewById(R.id.setting_login_btn).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("答题达人", text(a, R.id.setting_nickname_tv));

        click(a, R.id.setting_userid_rl);
        ClipboardManager cm = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the SDK's uid.
        assertEquals(XSSdk.getUid(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        // The account section is expected to be visible while logged in.
        assertEquals(View.VISIBLE, a.findViewById(R.id.accountSpan).getVisibility());
        click(a, R.id.setting_unlogin);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by confirming logout before the logged-out state is checked.
        idle();
        assertEquals("游客", text(a, R.id.setting_nickname_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.setting_login_btn).getVisibility());
    }

    @Test
    public void setting2OpensTheAgreementInTheBrowser() {
        // Built directly rather than through an intent, so no started intent has to be consumed
        // first.
        Setting2Activity s = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        click(s, R.id.setting_user_agreement);
        BrowserActivity b = next(BrowserActivity.class);
        assertEquals("用户协议", text(b, R.id.browser_title_tv));
        WebView web = b.findViewById(R.id.browser_web_view);
        // The web view's last loaded URL is compared with a fixed agreement address.
        assertEquals("http://terms.example/services/8/service.html", shadowOf(web).getLastLoadedUrl());
        click(b, R.id.back_btn);
        // Back is expected to finish the browser activity.
        assertEquals(true, b.isFinishing());
    }

    @Test
    public void faqCategoryTapSelectsItAndQuestionTapOpensIt() {
        SettingActivity.intentTo(mApp);
        SettingActivity s = next(SettingActivity.class);
        click(s, R.id.setting_feedback_btn);
        CommonProblemActivity a = next(CommonProblemActivity.class);
        RecyclerView nav = a.findViewById(R.id.problem_nav_rv);
        RecyclerView list = a.findViewById(R.id.problem_list_rv);
        // The question list is visible on opening, and the nav holds three categories.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, nav.getAdapter().getItemCount());

        click(nav.getChildAt(2));
        // Fetched again after the tap, since the adapter may have rebound the row.
        TextView selected = nav.getChildAt(2).findViewById(R.id.problem_nav_tv);
        assertEquals(a.getResources().getColor(R.color.color_FFFFFFFF), selected.getCurrentTextColor());
        // The list is scrolled so that the third category's title (row 6) shows.
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        // A first visible position above 0 shows that the list actually scrolled.
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
        TextView title = lm.findViewByPosition(6).findViewById(R.id.problem_title_tv);
        assertEquals("账号问题", title.getText().toString());

        View question = lm.findViewByPosition(7);
        // Row 7, the first row after the third category's title, starts collapsed.
        assertEquals(View.GONE, question.findViewById(R.id.problem_content_tv).getVisibility());
        click(question.findViewById(R.id.problem_layout_rl));
        // Looked up again by position, since the tap may rebind the row.
        assertEquals(View.VISIBLE, lm.findViewByPosition(7).findViewById(R.id.problem_content_tv).getVisibility());

        click(a, R.id.problem_contact_us);
        // Contact-us starts an intent whose data string is the feedback address; it is read here
        // without building an activity.
        Intent feedback = shadowOf(a).getNextStartedActivity();
        assertNotNull(feedback);
        assertEquals("http://feedback.example/msg/index", feedback.getDataString());
    }
}
