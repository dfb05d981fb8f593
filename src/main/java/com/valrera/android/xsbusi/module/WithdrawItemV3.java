/*
 * One withdrawal tier; withdraw sends its balance and type to the server.
 */
package com.valrera.android.xsbusi.module;

/**
 * 提现档位
 */
public class WithdrawItemV3 {
    public String balance;
    public int daysLogin;
    public int totalDdays;
    public int residue;
    public int type;
}
