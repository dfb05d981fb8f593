/*
 * Runs the quiz page. Questions are read once per view from the quiz_questions.json asset, and the
 * stored answer progress picks which one shows, wrapping around the list. Each answer updates the
 * stored quiz record and today's daily record before the screen reacts. A wrong answer marks the
 * right option and moves on after one second. A right answer that reaches
 * MainActivity.mNextLuckDrawNum starts a luck draw through XSBusiSdk. The draw result leads to the
 * red task dialog, a toast, a reward animation through the listener, or an update of the
 * pending-reward count. mQuestionTv being non-null is how the code tells that the view still
 * exists.
 */
package com.gardavex.android.dida.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.model.bean.DailyTaskRecordBean;
import com.gardavex.android.dida.model.bean.QuizRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.gardavex.android.dida.ui.activity.MainActivity;
import com.gardavex.android.dida.ui.dialog.WithdrawRedTaskDialog;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.gardavex.android.dida.utils.TimeUtil;
import com.gardavex.android.dida.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.LocalRedTask;

import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;

/**
 * 答题页：每次一道题，题目来自 assets/quiz_questions.json
 */
public class MainQuizFragment extends Fragment {

    /**
     * Must be set before the mine button is tapped or a reward arrives, as both call it directly.
     */
    private OnClickListener mListener;

    private TextView mNumTv;
    private TextView mQuestionTv;
    private LinearLayout mOptionsLayout;
    private TextView mAnswerTipTv;

    private List<Question> mQuestions;
    private DBManager mDBManager;
    /**
     * Main-looper handler for the one-second wait after a wrong answer; its posts are cleared
     * along with the view.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Built on first use and kept; the dismiss listener set then loads the next question.
     */
    private WithdrawRedTaskDialog mRedTaskDialog;
    /**
     * True from an answer until the next question shows, so one question is answered once.
     */
    private boolean isAnswered;

    public static MainQuizFragment getInstance() {
        return new MainQuizFragment();
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ddrlm_fragment_quiz, container, false);
        mNumTv = view.findViewById(R.id.quiz_num_tv);
        mQuestionTv = view.findViewById(R.id.quiz_question_tv);
        mOptionsLayout = view.findViewById(R.id.quiz_options_layout);
        mAnswerTipTv = view.findViewById(R.id.quiz_answer_tip_tv);
        view.findViewById(R.id.quiz_to_mine_btn).setOnClickListener(v -> mListener.OnToMinePageBtn());

        mDBManager = DBManager.getInstance();
        // Parsed again on every view creation. Any read or parse failure ends with
        // IllegalStateException rather than an empty quiz.
        try (InputStreamReader reader = new InputStreamReader(getContext().getAssets().open("quiz_questions.json"), "UTF-8")) {
            mQuestions = new Gson().fromJson(reader, new TypeToken<List<Question>>() {
            }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("quiz_questions.json", e);
        }
        // Has to come after mQuestionTv is set above, because OnLoadQuestionView returns early
        // while it is null.
        OnLoadQuestionView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending next-question post so it cannot run against a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        // Null marks the view as gone; OnLoadQuestionView and the draw callback both check it.
        mQuestionTv = null;
    }

    /**
     * 显示下一题：答题进度（已答题数）决定是第几题。下一个抽奖点也在这里重取，因为页面开始时
     * SDK 的抽奖配置可能还没到（那时它给 Integer.MAX_VALUE）
     */
    public void OnLoadQuestionView() {
        if (mQuestionTv == null)
            return;
        isAnswered = false;
        QuizRecordBean quizRecord = getQuizRecord();
        // The draw point is looked up from the number of correct answers, not from the answer
        // progress.
        MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(quizRecord.getTotalTrueAnswer());
        int progress = quizRecord.getAnswerProgress();
        // Progress counts every answer and the modulo wraps it. With 50 questions and progress 52
        // the question at index 2 shows, labelled 第 53 题.
        Question question = mQuestions.get(progress % mQuestions.size());
        mNumTv.setText("第 " + (progress + 1) + " 题");
        mQuestionTv.setText(question.question);
        mAnswerTipTv.setText("");
        mOptionsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < question.options.size(); i++) {
            TextView optionTv = (TextView) inflater.inflate(R.layout.ddrlm_item_quiz_option, mOptionsLayout, false);
            optionTv.setText(question.options.get(i));
            // Final copy of i for the lambda.
            int index = i;
            optionTv.setOnClickListener(v -> onAnswer(question, index));
            mOptionsLayout.addView(optionTv);
        }
    }

    private void onAnswer(Question question, int index) {
        // Blocks further taps on the same question, including during the one-second wait.
        if (isAnswered)
            return;
        isAnswered = true;
        boolean isRight = index == question.answer;

        QuizRecordBean quizRecord = getQuizRecord();
        // Progress rises on every answer; the correct total rises only on a right one. The record
        // is saved before any UI step.
        quizRecord.setAnswerProgress(quizRecord.getAnswerProgress() + 1);
        if (isRight)
            quizRecord.setTotalTrueAnswer(quizRecord.getTotalTrueAnswer() + 1);
        mDBManager.saveQuizRecord(quizRecord);

        // The date comes from QuizValueUtil.getSystemTime, so today's row follows that clock. A
        // missing row starts a new bean for that date.
        String date = TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime()));
        DailyTaskRecordBean dailyRecord = mDBManager.getDailyTaskRecord(date);
        if (dailyRecord == null) {
            dailyRecord = new DailyTaskRecordBean();
            dailyRecord.setDate(date);
        }
        dailyRecord.setTodayAnswerNum(dailyRecord.getTodayAnswerNum() + 1);
        mDBManager.saveDailyTaskRecord(dailyRecord);

        // A wrong answer never starts a draw, since the correct total did not change.
        if (!isRight) {
            //答错：标出正确答案，1秒后下一题
            ((TextView) mOptionsLayout.getChildAt(index)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFED4D33));
            ((TextView) mOptionsLayout.getChildAt(question.answer)).setTextColor(ContextCompat.getColor(getContext(), R.color.quiz_color_right));
            mAnswerTipTv.setText("回答错误，正确答案：" + question.options.get(question.answer));
            mHandler.postDelayed(this::OnLoadQuestionView, 1000);
        } else if (quizRecord.getTotalTrueAnswer() == MainActivity.mNextLuckDrawNum) {
            luckDraw(quizRecord.getTotalTrueAnswer());
        } else {
            OnLoadQuestionView();
        }
    }

    /**
     * 答对题数到达抽奖点：抽奖，之后按新的答对题数取下一个抽奖点
     */
    private void luckDraw(int totalTrueAnswer) {
        // The next point is fetched again before the view check, so MainActivity.mNextLuckDrawNum
        // stays current even if the page is gone.
        XSBusiSdk.luckDraw(totalTrueAnswer, result -> {
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(totalTrueAnswer);
            if (mQuestionTv == null)
                return;
            // A red task wins over the code and the reward type; the next question loads when that
            // dialog is dismissed.
            if (result.redTask != null) {
                showRedTaskDialog(result.redTask);
            } else if (result.code != 0) {
                ToastUtil.showShort(result.msg);
                OnLoadQuestionView();
            } else if (result.rewardType == 1) {
                //奖励已入账：播放动画（之后加载下一题），显示通知（单位：分）
                QuizValueUtil.getInstance().setLastAnswerNum(totalTrueAnswer);
                mListener.OnStarRewardAnim(result.rewardType);
                // The reward is sent as rewardValue times 100, rounded: 0.35 becomes 35. This
                // branch does not load the next question itself.
                mListener.OnShowNotifiView(Math.round(result.rewardValue * 100));
            } else {
                //待领取的红包（rewardType 2）：刷新红包数
                QuizValueUtil.getInstance().setLastAnswerNum(totalTrueAnswer);
                ((MainActivity) getActivity()).updateChaiPkgNum(XSBusiSdk.getLuckDrawRewardList().size() + "");
                // Runs after MainActivity gets the pending-reward count, which is the reward
                // list's size as text.
                OnLoadQuestionView();
            }
        });
    }

    private void showRedTaskDialog(LocalRedTask task) {
        if (mRedTaskDialog == null) {
            mRedTaskDialog = new WithdrawRedTaskDialog(getActivity());
            // Enter type 2 keeps the dialog's exit button hidden, since only type 1 shows it.
            mRedTaskDialog.setEnterType(2);
            // Set only when the dialog is built, so every dismiss by either button loads the next
            // question.
            mRedTaskDialog.setOnDismissListener(dialog -> OnLoadQuestionView());
        }
        mRedTaskDialog.setRedTask(task);
        mRedTaskDialog.show();
    }

    private QuizRecordBean getQuizRecord() {
        QuizRecordBean quizRecord = mDBManager.getQuizRecord();
        // A missing record becomes a fresh bean; it is stored only when an answer saves it.
        return quizRecord == null ? new QuizRecordBean() : quizRecord;
    }

    /**
     * 题目文件中的一道题，answer 是正确选项的下标
     */
    private static class Question {
        String question;
        List<String> options;
        /**
         * Zero-based index into options, compared with the tapped position and used to mark the
         * right option.
         */
        int answer;
    }

    /**
     * OnShowNotifiView receives the reward as rewardValue times 100.
     */
    public interface OnClickListener {
        void OnToMinePageBtn();

        void OnStarRewardAnim(int rewardType);

        void OnShowNotifiView(int moneyNum);
    }
}
