/*
 * Foreground service that polls the status of the stored transaction request every five seconds.
 * The static startPolling and stopPolling helpers deliver their actions through startService.
 * START creates a fresh timer, shows foreground notification 140 and sets isRunning, and STOP
 * calls stopSelf. Each timer tick hops to the main thread, polls through the notification manager
 * for the stored request id, and stops the service once that id is null or empty. onDestroy
 * cancels the timer, clears the flag and removes the notification.
 */
package com.melvivia.digitalkyats.cash_in_out.general.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.melvivia.digitalkyats.cash_in_out.general.activity.DisplayAgentListActivity_new;

import java.util.Timer;
import java.util.TimerTask;

import garteto.CicoPreferences;
import garteto.NotificationHelper2;
import garteto.ServiceLocator;

public class CashRequestingService extends Service {
    public static final String CLASS_NAME = CashRequestingService.class.getName();
    private static final String ACTION_START_POLLING = CLASS_NAME + ".action.START_POLLING";
    private static final String ACTION_STOP_POLLING = CLASS_NAME + ".action.STOP_POLLING";
    private TimerTask pollTask;
    private Timer pollTimer;
    private Handler mainHandler;

    CicoPreferences requestSource;

    /**
     * Static flag that other code can read; it becomes true after START is handled and false in
     * onDestroy.
     */
    public static boolean isRunning = false;

    private NotificationHelper2 foregroundNotifier;

    /**
     * The Handler is made in the constructor, which runs on the main thread, so polls posted from
     * the Timer thread execute on the main looper.
     */
    public CashRequestingService() {
        mainHandler = new Handler();
    }

    public static void startPolling(Context context) {
        Intent service = new Intent(context, CashRequestingService.class);
        service.setAction(ACTION_START_POLLING);
        context.startService(service);
    }

    /**
     * Goes through startService as well, so if the service is not running it is created just long
     * enough to handle STOP and stop again.
     */
    public static void stopPolling(Context context) {
        Intent service = new Intent(context, CashRequestingService.class);
        service.setAction(ACTION_STOP_POLLING);
        context.startService(service);
    }

    @Override
    public void onCreate() {
        requestSource = new CicoPreferences(this);
        foregroundNotifier = new NotificationHelper2(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_START_POLLING.equals(action)) {
                // startTimer cancels any existing timer first, so repeated START actions never
                // stack several polling loops.
                startTimer();
                Intent paymentIntent = new Intent(getApplicationContext(), DisplayAgentListActivity_new.class)
                        .putExtra("INTENT_EXTRA_SHOW_DIALOG", true);
                if(foregroundNotifier== null){
                    foregroundNotifier = new NotificationHelper2(this);}
                 // Notification id 140 is the one that onDestroy cancels explicitly after
                 // stopForeground.
                 startForeground(140,foregroundNotifier.createNotification(paymentIntent,140,null));
                isRunning = true;
            } else if (ACTION_STOP_POLLING.equals(action)) {
                stopSelf();
            }
        }
        // On a sticky restart the intent is null, so neither action runs and no timer is created
        // until START arrives again.
        return START_STICKY;
    }

    public void createPollTask() {
        pollTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the work is posted to the
                // main handler before it touches preferences or the manager.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // An id that is null or empty means there is nothing left to poll, so
                            // the service ends itself instead of ticking forever.
                            if (requestSource.getTransactionRequestId() != null && !requestSource.getTransactionRequestId().isEmpty()) {
                                ServiceLocator.getInstance().getNotificationManager(CashRequestingService.this).pollRequestStatus(requestSource.getTransactionRequestId());
                            } else {
                                stopSelf();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        };
    }

    public void startTimer() {
        stopTimer();
        pollTimer = new Timer();
        createPollTask();
        // Fixed-delay schedule: the first poll comes about 2 s after start, then about every 5 s
        // (2 s, 7 s, 12 s...), drifting later if a run is slow.
        pollTimer.schedule(pollTask, 2000L, 5000L);
    }

    /**
     * A cancelled Timer cannot be reused, so it is nulled here and startTimer always builds a new
     * Timer and TimerTask.
     */
    public void stopTimer() {
        if (pollTask != null) {
            pollTask.cancel();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        stopTimer();
        isRunning = false;
        // stopForeground(true) already removes the notification. The explicit cancel of 140
        // follows, with the helper rebuilt if onCreate never ran.
        stopForeground(true);
        if(foregroundNotifier== null){
            foregroundNotifier = new NotificationHelper2(this);}
        foregroundNotifier.cancelNotification(140);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
