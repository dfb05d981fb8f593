/*
 * What opening an envelope returns; getRedPacketReward later sends its configId.
 */
package com.valrera.android.xsbusi.module;

/**
 * 拆红包的配置，huanChongStatus 为缓冲区
 */
public class RedPacketRewardConfig {
    public String configId;
    public float value;
    public int index;
    public boolean huanChongStatus;
}
