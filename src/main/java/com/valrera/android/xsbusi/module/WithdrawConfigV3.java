/*
 * Withdrawal-config payload: the tiers plus a login flag, login days and level.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * 提现配置
 */
public class WithdrawConfigV3 {
    public List<WithdrawItemV3> withdrawConfigs;
    public boolean serverLogin;
    public int daysLogin;
    public int level;
}
