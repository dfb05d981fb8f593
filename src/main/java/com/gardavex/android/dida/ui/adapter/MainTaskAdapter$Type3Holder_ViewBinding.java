/*
 * Binds the single title text of a MainTaskAdapter.Type3Holder to its view when ButterKnife.bind
 * runs on that holder, and nulls it on unbind.
 */
package com.gardavex.android.dida.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavex.android.dida.R;

public class MainTaskAdapter$Type3Holder_ViewBinding implements Unbinder {
  private MainTaskAdapter.Type3Holder target;

  @UiThread
  public MainTaskAdapter$Type3Holder_ViewBinding(MainTaskAdapter.Type3Holder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_task_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTaskAdapter.Type3Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the null check above and throws.
    this.target = null;

    target.mTitleTv = null;
  }
}
