/*
 * Adds the inflation step to IViewHolder. createItemView inflates getItemLayoutId() against the
 * parent without attaching it, and keeps both the view and the parent's context for subclasses.
 */
package com.gardavex.android.dida.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getItemLayoutId() into the list; subclasses find their views in initView.
 */
public abstract class ViewHolderImp<T> implements IViewHolder<T> {

    private View mView;
    private Context mContext;

    protected abstract int getItemLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        mContext = parent.getContext();
        mView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
        return mView;
    }

    /**
     * Null until createItemView runs; BaseRecyclerAdapter calls createItemView before initView.
     */
    protected View getItemView() {
        return mView;
    }

    protected Context getContext() {
        return mContext;
    }
}
