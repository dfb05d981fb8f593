/*
 * Connects CommonProblemActivity's view fields to views found by id under a root view, and sends
 * clicks on the back button and the contact-us layout to the activity's OnClick. The constructor
 * fills the fields and attaches the click listeners. It also keeps the two clickable views in
 * fields of its own. unbind later nulls the activity's fields and removes those listeners, and it
 * may run only once per instance.
 */
package com.gardavex.android.dida.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.widget.MyStateLayout;

public class CommonProblemActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value marks the bindings as cleared, so a second
     * unbind throws.
     */
    private CommonProblemActivity target;

    /**
     * Kept only so that unbind can remove this view's click listener after the activity's field
     * has been nulled.
     */
    private View view7f08012b;

    private View view7f080520;

    @UiThread
    public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
        // Uses the window's decor view as the root for lookups, so the activity's layout must
        // already be set. Otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
        this.target = target;

        View view;
        target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
        // A view that is both a field and a click target is looked up once, cast for the field,
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnClick'");
        target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
        view7f08012b = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.problem_state_layout, "field 'mStateLayout'", MyStateLayout.class);
        target.mNavRv = Utils.findRequiredViewAsType(source, R.id.problem_nav_rv, "field 'mNavRv'", RecyclerView.class);
        target.mListRv = Utils.findRequiredViewAsType(source, R.id.problem_list_rv, "field 'mListRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.problem_contact_us, "field 'mContactUsBtn' and method 'OnClick'");
        target.mContactUsBtn = Utils.castView(view, R.id.problem_contact_us, "field 'mContactUsBtn'", LinearLayout.class);
        view7f080520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonProblemActivity target = this.target;
        // A second call throws instead of passing silently, because the listener views below would
        // already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before anything else makes any later call fail at the check above.
        this.target = null;

        target.mSystemBar = null;
        target.mBackBtn = null;
        target.mStateLayout = null;
        target.mNavRv = null;
        target.mListRv = null;
        target.mContactUsBtn = null;

        // The anonymous listeners capture the activity. Removing them stops the views from holding
        // a reference to it.
        view7f08012b.setOnClickListener(null);
        view7f08012b = null;
        view7f080520.setOnClickListener(null);
        view7f080520 = null;
    }
}
