/*
 * Binds the tab TextView of a CommonProblemNavAdapter.NavHolder from its row view and clears it in
 * unbind(), which throws if called twice.
 */
package com.gardavex.android.dida.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavex.android.dida.R;

public class CommonProblemNavAdapter$NavHolder_ViewBinding implements Unbinder {
  private CommonProblemNavAdapter.NavHolder target;

  @UiThread
  public CommonProblemNavAdapter$NavHolder_ViewBinding(CommonProblemNavAdapter.NavHolder target,
      View source) {
    this.target = target;

    // A row layout without problem_nav_tv, or with a non-TextView under that id, fails here.
    target.mNavTv = Utils.findRequiredViewAsType(source, R.id.problem_nav_tv, "field 'mNavTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemNavAdapter.NavHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavTv = null;
  }
}
