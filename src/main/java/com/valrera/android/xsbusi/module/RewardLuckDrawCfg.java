/*
 * Two draw-timing integers, first and rate, read from the draw config.
 */
package com.valrera.android.xsbusi.module;

/**
 * 抽奖间隔
 */
public class RewardLuckDrawCfg {
    public int first;
    public int rate;
}
