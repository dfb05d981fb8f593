/*
 * Receives the red task that XSBusiSdk.hookAppExit's check found to show.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.LocalRedTask;

public interface RedTaskPopCallback {
    void onRedTaskPop(LocalRedTask task);
}
