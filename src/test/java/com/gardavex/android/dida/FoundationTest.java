/*
 * Robolectric tests of storage and helpers: DBManager keeps a single quiz record and one daily
 * record per date, FastClickUtil flags taps within 500 ms, and QuizValueUtil reports the next
 * level from the stored correct-answer total.
 */
package com.gardavex.android.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardavex.android.dida.model.bean.DailyTaskRecordBean;
import com.gardavex.android.dida.model.bean.QuizRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.gardavex.android.dida.utils.QuizValueUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void dbKeepsOneQuizRecordAndADayRecordPerDate() {
        DBManager db = DBManager.getInstance();
        // Expects an empty database at the start of the test.
        assertNull(db.getQuizRecord());
        QuizRecordBean quiz = new QuizRecordBean();
        quiz.setTotalTrueAnswer(3);
        db.saveQuizRecord(quiz);
        quiz.setTotalTrueAnswer(7);
        quiz.setAnswerProgress(9);
        // Saving the same bean again is expected to update the single record, not add a second
        // one.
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
        // Moves the clock well past any earlier tap so the first tap counts as slow.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertFalse(FastClickUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        // 300 ms after the last tap falls inside the 500 ms window.
        assertTrue(FastClickUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // 600 ms later falls outside it.
        assertFalse(FastClickUtil.isFastClick());
    }

    @Test
    public void nextLevelFollowsTheCorrectAnswers() {
        QuizValueUtil util = QuizValueUtil.getInstance();
        // With no quiz record, the expected next level is 2, which needs 10 correct answers.
        assertEquals(2, util.getmNextLevel());
        assertEquals(10, util.getmNextLevelAnswer());
        QuizRecordBean quiz = new QuizRecordBean();
        quiz.setTotalTrueAnswer(30);
        DBManager.getInstance().saveQuizRecord(quiz);
        // The same instance is expected to return new values after a save, so they must come from
        // the stored record on each call; 30 correct gives level 4, which needs 60.
        assertEquals(4, util.getmNextLevel());
        assertEquals(60, util.getmNextLevelAnswer());
        quiz.setTotalTrueAnswer(5000);
        DBManager.getInstance().saveQuizRecord(quiz);
        // A total of 5000 gives 0.
        assertEquals(0, util.getmNextLevel());
    }
}
