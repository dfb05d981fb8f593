/*
 * Keeps the quiz progress and each day's answer count in an SQLite file opened through
 * SQLiteOpenHelper. onCreate makes both tables the first time the database is opened. The quiz
 * table holds a single row under id 1, and the daily table holds one row per date string. Each
 * save replaces the row with the same key, so reads return the latest values, or null when no row
 * exists yet. Callers reach the helper through getInstance, which builds it on the current
 * Application.
 */
package com.gardavex.android.dida.model.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gardavex.android.dida.model.bean.DailyTaskRecordBean;
import com.gardavex.android.dida.model.bean.QuizRecordBean;
import com.valrera.android.sdk.ValreRaApplication;

/**
 * The app's SQLite store: one quiz record, and one answer count per day.
 */
public class DBManager extends SQLiteOpenHelper {

    private static DBManager sInstance;
    private final Context mContext;

    private DBManager(Context context) {
        super(context, "dida.db", null, 1);
        mContext = context;
    }

    /**
     * One instance per Application (a new Application, as on each test run, gets its own).
     */
    public static synchronized DBManager getInstance() {
        // A new helper is made when none exists yet, or when the one held was built for an
        // Application other than the current one.
        if (sInstance == null || sInstance.mContext != ValreRaApplication.mApplication) {
            sInstance = new DBManager(ValreRaApplication.mApplication);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only version 1 exists, so the tables are created here and onUpgrade has nothing to
        // migrate.
        db.execSQL("CREATE TABLE quiz_record (id INTEGER PRIMARY KEY, total_true_answer INTEGER, answer_progress INTEGER)");
        db.execSQL("CREATE TABLE daily_task_record (date TEXT PRIMARY KEY, today_answer_num INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Null until the quiz page first saves a record.
     */
    public QuizRecordBean getQuizRecord() {
        // Try-with-resources closes the cursor on both paths, including the early null return.
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT total_true_answer, answer_progress FROM quiz_record WHERE id = 1", null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            QuizRecordBean bean = new QuizRecordBean();
            bean.setTotalTrueAnswer(c.getInt(0));
            bean.setAnswerProgress(c.getInt(1));
            return bean;
        }
    }

    public void saveQuizRecord(QuizRecordBean bean) {
        ContentValues values = new ContentValues();
        // Fixing the key at 1 with CONFLICT_REPLACE keeps the table at one row, so each save
        // replaces the last one.
        values.put("id", 1);
        values.put("total_true_answer", bean.getTotalTrueAnswer());
        values.put("answer_progress", bean.getAnswerProgress());
        getWritableDatabase().insertWithOnConflict("quiz_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Null when nothing was answered on that date.
     */
    public DailyTaskRecordBean getDailyTaskRecord(String date) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT today_answer_num FROM daily_task_record WHERE date = ?", new String[]{date})) {
            if (!c.moveToFirst()) {
                return null;
            }
            DailyTaskRecordBean bean = new DailyTaskRecordBean();
            bean.setDate(date);
            bean.setTodayAnswerNum(c.getInt(0));
            return bean;
        }
    }

    public void saveDailyTaskRecord(DailyTaskRecordBean bean) {
        ContentValues values = new ContentValues();
        // The date is the primary key. Saving the same date twice, for example a count of 3 and
        // then 4, leaves one row holding 4.
        values.put("date", bean.getDate());
        values.put("today_answer_num", bean.getTodayAnswerNum());
        getWritableDatabase().insertWithOnConflict("daily_task_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
