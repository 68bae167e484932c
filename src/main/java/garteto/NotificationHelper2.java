/*
 * Builds and posts local notifications on the "channel-01" channel, filling in a default title,
 * message, sound and icon when the caller leaves them out. showNotification and
 * showNotificationDelayed build and post in one step. buildNotification returns a builder that the
 * caller finishes, builds and posts through notify2. createNotification and
 * createNotificationWithText return an ongoing Notification without posting it. Each of these
 * build paths first creates the channel on Android 8.0 and later, and the notification id serves
 * as the PendingIntent request code and as the key for getTitle and getMessage.
 */
package garteto;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.CICOApplication;
import androidx.core.app.NotificationCompat;

public class NotificationHelper2 {

    Context context;
    /**
     * Obtained once in the constructor and used for channel creation and cancelNotification; the
     * posting methods fetch their own manager from the context.
     */
    NotificationManager notificationManager;

    public NotificationHelper2(final Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(final Intent intent, int notificationId, String title, String message, String ticker, Uri soundUri) {
        // A delay of 0 posts the notification without scheduling any cancellation.
        showNotificationDelayed(intent, notificationId, title, message, ticker, soundUri, 0);
    }

    /**
     * The delay does not hold back posting: the notification is shown at once and, when
     * delayedInMillis is positive, removed again after that many milliseconds.
     */
    public void showNotificationDelayed(final Intent intent, final int notificationId, String title, String message, String ticker, Uri soundUri, long delayedInMillis) {

        // From Android 8.0 a notification needs an existing channel to be shown, so the channel is
        // created before building; each call recreates it with the same id, name and high
        // importance.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "channel-01";
            String channelName = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        PendingIntent pendingIntent = null;

        if (intent != null) {
            // NEW_TASK allows the activity to start from a notification outside any activity
            // context, and CLEAR_TASK clears the target task before it launches.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Using the notification id as request code keeps PendingIntents for different ids
            // apart. FLAG_CANCEL_CURRENT replaces an earlier one with the same id and intent, so
            // the new extras are delivered.
            pendingIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        // The same drawable serves as the small icon and, scaled to 128 by 128 pixels without
        // filtering, as the large icon.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_edit_clear);
        if (soundUri == null) {
            Uri notification = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            soundUri = notification;
        }

        // A null title or message is replaced by the fixed text that getTitle and getMessage give
        // for this notification id.
        if (title == null)
            title = getTitle(notificationId);
        if (message == null)
            message = getMessage(notificationId);

        // Priority 0 is the default level and takes effect only below Android 8.0, where there are
        // no channels; auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_edit_clear)
                .setLargeIcon(Bitmap.createScaledBitmap(bitmap, 128, 128, false))
                .setSound(soundUri)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setPriority(0)
                .setOngoing(false);

        // An empty ticker is treated like null and left unset.
        if (ticker != null && !ticker.isEmpty()) {
            builder.setTicker(ticker);
        }

        if (intent != null && pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        final Notification notification = builder.build();

        // Add as notification
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already in use replaces that notification instead of adding another.
        manager.notify(notificationId, notification);

        if (delayedInMillis > 0) {
            // Handler() binds to the calling thread's looper, so with a positive delay this method
            // must run on a thread that has a Looper, such as the main thread.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Cancels by id, so a different notification posted under the same id in the
                    // meantime is removed as well.
                    cancelNotification(notificationId);
                }
            };

            handler.postDelayed(r, delayedInMillis);
        }
    }

    /**
     * Uses the same settings as showNotificationDelayed but returns the unbuilt builder without
     * posting it, so the caller can adjust it and post the result through notify2.
     */
    public NotificationCompat.Builder buildNotification(Intent intent, int notificationId, String title, String message, String ticker, Uri soundUri) {
        PendingIntent pendingIntent = null;

        // While CICOApplication reports an active session, the intent is dropped, so the
        // notification gets no content intent and a tap only dismisses it.
        if (CICOApplication.isSessionActive()) {
            intent = null;
        } else {
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                pendingIntent = PendingIntent.getActivity(context, notificationId,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "channel-01";
            String channelName = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_edit_clear);
        if (soundUri == null) {
            Uri notification = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            soundUri = notification;
        }

        if (title == null)
            title = getTitle(notificationId);
        if (message == null)
            message = getMessage(notificationId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"channel-01")
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_edit_clear)
                .setLargeIcon(Bitmap.createScaledBitmap(bitmap, 128, 128, false))
                .setSound(soundUri)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setPriority(0)
                .setOngoing(false);
        if (ticker != null && !ticker.isEmpty()) {
            builder.setTicker(ticker);
        }

        if (intent != null && pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }


        return  builder;
    }

    /**
     * Posts a notification the caller has already built, such as one from buildNotification, under
     * the given id.
     */
    public void notify2(Notification notification, int notificationId) {


        // Add as notification
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }


    public Notification createNotification(Intent intent, int notificationId, String ticker) {
        // Passing null title and message makes the text come from getTitle and getMessage for this
        // id.
        return createNotificationWithText(intent, notificationId, null, null, ticker);
    }

    public Notification createNotificationWithText(Intent intent, int notificationId, String title, String message, String ticker) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "channel-01";
            String channelName = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        // Unlike the other paths, the intent is wrapped here without a null check and without the
        // launch flags the other paths add.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_edit_clear);

        if (title == null)
            title = getTitle(notificationId);
        if (message == null)
            message = getMessage(notificationId);

        // The notification is ongoing, so the user cannot swipe it away, and no sound or defaults
        // are set on this builder; it is returned unposted.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"channel-01")

                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_edit_clear)
                .setLargeIcon(Bitmap.createScaledBitmap(bitmap, 128, 128, false))
                .setContentIntent(pendingIntent)
                .setOngoing(true);

        if (ticker != null && !ticker.isEmpty()) {
            builder.setTicker(ticker);
        }

        return builder.build();
    }

    public void cancelNotification(int notificationId) {
        // Uses the manager obtained in the constructor; cancelling an id that is not showing has
        // no effect.
        notificationManager.cancel(notificationId);
    }

    /**
     * Maps a notification id to fixed title text. Ids 140, 150, 350, 360, 500 and 750 each have
     * their own title and any other id keeps the default, so getTitle(360) gives "Agent arrived!"
     * and getTitle(1) gives the default.
     */
    public static String getTitle(int request) {
        String title = "GoRecharge";
        switch (request) {
            case 140:
                title = "Requesting for cash transaction";
                break;
            case 150:
                title = "Agent Accepted";
                break;
            case 350:
                title = "Agent is about to arrive!";
                break;
            case 360:
                title = "Agent arrived!";
                break;
            case 500:
                title = "Payment Received";
                break;
            case 750:
                title="Please open GoCGM for accurate reading...";
                break;
        }
        return title;
    }

    /**
     * Covers the same six ids as getTitle, so the title and message for a given id belong
     * together; any other id gets the default message.
     */
    public static String getMessage(int request) {

        String message = "GoCGM";
        switch (request) {

            case 140:
                message = "Looking for agent/merchant availability";
                break;
            case 150:
                message = "Agent is on the way";
                break;
            case 350:
                message = "Your agent is on the way";
                break;
            case 360:
                message = "Your agent is ready for transaction";
                break;
            case 500:
                message = "Payment done by user";
                break;
            case 750:
                message="You're on a trip, please open GoCGM for accurate location...";
                break;
        }
        return message;
    }
}
