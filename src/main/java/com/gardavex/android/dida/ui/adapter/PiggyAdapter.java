/*
 * Binds PiggyBean.WithdrawConfig entries to rows showing an amount, a status label, a status icon
 * and a progress bar toward the day a withdrawal opens, measured against
 * XSBusiSdk.getDailyLoginCount. Tapping the icon logs a click event, then either explains with a
 * toast why withdrawal is blocked or passes the item to the registered PiggyWithdrawCallback.
 */
package com.gardavex.android.dida.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseAdapter;
import com.gardavex.android.dida.base.BaseNewViewHolder;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.PiggyBean;

public class PiggyAdapter extends BaseAdapter<PiggyBean.WithdrawConfig> {

    private PiggyWithdrawCallback callback;

    public PiggyAdapter(Context context, int layoutId) {
        super(context, layoutId);
        // The context is kept for the toasts shown from the click handler.
        this.context = context;
    }

    private final Context context;

    @Override
    protected void bindData(BaseNewViewHolder holder, PiggyBean.WithdrawConfig item, int position) {
        TextView tvAmount = holder.getTextView(R.id.tv_amount);
        tvAmount.setText(item.balance+"元");
        TextView tvStatus = holder.getTextView(R.id.tv_status);
        ImageView ivStatus = holder.getImageView(R.id.iv_status);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pr_conditions);
        // Status is chosen in order: todayWithdraw first, then negative openDays, then enough
        // login days, else a countdown; the first two show an empty bar and hide the amount.
        if (item.todayWithdraw){
            tvStatus.setText("今日可提");
            ivStatus.setImageResource(R.mipmap.ddrl_ic_piggy_status3);
            progressBar.setMax(1);
            progressBar.setProgress(0);
            tvAmount.setText("?元");
        }else if (item.openDays < 0){
            tvStatus.setText("?天后可提");
            ivStatus.setImageResource(R.mipmap.ddrl_ic_piggy_status3);
            progressBar.setMax(1);
            progressBar.setProgress(0);
            // Replaces the first character of the balance with ?, so a balance of 0.3 shows as
            // ?.3元.
            tvAmount.setText("?"+item.balance.substring(1)+"元");
        }else if (XSBusiSdk.getDailyLoginCount() >= item.openDays){
            tvStatus.setText("今日可提");
            ivStatus.setImageResource(R.mipmap.ddrl_ic_piggy_status1);
            progressBar.setMax(1);
            progressBar.setProgress(1);
        }else {
            // The countdown uses openDays minus login count: openDays 5 with 3 logins reads 2
            // days, and a gap of 1 reads as tomorrow.
            if (item.openDays - XSBusiSdk.getDailyLoginCount() <= 1){
                tvStatus.setText("明日可提");
            }else {
                tvStatus.setText((item.openDays - XSBusiSdk.getDailyLoginCount())+"天后可提");
            }
            ivStatus.setImageResource(R.mipmap.ddrl_ic_piggy_status2);
            progressBar.setMax(item.openDays);
            progressBar.setProgress(XSBusiSdk.getDailyLoginCount());
        }
        ivStatus.setOnClickListener(v->{
            // The event name depends on whether the balance string is exactly 0.3.
            if (item.balance.equals("0.3")){
                XSSdk.onEvent("withdraw_click");
            }else {
                XSSdk.onEvent("withdraw_click_other");
            }
            // The click checks ignore todayWithdraw and test openDays and the login count again;
            // once withdrawal is open, leftGate above 0 asks for more correct answers, and the
            // callback runs only if residue is not -1, total is above 0 and a callback is set;
            // other combinations, such as openDays 0 with residue -1, show nothing.
            if (item.openDays < 0){
                SafeToast.show(context,"您还未获得，快去答题抽奖获取吧",Toast.LENGTH_LONG);
            }else if (XSBusiSdk.getDailyLoginCount() >= item.openDays){
                if (item.leftGate > 0){
                    SafeToast.show(context,"今日再答对"+item.leftGate+"题即可提现",Toast.LENGTH_LONG);
                }else {
                    if (item.openDays > 0 && item.residue == -1 && item.total <= 0){
                        SafeToast.show(context,"请先提现300元",Toast.LENGTH_LONG);
                    }else {
                        if (item.residue != -1 && item.total > 0){
                            if (callback != null){
                                callback.onPiggyWithdraw(item);
                            }
                        }
                    }
                }
            }else {
                SafeToast.show(context,"当前不满足提现条件",Toast.LENGTH_LONG);
            }
        });

    }

    public void setPiggyWithdrawCallback(PiggyWithdrawCallback callback){
        this.callback = callback;
    }

    public interface PiggyWithdrawCallback{
        void onPiggyWithdraw(PiggyBean.WithdrawConfig withdrawConfig);
    }
}
