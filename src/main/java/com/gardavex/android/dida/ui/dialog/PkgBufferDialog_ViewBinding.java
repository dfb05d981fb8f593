/*
 * Looks up PkgBufferDialog's rotating background, two reward buttons and cancel text in its
 * window's decor view and assigns them to the dialog's fields. Click handling is set by the dialog
 * itself. unbind nulls the four fields and throws if called twice.
 */
package com.gardavex.android.dida.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavex.android.dida.R;

public class PkgBufferDialog_ViewBinding implements Unbinder {
  private PkgBufferDialog target;

  @UiThread
  public PkgBufferDialog_ViewBinding(PkgBufferDialog target) {
    // The decor view must already contain all four ids, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkgBufferDialog_ViewBinding(PkgBufferDialog target, View source) {
    this.target = target;

    // Each lookup also casts to the field's type; a view of another type makes the binding fail.
    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.quiz_reward_bg, "field 'mAnimBg'", ImageView.class);
    target.mRewardBtn1 = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn1, "field 'mRewardBtn1'", ImageView.class);
    target.mRewardBtn2 = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn2, "field 'mRewardBtn2'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkgBufferDialog target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimBg = null;
    target.mRewardBtn1 = null;
    target.mRewardBtn2 = null;
    target.mCancleBtn = null;
  }
}
