// Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent), which is not served
// here: it keeps the reported event ids in memory instead of sending them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> sEvents = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId) {
        sEvents.add(eventId);
    }

    /** The event ids reported so far, oldest first. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(sEvents);
    }
}
