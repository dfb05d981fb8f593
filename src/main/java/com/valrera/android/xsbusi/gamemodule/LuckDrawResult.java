/*
 * Plain data holder for a draw outcome. The constructor sets only code, msg and rewardId, so
 * redTask stays null and rewardType and rewardValue stay 0 until they are assigned.
 */
package com.valrera.android.xsbusi.gamemodule;

import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * 抽奖结果，code 0 为成功；redTask 不为空时弹任务而不抽奖
 */
public class LuckDrawResult {
    public int code;
    public String msg;
    public int rewardId;
    public LocalRedTask redTask;
    public int rewardType;
    public float rewardValue;

    public LuckDrawResult(int code, String msg, int rewardId) {
        this.code = code;
        this.msg = msg;
        this.rewardId = rewardId;
    }
}
