package com.gardavex.android.dida.ui.fragment;

import android.support.v4.app.Fragment;

public class MainMineFragment extends Fragment {

    public static MainMineFragment getInstance() {
        return new MainMineFragment();
    }
}
