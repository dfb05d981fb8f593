/*
 * Drives MainActivity through Robolectric controllers while XSServer answers the SDK. The tests
 * cover the header balance and its tips, milestone events, the tabs and their interstitial, bus
 * messages, envelope dialogs, back handling, recreation and config switches. Each test builds the
 * activity with open(), and tearDown destroys whatever controller is left in mController. The
 * helpers share one pattern: an action, then idling the main looper so that posted work runs.
 * Every click first moves the system clock one second forward. A config switch takes a second app
 * start, because the config is fetched at start.
 */
package com.gardavex.android.dida.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavex.android.dida.R;
import com.gardavex.android.dida.event.RxBus;
import com.gardavex.android.dida.event.UserAmountMsg;
import com.gardavex.android.dida.model.bean.DailyTaskRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.gardavex.android.dida.ui.dialog.ChaiRewardDialog;
import com.gardavex.android.dida.ui.dialog.DoubleRewardDialog;
import com.gardavex.android.dida.ui.dialog.LoginDialog;
import com.gardavex.android.dida.ui.dialog.LoginPolicyDialog;
import com.gardavex.android.dida.ui.dialog.PkgBufferFailDialog;
import com.gardavex.android.dida.ui.dialog.WithdrawRedTaskDialog;
import com.gardavex.android.dida.ui.fragment.MainMineFragment;
import com.gardavex.android.dida.ui.fragment.MainQuizFragment;
import com.gardavex.android.dida.ui.fragment.MainTaskFragment;
import com.gardavex.android.dida.ui.vivo.GuideActivity;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.gardavex.android.dida.utils.SharedPreferencesUtil;
import com.gardavex.android.dida.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.SdkTestBase;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;
import com.valrera.stubs.ad.AdActivity;
import com.valrera.stubs.server.XSServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** MainActivity as the app opens it, against the server stand-in. */
public class MainActivityTest extends SdkTestBase {

    /**
     * Action path of the event report; XSServer.count on it gives how many milestone events were
     * sent.
     */
    private static final String EVENT = "dfdr/event/v1";
    /**
     * Set by open() and destroyed by tearDown; a test that opens twice destroys the first
     * controller itself.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    @After
    public void tearDown() {
        // Null when a test never calls open(), as in main2OpensTheSameScreen, which destroys its
        // own controller.
        if (mController != null)
            mController.destroy();
    }

    @Test
    public void headerShowsTheBalanceItsTipsAndTheNotification() {
        draw(5); // the first draw credits 0.35
        open();
        // Three seconds of looper time let the balance reach the header and the notification.
        idle(3000);
        assertEquals("0.35元", text(R.id.quiz_total_price_tv));
        NotificationManager nm = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("当前余额：0.35元", shadowOf(n).getContentTitle());
        // The expected text reads mNextLuckDrawNum when the assert runs, so it matches the number
        // the activity computed.
        assertEquals("再答对" + MainActivity.mNextLuckDrawNum + "题可抽奖提现", shadowOf(n).getContentText());

        // Type 1 sets the balance: 120 leaves 300 - 120 = 180 to reach, shown with two decimals.
        post(new UserAmountMsg().setType(1).setAmount("120"));
        assertEquals("再赚 180.00 元", text(R.id.main_top_tips_price1_tv));
        assertEquals("可提现 300 元", text(R.id.main_top_tips_price2_tv));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.quiz_top_tips_rl).getVisibility());

        // At the big price with too few login days: the answers left today.
        DailyTaskRecordBean record = new DailyTaskRecordBean();
        // Keyed by QuizValueUtil's system time formatted by TimeUtil, the same date key the
        // activity uses for today.
        record.setDate(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        // With 25 answers asked for below, 55 + 25 = 80 is the day's goal the activity applies.
        record.setTodayAnswerNum(55);
        DBManager.getInstance().saveDailyTaskRecord(record);
        post(new UserAmountMsg().setType(1).setAmount("300"));
        waitUntil(() -> text(R.id.main_top_tips_price1_tv).equals("今日再答25 题"));
        assertEquals("可提现", text(R.id.main_top_tips_price2_tv));

        // Delivers the notification's saved content intent to the running activity, as a tap on
        // the notification would.
        mController.newIntent(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(MobclickAgent.getEvents().contains("NotifiClick"));
    }

    @Test
    public void eachMilestoneIsReportedOnce() {
        open();
        idle(3000);
        // Counted after the start-up idle, so events sent at start are left out.
        int before = XSServer.count(EVENT);
        post(new UserAmountMsg().setType(1).setAmount("295"));
        post(new UserAmountMsg().setType(1).setAmount("296"));
        // Both 295 and 296 are above 290 but yield one event: a milestone already reported is not
        // sent again.
        waitUntil(() -> XSServer.count(EVENT) == before + 1); // 290
        post(new UserAmountMsg().setType(1).setAmount("510"));
        // Jumping to 510 crosses three unreported milestones at once and sends one event for each.
        waitUntil(() -> XSServer.count(EVENT) == before + 4); // 299, 300, 500
        // A reached milestone stores false; 700 is not reached, so its key still reads true.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("arrive_500_time", true));
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("arrive_700_time", true));
    }

    @Test
    public void threeTabsSwitchPagesAndEveryFourthClickShowsAnInterstitial() {
        configLoaded();
        open();
        List<View> tabs = tabs();
        assertEquals(3, tabs.size());
        click(tabs.get(1));
        assertEquals(1, pager().getCurrentItem());
        click(tabs.get(2));
        click(tabs.get(0));
        assertEquals(0, pager().getCurrentItem());
        // Three clicks so far have started no activity; the fourth, below, starts AdActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(tabs.get(1));
        // nextStarted polls, since the ad may be started after a delay.
        assertEquals(AdActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void balanceAndToMineOpenTheMinePageAndBusMessagesAct() {
        open();
        // The balance icon jumps to the mine page, index 2.
        click(mActivity.findViewById(R.id.quiz_total_price_iv));
        assertEquals(2, pager().getCurrentItem());
        assertEquals(View.GONE, mActivity.findViewById(R.id.qize_envelopes_btn).getVisibility());
        // Type 6 returns the pager to the quiz page, index 0.
        post(new UserAmountMsg().setType(6));
        assertEquals(0, pager().getCurrentItem());
        click(mActivity.findViewById(R.id.main_to_mine_layout));
        assertEquals(2, pager().getCurrentItem());
        post(new UserAmountMsg().setType(6));
        // Type 6 then type 2 ends on page 2, so type 2 moves to the mine page.
        post(new UserAmountMsg().setType(2));
        assertEquals(2, pager().getCurrentItem());

        // Type 5 shows or hides the withdraw tip according to its showTips flag.
        post(new UserAmountMsg().setType(5).setShowTips(true));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.main_withdraw_tips_iv).getVisibility());
        post(new UserAmountMsg().setType(5).setShowTips(false));
        assertEquals(View.GONE, mActivity.findViewById(R.id.main_withdraw_tips_iv).getVisibility());
        // Type 3 plays the package animation; the wait accepts a running animation or one that has
        // already advanced.
        post(new UserAmountMsg().setType(3));
        LottieAnimationView anim = mActivity.findViewById(R.id.quiz_reward_pkg_anim);
        waitUntil(() -> anim.isAnimating() || anim.getProgress() > 0);
    }

    @Test
    public void anOpenedEnvelopeShowsTheChaiDialogOnResumeAndIsClaimed() {
        draw(5);
        draw(6); // an envelope of 0.88
        open();
        // The pending envelope shows as a count of 1 on the badge.
        assertEquals("1", text(R.id.main_pkg_dot));
        openEnvelopeAndWatchTheVideo();
        // While the activity is paused after the video, the Chai dialog is not shown yet; resume
        // shows it.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChaiRewardDialog);
        mController.resume();
        Dialog chai = ShadowDialog.getLatestDialog();
        assertEquals("0.88元", ((TextView) chai.findViewById(R.id.main_chai_value_tv)).getText().toString());
        click(chai.findViewById(R.id.main_chai_receive_btn));
        waitUntil(() -> !chai.isShowing());
        assertEquals("0", text(R.id.main_pkg_dot));
        // 0.35 + 0.88 = 1.23 once claiming credits the envelope.
        waitUntil(() -> text(R.id.quiz_total_price_tv).equals("1.23元"));
    }

    @Test
    public void inTheBufferZoneTheRewardIsCreditedThenDoubleOrFailDialog() {
        switches("bigPrice", 1); // 0.35 is in the zone, 0.05 is left under it
        draw(5);
        draw(6);
        open();
        openEnvelopeAndWatchTheVideo();
        // Only 0.05 of the 0.88 envelope fits under the zone, so 0.35 + 0.05 gives 0.4.
        waitUntil(() -> XSBusiSdk.getUserAmount().equals("0.4"));
        mController.resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DoubleRewardDialog);
        assertEquals("0.05元", ((TextView) dialog.findViewById(R.id.main_double_value_tv)).getText().toString());
        // The envelope is used up and leaves the badge, even though only part of it was credited.
        assertEquals("0", text(R.id.main_pkg_dot));
        click(dialog.findViewById(R.id.main_double_ok_btn));
        assertFalse(dialog.isShowing());

        switches("bigPrice", 0); // nothing left
        draw(7);
        draw(8);
        // Counted before opening, to show that one envelope leaves the pending list.
        int pending = XSBusiSdk.getLuckDrawRewardList().size();
        openEnvelopeAndWatchTheVideo();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PkgBufferFailDialog);
        assertEquals(pending - 1, XSBusiSdk.getLuckDrawRewardList().size()); // used up, it leaves the badge
        assertEquals("0.52", XSBusiSdk.getUserAmount());
    }

    @Test
    public void backTwiceShowsTheDueRedTaskDialogThenMovesToBack() {
        configLoaded();
        open();
        // The first back press only shows a toast.
        mActivity.onBackPressed();
        assertEquals("再按一次退到后台", ShadowToast.getTextOfLatestToast());
        mActivity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WithdrawRedTaskDialog);
        // Thirty more correct answers for the first red task, with nothing answered yet in this
        // test.
        assertEquals("再答对 30 题，即可领取提现红包",
                ((TextView) dialog.findViewById(R.id.main_red_task_content_tv)).getText().toString());
        click(dialog.findViewById(R.id.main_red_task_exit_btn));
        // The exit button moves the task to the back instead of finishing the activity.
        assertTrue(shadowOf(mActivity).isTaskMovedToBack());
    }

    @Test
    public void withNoRedTaskDueBackTwiceShowsTheExitAdThenMovesToBack() {
        configLoaded();
        // Both red tasks are set to status 2, so no task dialog is due and the second back press
        // goes to the exit ad.
        DataCenter.putInt("red_task_status_1", 2);
        DataCenter.putInt("red_task_status_2", 2);
        open();
        mActivity.onBackPressed();
        mActivity.onBackPressed();
        // Closing the ad is what moves the task to the back.
        closeAd(nextStarted());
        assertTrue(shadowOf(mActivity).isTaskMovedToBack());
    }

    @Test
    public void recreatingKeepsOnePageOfEach() {
        open();
        // recreate destroys and rebuilds the activity; the controller then holds the new instance,
        // so mActivity must be read again.
        mController.recreate();
        mActivity = mController.get();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager().getAdapter();
        Class<?>[] pages = {MainQuizFragment.class, MainTaskFragment.class, MainMineFragment.class};
        // Each page class must appear exactly once among the restored fragments and be the same
        // instance the adapter returns, so no second copy is added.
        for (int i = 0; i < 3; i++) {
            List<Fragment> found = new ArrayList<>();
            for (Fragment f : mActivity.getSupportFragmentManager().getFragments())
                if (pages[i].isInstance(f))
                    found.add(f);
            assertEquals(1, found.size());
            assertSame(found.get(0), adapter.getItem(i));
        }
    }

    @Test
    public void main2OpensTheSameScreen() {
        // Not built through open(), so tearDown sees no controller; it is destroyed here.
        ActivityController<Main2Activity> main2 = Robolectric.buildActivity(Main2Activity.class).setup();
        mActivity = main2.get();
        assertEquals(3, tabs().size());
        main2.destroy();
    }

    @Test
    public void reviewModeShowsTheGuideAndLoginOnceAndNoEnvelopes() {
        switches("vivoReview", true);
        start(); // the next start opens in this mode before its own fetch answers
        open();
        // Review mode opens the guide first.
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, mActivity.findViewById(R.id.qize_envelopes_btn).getVisibility());
        // Only two tabs are shown in review mode.
        assertEquals(2, tabs().size());
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        // The policy link opens a policy dialog on top, while the login dialog stays the one whose
        // button is clicked next.
        click(login.findViewById(R.id.main_login_policy_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPolicyDialog);
        click(login.findViewById(R.id.main_login_btn));
        waitUntil(() -> !login.isShowing());
        idle(2000);
        assertEquals("答题达人", SharedPreferencesUtil.getInstance().getString("user_nike_name"));

        // A second open on the same install shows neither the guide nor the login, only the policy
        // dialog.
        mController.destroy();
        open();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPolicyDialog);
    }

    @Test
    public void businessOffShowsTheGreenTitleBarWhoseButtonOpensSetting2() {
        switches("buisOpen", false);
        start(); // the next start opens in this mode before its own fetch answers
        open();
        // With business off, the title bar and the tabs are gone and the green bar replaces them.
        assertEquals(View.GONE, mActivity.findViewById(R.id.title_bar).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.main_tab_layout).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.title_bar_green).getVisibility());
        click(mActivity.findViewById(R.id.main_geen_feedback));
        assertEquals(Setting2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEnvelopeTheServerRefusesPlaysNoVideo() {
        draw(5);
        draw(6);
        // Fails the red packet action before opening, so the envelope request gets the server's
        // refusal.
        XSServer.failAction("dfdr/redPacket/v1", "红包不存在");
        open();
        click(mActivity.findViewById(R.id.qize_envelopes_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.main_envelope_item_btn));
        waitUntil(() -> "红包打开失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A refused envelope starts no AdActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void open() {
        // setup takes the activity through create, start, resume and visible.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
    }

    /** The envelope dialog, its first envelope, the video watched to the end; the activity paused meanwhile. */
    private void openEnvelopeAndWatchTheVideo() {
        click(mActivity.findViewById(R.id.qize_envelopes_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.main_envelope_item_btn));
        Intent ad = nextStarted();
        // Paused before the ad closes, as the app sits behind the ad; callers resume it themselves
        // to see what follows the reward.
        mController.pause();
        closeAd(ad);
    }

    private static void closeAd(Intent ad) {
        // Only an AdActivity intent is accepted here.
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // button1 ends the ad; the idle lets its result reach the app.
        Robolectric.buildActivity(AdActivity.class, ad).setup().get().findViewById(android.R.id.button1).performClick();
        idle(0);
    }

    private static Intent nextStarted() {
        AtomicReference<Intent> next = new AtomicReference<>();
        // The first non-null intent is kept, since getNextStartedActivity removes each intent it
        // returns and a later poll would find another intent or null.
        waitUntil(() -> next.updateAndGet(i -> i != null ? i
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next.get();
    }

    /** A switch of the server's app config, fetched again on a new start once this start's fetch is in. */
    private static void switches(String key, Object value) {
        configLoaded();
        // Set after the running fetch is in and before the new start, so the new start's fetch
        // carries the value.
        XSServer.setSwitch(key, value);
        start();
        configLoaded();
    }

    /** An app start: the Application's onCreate, whose fetch of the config is left running. */
    private static void start() {
        // Calling onCreate again on the same Application repeats its start-up work, including a
        // new config fetch.
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static void configLoaded() {
        waitUntil(() -> ServiceManager.getService(RedPacketServiceV2.class).config != null);
    }

    private static void draw(int point) {
        AtomicBoolean done = new AtomicBoolean();
        // The callback fires whatever the result, so this waits for the draw to finish, not to
        // succeed.
        XSBusiSdk.luckDraw(point, r -> done.set(true));
        waitUntil(done::get);
    }

    private static void post(UserAmountMsg msg) {
        RxBus.getInstance().post(msg);
        // Runs what is already due on the main looper, so work the message posted there is done
        // before the next assert.
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View v) {
        // Consecutive clicks are always a second apart on the system clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        idle(0);
    }

    private ViewPager pager() {
        return mActivity.findViewById(R.id.main_vp);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    /** The tab titles: the navigator's row inside the MagicIndicator. */
    private List<View> tabs() {
        // The first child of main_tab, then that child's first child, is the row whose children
        // are the tab titles.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) mActivity.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(0);
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++)
            tabs.add(row.getChildAt(i));
        return tabs;
    }
}
