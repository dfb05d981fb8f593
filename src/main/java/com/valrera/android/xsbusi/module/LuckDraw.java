/*
 * Reply to a single draw, holding the reward that was drawn.
 */
package com.valrera.android.xsbusi.module;

/**
 * 一次抽奖的回复
 */
public class LuckDraw {
    public LuckDrawReward data;
}
