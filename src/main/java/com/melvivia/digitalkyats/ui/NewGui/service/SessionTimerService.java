/*
 * Runs one session countdown whose length depends on a type passed in the start intent, and
 * broadcasts the remaining time every second. When time runs out or the service is destroyed, it
 * clears the stored "token" preference. onStartCommand picks the length and replaces any running
 * timer; onTick broadcasts minutes and seconds; onFinish stops the service; onDestroy then sends
 * the separate expiry broadcast. The static isRunning flag is shared with any caller that checks
 * it.
 */
package com.melvivia.digitalkyats.ui.NewGui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import garteto.AppConstants2;
import garteto.AppPreferences;

/**
 * Runs a session countdown, broadcasts the remaining time and clears the stored token when it runs out.
 */
public class SessionTimerService extends Service {

    public static boolean isRunning = false;

    /**
     * Sent only from onDestroy, with expire set to true. The per-second countdown goes out on the
     * start intent instead.
     */
    Intent bi = new Intent("OKdollar_Session");
    CountDownTimer cdt = null;
    /**
     * Kept across starts, so a start intent without the VALUE extra reuses the previous type. The
     * first such start falls to the ten minute default.
     */
    String timerType ="";


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        if (cdt != null) {
            cdt.cancel();
        }
        try {
            bi.putExtra("expire", true);
            AppPreferences.getInstance().setValue("token", (Object) "");
            sendBroadcast(bi);
        } catch (Exception e) {

        }


        Log.i("Timer BroadcastService", "Timer cancelled");
        isRunning = false;
        super.onDestroy();
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(AppConstants2.VALUE)){
            Bundle bundle = intent.getExtras();
            timerType = bundle.getString(AppConstants2.VALUE);
        }

        Log.i("Timer BroadcastService", "Starting timer...");
        isRunning = true;

        long TimerCount = 0;

        // the timer length depends on the type passed in the start intent
        if (timerType.equals(AppConstants2.PayToAlt)) {
            // Lengths in milliseconds are 60000 for PayToAlt, 300000 for Topup and 600000 for
            // anything else.
            TimerCount = 1 * 60 * 1000;

        } else if (timerType.equals(AppConstants2.Topup)) {
            TimerCount = 5 * 60 * 1000;
        } else {
            TimerCount = 10 * 60 * 1000;
        }
        Log.i("Timer BroadcastService", "TimerCount ---" + TimerCount);
        // Cancelling first means a repeated start restarts the countdown at full length instead of
        // running two timers.
        if (cdt != null) {
            cdt.cancel();
        }

        cdt = new CountDownTimer(TimerCount, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // For 65000 ms left, seconds is 65 % 60 = 5 and minutes is 1, which is broadcast
                // as "1:5" with no zero padding.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);

                // The tick showing 0:1 clears the token one second before onFinish clears it
                // again.
                if (seconds == 1 && minutes == 0) {
                    AppPreferences.getInstance().setValue("token", (Object) "");
                } else {
                    isRunning = true;
                }

                try {
                    // A start with a null intent still counts down but broadcasts nothing.
                    if (intent != null) {
                        intent.putExtra("countdown", minutes + ":" + seconds);
                        Log.i("Timer BroadcastService", " countdown---" + minutes + "/" + seconds);
                        sendBroadcast(intent);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {
                Log.i("Timer BroadcastService", "Timer finished");
                AppPreferences.getInstance().setValue("token", (Object) "");
                isRunning = false;
                // stopSelf leads to onDestroy, which cancels the finished timer and sends the
                // expire broadcast.
                SessionTimerService.this.stopSelf();
            }
        };
        cdt.start();


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
