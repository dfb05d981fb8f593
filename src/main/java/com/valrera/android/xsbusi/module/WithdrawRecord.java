/*
 * One withdrawal history entry, with amount and status as strings and time as a long.
 */
package com.valrera.android.xsbusi.module;

/**
 * 提现记录
 */
public class WithdrawRecord {
    public String amount;
    public long time;
    public String status;
}
