package com.gardavex.android.dida.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /**
     * A new "yyyy-MM-dd" format (SimpleDateFormat is not thread-safe, so none is shared).
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }
}
