/*
 * Shows the fixed policy layout; its only control, the OK button, dismisses the dialog.
 */
package com.gardavex.android.dida.ui.dialog;

import android.content.Context;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseDialog;

/**
 * The user agreement and privacy text shown from the login dialog.
 */
public class LoginPolicyDialog extends BaseDialog {

    public LoginPolicyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_dialog_login_policy;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Closing reports to no listener of this class.
        findViewById(R.id.main_policy_ok_btn).setOnClickListener(v -> dismiss());
    }
}
