/*
 * A LinearLayoutManager with no changes; this constructor gives a vertical, unreversed list.
 */
package com.gardavex.android.dida.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
