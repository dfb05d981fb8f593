package com.gardavex.android.dida.utils;

import com.gardavex.android.dida.model.bean.DailyTaskRecordBean;
import com.gardavex.android.dida.model.bean.QuizRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.valrera.android.sdk.ValreRaApplication;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.module.AppTask;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;

import java.util.Date;
import java.util.Locale;

/**
 * The quiz values the pages share: balance shown, task claims of the day, levels and the SDK
 * withdraw config.
 */
public class QuizValueUtil {

    /**
     * Correct answers in all that each level needs: level n needs LEVEL_ANSWERS[n - 1].
     */
    private static final int[] LEVEL_ANSWERS = {0, 10, 30, 60, 100, 150, 210, 280, 360, 450,
            550, 660, 780, 910, 1050, 1200, 1360, 1530, 1710, 1900,
            2100, 2310, 2530, 2760, 3000, 3250, 3510, 3780, 4060, 4350};

    private static QuizValueUtil sInstance;
    private final Object mApp;
    private WithdrawConfigV3 mWithdrawConfig;

    private QuizValueUtil(Object app) {
        mApp = app;
    }

    /**
     * One instance per Application (a new Application, as on each test run, gets its own).
     */
    public static synchronized QuizValueUtil getInstance() {
        if (sInstance == null || sInstance.mApp != ValreRaApplication.mApplication) {
            sInstance = new QuizValueUtil(ValreRaApplication.mApplication);
        }
        return sInstance;
    }

    public static long getSystemTime() {
        return XSSdk.getCurrentTime();
    }

    private static String getToday() {
        return TimeUtil.getDateFormat().format(new Date(getSystemTime()));
    }

    public boolean getBuisOpen() {
        return XSBusiSdk.isBuisOpen();
    }

    public float getAccountBalance() {
        String value = SharedPreferencesUtil.getInstance().getString("account_balance");
        return value.isEmpty() ? 0 : Float.parseFloat(value);
    }

    public void setAccountBalance(float balance) {
        SharedPreferencesUtil.getInstance().putString("account_balance", String.valueOf(balance));
    }

    public String getFormatValue(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Correct answers in all when the last reward was given.
     */
    public int getLastAnswerNum() {
        return SharedPreferencesUtil.getInstance().getInt("last_answer_num", 0);
    }

    public void setLastAnswerNum(int num) {
        SharedPreferencesUtil.getInstance().putInt("last_answer_num", num);
    }

    /**
     * Whether the task with this answer total was claimed today.
     */
    public boolean checkTaskState(int total) {
        return SharedPreferencesUtil.getInstance().getBoolean("task_state_" + getToday() + "_" + total, false);
    }

    public void setTaskState(int total) {
        SharedPreferencesUtil.getInstance().putBoolean("task_state_" + getToday() + "_" + total, true);
    }

    /**
     * The tasks (not the footer) whose total today's answers reach and that are not claimed yet.
     */
    public int checkTaskCanReceive() {
        DailyTaskRecordBean record = DBManager.getInstance().getDailyTaskRecord(getToday());
        int answers = record == null ? 0 : record.getTodayAnswerNum();
        int num = 0;
        for (AppTask task : XSBusiSdk.getTaskList()) {
            if (task.taskType != 3 && answers >= task.total && !checkTaskState(task.total)) {
                num++;
            }
        }
        return num;
    }

    /**
     * Answers the kept config, or fetches it first; null when the fetch fails.
     */
    public void getWithdrawConfig(WithdrawConfigCallback callback) {
        if (mWithdrawConfig != null) {
            callback.onWithdrawConfig(mWithdrawConfig);
            return;
        }
        XSBusiSdk.getWithdrawConfig(config -> {
            if (config != null) {
                mWithdrawConfig = config;
            }
            callback.onWithdrawConfig(config);
        });
    }

    /**
     * With refresh, drops the kept config and fetches it again.
     */
    public void getWithdrawConfig(boolean refresh) {
        if (refresh) {
            mWithdrawConfig = null;
        }
        getWithdrawConfig(config -> {
        });
    }

    private int getTotalTrueAnswer() {
        QuizRecordBean record = DBManager.getInstance().getQuizRecord();
        return record == null ? 0 : record.getTotalTrueAnswer();
    }

    /**
     * The next level above the correct answers so far; 0 past the last level.
     */
    public int getmNextLevel() {
        int total = getTotalTrueAnswer();
        for (int i = 0; i < LEVEL_ANSWERS.length; i++) {
            if (LEVEL_ANSWERS[i] > total) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * The correct answers in all that the next level needs; 0 past the last level.
     */
    public int getmNextLevelAnswer() {
        int level = getmNextLevel();
        return level == 0 ? 0 : LEVEL_ANSWERS[level - 1];
    }
}
