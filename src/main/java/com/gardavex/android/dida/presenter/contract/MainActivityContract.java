package com.gardavex.android.dida.presenter.contract;

import android.content.Context;
import android.text.Spanned;

import com.gardavex.android.dida.base.BaseContract;

public interface MainActivityContract {

    interface View extends BaseContract.BaseView {
        void showNotifi(Spanned notifiStr);

        void updateChaiPkgNum(String numSpan);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void playRawFile(Context context, int rawId);

        /**
         * Builds the reward notice for an amount in fen (1/100 yuan) and hands it to the view.
         */
        void prepareNotifi(int moneyNum);

        /**
         * Hands the number of envelopes waiting to be opened to the view.
         */
        void checkChaiPkgNum();
    }
}
