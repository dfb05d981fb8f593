/*
 * Shows the amount of a finished withdrawal with a continue button. The caller sets the amount
 * with setWithdrawValue before show; processLogic writes it into the text view and logs a show
 * event. Touching outside and pressing back are both disabled, so the continue button is how the
 * dialog closes itself: it notifies the optional listener, then dismisses.
 */
package com.gardavex.android.dida.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseDialog;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSSdk;

public class PiggyWithdrawSuccessDialog extends BaseDialog {

    @BindView(R.id.withdraw_value_tv)
    TextView mWithdrawValueTv;

    @BindView(R.id.withdraw_continue_btn)
    TextView mContinueBtn;

    /**
     * Text shown when setWithdrawValue is not called before processLogic.
     */
    private String mValueStr = "0.3";
    private OnClickListener mListener;

    /**
     * Optional; without a listener, continue only dismisses.
     */
    public void setOnClicLstener(OnClickListener l){
        mListener = l;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Taps that FastClickUtil reports as fast are ignored; the listener runs before dismiss.
        mContinueBtn.setOnClickListener(v->{
            if(FastClickUtil.isFastClick()){
                return;
            }
            if(mListener != null){
                mListener.onContinue();
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mWithdrawValueTv.setText(mValueStr);
        XSSdk.onEvent("withdraw_success_pop_show");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_dialog_withdraw_success_piggy;
    }

    public interface OnClickListener{
        void onContinue();
    }

    /**
     * Empty body, so the back key neither cancels nor dismisses.
     */
    @Override
    public void onBackPressed() {
    }

    public PiggyWithdrawSuccessDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    /**
     * Returns this so it can be chained before show.
     */
    public PiggyWithdrawSuccessDialog setWithdrawValue(String value){
        mValueStr = value;
        return this;
    }
}
