/*
 * Fetches piggy-bank config on demand for a single waiting callback, and counts the distinct days
 * on which a login was recorded, using TimeService time formatted as yy-MM-dd. isShowTomorrow
 * compares that day count with openDays of the first withdraw config.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.bridge.android.PiggyCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.module.PiggyBean;
import com.valrera.android.xsbusi.module.PiggyConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 存红包
 */

public class PiggyService extends BaseService<PiggyConfig> {

    private static final String KEY_DAILY_LOGIN = "SUC_DAILY_LOGIN";
    private static final String KEY_DAILY_DATE = "SUC_DAILY_DATE";

    /**
     * Days are compared as formatted text in the device's default time zone.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

    private PiggyCallback callback;

    @Override
    protected boolean isExpired() {
        // Always expired, so each getPiggyConfig call asks BaseService for a refresh.
        return true;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        // On success the callback is kept, whereas the failure path below clears it.
        if(callback!=null&&config!=null&&config.data!=null){
            callback.onPiggyConfigGet(config.data);
        }
    }

    @Override
    protected void onUpdateConfigFailOver() {
        super.onUpdateConfigFailOver();
        if(callback!=null){
            callback.onPiggyConfigGet(null);
            callback = null;
        }
    }

    public void getPiggyConfig(PiggyCallback callback){
        // Only one callback is held; a second call before the first completes replaces it.
        this.callback = callback;
        checkConfigUpdate();
    }

    @Override
    protected String getRequestAction() {
        return "dfdr/piggyBankExplain/v1";
    }

    public boolean isShowTomorrow(){
        if(config!=null && config.data != null && config.data.withdrawConfigs != null && config.data.withdrawConfigs.size()>0){
            PiggyBean.WithdrawConfig withdrawConfig = config.data.withdrawConfigs.get(0);
            if(withdrawConfig.openDays>0){
                // True exactly when one more day is needed. Example: with openDays 7, a count of 6
                // gives true, and a count of 7 or 5 gives false.
                if(withdrawConfig.openDays-getDailyLoginCount() == 1){
                   return true;
                }
            }
        }
        return false;
    }

    public void addDailyLoginCount() {
        // Today's date is stored, then the count is raised, only when the stored date differs from
        // today, so repeated calls on one day add 1 once.
        if(!checkDailyData()) {
            DataCenter.putString(KEY_DAILY_DATE,sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
            DataCenter.putInt(KEY_DAILY_LOGIN, DataCenter.getInt(KEY_DAILY_LOGIN, 0) + 1);
        }
    }

    public int getDailyLoginCount(){
        // Before any write the count reads 1, while the increment starts from 0, so the first
        // addDailyLoginCount also stores 1.
        return DataCenter.getInt(KEY_DAILY_LOGIN, 1);
    }

    /**
     * 今天是否已记录过登录
     *
     * @return
     */
    private synchronized boolean checkDailyData() {

        String curDay = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
        String day = DataCenter.getString(KEY_DAILY_DATE, null);
        // A null stored date, before the first record, never equals the formatted day.
        return curDay.equals(day);
    }



}
