/*
 * Connects the five view fields of a MainTaskAdapter.Type1Holder to views inside its item layout,
 * and releases them on unbind. ButterKnife.bind in the holder's initView reaches this class by its
 * name, and the fields are package-private so it can assign them directly.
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

public class MainTaskAdapter$Type1Holder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the same holder's fields can be cleared; null afterwards marks the
   * bindings as already released.
   */
  private MainTaskAdapter.Type1Holder target;

  @UiThread
  public MainTaskAdapter$Type1Holder_ViewBinding(MainTaskAdapter.Type1Holder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts to the given class; the quoted field name only
    // labels the error raised when a required view is absent.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_task_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTaskPb = Utils.findRequiredViewAsType(source, R.id.item_task_pb, "field 'mTaskPb'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.item_current_progress_tv, "field 'mProgressTv'", TextView.class);
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.item_task_reward_tv, "field 'mRewardTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.item_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTaskAdapter.Type1Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTaskPb = null;
    target.mProgressTv = null;
    target.mRewardTv = null;
    target.mConfirmBtn = null;
  }
}
