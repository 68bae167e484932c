/*
 * Counts down one minute from the moment the service is created. Every second it broadcasts the
 * remaining time and an expire flag on a single reused intent. The timer starts in onCreate, so
 * further start requests while it runs do not restart it, and onStartCommand adds nothing. The
 * token preference is cleared at the last tick, again in onFinish, and again in onDestroy, which
 * also broadcasts expire true.
 */
package com.melvivia.digitalkyats.ui.NewGui.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import garteto.AppPreferences;

/**
 * Runs a one minute countdown, broadcasts the remaining time and clears the stored token when it runs out.
 */
public class TimerService extends Service {

    public static boolean isRunning = false;

    /**
     * Reused for every broadcast; each tick overwrites its countdown and expire extras.
     */
    Intent countdownIntent = new Intent("your_package_name.countdown_br");
    CountDownTimer cdt = null;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("BroadcastService", "Starting timer...");
        isRunning = true;
        cdt = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);

                // At 0:1, listeners get expire true and isRunning turns false. Every earlier tick
                // sends expire false.
                if (seconds == 1 && minutes == 0) {
                    countdownIntent.putExtra("expire", true);
                    isRunning = false;
                    AppPreferences.getInstance().setValue("token", (Object) "");
                } else {
                    countdownIntent.putExtra("expire", false);
                    isRunning = true;
                }
                countdownIntent.putExtra("countdown", minutes + ":" + seconds);
                sendBroadcast(countdownIntent);
            }

            @Override
            public void onFinish() {
                Log.i("BroadcastService", "Timer finished");
                AppPreferences.getInstance().setValue("token", (Object) "");
                isRunning = false;
            }
        };
        cdt.start();
    }

    @Override
    public void onDestroy() {
        if (cdt != null) {
            cdt.cancel();
        }
        try {
            countdownIntent.putExtra("expire", true);
            AppPreferences.getInstance().setValue("token", (Object) "");
            sendBroadcast(countdownIntent);
        } catch (Exception e) {

        }


        Log.i("BroadcastService", "Timer cancelled");
        isRunning = false;
        super.onDestroy();
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {


        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
