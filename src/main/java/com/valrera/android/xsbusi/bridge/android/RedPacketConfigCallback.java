/*
 * Receives the reward config for a red packet opened through XSBusiSdk.openRedPacket.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

public interface RedPacketConfigCallback {
    void onRedPacketConfig(RedPacketRewardConfig config);
}
