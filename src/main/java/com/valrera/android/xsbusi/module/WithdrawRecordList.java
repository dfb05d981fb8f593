/*
 * Parsed from the whole reply, so code, msg and data are top-level fields.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * 提现记录列表，code "0" 为成功
 */
public class WithdrawRecordList {
    public String code;
    public String msg;
    public List<WithdrawRecord> data;
}
