/*
 * Keeps a static handle to the running Application, which onCreate sets before it starts Firebase;
 * any Firebase failure is caught so startup goes on. A static session flag changes only through
 * markSessionActive and markSessionInactive. tokenRefreshTask shares the static lastRefreshTime:
 * each run checks the clock against it, stamps it and then schedules the next run on the handler.
 * The lifecycle callbacks record the most recently resumed activity in currentActivity.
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
public class CICOApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate runs; getInstance returns this same reference.
     */
    public static CICOApplication instance;
    /**
     * Starts false and changes only through the two mark methods, so every caller in the process
     * sees the same value.
     */
    private static boolean sessionActive;
    private static final String logTag = CICOApplication.class.getSimpleName();

    public static CICOApplication getInstance() {
        return instance;
    }

    public static boolean isSessionActive() { return sessionActive; }

    public static void markSessionActive() { sessionActive = true; }
    public static void markSessionInactive() {
        sessionActive = false;
    }

    /**
     * Zero means no run has stamped it yet, and the overdue check treats that as not late.
     */
    public static long lastRefreshTime = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the application.
     */
    Handler handler = new Handler();

    // Re-posts itself every 8 minutes and logs when the previous run is overdue
    Runnable tokenRefreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                long t1 = System.currentTimeMillis();
                // 8 * 60 * 1000 is 480000 ms, so a last run at 1000000 with the clock at 1480001
                // counts as overdue.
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


    public void onCreate() {
        super.onCreate();

        CICOApplication.instance = this;

        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Activity currentActivity = null;

    @Override
    public void onActivityResumed(Activity activity) {
        // Overwritten on every resume, so it holds only the latest resumed activity, not a
        // history.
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

    public void onAppForeground() {
    }

    public void onAppBackground() {
    }
}
