/*
 * A RecyclerView adapter in which every row inflates the same layout into a BaseNewViewHolder. The
 * subclass's bindData then fills that row with the item at the row's position. The list starts
 * empty, so the count is zero until setData is called.
 */
package com.gardavex.android.dida.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one row layout; subclasses fill each row in bindData.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseNewViewHolder> {

    private final Context mContext;
    private final int mLayoutId;
    private List<T> mData = new ArrayList<>();

    public BaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public void setData(List<T> data) {
        // The caller's list is held as is, so later changes to it appear after the next notify.
        mData = data;
        notifyDataSetChanged();
    }

    protected abstract void bindData(BaseNewViewHolder holder, T item, int position);

    @Override
    public BaseNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the row itself.
        return new BaseNewViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseNewViewHolder holder, int position) {
        bindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
