/*
 * Static front for the business services: every call gets its service from ServiceManager, so all
 * callers share one instance per service class until ServiceManager.clear(). The Application runs
 * init() right after setting mApplication, which starts both config checks and the daily login
 * count. The switch getters read the app config held by the red-packet service. Draw, reward,
 * withdraw and piggy calls pass their arguments and callbacks straight to their services, and the
 * WeChat calls go to WxHandler.
 */
package com.valrera.android.xsbusi;

import com.valrera.android.sdk.utils.ChannelTools;
import com.valrera.android.sdk.utils.OPPOTrackHelper;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.bridge.android.GDTPopCallback;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.bridge.android.PiggyCallback;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.module.AppConfig;
import com.valrera.android.xsbusi.module.AppTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.PiggyBean;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.LuckDrawServiceV2;
import com.valrera.android.xsbusi.service.PiggyService;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;
import com.valrera.android.xsbusi.service.WithdrawService;

import java.util.List;

/**
 * 业务 SDK 入口
 */
public class XSBusiSdk {

    /**
     * 启动：拉取应用配置与抽奖配置，记录每日登录，OPPO 渠道上传激活
     */
    public static void init() {
        // Each getService call here also creates its service on first use, so after a clear() this
        // is where these services are rebuilt.
        redPacket().checkConfigUpdate();
        luckDraw().checkConfigUpdate();
        ServiceManager.getService(PiggyService.class).addDailyLoginCount();
        // A substring test: a channel named OPPO_store matches, but oppo_store does not, because
        // contains is case-sensitive; an unset channel is "" and never matches.
        if (ChannelTools.getChannel().contains("OPPO")) {
            OPPOTrackHelper.onActive();
        }
    }

    /**
     * Looked up on each call instead of being cached, so the instance built after
     * ServiceManager.clear() is the one used.
     */
    private static RedPacketServiceV2 redPacket() {
        return ServiceManager.getService(RedPacketServiceV2.class);
    }

    private static LuckDrawServiceV2 luckDraw() {
        return ServiceManager.getService(LuckDrawServiceV2.class);
    }

    private static WithdrawService withdrawService() {
        return ServiceManager.getService(WithdrawService.class);
    }

    /**
     * The switch getters below dereference this result with no null check, so they depend on
     * getAppConfig returning an object even before the first fetch.
     */
    private static AppConfig.Data appConfig() {
        return redPacket().getAppConfig();
    }

    //=============== 开关（应用配置：上次拉取的，首次拉取前为默认值） ===============

    public static boolean isVIVOReview() {
        return appConfig().vivoReview;
    }

    public static boolean isTabInsertion() {
        return appConfig().tabInsertion;
    }

    public static boolean getOptimizePop() {
        return appConfig().optimizePop;
    }

    public static boolean hasRealAttr() {
        return appConfig().realAttr;
    }

    public static boolean hasDelete() {
        return appConfig().delete;
    }

    public static boolean isBuisOpen() {
        return appConfig().buisOpen;
    }

    public static int getBigPrice() {
        return appConfig().bigPrice;
    }

    /**
     * QuizValueUtil counts the claimable tasks from this list, using each task's total and
     * taskType.
     */
    public static List<AppTask> getTaskList() {
        return redPacket().getTaskList();
    }

    //=============== 余额、抽奖、红包 ===============

    public static String getUserAmount() {
        // Returns the service's string as it is; the balance that QuizValueUtil keeps in the app
        // preferences is separate.
        return ServiceManager.getService(GameDataService.class).getUserAmount();
    }

    /**
     * drawingId: the number of correct answers at which this draw runs
     */
    public static void luckDraw(int drawingId, LuckDrawCallback cb) {
        // Each draw first asks the draw service for its config again and gives the same drawingId
        // to the red-packet service, then starts the draw with the callback.
        luckDraw().getLuckDrawConfig();
        redPacket().setPoint(drawingId);
        luckDraw().luckDraw(drawingId, cb);
    }

    public static int getNextDrawPoint(int point) {
        return luckDraw().getNextDrawPoint(point);
    }

    public static int getNextLuckyPoint(int point) {
        return luckDraw().getNextLuckyPoint(point);
    }

    public static List<LuckDrawReward> getLuckDrawRewardList() {
        return luckDraw().getLuckDrawRewardList();
    }

    public static void openRedPacket(LuckDrawReward reward, RedPacketConfigCallback cb) {
        redPacket().openRedPacket(reward, cb);
    }

    public static void getRedPacketReward(String configId, boolean isDouble, RewardCallback cb) {
        redPacket().getRedPacketReward(configId, isDouble, cb);
    }

    //=============== 退出 ===============

    public static void hookAppExit(RedTaskPopCallback cb) {
        redPacket().checkRedTaskPop(cb, 1);
    }

    /**
     * 退出广告，关闭后 finish()
     */
    public static void checkGDTPop(final GDTPopCallback cb) {
        // Every outcome except onAdPlay calls finish(), so the caller closes after the ad closes,
        // after it fails to start, or on onAdCD; onAdPlay does nothing.
        XSAdSdk.showInterVideo("exit", new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdOver() {
                cb.finish();
            }

            @Override
            public void onAdPlay() {
            }

            @Override
            public void onAdError() {
                cb.finish();
            }

            @Override
            public void onAdCD() {
                cb.finish();
            }
        });
    }

    //=============== 微信 ===============

    public static boolean isWXBind() {
        return WxHandler.isBind();
    }

    public static void wxBind(WxHandler.WXLoginResultCallback cb) {
        // WxHandler posts the result to the main looper, so this callback runs on the UI thread.
        WxHandler.login(cb);
    }

    public static void unbindWX() {
        // Only clears the profile saved in DataCenter, after which isWXBind returns false.
        WxHandler.unbind();
    }

    //=============== 提现、存钱罐 ===============

    public static void getWithdrawRecord(int page, WithdrawRecordCallback cb) {
        withdrawService().getWithdrawRecord(page, cb);
    }

    public static int getDailyLoginCount() {
        return ServiceManager.getService(PiggyService.class).getDailyLoginCount();
    }

    public static void getPiggyConfig(PiggyCallback cb) {
        ServiceManager.getService(PiggyService.class).getPiggyConfig(cb);
    }

    public static void piggyWithdraw(PiggyBean.WithdrawConfig config, RewardCallback cb) {
        withdrawService().piggyWithdraw(config, cb);
    }

    public static void getWithdrawConfig(WithdrawConfigCallback cb) {
        // Goes to the service on every call; QuizValueUtil keeps the first non-null result it
        // gets.
        withdrawService().getWithdrawConfig(cb);
    }

    public static void withdraw(WithdrawItemV3 item, RewardCallback cb) {
        withdrawService().withdraw(item, cb);
    }
}
