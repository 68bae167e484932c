package com.melvivia.digitalkyats.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.melvivia.digitalkyats.R;

import garteto.PaymentNotifier;

/**
 * Receives the "com.rec.updater" broadcasts of UpdateStater. A newer app version (extras Url,
 * LatestVersion, AppVersion) is offered as a notification that opens the download Url.
 */
public class Updater extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("Url");
        if (url == null || url.isEmpty()) {
            return;
        }
        // Creates the app's notification channel ("OK_DOLLAR") on Android 8 and later.
        PaymentNotifier.getInstance().buildNotification(context);
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, "OK_DOLLAR")
                .setSmallIcon(R.drawable.ok_round_logo)
                .setContentTitle(context.getString(R.string.app_update))
                .setContentText(intent.getStringExtra("AppVersion"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(81, notification);
        }
    }
}
