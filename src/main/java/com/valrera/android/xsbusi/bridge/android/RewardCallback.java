/*
 * Receives the result of a red-packet reward, a piggy withdrawal or a withdrawal.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

public interface RewardCallback {
    void onRedPacketReward(RedPacketRewardResult result);
}
