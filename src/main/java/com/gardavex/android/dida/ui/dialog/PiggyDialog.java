/*
 * Shows a full-screen list of withdrawal tiers taken from a PiggyBean, above a line with how many
 * more correct answers earn a draw. Callers chain setPiggyBean and setNextLuckyPoint before show,
 * because onStart builds the adapter, filters bean.withdrawConfigs through checkListData and
 * renders the count. When the adapter reports a tier tap, onPiggyWithdraw either goes through
 * LoginDialog, whose success handler saves profile fields and retries the same tier, or calls
 * XSBusiSdk.piggyWithdraw. A successful result refetches the config, refilters the list and opens
 * PiggyWithdrawSuccessDialog with the tier's balance. SDK callbacks are posted to the UI thread
 * through the activity only while this dialog is showing.
 */
package com.gardavex.android.dida.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseDialog;
import com.gardavex.android.dida.ui.adapter.PiggyAdapter;
import com.gardavex.android.dida.utils.SharedPreferencesUtil;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.PiggyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PiggyDialog extends BaseDialog implements PiggyAdapter.PiggyWithdrawCallback {

    /**
     * Serves as context for the adapter and child dialogs, and as the target of runOnUiThread for
     * SDK callbacks.
     */
    private final Activity activity;

    private PiggyBean bean;

    private PiggyAdapter adapter;

    @BindView(R.id.rv_withdrawal_list)
    RecyclerView rvWithdrawalList;

    @BindView(R.id.tv_next_lucky)
    TextView tvNextLucky;

    /**
     * Shown in tvNextLucky on each onStart; stays 0 when setNextLuckyPoint is never called.
     */
    private int nextLuckDrawNum;

    private LoginPolicyDialog mPolicyDialog;
    private LoginDialog mLoginDialog;
    /**
     * Tier to retry after a successful login; overwritten on every getLoginDialog call.
     */
    private PiggyBean.WithdrawConfig mLoginConfig;
    /**
     * Assigned in onStart, so the login success handler depends on onStart having run first.
     */
    private SharedPreferencesUtil mSpUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_dialog_piggy;
    }

    public PiggyDialog(Activity context) {
        super(context, R.style.NormalDialog);
        activity = context;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Stretches the dialog window to match the parent in both width and height.
        final Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XSSdk.onEvent("piggy_bank_pop_show");
        mSpUtil = SharedPreferencesUtil.getInstance();
        // onStart runs on every show, so each show builds a new adapter; bean must already be set,
        // since bean.withdrawConfigs is read below.
        rvWithdrawalList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PiggyAdapter(activity, R.layout.ddrlm_item_piggy);
        rvWithdrawalList.setAdapter(adapter);
        checkListData(bean.withdrawConfigs);
        adapter.setPiggyWithdrawCallback(this);
        // Html.fromHtml renders the font tags, so the nextLuckDrawNum value and the fixed 1 appear
        // in #FF3B3B.
        tvNextLucky.setText(Html.fromHtml("再答对<font color=#FF3B3B>" + nextLuckDrawNum + "</font>题可获得<font color=#FF3B3B>1</font>次抽奖提现机会"));

    }

    @OnClick({R.id.iv_close, R.id.iv_answer})
    public void setOnClick(View view) {
        // Both the close icon and the answer icon only dismiss.
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.iv_answer: {
                dismiss();
            }
            break;
        }
    }

    /**
     * Marks only the first config with negative openDays as todayWithdraw, changing the shared
     * config objects. With four or more configs it keeps at most the first four whose residue is
     * nonzero; with fewer it passes the list unchanged, even entries with residue 0. A null list
     * leaves the adapter's earlier data in place.
     */
    private void checkListData(List<PiggyBean.WithdrawConfig> withdrawConfigs) {
        if (withdrawConfigs != null) {
            for (int i = 0; i < withdrawConfigs.size(); i++) {
                if (withdrawConfigs.get(i).openDays < 0) {
                    withdrawConfigs.get(i).todayWithdraw = true;
                    break;
                }
            }
            // Example: six configs with residues 0, 2, 0, 1, 3, 5 leave 2, 1, 3, 5. Four or more
            // configs that all have residue 0 give the adapter an empty list.
            if (withdrawConfigs.size() >= 4) {
                List<PiggyBean.WithdrawConfig> list = new ArrayList<>();
                for (int i = 0; i < withdrawConfigs.size(); i++) {
                    if (withdrawConfigs.get(i).residue != 0) {
                        list.add(withdrawConfigs.get(i));
                        if (list.size() >= 4) {
                            break;
                        }
                    }
                }
                adapter.setData(list);
            } else {
                adapter.setData(withdrawConfigs);
            }
        }
    }

    /**
     * Returns this for chaining; the value is read at the next onStart.
     */
    public PiggyDialog setNextLuckyPoint(int nextLuckyPoint) {
        nextLuckDrawNum = nextLuckyPoint;
        return this;
    }

    public PiggyDialog setPiggyBean(PiggyBean piggyBean) {
        bean = piggyBean;
        return this;
    }

    @Override
    public void onPiggyWithdraw(PiggyBean.WithdrawConfig config) {
        // Without a WeChat binding the tap opens the login dialog, and that dialog's success
        // handler retries this tier.
        if (!XSBusiSdk.isWXBind()) {
            LoginDialog dialog = getLoginDialog(config);
            dialog.show();
            return;
        }
        // The result may arrive off the main thread, so isShowing is checked before posting. A
        // null result shows nothing, code 0 counts as success, and any other code shows result.msg
        // as a long toast.
        XSBusiSdk.piggyWithdraw(config, result -> {
            if (isShowing()) {
                activity.runOnUiThread(() -> {
                    if (result != null && result.code == 0) {
                        // Refetches the tiers so the list reflects the withdrawal, then shows the
                        // success dialog with this tier's balance.
                        refreshList();
                        PiggyWithdrawSuccessDialog piggyWithdrawSuccessDialog = getWithdrawSuccessDialog();
                        piggyWithdrawSuccessDialog.setWithdrawValue(config.balance).show();
                    } else if (result != null) {
                        SafeToast.show(activity, result.msg, Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }

    private PiggyWithdrawSuccessDialog getWithdrawSuccessDialog() {
        // A fresh success dialog is built for each successful withdrawal.
        return new PiggyWithdrawSuccessDialog(activity);
    }

    private void refreshList() {
        // Replaces bean only when the fetched bean has a non-null config list; checkListData then
        // flags and filters the new list.
        XSBusiSdk.getPiggyConfig(piggyBean -> {
            if (isShowing() && piggyBean != null && piggyBean.withdrawConfigs != null) {
                activity.runOnUiThread(() -> {
                    bean = piggyBean;
                    checkListData(bean.withdrawConfigs);
                });
            }
        });

    }

    private LoginDialog getLoginDialog(PiggyBean.WithdrawConfig data) {
        // The login dialog and its listener are created once and reused on later calls. The
        // listener retries the tier of the latest call.
        mLoginConfig = data;
        if (mLoginDialog == null) {
            mLoginDialog = new LoginDialog(activity);
            mLoginDialog.setOnListener(new LoginDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    // A JSONException skips both saving and the retry. optString stores "" for a
                    // missing key.
                    try {
                        String result = XSSdk.getUserInfo();
                        JSONObject object = new JSONObject(result);
                        mSpUtil.putBoolean("user_is_login", true);
                        mSpUtil.putString("user_nike_name", object.optString("wx_uname"));
                        mSpUtil.putString("user_head_img", object.optString("wx_uavatar"));
                        onPiggyWithdraw(mLoginConfig);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void OnShowPolicy() {

                    getPolicyDialog().show();

                }

            });
        }
        return mLoginDialog;
    }

    private LoginPolicyDialog getPolicyDialog() {
        // Created on first use and reused on later calls.
        if (mPolicyDialog == null) {
            mPolicyDialog = new LoginPolicyDialog(getContext());
        }
        return mPolicyDialog;
    }
}
