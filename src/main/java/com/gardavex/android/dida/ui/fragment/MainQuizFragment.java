package com.gardavex.android.dida.ui.fragment;

import android.support.v4.app.Fragment;

public class MainQuizFragment extends Fragment {

    private OnClickListener mListener;

    public static MainQuizFragment getInstance() {
        return new MainQuizFragment();
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public void OnLoadQuestionView() {
    }

    public interface OnClickListener {
        void OnToMinePageBtn();

        void OnStarRewardAnim(int rewardType);

        void OnShowNotifiView(int moneyNum);
    }
}
