/*
 * Wraps the withdrawal endpoints: fetching tiers, withdrawing from a tier or from the piggy bank,
 * and paging the withdrawal history. The config and both withdrawals send the daily login count
 * from PiggyService. Both withdrawals share one handler, which turns the reply into a
 * RedPacketRewardResult and updates the stored balance only when the server returns one.
 */
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.PiggyBean;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecordList;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现：提现配置、提现、存钱罐提现、提现记录
 */
public class WithdrawService extends BaseService<Object> {

    private static int getDaysLogin() {
        // Read at send time, so each request carries the count as it stands at that moment.
        return ServiceManager.getService(PiggyService.class).getDailyLoginCount();
    }

    public void getWithdrawConfig(final WithdrawConfigCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("daysLogin", getDaysLogin());
        postRequest("dfdr/withdrawConfig/v3", params, new RequestHandler<Reply<WithdrawConfigV3>>() {
            @Override
            public void onPostRequestSuccess(String action, Reply<WithdrawConfigV3> json, String extradata) {
                // Passes only the data payload; both failure kinds pass null.
                callback.onWithdrawConfig(json.data);
            }

            @Override
            public void onPostRequestFail(String action, int errorcode, String msg) {
                callback.onWithdrawConfig(null);
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                callback.onWithdrawConfig(null);
            }
        });
    }

    public void withdraw(WithdrawItemV3 item, RewardCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The tier's balance is sent as its string, unchanged.
        params.put("balance", item.balance);
        params.put("type", item.type);
        params.put("daysLogin", getDaysLogin());
        // Goes through the private overload below, not BaseService's post.
        post("dfdr/withdraw/v3", params, callback);
    }

    public void piggyWithdraw(PiggyBean.WithdrawConfig config, RewardCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("balance", config.balance);
        params.put("daysLogin", getDaysLogin());
        post("dfdr/piggyWithdraw/v1", params, callback);
    }

    /**
     * Shared by withdraw and piggyWithdraw; every result carries index 0 and an empty configId,
     * since no config applies.
     */
    private void post(String action, Map<String, Object> params, final RewardCallback callback) {
        postRequest(action, params, new RequestHandler<Reply<JSONObject>>() {
            @Override
            public void onPostRequestSuccess(String action, Reply<JSONObject> json, String extradata) {
                // value reads as 0 if data has none.
                float value = json.data.getFloatValue("value");
                // Without a balance field, the stored amount is left as it was.
                if (json.data.containsKey("balance")) {
                    // The value is passed negated as a withdrawal, though onReward keeps only the
                    // balance.
                    ServiceManager.getService(GameDataService.class).onReward(1005, -value, json.data.getFloatValue("balance"));
                }
                // code 0 marks success, and the server's msg is passed through.
                callback.onRedPacketReward(new RedPacketRewardResult(0, "", json.msg, 0, value));
            }

            @Override
            public void onPostRequestFail(String action, int errorcode, String msg) {
                // errorcode is -1 from the network failure path.
                callback.onRedPacketReward(new RedPacketRewardResult(0, "", msg, errorcode, 0));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                // The string code from BaseService always parses back to the int it came from.
                callback.onRedPacketReward(new RedPacketRewardResult(0, "", msg, Integer.parseInt(code), 0));
            }
        });
    }

    public void getWithdrawRecord(int page, final WithdrawRecordCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // WithdrawRecordList stands for the whole reply, so its code and msg come from the
        // envelope.
        postRequest("dfdr/withdrawRecord/v1", params, new RequestHandler<WithdrawRecordList>() {
            @Override
            public void onPostRequestSuccess(String action, WithdrawRecordList json, String extradata) {
                callback.onWithdrawRecordResult(json);
            }

            @Override
            public void onPostRequestFail(String action, int errorcode, String msg) {
                // Failures become a list as well, so the callback always gets a non-null object; a
                // network failure, for example, gives code "-1".
                callback.onWithdrawRecordResult(error(String.valueOf(errorcode), msg));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                callback.onWithdrawRecordResult(error(code, msg));
            }
        });
    }

    /**
     * data stays null; callers tell errors apart by code.
     */
    private static WithdrawRecordList error(String code, String msg) {
        WithdrawRecordList list = new WithdrawRecordList();
        list.code = code;
        list.msg = msg;
        return list;
    }
}
