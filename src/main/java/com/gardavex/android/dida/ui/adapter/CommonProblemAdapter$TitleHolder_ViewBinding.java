/*
 * Binds the single title TextView of a CommonProblemAdapter.TitleHolder from its row view and
 * clears it in unbind(), which may run only once.
 */
package com.gardavex.android.dida.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavex.android.dida.R;

public class CommonProblemAdapter$TitleHolder_ViewBinding implements Unbinder {
  private CommonProblemAdapter.TitleHolder target;

  @UiThread
  public CommonProblemAdapter$TitleHolder_ViewBinding(CommonProblemAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // Uses the same id as ProblemHolder's title, but the search is limited to this row's view.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.problem_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
  }
}
