/*
 * Receives the withdraw config; QuizValueUtil passes on null when a fetch returns none.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.WithdrawConfigV3;

public interface WithdrawConfigCallback {
    void onWithdrawConfig(WithdrawConfigV3 config);
}
