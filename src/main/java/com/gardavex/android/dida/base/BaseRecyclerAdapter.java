package com.gardavex.android.dida.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each shown by the IViewHolder that createViewHolder gives for its view type.
 * Holders bind at the adapter position less the headers (there are none unless a subclass adds
 * them).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemHolder<T>> {

    private final List<T> mList = new ArrayList<>();
    private OnItemClickListener mClickListener;

    protected abstract IViewHolder<T> createViewHolder(int viewType);

    @Override
    public ItemHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder<T> holder = createViewHolder(viewType);
        View view = holder.createItemView(parent);
        holder.initView();
        return new ItemHolder<>(view, holder);
    }

    @Override
    public void onBindViewHolder(ItemHolder<T> holder, int position) {
        int pos = position - getHeaderSize();
        holder.mHolder.onBind(getItem(pos), pos);
        // Set only when a listener exists, so a holder's own click on its root view is kept.
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(v -> mClickListener.onItemClick(v, pos));
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderSize() + getItemSize();
    }

    public int getHeaderSize() {
        return 0;
    }

    public int getItemSize() {
        return mList.size();
    }

    public T getItem(int pos) {
        return mList.get(pos);
    }

    public void addItems(List<T> values) {
        mList.addAll(values);
        notifyDataSetChanged();
    }

    public void refreshItems(List<T> values) {
        mList.clear();
        mList.addAll(values);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public static class ItemHolder<T> extends RecyclerView.ViewHolder {
        final IViewHolder<T> mHolder;

        ItemHolder(View itemView, IViewHolder<T> holder) {
            super(itemView);
            mHolder = holder;
        }
    }
}
