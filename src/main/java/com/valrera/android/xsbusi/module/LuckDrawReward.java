/*
 * One drawn reward; RedPacketServiceV2 matches entries by rewardId and expireTimeStamp, and
 * expires them by setting that field to 0.
 */
package com.valrera.android.xsbusi.module;

/**
 * 抽奖奖励，rewardType 1 金额 2 红包
 */
public class LuckDrawReward {
    public int rewardId;
    public int rewardType;
    public float rewardValue;
    public float balance;
    public long rewardExpire;
    public long expireTimeStamp;
}
