/*
 * Offers one login button, a policy link and a close button. The login button binds the account
 * through XSBusiSdk.wxBind. On success the dialog is dismissed and then OnSuccess is called. On a
 * bind error the SDK's message appears as a toast and the dialog stays open for another try. The
 * policy link only forwards to OnShowPolicy and leaves what to show to the listener.
 */
package com.gardavex.android.dida.ui.dialog;

import android.app.Activity;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseDialog;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.gardavex.android.dida.utils.ToastUtil;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;

/**
 * WeChat login offered in review mode; the policy link is handed to the listener.
 */
public class LoginDialog extends BaseDialog {

    private OnListener mListener;

    public LoginDialog(Activity activity) {
        super(activity, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_dialog_login;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.main_login_btn).setOnClickListener(v -> {
            // Repeat taps within 500 ms are dropped, so one tap starts one bind request.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindSuccess() {
                    // Dismissing first means the listener runs with this dialog already closed.
                    dismiss();
                    if (mListener != null) {
                        mListener.OnSuccess();
                    }
                }

                @Override
                public void onWxBindError(String msg) {
                    ToastUtil.showShort(msg);
                }
            });
        });
        findViewById(R.id.main_login_policy_tv).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnShowPolicy();
            }
        });
        findViewById(R.id.main_login_close_btn).setOnClickListener(v -> dismiss());
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnSuccess();

        void OnShowPolicy();
    }
}
