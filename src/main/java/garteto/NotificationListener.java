/*
 * Callbacks for notification events: a new message, a changed count, clearing, marking all read,
 * and being shown.
 */
package garteto;

import com.melvivia.digitalkyats.model.Notification_Message;

public interface NotificationListener {
    void onNotificationReceived(Notification_Message notificationMessage);

    void onCountChanged(int count);

    void onClear();

    void onMarkAllRead();

    void onShown();

}
