/*
 * Gives dialogs the same start-up order as BaseActivity. Dialog calls onCreate once, on the first
 * show or create, so the hooks run then and not in the constructor. Fields the hooks set are null
 * before that.
 */
package com.gardavex.android.dida.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * On its first show: sets the layout, binds the views, then runs initData, initWidget, initClick
 * and processLogic.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding so that ButterKnife can find the views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
        processLogic();
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }
}
