/*
 * Keeps the user's balance as the server last reported it, stored in DataCenter as a string of at
 * most two decimals, and sends events whose outcome is ignored; it never fetches a config because
 * isExpired stays false.
 */
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.database.DataCenter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户余额（以服务器最后给出的为准）与事件上报
 */
public class GameDataService extends BaseService<Object> {

    private static final String KEY_BALANCE = "user_balance";

    public void onReward(int source, float value, float balance) {
        // Only balance is stored, and source and value are ignored; Float.toString keeps the short
        // decimal, so 1.005f rounds half-up to "1.01", 3.0f becomes "3", and toPlainString gives
        // "10" for 10.0f instead of 1E+1.
        String amount = new BigDecimal(Float.toString(balance)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
        DataCenter.putString(KEY_BALANCE, amount);
    }

    public String getUserAmount() {
        return DataCenter.getString(KEY_BALANCE, "0");
    }

    public void onEvent(String id, String json) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("json", json);
        postRequest("dfdr/event/v1", params, new RequestHandler<JSONObject>() {
            @Override
            public void onPostRequestSuccess(String action, JSONObject json, String extradata) {
            }

            @Override
            public void onPostRequestFail(String action, int errorcode, String msg) {
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
            }
        });
    }
}
