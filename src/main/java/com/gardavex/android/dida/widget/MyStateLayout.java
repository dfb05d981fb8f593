/*
 * A FrameLayout that switches between three states by toggling child visibility: one of the two
 * views it adds itself, or every other child. onFinishInflate appends the spinner and the empty
 * text after the inflated children, so they draw on top of them. Each switch walks all children
 * again.
 */
package com.gardavex.android.dida.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a loading spinner, its own content (the children from the layout) or an empty text.
 * It starts in loading.
 */
public class MyStateLayout extends FrameLayout {

    private ProgressBar mLoadingView;
    private TextView mEmptyView;

    public MyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the XML children are added; a layout built in code without inflation never gets
     * the two state views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoadingView = new ProgressBar(getContext());
        mEmptyView = new TextView(getContext());
        mEmptyView.setText("暂无数据");
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showLoading();
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showContent() {
        show(null);
    }

    private void show(View stateView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any child that is not one of the two state views counts as content, including
            // children added after inflation.
            boolean content = child != mLoadingView && child != mEmptyView;
            // With null, the content children show and both state views hide; otherwise only the
            // given view shows, so showEmpty hides both the content and the spinner.
            child.setVisibility((stateView == null ? content : child == stateView) ? VISIBLE : GONE);
        }
    }
}
