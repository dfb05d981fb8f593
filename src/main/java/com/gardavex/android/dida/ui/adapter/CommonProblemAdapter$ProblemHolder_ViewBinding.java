/*
 * Fills the four view fields of a CommonProblemAdapter.ProblemHolder from its row view and clears
 * them in unbind(), which throws if called a second time.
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

public class CommonProblemAdapter$ProblemHolder_ViewBinding implements Unbinder {
  private CommonProblemAdapter.ProblemHolder target;

  @UiThread
  public CommonProblemAdapter$ProblemHolder_ViewBinding(CommonProblemAdapter.ProblemHolder target,
      View source) {
    // source is the holder's item view, so the ids are searched only inside that one row. A row
    // layout lacking any of them fails here, with the field's name in the message.
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.problem_layout_rl, "field 'mLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.problem_title_tv, "field 'mTitleTv'", TextView.class);
    target.mStateIv = Utils.findRequiredViewAsType(source, R.id.problem_state_iv, "field 'mStateIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.problem_content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemAdapter.ProblemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw instead of running twice.
    this.target = null;

    target.mLayout = null;
    target.mTitleTv = null;
    target.mStateIv = null;
    target.mContentTv = null;
  }
}
