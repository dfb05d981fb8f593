package com.gardavex.android.dida.base;

/**
 * The least a presenter and its view share: the view is attached and detached by BaseMVPActivity.
 */
public interface BaseContract {

    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }

    interface BaseView {
        void showError();

        void complete();
    }
}
