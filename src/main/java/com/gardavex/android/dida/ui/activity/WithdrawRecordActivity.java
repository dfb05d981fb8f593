/*
 * Shows the user's withdrawal history. initWidget sets up a RecyclerView with a
 * WithdrawRecordAdapter and asks XSBusiSdk for records, and the callback posts its work to the UI
 * thread before touching views. A code of "0" with a non-empty list fills the adapter; an empty
 * list or any other code shows the empty-state image, and a failing code also toasts the message.
 * initData already reads mSystemBar, so it relies on the views being bound before it runs.
 */
package com.gardavex.android.dida.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseActivity;
import com.gardavex.android.dida.manager.MyLinearLayoutManager;
import com.gardavex.android.dida.ui.adapter.WithdrawRecordAdapter;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.gardavex.android.dida.utils.ScreenUtil;
import com.gardavex.android.dida.utils.SystemBarUtil;
import com.gardavex.android.dida.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valrera.android.xsbusi.module.WithdrawRecordList;

import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {

    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.withdraw_record_rv)
    RecyclerView mRecordRv;
    @BindView(R.id.withdraw_record_empty)
    ImageView mRecordEmpty;
    private WithdrawRecordAdapter mRecordAdapter;


    public static void intentTo(Context context) {
        Intent intent = new Intent(context, WithdrawRecordActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a Context that is not an Activity, such
        // as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With the status bar transparent, mSystemBar is given the status bar's height to take up
        // the space the status bar now overlaps.
        SystemBarUtil.transparentStatusBar(this);
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRecordAdapter = new WithdrawRecordAdapter();
        mRecordRv.setLayoutManager(new MyLinearLayoutManager(this));
        mRecordRv.setAdapter(mRecordAdapter);
        // The result is not assumed to arrive on the UI thread, so all view and adapter work is
        // posted with runOnUiThread.
        XSBusiSdk.getWithdrawRecord(0, new WithdrawRecordCallback() {
            @Override
            public void onWithdrawRecordResult(final WithdrawRecordList result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.code.equals("0")) {
                            List<WithdrawRecord> recordList = result.data;
                            if (recordList == null || recordList.size() == 0) {
                                // This check covers mRecordEmpty having been cleared by unbind()
                                // before the result arrives.
                                if (null != mRecordEmpty) {
                                    mRecordEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (null != mRecordEmpty) {
                                    // For a non-empty list the empty image is hidden and the
                                    // records are appended to the adapter.
                                    mRecordEmpty.setVisibility(View.GONE);
                                }
                                mRecordAdapter.addItems(recordList);
                            }
                        } else {
                            if (null != mRecordEmpty) {
                                mRecordEmpty.setVisibility(View.VISIBLE);
                            }
                            // Any code other than "0" counts as failure: the empty image is shown
                            // and the returned msg is toasted.
                            ToastUtil.showShort(result.msg);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBackBtn.setOnClickListener(v -> {
            // isFastClick() returning true means the tap came too soon after the previous one, so
            // it is ignored rather than calling finish() again.
            if (FastClickUtil.isFastClick()) {//避免重复点击
                return;
            }
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_activity_withdraw_record;
    }

}
