/*
 * The adapter calls createItemView, then initView once, then onBind for each bind.
 */
package com.gardavex.android.dida.base;

import android.view.View;
import android.view.ViewGroup;

public interface IViewHolder<T> {
    View createItemView(ViewGroup parent);

    void initView();

    void onBind(T data, int pos);
}
