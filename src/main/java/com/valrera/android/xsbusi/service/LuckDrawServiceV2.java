/*
 * Drives a lucky-draw feature: it loads reward config through BaseService, computes the point
 * thresholds for the next draw, runs draws against the server, and keeps a persisted list of
 * rewards that must be claimed before they expire. luckDraw(int, callback) first asks
 * RedPacketServiceV2 whether a red-task pop-up takes priority, and only otherwise posts the draw
 * request; onLuckyReward applies the result and the callback reports it. A draw counter and the
 * pending-reward list are stored in DataCenter, the list as fastjson text, and the list is also
 * cached in memory after first load.
 */
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSON;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDraw;
import com.valrera.android.xsbusi.module.LuckDrawConfig;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RewardLuckDrawCfg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 抽奖
 */

public class LuckDrawServiceV2 extends BaseService<LuckDrawConfig> {

    private static final String KEY_LUCKYDRAW_REWARD = "lucky_draw_rewards";
    private static final String KEY_LUCKY_COUNT = "luck_draw_count";

    /**
     * Starts true so config is fetched; set false once an update succeeds and never reset in this
     * class.
     */
    private boolean expired = true;

    private LinkedList<LuckDrawReward> luckDrawRewards;

    @Override
    protected boolean isExpired() {
        return expired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;
    }

    @Override
    protected String getRequestAction() {
        return "dtbsf/configs/v2";
    }

    /**
     * 获取抽奖配置
     * @return
     */
    public List<LuckDrawReward> getLuckDrawConfig(){
        // Without config this triggers a fetch and returns null, so callers must handle null until
        // a later call succeeds.
        if(isExpired()){
            checkConfigUpdate();
            reportConfigError();
            return null;
        }
        //未配置有效期的奖励默认600
        if(config.data.rewards != null && !config.data.rewards.isEmpty()){
            for(LuckDrawReward reward: config.data.rewards){
                if(reward.rewardExpire == 0){
                    reward.rewardExpire = 600;
                }
            }
        }

        return config.data.rewards;

    }

    /**
     * Id of the draw in progress, 0 when idle. A repeated call with the same id is ignored until a
     * completion path resets it to 0, so a drawingId of 0 is ignored whenever no draw is running.
     */
    private int DOINGDRAW_ID = 0;


    /**
     * Below or at first, the target is first; above it, or once XSBusiSdk.hasDelete is true, the
     * target is the next multiple of rate strictly above point. Example: with first 50 and rate
     * 100, point 30 gives 50, point 250 gives 300 and point 300 gives 400. The result is capped by
     * the red-task target, and with no config the task target is returned; rate must be nonzero or
     * the division throws.
     */
    public int getNextDrawPoint(int point){
        int nextPoint = Integer.MAX_VALUE;
        if(config!=null&&config.data != null && config.data.rewardLuckDrawCfg != null){
            RewardLuckDrawCfg cfg = config.data.rewardLuckDrawCfg;
            if(XSBusiSdk.hasDelete() || point > cfg.first){
                int count1 = point/cfg.rate;
                nextPoint = (count1+1) * cfg.rate;
            }else {
                nextPoint = cfg.first;
            }
        }
        int taskNextPoint = ServiceManager.getService(RedPacketServiceV2.class).getRedTaskTarget();
        return Math.min(nextPoint, taskNextPoint);
    }

    /**
     * Applies the same multiple-of-rate rule without the first threshold or the task cap, and
     * returns Integer.MAX_VALUE when there is no config.
     */
    public int getNextLuckyPoint(int point){
        int nextPoint = Integer.MAX_VALUE;
        if(config!=null&&config.data != null && config.data.rewardLuckDrawCfg != null){
            RewardLuckDrawCfg cfg = config.data.rewardLuckDrawCfg;
            int count1 = point/cfg.rate;
            nextPoint = (count1+1) * cfg.rate;
        }
        return nextPoint;
    }


    public void luckDraw(final int drawingId, final LuckDrawCallback callback){
        if(DOINGDRAW_ID==drawingId){
            return;
        }
        DOINGDRAW_ID = drawingId;
        //先看任务弹框
        ServiceManager.getService(RedPacketServiceV2.class).checkRedTaskPop(new RedTaskPopCallback() {
            @Override
            public void onRedTaskPop(LocalRedTask task) {
                if (task != null) {
                    DOINGDRAW_ID = 0;
                    LuckDrawResult result = new LuckDrawResult(0, "",0);
                    result.redTask = task;
                    callback.onLuckDrawComplete(result);
                } else {
                    luckDraw(callback);
                }

            }
        }, 2);
    }

    public void luckDraw(final LuckDrawCallback callback) {
        Map<String,Object> params=new HashMap<>();
        // Tells the server which draw this is, counting from 1: the persisted count plus one.
        params.put("rewardCount",getLuckyDrawCount()+1);
        postRequest("dfdr/receive/v3", params, new RequestHandler<LuckDraw>() {
            @Override
            public void onPostRequestSuccess(String action, LuckDraw json, String extradata) {
                // Every response path clears the in-progress id so that a later draw can start.
                DOINGDRAW_ID = 0;
                // A null data payload counts as failure, so the draw counter is not advanced and
                // no reward is applied.
                if(json.data==null){
                    callback.onLuckDrawComplete(new LuckDrawResult(-1,"抽奖失败，请重试",-1));
                }else{

                    //抽奖记录加1
                    addLuckyDrawCount();


                    int rewardId = json.data.rewardId;

                    //执行奖励
                    onLuckyReward(json);


                    LuckDrawResult result = new LuckDrawResult(0,"恭喜中奖",rewardId);
                    result.rewardType = json.data.rewardType;
                    result.rewardValue = json.data.rewardValue;
                    callback.onLuckDrawComplete(result);
                }
            }

            @Override
            public void onPostRequestFail(String action, int errorcode, String msg) {
                DOINGDRAW_ID = 0;
                callback.onLuckDrawComplete(new LuckDrawResult(-1,msg,-1));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                DOINGDRAW_ID = 0;
                callback.onLuckDrawComplete(new LuckDrawResult(-1,msg,-1));
            }
        });
    }


    /**
     * The counter defaults to 0 when never written, so the first successful draw stores 1.
     */
    private void addLuckyDrawCount() {
        DataCenter.putInt(KEY_LUCKY_COUNT,getLuckyDrawCount()+1);
    }

    private int getLuckyDrawCount(){
        return DataCenter.getInt(KEY_LUCKY_COUNT,0);
    }


    private void onLuckyReward(LuckDraw json) {
        // Type 1 credits coins at once with the server balance. Type 2 gets a 10-minute expiry
        // based on TimeService time and joins the pending list. Other types reach the callback but
        // are not applied here.
        if(json.data.rewardType == 1){
            //加金币
            ServiceManager.getService(GameDataService.class).onReward(1003,json.data.rewardValue,json.data.balance);
        }else if(json.data.rewardType == 2){
            //需要领取
            json.data.expireTimeStamp = ServiceManager.getService(TimeService.class).getCurrentTime() + 600_000L;//红包有效时间 10分钟
            addLuckDrawReward(json.data);
        }
    }

    /**
     * The first call loads the persisted list and drops expired entries; later calls prune the
     * cached list in place. The store is rewritten only when something was removed, and an entry
     * is kept while the current time is below its expireTimeStamp. If parsing fails the cache
     * stays empty and is not reloaded, because it is already non-null. Callers get the live cached
     * list.
     */
    public List<LuckDrawReward> getLuckDrawRewardList(){
        boolean changed = false;
        if(luckDrawRewards == null){
            luckDrawRewards = new LinkedList<>();

            try {
                // The null and empty checks cover stored text that yields no entries.
                String rewardStr = DataCenter.getString(KEY_LUCKYDRAW_REWARD, "");
                List<LuckDrawReward> rewardlist = JSON.parseArray(rewardStr, LuckDrawReward.class);
                if(rewardlist!=null&&!rewardlist.isEmpty()){
                    for(LuckDrawReward reward:rewardlist){
                        if(ServiceManager.getService(TimeService.class).getCurrentTime()<reward.expireTimeStamp){
                            luckDrawRewards.add(reward);
                        }else{
                            changed = true;
                        }
                    }
                }
                if(changed){
                    DataCenter.putString(KEY_LUCKYDRAW_REWARD,JSON.toJSONString(luckDrawRewards));
                }
            }catch (Exception e){

            }
        }else{
            Iterator<LuckDrawReward> it=luckDrawRewards.iterator();
            while (it.hasNext()){
                LuckDrawReward reward=it.next();
                if(ServiceManager.getService(TimeService.class).getCurrentTime()>=reward.expireTimeStamp){
                    it.remove();
                    changed=true;
                }
            }
            if(changed){
                DataCenter.putString(KEY_LUCKYDRAW_REWARD,JSON.toJSONString(luckDrawRewards));
            }
        }
        return luckDrawRewards;
    }

    /**
     * Loading first makes sure the cache is filled and pruned before insertion; the newest reward
     * goes to the front, and the whole list is persisted after each add.
     */
    public void addLuckDrawReward(LuckDrawReward reward) {
        getLuckDrawRewardList();
        luckDrawRewards.addFirst(reward);
        DataCenter.putString(KEY_LUCKYDRAW_REWARD,JSON.toJSONString(luckDrawRewards));
    }
}
