/*
 * Connects a MineWithdrawalAdapter.WithdrawalHolder's background layout, tag image and amount text
 * to views in its row layout when ButterKnife.bind runs on that holder, and nulls all three on
 * unbind.
 */
package com.gardavex.android.dida.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavex.android.dida.R;

public class MineWithdrawalAdapter$WithdrawalHolder_ViewBinding implements Unbinder {
  private MineWithdrawalAdapter.WithdrawalHolder target;

  @UiThread
  public MineWithdrawalAdapter$WithdrawalHolder_ViewBinding(MineWithdrawalAdapter.WithdrawalHolder target,
      View source) {
    this.target = target;

    // All three views are required; the quoted names only label the error if an id is missing or
    // holds a different view type.
    target.mBg = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_bg, "field 'mBg'", RelativeLayout.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_tag, "field 'mTag'", ImageView.class);
    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_tv, "field 'mTextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWithdrawalAdapter.WithdrawalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw at the check above.
    this.target = null;

    target.mBg = null;
    target.mTag = null;
    target.mTextTv = null;
  }
}
