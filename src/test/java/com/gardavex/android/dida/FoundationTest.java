package com.gardavex.android.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gardavex.android.dida.model.bean.DailyTaskRecordBean;
import com.gardavex.android.dida.model.bean.QuizRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.gardavex.android.dida.utils.NotifiUtil;
import com.gardavex.android.dida.utils.QuizValueUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void dbKeepsOneQuizRecordAndADayRecordPerDate() {
        DBManager db = DBManager.getInstance();
        assertNull(db.getQuizRecord());
        QuizRecordBean quiz = new QuizRecordBean();
        quiz.setTotalTrueAnswer(3);
        db.saveQuizRecord(quiz);
        quiz.setTotalTrueAnswer(7);
        quiz.setAnswerProgress(9);
        db.saveQuizRecord(quiz);
        assertEquals(7, db.getQuizRecord().getTotalTrueAnswer());
        assertEquals(9, db.getQuizRecord().getAnswerProgress());

        DailyTaskRecordBean day = new DailyTaskRecordBean();
        day.setDate("2026-01-02");
        day.setTodayAnswerNum(12);
        db.saveDailyTaskRecord(day);
        assertEquals(12, db.getDailyTaskRecord("2026-01-02").getTodayAnswerNum());
        // A value with a quote goes in as a parameter, so it only misses.
        assertNull(db.getDailyTaskRecord("2026-01-03' OR '1'='1"));
    }

    @Test
    public void secondTapWithin500msIsFast() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertFalse(FastClickUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(FastClickUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertFalse(FastClickUtil.isFastClick());
    }

    @Test
    public void taskClaimIsKeptPerTotalForToday() {
        QuizValueUtil util = QuizValueUtil.getInstance();
        assertFalse(util.checkTaskState(30));
        util.setTaskState(30);
        assertTrue(util.checkTaskState(30));
        assertFalse(util.checkTaskState(50));
    }

    @Test
    public void nextLevelFollowsTheCorrectAnswers() {
        QuizValueUtil util = QuizValueUtil.getInstance();
        assertEquals(2, util.getmNextLevel());
        assertEquals(10, util.getmNextLevelAnswer());
        QuizRecordBean quiz = new QuizRecordBean();
        quiz.setTotalTrueAnswer(30);
        DBManager.getInstance().saveQuizRecord(quiz);
        assertEquals(4, util.getmNextLevel());
        assertEquals(60, util.getmNextLevelAnswer());
        quiz.setTotalTrueAnswer(5000);
        DBManager.getInstance().saveQuizRecord(quiz);
        assertEquals(0, util.getmNextLevel());
        assertEquals("1.50", util.getFormatValue(1.5f));
    }

    @Test
    public void notificationIsOngoingAndOpensTheMainScreen() {
        NotifiUtil.getInstance().updataNotifi("1.50元", "3");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(NotifiUtil.NOTIFY_ID);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("当前余额：1.50元", shadowOf(n).getContentTitle().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.gardavex.android.dida.ui.activity.MainActivity", tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("NoticeLaunch", false));
    }
}
