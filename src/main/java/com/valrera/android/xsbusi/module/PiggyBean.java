/*
 * Piggy-bank payload listing withdrawal tiers; WithdrawService.piggyWithdraw sends a tier's
 * balance string back to the server unchanged.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * 存钱罐
 */
public class PiggyBean {
    public List<WithdrawConfig> withdrawConfigs;

    public static class WithdrawConfig {
        public String balance;
        public int openDays;
        public boolean todayWithdraw;
        public int leftGate;
        public int residue;
        public int total;
    }
}
