/*
 * Shows how far the red task has got. A task with status 2 gets the ready-to-withdraw text. Any
 * other status gets the number of correct answers still needed: the task's target minus the stored
 * total of correct answers. The exit button is shown only for enter type 1, and it dismisses the
 * dialog before calling OnExit; continue only dismisses. show reads both the enter type and the
 * task, so setEnterType and setRedTask must come before it.
 */
package com.gardavex.android.dida.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseDialog;
import com.gardavex.android.dida.model.bean.QuizRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * Shows the open red task: the correct answers still needed, or that it is complete. Continue
 * closes it; on exit (enter type 1) a second button hands over to the listener.
 */
public class WithdrawRedTaskDialog extends BaseDialog {

    private TextView mContentTv;
    private View mExitBtn;
    private LocalRedTask mRedTask;
    private OnListener mListener;
    private int mEnterType = 0;//1: shown on exit

    public WithdrawRedTaskDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_dialog_withdraw_red_task;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContentTv = findViewById(R.id.main_red_task_content_tv);
        mExitBtn = findViewById(R.id.main_red_task_exit_btn);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.main_red_task_continue_btn).setOnClickListener(v -> dismiss());
        mExitBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.OnExit();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Visibility is set before the null check, so the exit button is right even without a
        // task; with a null task the text keeps whatever it held before.
        mExitBtn.setVisibility(mEnterType == 1 ? View.VISIBLE : View.GONE);
        if (mRedTask == null)
            return;
        if (mRedTask.status == 2) {
            mContentTv.setText("提现任务已完成，快去提现吧");
        } else {
            QuizRecordBean quizRecordBean = DBManager.getInstance().getQuizRecord();
            int total = quizRecordBean == null ? 0 : quizRecordBean.getTotalTrueAnswer();
            // The count is never below 1. With target 10 and 7 correct it shows 3. With 12 correct
            // and a status other than 2 it still shows 1.
            mContentTv.setText("再答对 " + Math.max(1, mRedTask.target - total) + " 题，即可领取提现红包");
        }
    }

    public void setEnterType(int eType) {
        mEnterType = eType;
    }

    public void setRedTask(LocalRedTask task) {
        mRedTask = task;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnExit();
    }
}
