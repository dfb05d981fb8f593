/*
 * Finds PiggyWithdrawSuccessDialog's amount text and continue button in its window's decor view
 * and assigns them to the dialog's fields. No click listeners are set here, since the dialog sets
 * its own. unbind clears both fields and throws if called twice.
 */
package com.gardavex.android.dida.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavex.android.dida.R;

public class PiggyWithdrawSuccessDialog_ViewBinding implements Unbinder {
  private PiggyWithdrawSuccessDialog target;

  @UiThread
  public PiggyWithdrawSuccessDialog_ViewBinding(PiggyWithdrawSuccessDialog target) {
    // The decor view must already hold the layout, since both ids are required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PiggyWithdrawSuccessDialog_ViewBinding(PiggyWithdrawSuccessDialog target, View source) {
    this.target = target;

    target.mWithdrawValueTv = Utils.findRequiredViewAsType(source, R.id.withdraw_value_tv, "field 'mWithdrawValueTv'", TextView.class);
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_continue_btn, "field 'mContinueBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PiggyWithdrawSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mWithdrawValueTv = null;
    target.mContinueBtn = null;
  }
}
