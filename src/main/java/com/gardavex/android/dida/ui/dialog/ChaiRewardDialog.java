/*
 * A dialog for one opened envelope. setPkgConfig must be called before show so that show can write
 * the formatted value. The button asks the SDK to credit that config, and the dialog closes when
 * the answer comes back.
 */
package com.gardavex.android.dida.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseDialog;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.gardavex.android.dida.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * Shows an opened envelope's value; the button claims it and then closes the dialog.
 */
public class ChaiRewardDialog extends BaseDialog {

    private TextView mValueTv;
    private RedPacketRewardConfig mPkgConfig;

    public ChaiRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_dialog_chai_reward;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With cancel turned off, back presses and outside taps leave the dialog open, so the
        // button is the way to close it.
        setCancelable(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mValueTv = findViewById(R.id.main_chai_value_tv);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.main_chai_receive_btn).setOnClickListener(v -> {
            // A tap flagged as too quick, or one made before a config is set, sends no request.
            if (FastClickUtil.isFastClick() || mPkgConfig == null) {
                return;
            }
            XSBusiSdk.getRedPacketReward(mPkgConfig.configId, false, result -> {
                // A non-zero code shows the SDK's message, and the dialog closes either way.
                if (result.code != 0) {
                    ToastUtil.showShort(result.msg);
                }
                dismiss();
            });
        });
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, and that sets mValueTv, so the text is
        // written after it.
        super.show();
        if (mPkgConfig != null) {
            mValueTv.setText(QuizValueUtil.getInstance().getFormatValue(mPkgConfig.value) + "元");
        }
    }

    public void setPkgConfig(RedPacketRewardConfig pkgConfig) {
        mPkgConfig = pkgConfig;
    }
}
