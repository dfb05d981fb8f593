/*
 * Displays a reward result given through setPkgResult and writes its formatted value each time it
 * is shown. When a listener is set, the button does not close the dialog; OnClose decides what
 * happens. Without a listener, the button just dismisses.
 */
package com.gardavex.android.dida.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseDialog;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

/**
 * Shows the reward already credited in the buffer zone; the button hands over to the listener.
 */
public class DoubleRewardDialog extends BaseDialog {

    private TextView mValueTv;
    private RedPacketRewardResult mPkgResult;
    private OnListener mListener;

    public DoubleRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_dialog_double_reward;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only outside taps are blocked here; the back key still cancels, unlike in
        // ChaiRewardDialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mValueTv = findViewById(R.id.main_double_value_tv);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.main_double_ok_btn).setOnClickListener(v -> {
            // A listener that wants the dialog gone must dismiss it itself.
            if (mListener != null) {
                mListener.OnClose();
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The text view exists only after onCreate, which the first super.show() runs, so the
        // value is written after that call. A result set later appears on the next show.
        super.show();
        if (mPkgResult != null) {
            mValueTv.setText(QuizValueUtil.getInstance().getFormatValue(mPkgResult.value) + "元");
        }
    }

    public void setPkgResult(RedPacketRewardResult result) {
        mPkgResult = result;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnClose();
    }
}
