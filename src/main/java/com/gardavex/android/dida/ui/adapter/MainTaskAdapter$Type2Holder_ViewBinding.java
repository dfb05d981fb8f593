/*
 * Connects the seven view fields of a MainTaskAdapter.Type2Holder to views in its layout when
 * ButterKnife.bind runs on that holder, and nulls them on unbind; besides the Type1 views this row
 * also has a total-progress text and a reward tip icon.
 */
package com.gardavex.android.dida.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavex.android.dida.R;

public class MainTaskAdapter$Type2Holder_ViewBinding implements Unbinder {
  private MainTaskAdapter.Type2Holder target;

  @UiThread
  public MainTaskAdapter$Type2Holder_ViewBinding(MainTaskAdapter.Type2Holder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_task_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTaskPb = Utils.findRequiredViewAsType(source, R.id.item_task_pb, "field 'mTaskPb'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.item_current_progress_tv, "field 'mProgressTv'", TextView.class);
    // The total-progress text, like the reward tip icon below, is a required lookup, so a layout
    // lacking either id fails at bind time rather than leaving a null field.
    target.mTotalProgTv = Utils.findRequiredViewAsType(source, R.id.item_total_progress_tv, "field 'mTotalProgTv'", TextView.class);
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.item_task_reward_tv, "field 'mRewardTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.item_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mRewardTipsIv = Utils.findRequiredViewAsType(source, R.id.item_task_reward_tips_iv, "field 'mRewardTipsIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTaskAdapter.Type2Holder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTaskPb = null;
    target.mProgressTv = null;
    target.mTotalProgTv = null;
    target.mRewardTv = null;
    target.mConfirmBtn = null;
    target.mRewardTipsIv = null;
  }
}
