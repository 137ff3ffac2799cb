/*
 * Background service that posts one reminder notification a day during the 20th hour. onCreate
 * registers a receiver for the system minute-tick broadcast, and onDestroy unregisters it. On each
 * tick the receiver opens shared preferences if they are not yet open, then runs the daily check.
 * The check keys a boolean flag on today's yyyyMMdd date, so once the notification is posted and
 * the flag is committed, later ticks that day do nothing. Tapping the notification opens the
 * pattern-choosing activity and removes the notification.
 */
package com.de.baby.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import analytics.Analytics;
import com.de.baby.R;
import com.de.baby.activity.PatternChooseActivity;
import com.de.baby.util.DateUtil;

public class NotificationService extends Service {

    private NotificationManager notificationManager = null;

    //监听时间变化的receiver
    private BroadcastReceiver timeTickReceiver = null;

    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    public NotificationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A plain Binder with no methods: binding succeeds, but clients get nothing to call.
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerTimeTick();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; a receiver left registered after the service is
        // destroyed would leak.
        unregisterTimeTick();
    }

    /**
     * 注册onTick广播
     */
    private void registerTimeTick() {
        createTimeTickReceiver();
        IntentFilter filter = new IntentFilter();
        // The system sends ACTION_TIME_TICK once a minute, and only receivers registered in code
        // get it, not ones declared in the manifest.
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);
    }

    /**
     * 创建onTick广播
     */
    private void createTimeTickReceiver() {
        if (timeTickReceiver == null) {
            timeTickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (Intent.ACTION_TIME_TICK.equals(action)) {
                        // The check reads preferences and editor, so this must run first; the
                        // preferences are opened on the first tick, not in onCreate.
                        initPreferences();
                        checkDailyNotification();
                    }
                }
            };
        }
    }

    /**
     * 若今日尚未发送通知且当前为20点，则向通知中心发送通知，并标记
     */
    private void checkDailyNotification() {
        String today = DateUtil.getToday();
        // The key joins a fixed prefix with the yyyyMMdd date, so each day has its own flag, and a
        // new day starts unset.
        if (!preferences.getBoolean("NOTIFICATION_PRE_" + today, false)) {
            // getCurrentHour gives the unpadded 24-hour value, so this matches only from 20:00 to
            // 20:59, and the first tick in that window posts.
            if ("20".equals(DateUtil.getCurrentHour())) {
                showNotification();
                editor.putBoolean("NOTIFICATION_PRE_" + today, true);
                // commit writes synchronously, so the flag survives a service restart and the same
                // day never posts twice.
                editor.commit();
            }
        }
    }

    private void initPreferences() {
        if (preferences == null) {
            preferences = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
            editor = preferences.edit();
        }
    }

    /**
     * 显示通知
     */
    private void showNotification() {
        Analytics.onEvent(getBaseContext(), "notification_show");
        Intent intent = new Intent(getBaseContext(), PatternChooseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 1, intent, 0);
        // 实例化通知，点击通知后自动清除通知
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(getString(R.string.have_time))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.have_time))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .build();
        // 显示通知信息
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The id is fixed at 1, so a new post replaces any earlier notification still showing.
        notificationManager.notify(1, notification);
    }

    private void unregisterTimeTick() {
        // Guards against unregistering a receiver that was never created.
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
    }
}
