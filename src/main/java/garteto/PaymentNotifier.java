/*
 * Keeps one lazily created instance that builds a high-priority, service-category notification on
 * a high-importance channel, creating that channel first.
 */
package garteto;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import androidx.core.app.NotificationCompat;

public class PaymentNotifier {
    private static PaymentNotifier instance;

    private PaymentNotifier() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static PaymentNotifier getInstance() {
        if (instance == null) {
            instance = new PaymentNotifier();
        }
        return instance;
    }

    /**
     * Returns null below API 26, so callers must handle null. The channel id matches
     * NotificationHelper's PAYMENT channel, so both configure the same channel. The returned
     * notification carries no icon, title or text.
     */
    public Notification buildNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "OK_DOLLAR";
            CharSequence channelName = "OK PAYMENT NOTIFICATION";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
            Notification notification = notificationBuilder.setOngoing(false)
                            .setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(Notification.CATEGORY_SERVICE)
                            .build();

            return notification;
        }
        return null;
    }
}
