/*
 * Drives the user page: the balance header, a three-column grid of withdraw tiers from
 * QuizValueUtil's withdraw config, and buttons for withdrawing, the record and setting screens,
 * the piggy dialog and going back to answering. State moves over RxBus. Type 1 messages redraw the
 * balance and the tier tip, this page posts type 5 to show or hide the withdraw tip, and the
 * answer button posts type 6. refresh runs on resume and when the pager makes the page visible; it
 * reloads the config and keeps the tier selection within range.
 */
package com.gardavex.android.dida.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.event.RxBus;
import com.gardavex.android.dida.event.UserAmountMsg;
import com.gardavex.android.dida.model.bean.QuizRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.gardavex.android.dida.ui.activity.SettingActivity;
import com.gardavex.android.dida.ui.activity.WithdrawRecordActivity;
import com.gardavex.android.dida.ui.adapter.MineWithdrawalAdapter;
import com.gardavex.android.dida.ui.dialog.PiggyDialog;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.gardavex.android.dida.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The user's page: the balance, the SDK's withdraw tiers (tap selects, the button withdraws the
 * selected one), the piggy bank, the record and setting screens, and "keep answering" (home).
 */
public class MainMineFragment extends Fragment {

    private TextView mBalanceTv;
    private MineWithdrawalAdapter mWithdrawalAdapter;
    /**
     * Null until the first config arrives; postWithdrawTips does nothing before then.
     */
    private WithdrawConfigV3 mWithdrawConfig;
    /**
     * Held so onDestroyView can end the bus subscription, whose handler touches this page's views.
     */
    private Disposable mAmountDisposable;

    public static MainMineFragment getInstance() {
        return new MainMineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ddrlm_fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBalanceTv = view.findViewById(R.id.mine_balance_tv);
        RecyclerView withdrawalRv = view.findViewById(R.id.mine_withdrawal_rv);
        mWithdrawalAdapter = new MineWithdrawalAdapter();
        // Three tiers per row.
        withdrawalRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        withdrawalRv.setAdapter(mWithdrawalAdapter);
        mWithdrawalAdapter.setOnItemClickListener((v, pos) -> {
            // The selection lives in the adapter, and the tip is worked out again at once for the
            // tier just chosen.
            mWithdrawalAdapter.setSelectItem(pos);
            postWithdrawTips();
        });
        view.findViewById(R.id.mine_withdraw_btn).setOnClickListener(v -> withdraw());
        view.findViewById(R.id.mine_record_btn).setOnClickListener(v -> WithdrawRecordActivity.intentTo(getContext()));
        view.findViewById(R.id.mine_setting_btn).setOnClickListener(v -> SettingActivity.intentTo(getContext()));
        view.findViewById(R.id.mine_piggy_btn).setOnClickListener(v -> showPiggyDialog());
        // This page only posts type 6; nothing in this class handles it.
        view.findViewById(R.id.mine_answer_btn).setOnClickListener(v ->
                RxBus.getInstance().post(new UserAmountMsg().setType(6)));
        // Every new balance (type 1) redraws the balance and whether the selected tier can go.
        mAmountDisposable = RxBus.getInstance().toObservable(UserAmountMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    if (msg.getType() == 1) {
                        showBalance();
                        postWithdrawTips();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager keeps neighbour pages resumed, so a page change is the moment the page shows.
        if (isVisibleToUser && getView() != null) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if the view was never created. Disposing stops type 1 messages from reaching views
        // that are gone.
        if (mAmountDisposable != null) {
            mAmountDisposable.dispose();
        }
    }

    /** In the header's format, e.g. 0.40元. */
    private void showBalance() {
        // The SDK gives the amount as a string and it is parsed here; a non-numeric string throws
        // NumberFormatException.
        mBalanceTv.setText(QuizValueUtil.getInstance().getFormatValue(Float.parseFloat(XSBusiSdk.getUserAmount())) + "元");
    }

    private void refresh() {
        showBalance();
        // The config comes back through a callback. A null config, a missing tier list, or a view
        // destroyed in the meantime ends it with nothing changed.
        QuizValueUtil.getInstance().getWithdrawConfig(config -> {
            if (config == null || config.withdrawConfigs == null || getView() == null) {
                return;
            }
            mWithdrawConfig = config;
            // The reset runs before refreshItems so the adapter draws a valid selection: tier 4
            // selected with only 3 tiers becomes tier 0.
            if (mWithdrawalAdapter.getCurrentSelectItem() >= config.withdrawConfigs.size()) {
                mWithdrawalAdapter.setSelectItem(0);
            }
            mWithdrawalAdapter.refreshItems(config.withdrawConfigs);
            postWithdrawTips();
        });
    }

    private void withdraw() {
        // With no tiers there is nothing selected, so no request is sent.
        if (mWithdrawalAdapter.getItemSize() == 0) {
            return;
        }
        XSBusiSdk.withdraw(mWithdrawalAdapter.getSelectItem(), result -> {
            // A non-zero code only shows the server's message; balance and tiers are left as they
            // were.
            if (result.code != 0) {
                ToastUtil.showShort(result.msg);
                return;
            }
            // The server keeps the tier's residue and the record; fetch the tiers again.
            QuizValueUtil.getInstance().getWithdrawConfig(true);
            // This type 1 post also reaches this page's own subscription, which redraws the
            // balance and tip; refresh then reloads the tiers if the view still exists.
            RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
            if (getView() != null) {
                refresh();
            }
        });
    }

    /**
     * Type 5 shows the header's withdraw tip when the selected tier can be withdrawn now (balance,
     * login days and times left), and hides it otherwise.
     */
    private void postWithdrawTips() {
        if (mWithdrawConfig == null || mWithdrawalAdapter.getItemSize() == 0) {
            return;
        }
        WithdrawItemV3 item = mWithdrawalAdapter.getSelectItem();
        // When the config sets serverLogin, the tier's own login-day count is used; otherwise the
        // config-wide count is.
        int days = mWithdrawConfig.serverLogin ? item.daysLogin : mWithdrawConfig.daysLogin;
        // All three must hold: residue is not 0, login days are at least totalDdays, and the
        // balance is at least the tier's balance. With the days met, a balance of 0.50 against a
        // 0.30 tier gives true, while 0.20 gives false.
        boolean canWithdraw = item.residue != 0 && days >= item.totalDdays
                && Float.parseFloat(XSBusiSdk.getUserAmount()) >= Float.parseFloat(item.balance);
        RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(canWithdraw));
    }

    private void showPiggyDialog() {
        QuizRecordBean record = DBManager.getInstance().getQuizRecord();
        // With no stored record the count is zero correct answers.
        int totalTrue = record == null ? 0 : record.getTotalTrueAnswer();
        XSBusiSdk.getPiggyConfig(bean -> {
            // The config arrives later; once the fragment is detached, no dialog is built.
            if (bean == null || !isAdded()) {
                return;
            }
            // Passes how many more correct answers remain until the next lucky point: with point
            // 30 and 24 correct it passes 6.
            new PiggyDialog(getActivity())
                    .setPiggyBean(bean)
                    .setNextLuckyPoint(XSBusiSdk.getNextLuckyPoint(totalTrue) - totalTrue)
                    .show();
        });
    }
}
