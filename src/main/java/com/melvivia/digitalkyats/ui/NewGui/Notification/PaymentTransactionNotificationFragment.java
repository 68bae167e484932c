package com.melvivia.digitalkyats.ui.NewGui.Notification;

import com.melvivia.digitalkyats.model.Notification_Message;

import java.util.ArrayList;

import garteto.DbHelper;

/**
 * Inbox tab 1: the stored messages of type "Payment" (DbHelper.getPaymentNotifications).
 */
public class PaymentTransactionNotificationFragment extends AllNotificationFragment {
    @Override
    protected ArrayList<Notification_Message> loadNotifications() {
        return DbHelper.getInstance().getPaymentNotifications();
    }
}
