package com.melvivia.digitalkyats.ui.NewGui.Notification;

import com.melvivia.digitalkyats.model.Notification_Message;

import java.util.ArrayList;

import garteto.DbHelper;

/**
 * Inbox tab 5: the stored messages of type "Promotion" (saved so by the push service), newest first.
 */
public class PromotionNotificationFragment extends AllNotificationFragment {
    @Override
    protected ArrayList<Notification_Message> loadNotifications() {
        ArrayList<Notification_Message> promotions = new ArrayList<>();
        for (Notification_Message message : DbHelper.getInstance().getNotifications()) {
            if ("Promotion".equals(message.getType())) {
                promotions.add(message);
            }
        }
        return promotions;
    }
}
