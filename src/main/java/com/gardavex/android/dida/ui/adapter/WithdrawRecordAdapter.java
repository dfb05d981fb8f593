/*
 * Lists withdrawals. Each row is a RecordHolder that inflates the record layout, finds its three
 * text views once in initView and fills them in onBind. Every view type gets the same kind of
 * holder, because createViewHolder ignores viewType.
 */
package com.gardavex.android.dida.ui.adapter;

import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseRecyclerAdapter;
import com.gardavex.android.dida.base.IViewHolder;
import com.gardavex.android.dida.base.ViewHolderImp;
import com.valrera.android.xsbusi.module.WithdrawRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A row per withdrawal: amount, date and time, status.
 */
public class WithdrawRecordAdapter extends BaseRecyclerAdapter<WithdrawRecord> {

    @Override
    protected IViewHolder<WithdrawRecord> createViewHolder(int viewType) {
        // A new holder is made for each row view, since each one keeps its own inflated view and
        // text views.
        return new RecordHolder();
    }

    public class RecordHolder extends ViewHolderImp<WithdrawRecord> {
        private TextView mAmountTv;
        private TextView mTimeTv;
        private TextView mStatusTv;

        @Override
        public void initView() {
            mAmountTv = getItemView().findViewById(R.id.withdraw_record_amount_tv);
            mTimeTv = getItemView().findViewById(R.id.withdraw_record_time_tv);
            mStatusTv = getItemView().findViewById(R.id.withdraw_record_status_tv);
        }

        @Override
        public void onBind(WithdrawRecord record, int pos) {
            // The amount is shown as stored, followed by 元.
            mAmountTv.setText(record.amount + "元");
            // record.time is read as milliseconds since the epoch. The pattern gives a four-digit
            // year, month and day, then 24-hour time to the minute, in China's locale.
            mTimeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(record.time)));
            mStatusTv.setText(record.status);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddrlm_item_withdraw_record;
        }
    }
}
