package com.gardavex.android.dida.ui.fragment;

import android.support.v4.app.Fragment;

public class MainTaskFragment extends Fragment {

    public static MainTaskFragment getInstance() {
        return new MainTaskFragment();
    }
}
