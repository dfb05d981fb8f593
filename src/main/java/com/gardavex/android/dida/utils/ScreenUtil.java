/*
 * Reads screen metrics from the system Resources: the status bar height and a dp-to-pixel
 * conversion.
 */
package com.gardavex.android.dida.utils;

import android.content.res.Resources;

public class ScreenUtil {

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, which becomes 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
