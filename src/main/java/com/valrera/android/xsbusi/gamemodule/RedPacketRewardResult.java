/*
 * Carries the outcome of a red-packet credit or a withdrawal to a RewardCallback; on failure both
 * services set index and value to 0.
 */
package com.valrera.android.xsbusi.gamemodule;

/**
 * 红包、提现的结果，code 0 为成功
 */
public class RedPacketRewardResult {
    public int index;
    public String configId;
    public String msg;
    public int code;
    public float value;

    public RedPacketRewardResult(int index, String configId, String msg, int code, float value) {
        this.index = index;
        this.configId = configId;
        this.msg = msg;
        this.code = code;
        this.value = value;
    }
}
