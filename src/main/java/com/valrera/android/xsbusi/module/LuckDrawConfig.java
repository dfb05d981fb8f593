/*
 * Draw-config reply: the rewards on offer plus the first and rate settings.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * 抽奖配置
 */
public class LuckDrawConfig {
    public Data data;

    public static class Data {
        public List<LuckDrawReward> rewards;
        public RewardLuckDrawCfg rewardLuckDrawCfg;
    }
}
