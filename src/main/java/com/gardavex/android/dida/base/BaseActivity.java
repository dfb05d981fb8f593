/*
 * Gives every screen one start-up order and one clean-up point. onCreate sets the layout, binds
 * views and then runs the hooks in a fixed order, so each hook can use bound fields and anything
 * an earlier hook set up. Subscriptions passed to addDisposable are gathered in one composite,
 * which onDestroy disposes after unbinding the views.
 */
package com.gardavex.android.dida.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Sets the layout, binds the views, then runs initData, initWidget, initClick and processLogic.
 */
public abstract class BaseActivity extends FragmentActivity {

    private Unbinder mUnbinder;
    private CompositeDisposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks up views in the content
        // already set.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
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

    /**
     * The composite is created on first use. After onDestroy disposes it, RxJava disposes anything
     * added to it at once.
     */
    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
