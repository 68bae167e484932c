/*
 * Stores this object in the static instance during onCreate, then initializes Firebase and catches
 * any exception so launch continues. tokenRefreshTask reads and rewrites the static
 * lastRefreshTime on every run, then posts itself back on the handler with an 8-minute delay. The
 * resume callback writes each resumed activity to currentActivity.
 */
package com.melvivia.digitalkyats.cash_in_out.general;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.FirebaseApp;

import garteto.AppLogger;

/**
 * Class gets instantiated when application is loaded.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate and null before then.
     */
    public static MyApplication instance;

    private static final String logTag = MyApplication.class.getSimpleName();

    /**
     * A value of 0 makes the first run skip the late-run log.
     */
    public static long lastRefreshTime = 0;

    Handler handler = new Handler();

    // Re-posts itself every 8 minutes and logs when the previous run is overdue
    Runnable tokenRefreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                long t1 = System.currentTimeMillis();
                // Late means more than 480000 ms since the last stamp: a stamp of 0 is exempt,
                // while a stamp of 2000 with the clock at 482001 logs.
                if (lastRefreshTime != 0 && t1 > (lastRefreshTime + 8 * 60 * 1000)) {
                    AppLogger.logError(logTag, "UPDATING ACCESSTOKEN FROM MYAPPLICATION");
                }
                lastRefreshTime = System.currentTimeMillis();
                handler.postDelayed(tokenRefreshTask, 8 * 60 * 1000);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

    private static boolean sessionActive;

    public void onCreate() {
        super.onCreate();

        // Set before Firebase starts, so the instance is available even if initialization throws.
        MyApplication.instance = this;

        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Activity currentActivity = null;

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

}
