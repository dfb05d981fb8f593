/*
 * Holds the app config, fetched once per process and mirrored in DataCenter, and derives red-task
 * progress from per-task statuses stored under red_task_status_ plus the task id. It also runs the
 * open-then-claim flow for red envelopes. openRedPacket records which drawn reward each returned
 * configId came from. drop is reached from the buffer-zone case or a successful claim; it removes
 * that entry and expires the matching reward in LuckDrawServiceV2's list. checkRedTaskPop reads
 * the point set by setPoint, so setPoint must be called before a scene-2 check for the latest draw
 * to count.
 */
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AppConfig;
import com.valrera.android.xsbusi.module.AppTask;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用配置（开关、红包任务、任务列表）与红包
 */
public class RedPacketServiceV2 extends BaseService<AppConfig> {

    /**
     * The task id is appended, e.g. task 7 → red_task_status_7, which holds 0, 1 or 2.
     */
    private static final String KEY_TASK_STATUS = "red_task_status_";
    /**
     * Holds the last successfully fetched config as JSON, which is read back while config is still
     * null.
     */
    private static final String KEY_APP_CONFIG = "app_config";

    /** 拆开的红包：configId -> 抽中的奖励 */
    private final Map<String, LuckDrawReward> opened = new HashMap<>();

    /** 最近一次抽奖时的答对题数 */
    private int point;

    @Override
    protected boolean isExpired() {
        // Null means no fetch has succeeded in this process, so each checkConfigUpdate until then
        // starts one; after a success it never fetches again.
        return config == null;
    }

    @Override
    protected String getRequestAction() {
        return "dtbsf/appConfig/v1";
    }

    @Override
    protected void onUpdateConfigSuccess() {
        // Saved only after a successful fetch, so a start whose fetch fails leaves the previous
        // start's copy in place.
        DataCenter.putString(KEY_APP_CONFIG, JSON.toJSONString(config));
    }

    /**
     * Until this start's fetch answers, the config of the last one (the defaults after install).
     */
    public AppConfig.Data getAppConfig() {
        // While config is null, the stored JSON is parsed anew on every call, so each call returns
        // fresh objects and edits to them are not kept; with nothing stored, "{}" yields an
        // AppConfig with null data.
        AppConfig saved = config != null ? config : JSON.parseObject(DataCenter.getString(KEY_APP_CONFIG, "{}"), AppConfig.class);
        // Null data is replaced by a default Data with buisOpen true, bigPrice 300 and null lists.
        return saved.data == null ? new AppConfig.Data() : saved.data;
    }

    public List<AppTask> getTaskList() {
        List<AppTask> tasks = getAppConfig().tasks;
        // Returns an empty list instead of null; otherwise it returns the config's own list.
        return tasks == null ? new ArrayList<AppTask>() : tasks;
    }

    public void setPoint(int point) {
        // Only the latest value is kept, and scene 2 compares it with the open task's target.
        this.point = point;
    }

    /**
     * The first red task that is not complete, with its stored status; null when none.
     */
    private LocalRedTask getOpenTask() {
        List<LocalRedTask> tasks = getAppConfig().redTasks;
        if (tasks != null) {
            for (LocalRedTask task : tasks) {
                // Status is always reloaded from DataCenter and overwrites whatever the object
                // held, so the stored value decides.
                task.status = DataCenter.getInt(KEY_TASK_STATUS + task.id, 0);
                // Tasks are checked in list order: stored statuses 2, 1, 0 return the second task,
                // with status 1.
                if (task.status != 2) {
                    return task;
                }
            }
        }
        return null;
    }

    public int getRedTaskTarget() {
        LocalRedTask task = getOpenTask();
        // Integer.MAX_VALUE when there are no tasks or all are complete, so no point total can
        // reach it.
        return task == null ? Integer.MAX_VALUE : task.target;
    }

    /**
     * Scene 1 (exit): the open task pops with its status; once shown it counts as started (1).
     * Scene 2 (draw): the open task pops complete (2) once the draw's point reaches its target.
     */
    public void checkRedTaskPop(RedTaskPopCallback callback, int scene) {
        LocalRedTask task = getOpenTask();
        // Scene 1 leaves the object's status as loaded, so the first pop reports 0 while 1 is
        // stored for later calls.
        if (task != null && scene == 1) {
            if (task.status == 0) {
                DataCenter.putInt(KEY_TASK_STATUS + task.id, 1);
            }
        } else if (task != null && scene == 2 && point >= task.target) {
            task.status = 2;
            DataCenter.putInt(KEY_TASK_STATUS + task.id, 2);
        } else {
            // Any other scene, no open task, or a point below the target reports null.
            task = null;
        }
        // The callback is always called once, synchronously on the caller's thread.
        callback.onRedTaskPop(task);
    }

    public void openRedPacket(final LuckDrawReward reward, final RedPacketConfigCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Only the reward id is sent; the reward object itself is kept for drop.
        params.put("rewardId", reward.rewardId);
        postRequest("dfdr/redPacket/v1", params, new RequestHandler<Reply<RedPacketRewardConfig>>() {
            @Override
            public void onPostRequestSuccess(String action, Reply<RedPacketRewardConfig> json, String extradata) {
                // Keyed by the returned configId, so a later open that returns the same id
                // replaces the earlier reward.
                opened.put(json.data.configId, reward);
                if (json.data.huanChongStatus) {
                    // An envelope opened in the buffer zone is used up, whatever is left to credit.
                    drop(json.data.configId);
                }
                // Failure and server error both pass null, so the callback cannot tell them apart.
                callback.onRedPacketConfig(json.data);
            }

            @Override
            public void onPostRequestFail(String action, int errorcode, String msg) {
                callback.onRedPacketConfig(null);
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                callback.onRedPacketConfig(null);
            }
        });
    }

    /**
     * Takes the envelope opened under this config id out of the pending list.
     */
    private void drop(String configId) {
        // Removing first makes a second drop for the same id do nothing, as when a buffer-zone
        // open is followed by a claim.
        LuckDrawReward reward = opened.remove(configId);
        if (reward != null) {
            LuckDrawServiceV2 luckDraw = ServiceManager.getService(LuckDrawServiceV2.class);
            for (LuckDrawReward r : luckDraw.getLuckDrawRewardList()) {
                // Matches the same object, or an entry with an equal rewardId and expiry, and
                // stops at the first match so only one entry is expired.
                if (r == reward || (r.rewardId == reward.rewardId && r.expireTimeStamp == reward.expireTimeStamp)) {
                    // Expiring it now lets the list drop and save it.
                    r.expireTimeStamp = 0;
                    break;
                }
            }
            // Called again after the change; its return value is not used.
            luckDraw.getLuckDrawRewardList();
        }
    }

    /**
     * Credits the config once; an opened envelope then leaves the pending list.
     */
    public void getRedPacketReward(final String configId, boolean isDouble, final RewardCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("configId", configId);
        // isDouble is sent as given; the credited amount comes back in data.value.
        params.put("isDouble", isDouble);
        postRequest("dfdr/redPacketReward/v1", params, new RequestHandler<Reply<JSONObject>>() {
            @Override
            public void onPostRequestSuccess(String action, Reply<JSONObject> json, String extradata) {
                // value and balance read as 0 when they are absent from data.
                float value = json.data.getFloatValue("value");
                // onReward stores only the returned balance as the user's amount.
                ServiceManager.getService(GameDataService.class).onReward(1004, value, json.data.getFloatValue("balance"));
                // Runs after the balance is stored and before the callback sees the result.
                drop(configId);
                callback.onRedPacketReward(new RedPacketRewardResult(json.data.getIntValue("index"), configId, json.msg, 0, value));
            }

            @Override
            public void onPostRequestFail(String action, int errorcode, String msg) {
                // errorcode is -1 from BaseService's failure path; index and value are 0.
                callback.onRedPacketReward(new RedPacketRewardResult(0, configId, msg, errorcode, 0));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                // code came from String.valueOf(int) in BaseService, so parseInt always gets a
                // valid integer.
                callback.onRedPacketReward(new RedPacketRewardResult(0, configId, msg, Integer.parseInt(code), 0));
            }
        });
    }
}
