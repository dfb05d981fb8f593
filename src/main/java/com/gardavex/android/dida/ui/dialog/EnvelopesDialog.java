/*
 * Shows the rewards still to be opened, one row per entry of XSBusiSdk.getLuckDrawRewardList, and
 * rebuilds the rows on every show. Opening a row first asks XSBusiSdk for that reward's red-packet
 * config. Only after that does it dismiss the dialog and play a rewarded video. The config reaches
 * the OnListener only from onAdOver, so a video that fails to play delivers nothing.
 */
package com.gardavex.android.dida.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseDialog;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.gardavex.android.dida.utils.ToastUtil;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.util.List;

/**
 * Lists the envelopes waiting to be opened. Opening one asks the server for its config, plays a
 * rewarded video, and hands the config to the listener once the video was watched to the end.
 */
public class EnvelopesDialog extends BaseDialog {

    /**
     * Cleared at the start of every show and filled again, so the rows always match the current
     * reward list.
     */
    private LinearLayout mListLayout;
    private TextView mEmptyTv;
    /**
     * Null until setOnListener; each use checks it, so with no listener an opened config is
     * dropped.
     */
    private OnListener mListener;

    public EnvelopesDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_dialog_envelopes;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mListLayout = findViewById(R.id.main_envelopes_list);
        mEmptyTv = findViewById(R.id.main_envelopes_empty_tv);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.main_envelopes_close_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // Without this clear, each further show would append a second copy of every row.
        mListLayout.removeAllViews();
        List<LuckDrawReward> rewards = XSBusiSdk.getLuckDrawRewardList();
        // An empty list shows only the empty text, and the loop adds no rows.
        mEmptyTv.setVisibility(rewards.isEmpty() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < rewards.size(); i++) {
            LuckDrawReward reward = rewards.get(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.ddrlm_item_main_envelope, mListLayout, false);
            ((TextView) item.findViewById(R.id.main_envelope_item_tv)).setText("现金红包 " + (i + 1));
            // Each lambda holds its own reward, so row i opens rewards.get(i). The label counts
            // from 1, so index 0 reads 现金红包 1.
            item.findViewById(R.id.main_envelope_item_btn).setOnClickListener(v -> openEnvelope(reward));
            mListLayout.addView(item);
        }
    }

    private void openEnvelope(LuckDrawReward reward) {
        // A tap within 500 ms of any tap guarded by FastClickUtil is ignored, so a double tap
        // cannot open the same reward twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // The config is asked for first, so it is at hand when the video ends and the listener
        // can queue its dialog before the activity resumes.
        XSBusiSdk.openRedPacket(reward, config -> {
            // A null config leaves the dialog open with a toast, so the user can try again.
            if (config == null) {
                ToastUtil.showShort("红包打开失败，请稍后再试");
                return;
            }
            // The dialog closes before the video plays; the callback still holds config and
            // mListener.
            dismiss();
            XSAdSdk.showRewardVideo("envelopes_reward_1003", new XSAdSdk.VideoRewardCallback() {
                @Override
                public void onAdOver() {
                    if (mListener != null) {
                        mListener.OnOpenPkg(config);
                    }
                }

                @Override
                public void onAdPlay() {

                }

                @Override
                public void onAdError() {
                    // On a video error the config is not delivered and the dialog is already
                    // closed, so the user must open the dialog again.
                    ToastUtil.showShort("视频加载失败，请稍后再试");
                }

                @Override
                public void onAdCD() {

                }
            });
        });
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnOpenPkg(RedPacketRewardConfig config);
    }
}
