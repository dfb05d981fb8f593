/*
 * Receives one page of withdraw records from XSBusiSdk.getWithdrawRecord.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.WithdrawRecordList;

public interface WithdrawRecordCallback {
    void onWithdrawRecordResult(WithdrawRecordList result);
}
