/*
 * Called by XSBusiSdk.checkGDTPop once the exit ad ends or fails.
 */
package com.valrera.android.xsbusi.bridge.android;

public interface GDTPopCallback {
    void finish();
}
