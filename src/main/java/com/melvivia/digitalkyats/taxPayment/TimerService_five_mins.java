/*
 * Runs a five-minute countdown as a started service, broadcasting the remaining time every second
 * and clearing the stored token near the end. The timer is built and started in onCreate, so later
 * start requests to a running instance do not reset it, and onDestroy cancels it. Receivers read
 * the countdownvalue and expirevalue extras; other code can check the static isRunning flag.
 */
package com.melvivia.digitalkyats.taxPayment;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import garteto.AppPreferences;

public class TimerService_five_mins extends Service {

    /**
     * One Intent is reused for every broadcast; each tick overwrites both extras before sending.
     */
    Intent broadcastIntent = new Intent("your_package_name.countdown_br_topup");
    CountDownTimer countDownTimer = null;
    public static boolean isRunning ;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null, so clients cannot bind and must start the service instead.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate()

    {
        super.onCreate();

        // five minute countdown, ticking every second
        countDownTimer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isRunning = true;
                // For example, 125400 ms left gives minutes 2 and seconds 5, sent as 2:5 with no
                // zero padding.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                // two seconds before the end the token is cleared and the service stops
                if (seconds== 2 && minutes==0) {
                    broadcastIntent.putExtra("expirevalue", true);
                    AppPreferences.getInstance().saveValue("token", (Object) "");
                    isRunning = false;
                    // stopSelf leads to onDestroy, which cancels the timer; the broadcast just
                    // below still goes out with expirevalue true.
                    stopSelf();
                } else {
                    broadcastIntent.putExtra("expirevalue", false);
                }
                broadcastIntent.putExtra("countdownvalue", minutes + ":" + seconds);
                sendBroadcast(broadcastIntent);
            }

            @Override
            public void onFinish() {
                Log.i("BroadcastService", "Timer finished");
            }
        };

        countDownTimer.start();


    }

     @Override
     public void onDestroy() {
         if (countDownTimer != null) {
            countDownTimer.cancel();
          }
          Log.i("BroadcastService", "Timer cancelled");
          super.onDestroy();
      }

}
