/*
 * Receives the piggy-bank config requested through XSBusiSdk.getPiggyConfig.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.PiggyBean;

public interface PiggyCallback {
    void onPiggyConfigGet(PiggyBean bean);
}
