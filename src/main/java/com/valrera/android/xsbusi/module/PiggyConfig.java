/*
 * Reply wrapper whose data field holds the piggy-bank payload.
 */
package com.valrera.android.xsbusi.module;

/**
 * 存钱罐配置
 */
public class PiggyConfig {
    public PiggyBean data;
}
