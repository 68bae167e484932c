/*
 * Posts notifications through the system NotificationManager, creating the channel named by a
 * ChannelType before each build. show assembles a builder from the title, message, icons, sound,
 * alert-once flag and tap intent, then posts it under a given or time-derived id.
 * buildNotification returns a notification that carries only the channel. The nested builder and
 * style subclasses only rename or re-type chainable NotificationCompat setters.
 */
package garteto;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;

public class NotificationHelper
{
    private final NotificationManager notificationManager;

    public NotificationHelper(Context context)
    {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * title must be non-null; an empty title leaves the content title unset. icon and largeIcon
     * are resource ids, and a value of 0 or below skips that icon. largeIcon is decoded to a
     * Bitmap from the context's resources.
     */
    public void show(Context context, ChannelType type, String title, String message, int icon, int largeIcon, boolean withSound, boolean onlyAlertOnce, PendingIntent pendingIntent, int id)
    {
        createChannel(type);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, type.channelId());
        if (!title.isEmpty())
            notificationBuilder.setContentTitle(title);

        // The message goes into both the expanded BigTextStyle and the collapsed content text, so
        // the full text can be read when the notification is expanded.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(message)
        );
        notificationBuilder.setContentText(message);
        if (icon > 0)
            notificationBuilder.setSmallIcon(icon);
        if (largeIcon > 0)
            notificationBuilder.setLargeIcon(BitmapFactory
                    .decodeResource(context.getResources(), largeIcon));

        // A null sound means the builder plays no sound. From Android 8.0 the channel's settings
        // govern sound instead.
        notificationBuilder.setSound(withSound ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : null);
        notificationBuilder.setOnlyAlertOnce(onlyAlertOnce);
        if (pendingIntent != null)
            notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);

        // a negative id means every notification gets its own id
        int _id = id;
        if (_id < 0)
        {
            // The cast keeps only the low 32 bits of the millisecond clock, so the id may be
            // negative. A non-negative id passed in replaces any shown notification with the same
            // id; for example, two calls with id 5 leave one notification.
            _id = (int) System.currentTimeMillis();
        }
        notificationManager.notify(_id, notificationBuilder.build());
    }

    public Notification buildNotification(Context context, NotificationHelper.ChannelType type)
    {
        createChannel(type);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, type.channelId());

        return notificationBuilder.build();
    }

    /**
     * Each constant supplies the channel's user-visible name and its id, and the id is the key the
     * system stores the channel under.
     */
    public enum ChannelType
    {
        PAYMENT
                {
                    @Override
                    String channelName()
                    {
                        return "OK PAYMENT NOTIFICATION";
                    }

                    @Override
                    String channelId()
                    {
                        return "OK_DOLLAR";
                    }
                },
        SPEECH
                {
                    @Override
                    String channelName()
                    {
                        return "Amount Speak";
                    }

                    @Override
                    String channelId()
                    {
                        return "Speak Amount";
                    }
                };

        abstract String channelName();

        abstract String channelId();
    }

    /**
     * Runs only on API 26 and above, where channels exist, and registers the channel at minimum
     * importance. Calling it again with an existing id does not add a second channel.
     * PaymentNotifier creates a channel with the same id as PAYMENT.
     */
    private void createChannel(ChannelType channelType)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel notificationChannel = new NotificationChannel(channelType.channelId(), channelType.channelName(), importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * A notification builder whose setters chain under the names the GCM service calls: title and
     * text are the content title and text.
     */
    public static class NotificationBuilder extends NotificationCompat.Builder
    {
        public NotificationBuilder(Context context, String channelId)
        {
            super(context, channelId);
        }

        public NotificationBuilder setTitle(CharSequence title)
        {
            setContentTitle(title);
            return this;
        }

        public NotificationBuilder setText(CharSequence text)
        {
            setContentText(text);
            return this;
        }

        /**
         * The overrides return NotificationBuilder instead of the base type, so setTitle and
         * setText can still be chained after any of them.
         */
        @Override
        public NotificationBuilder setStyle(NotificationCompat.Style style)
        {
            super.setStyle(style);
            return this;
        }

        @Override
        public NotificationBuilder setSmallIcon(int icon)
        {
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public NotificationBuilder setLargeIcon(Bitmap icon)
        {
            super.setLargeIcon(icon);
            return this;
        }

        @Override
        public NotificationBuilder setChannelId(String channelId)
        {
            super.setChannelId(channelId);
            return this;
        }

        @Override
        public NotificationBuilder setSound(Uri sound)
        {
            super.setSound(sound);
            return this;
        }

        @Override
        public NotificationBuilder setAutoCancel(boolean autoCancel)
        {
            super.setAutoCancel(autoCancel);
            return this;
        }

        @Override
        public NotificationBuilder setOngoing(boolean ongoing)
        {
            super.setOngoing(ongoing);
            return this;
        }
    }

    /**
     * The expanded notification's long text.
     */
    public static class LongTextStyle extends NotificationCompat.BigTextStyle
    {
        /**
         * Returns this LongTextStyle so further calls can be chained.
         */
        public LongTextStyle setText(CharSequence text)
        {
            bigText(text);
            return this;
        }
    }
}
