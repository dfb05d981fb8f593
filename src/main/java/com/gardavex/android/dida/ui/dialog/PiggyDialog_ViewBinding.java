/*
 * Wires PiggyDialog's views and taps: the one-argument constructor searches the dialog window's
 * decor view, assigns the tier list and the count text, and routes taps on the close and answer
 * icons to setOnClick. unbind reverses this and may run only once.
 */
package com.gardavex.android.dida.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardavex.android.dida.R;

public class PiggyDialog_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, which marks the bindings as cleared.
   */
  private PiggyDialog target;

  /**
   * Kept so unbind can detach the close icon's listener.
   */
  private View view7f08021a;

  private View view7f080217;

  @UiThread
  public PiggyDialog_ViewBinding(PiggyDialog target) {
    // The dialog's layout must already be in its window, because required views that are not found
    // make the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PiggyDialog_ViewBinding(final PiggyDialog target, View source) {
    this.target = target;

    target.rvWithdrawalList = Utils.findRequiredViewAsType(source, R.id.rv_withdrawal_list, "field 'rvWithdrawalList'", RecyclerView.class);
    target.tvNextLucky = Utils.findRequiredViewAsType(source, R.id.tv_next_lucky, "field 'tvNextLucky'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'setOnClick'");
    view7f08021a = view;
    // Drops taps that arrive before the listener re-enables itself on the main thread, so a quick
    // double tap reaches setOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_answer, "method 'setOnClick'");
    view7f080217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PiggyDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWithdrawalList = null;
    target.tvNextLucky = null;

    // Detaching the listeners stops the views from holding a reference to the dialog.
    view7f08021a.setOnClickListener(null);
    view7f08021a = null;
    view7f080217.setOnClickListener(null);
    view7f080217 = null;
  }
}
