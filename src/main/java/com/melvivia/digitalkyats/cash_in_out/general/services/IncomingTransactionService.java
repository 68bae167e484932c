/*
 * Keeps a foreground notification up while incoming requests wait in the static incomingRequests
 * list, and counts the ones that expire unanswered. onStartCommand shows notification 257 in the
 * foreground and schedules expiryChecker 200 ms later. From then on the checker runs on the
 * main-thread handler about once a second. Each run drops expired requests, posts missed-request
 * notification 256 whenever the missed count has grown, and reposts itself. Once the latest expiry
 * has passed, finishAndNotifyMissed cancels 257 and stops the service, and onDestroy removes any
 * pending checker run and the foreground state.
 */
package com.melvivia.digitalkyats.cash_in_out.general.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.agent.activity.AgentHomeActivity;
import com.melvivia.digitalkyats.cash_in_out.general.activity.IncomingCallActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.WrapperIncomingRequest;
import com.melvivia.digitalkyats.cash_in_out.user.activity.UserTransactionsActivity;

import java.util.ConcurrentModificationException;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import garteto.AppConstants;
import garteto.AppLogger;
import garteto.NotificationHelper2;
import garteto.CicoPreferences;

public class IncomingTransactionService extends Service {

    /**
     * Public and static, so other code can fill it, and the checker reads it on each run. Removing
     * entries while looping is allowed because a CopyOnWriteArrayList iterator walks a snapshot.
     */
    public static CopyOnWriteArrayList<WrapperIncomingRequest> incomingRequests = new CopyOnWriteArrayList<>();
    private NotificationHelper2 notificationHelper;
    private CicoPreferences sessionManager;

    /**
     * Created on the thread that builds the service, so expiryChecker runs on the main looper and
     * its counters need no locking.
     */
    Handler handler = new Handler();

    /**
     * missedCount only grows over the service's life. notifiedCount holds the value last shown, so
     * notification 256 is reposted only when new misses appear.
     */
    private int missedCount = 0;
    private int notifiedCount = 0;

    Runnable expiryChecker = new Runnable() {
        @Override
        public void run() {

            try {

                // Stays 0 when the list is empty, so the computed time left is negative and the
                // service finishes on this run.
                long maxExpiry = 0;

                //check expiry
                try {

                    synchronized (incomingRequests) {

                        for (WrapperIncomingRequest request : incomingRequests) {

                            if (request.getExpirationTime() > maxExpiry) {

                                maxExpiry = request.getExpirationTime();
                            }

                            long currentTime = System.currentTimeMillis();
                            // Seconds until this request expires; zero or less means it expired
                            // and counts as one miss.
                            int timeLeft = (int) ((request.getExpirationTime() - currentTime)) / 1000;

                            if (timeLeft <= 0) {

                                incomingRequests.remove(request);
                                missedCount++;
                            }
                        }
                    }

                } catch (ConcurrentModificationException c) {

                    c.printStackTrace();
                }



                //time left until the last request expires
                long currentTime = System.currentTimeMillis();
                // Seconds until the latest-expiring request seen in this pass runs out; this
                // decides whether the service keeps polling.
                int timeLeft = (int) ((maxExpiry - currentTime) / 1000);

                // Formats minutes and seconds, dropping whole hours: 125 seconds gives "02:05",
                // and 3725 seconds also gives "02:05".
                String time = String.format(Locale.ENGLISH, "%02d:%02d", (timeLeft % 3600) / 60, (timeLeft % 60));
                AppLogger.logErrorMessage("Time left for incoming transaction=" + time);

                //notify for missed request
                if (missedCount > 0 && missedCount != notifiedCount) {

                    // Agents are sent to their home screen, and all other user types go to the
                    // transactions list.
                    Intent intent = new Intent(IncomingTransactionService.this, UserTransactionsActivity.class);

                    if (sessionManager.getUserType() == AppConstants.UserType.AGENT.ordinal()) {

                        intent = new Intent(IncomingTransactionService.this, AgentHomeActivity.class);
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                    String titleMissedRequests = getString(R.string.notif_missed_transaction);

                    String contentMissedRequests = String.format(Locale.ENGLISH, getString(R.string.notif_missed_transaction_content), String.valueOf(missedCount));
                    notificationHelper.showNotification(intent, 256, titleMissedRequests, contentMissedRequests, null, null);
                    // Records the count just shown, so the next tick does not repost the same
                    // total.
                    notifiedCount = missedCount;
                }

                //check if has time left
                if (timeLeft <= 0) {

                    //stop and notify for missed request
                    finishAndNotifyMissed(true);
                } else {

                    // Polls again in one second. If this reschedule is skipped, the service stays
                    // in the foreground with nothing ending it.
                    handler.postDelayed(expiryChecker, 1000);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    public static void start(Context context) {

        context.startService(new Intent(context, IncomingTransactionService.class));
    }


    public static void stop(Context context) {

        context.stopService(new Intent(context, IncomingTransactionService.class));
    }


    @Override
    public void onCreate() {

        notificationHelper = new NotificationHelper2(this);
        sessionManager = new CicoPreferences(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        showIncomingNotification();
        // START_STICKY lets the system restart the service. Any restart goes back through
        // showIncomingNotification, which also restarts the checker.
        return START_STICKY;
    }


    /**
     * The flag chooses whether a final missed notification is posted. It is posted only when at
     * least one request expired, and the service stops either way.
     */
    private void finishAndNotifyMissed(boolean notifyMissedRequests) {

        if (notificationHelper == null) {

            notificationHelper = new NotificationHelper2(this);
        }

        notificationHelper.cancelNotification(257);

        if (notifyMissedRequests) {

            Intent intent = new Intent(this, UserTransactionsActivity.class);

            if (sessionManager.getUserType() == AppConstants.UserType.AGENT.ordinal()) {

                intent = new Intent(this, AgentHomeActivity.class);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            String titleMissedRequests = getString(R.string.notif_missed_transaction);

            if (missedCount > 0) {

                String contentMissedRequests = String.format(Locale.ENGLISH, getString(R.string.notif_missed_transaction_content), String.valueOf(missedCount));
                // Unlike the per-tick post, this passes the content text as the fifth argument as
                // well.
                notificationHelper.showNotification(intent, 256, titleMissedRequests, contentMissedRequests, contentMissedRequests, null);
            }
        }

        stopSelf();
    }

    private void showIncomingNotification() {

        if (notificationHelper == null) {

            notificationHelper = new NotificationHelper2(this);
        }

        Intent intent = new Intent(this, IncomingCallActivity.class);
        String title = getString(R.string.notif_incoming_call);
        String content = getString(R.string.notif_incoming_call_content);

        Notification notification = notificationHelper.createNotificationWithText(intent, 257, title, content, null);

        // Promotes the service to the foreground using the same id 257 that finishAndNotifyMissed
        // and onDestroy cancel.
        startForeground(257, notification);

        handler.postDelayed(expiryChecker, 200);
    }


    private void cancelExpiryCheck() {


        if (handler != null && expiryChecker != null) {

            handler.removeCallbacks(expiryChecker);
        }
    }


    @Override
    public void onDestroy() {

        // Removes queued checker runs first, so a pending tick cannot post notifications after the
        // service is gone.
        cancelExpiryCheck();

        stopForeground(true);

        if (notificationHelper == null) {

            notificationHelper = new NotificationHelper2(this);
        }

        notificationHelper.cancelNotification(257);
        super.onDestroy();
    }
}
