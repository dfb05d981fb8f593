/*
 * Builds and posts a single ongoing, low-importance notification through the Application's
 * NotificationManager. Each call rebuilds it from the given balance and remaining-answer strings
 * and posts it again under NOTIFY_ID, so it replaces the one on screen instead of adding another.
 * The singleton holds no state: every value comes from the arguments or from
 * ValreRaApplication.mApplication, which must be set before the first call.
 */
package com.gardavex.android.dida.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.gardavex.android.dida.R;
import com.valrera.android.sdk.ValreRaApplication;

/**
 * The ongoing notification with the balance and the answers left to the next draw; a tap opens
 * MainActivity with the extra NoticeLaunch.
 */
public class NotifiUtil {

    /**
     * Posting again with this ID replaces the shown notification, and the same ID can cancel it.
     */
    public static final int NOTIFY_ID = 1001;
    private static final String CHANNEL_ID = "dida_notice";
    private static final NotifiUtil sInstance = new NotifiUtil();

    public static NotifiUtil getInstance() {
        return sInstance;
    }

    public void updataNotifi(String money, String remain) {
        Context context = ValreRaApplication.mApplication;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel ID again leaves that channel in place, so this can
            // run on every update.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "余额通知", NotificationManager.IMPORTANCE_LOW));
        }
        // The activity is named by a class-name string, so renaming MainActivity is not caught at
        // compile time.
        Intent intent = new Intent().setClassName(context, "com.gardavex.android.dida.ui.activity.MainActivity");
        intent.putExtra("NoticeLaunch", true);
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT puts the new extras into the existing PendingIntent with request
        // code 0; FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ddrl_main_ic_tab1_img_focus)
                .setContentTitle("当前余额：" + money)
                .setContentText("再答对" + remain + "题可抽奖提现")
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
