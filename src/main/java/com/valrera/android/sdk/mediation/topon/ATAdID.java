/*
 * Maps an ad type string and the current distribution channel to an ad placement ID, with a fixed
 * default placement for each type. getAdID reads the channel from ChannelTools and looks it up in
 * one of two public static maps. A missing entry falls back to the type's built-in placement, so
 * while nothing has filled the maps the defaults are returned.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.utils.ChannelTools;

import java.util.HashMap;

/**
 * 广告位ID管理
 */
public class ATAdID {

    //=============================
    //topon 后台  appid/appsecret
    //=============================
    public static final String APPID = "YOUR_TOPON_APP_ID";
    public static final String APP_SECRET = "YOUR_TOPON_APP_SECRET";

    //=============================
    //广告类型 开屏 激励 插屏
    //=============================
    public static final String SPLASH_PLACEMENTID = "b1etpmlognfs9s";//开屏广告

    /**
     * These are the ad type keys that getAdID accepts, matched exactly with equals, so case and
     * spacing must agree.
     */
    public static final String FULL_VIDEO = "full_video";
    public static final String BANNER_AD= "banner";
    public static final String REWARD_VIDEO = "reward_video";
    public static final String INTERSTITIAL= "interstitial";
    public static final String NATIVE_AD= "native";

    //全屏视频
    private static final String FULL_PLACEMENTID = "b1etpmlognflhf";
    //横幅
   private static final String BANNER_PLACEMENTID ="b1d7f8379gv2je";
    //激励视频
    private static final String REWARD_PLACEMENTID = "b1etpmlognfao3";
    //激励视频2
    private static final String REWARD_PLACEMENTID2 = "b1etpmlognfhfv";

    //插屏
    private static final String INTERSTITIAL_PLACEMENTID = "b1etpmlognfplj";
    //信息流
   private static final String NATIVE_PLACEMENTID ="b1d7f837843rct";

    /**
     * Map channel strings, as returned by ChannelTools.getChannel, to placement overrides; nothing
     * in this class fills them. hashMapReward serves the reward, interstitial, native and banner
     * types alike, so one entry for a channel replaces the default for all four.
     */
    public static HashMap<String,String> hashMapFull = new HashMap<>() ;//全屏视频
    public static HashMap<String,String> hashMapReward = new HashMap<>();//横幅+激励+插屏+信息流

    public static void init(){



    }

    /**
     * Example: getAdID(BANNER_AD) on a channel absent from hashMapReward returns
     * BANNER_PLACEMENTID. Any string other than the five type keys returns null, and a null
     * adtypes throws, because equals is called on it.
     */
    public static String getAdID(String adtypes){
        String adid = "";
        String channel = ChannelTools.getChannel();
        if(adtypes.equals(FULL_VIDEO)){
            if(hashMapFull.get(channel) == null){
                adid = FULL_PLACEMENTID;
            }else {
                adid = hashMapFull.get(channel);
            }
        }else if(adtypes.equals(REWARD_VIDEO)){
            if (hashMapReward.get(channel) == null){
                adid = REWARD_PLACEMENTID;
            }else {
                adid = hashMapReward.get(channel);
            }
        }else if(adtypes.equals(INTERSTITIAL)){
            if(hashMapReward.get(channel) == null){
                adid = INTERSTITIAL_PLACEMENTID;
            }else {
                adid = hashMapReward.get(channel);
            }
        }else if(adtypes.equals(NATIVE_AD)){
            if(hashMapReward.get(channel) == null){
                adid = NATIVE_PLACEMENTID;
            }else {
                adid = hashMapReward.get(channel);
            }
        }else if(adtypes.equals(BANNER_AD)){
            if(hashMapReward.get(channel) == null){
                adid = BANNER_PLACEMENTID;
            }else {
                adid = hashMapReward.get(channel);
            }
        } else {
            adid = null;
        }

        return adid;
    }

    /**
     * 插屏广告ID
     */
    public static String getInterAdId(){
        return INTERSTITIAL_PLACEMENTID;
    }


    /**
     * Like getInterAdId, these return the fixed placements and ignore the channel maps;
     * REWARD_PLACEMENTID2 is reachable only through getReward2AdId.
     */
    public static String getRewardAdId(){
        return REWARD_PLACEMENTID;
    }

    public static String getReward2AdId(){
        return REWARD_PLACEMENTID2;
    }


}
