/*
 * The application object records itself and its context in static fields for process-wide access,
 * and starts NotificationService at launch. It installs a handler for uncaught exceptions that
 * restarts the app at the choose screen. The ad SDK is set up only when the privacy-policy flag is
 * stored, the stored use count exceeds 1, and AdDisplayRules does not ask to skip ads.
 */
package com.de.baby.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ads.banner.AdDisplayRules;

import com.de.baby.activity.PatternChooseActivity;
import com.de.baby.service.NotificationService;
import com.qq.e.comm.managers.GDTAdSdk;

public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Null until onCreate runs; getAppContext returns whatever is stored here.
     */
    private static Context appContext;

    /**
     * Becomes true only once the ad SDK start has been requested in onCreate; it stays false when
     * any of the checks there fails.
     */
    public static Boolean initialized = false;
    private SharedPreferences preferences = null;

    public static Context getAppContext() {
        return appContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The new task flag is needed because this context is not an activity. Killing the process
     * afterwards stops the crashed process from continuing.
     */
    private void restartApp() {
        Intent i = new Intent(this, PatternChooseActivity.class);
        // clear the backstack while starting the new activity
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // kill current process
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        preferences = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
        startService(new Intent(this, NotificationService.class));
        // Any uncaught exception on any thread is printed and restarts the app at the choose
        // screen. If the restart itself throws, that error is only printed too.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                try {
                    restartApp();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        if (preferences.getBoolean("HAVE_SHOWED_PRIVATE_POLICY", false)) {
            // Defaults to 1, so a missing count skips ad setup; only a stored count of 2 or more
            // goes on.
            int useCount = preferences.getInt("CUR_USE_TIMES", 1);
            if (useCount > 1) {
                if (!AdDisplayRules.shouldSkipAds()) {
                    GDTAdSdk.initWithoutStart(appContext, "YOUR_GDT_APP_ID");
                    // Both start callbacks are empty, and initialized is set right after the start
                    // request without waiting for its result.
                    GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                        @Override
                        public void onStartSuccess() {
                        }

                        @Override
                        public void onStartFailed(Exception e) {
                        }
                    });
                    initialized = true;
                }
            }
        }
    }

    @Override
    public void onTerminate() {
        // On production devices the platform does not call onTerminate; it only runs in emulated
        // process environments.
        super.onTerminate();
    }

}
