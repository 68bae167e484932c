package com.melvivia.digitalkyats.FireBase;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.helpSupport.activity.HelpSupportActivity;
import com.melvivia.digitalkyats.model.Notification_Message;
import com.melvivia.digitalkyats.ui.NewGui.custom_notification.NotificationWindowManager;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.inbox.InboxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import garteto.AppPreferences;
import garteto.DbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceNewTest {

    private Application app;

    @Before
    public void setUp() {
        Wallet.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** A money request pushed by another wallet is kept for the inbox, notified and raises the request window. */
    @Test
    public void requestFromAnotherWallet() {
        Home.open("00959420000001", "111111");
        ShadowSettings.setCanDrawOverlays(true);
        MyFirebaseMessagingServiceNew service = Robolectric.buildService(MyFirebaseMessagingServiceNew.class).create().get();
        Bundle data = new Bundle();
        data.putString("message", "{\"Initiator\":\"00959420000002\",\"Source\":\"00959420000002\",\"Destination\":\"00959420000001\","
                + "\"Amount\":\"1500.00\",\"RequestId\":\"77\",\"TransactionType\":\"RequestMoney\",\"LocalTransactionType\":\"RequestMoney\"}");
        service.onMessageReceived(new RemoteMessage(data));
        Wallet.settle();

        String kept = lastInboxMessage();
        assertTrue(kept, kept.startsWith("You have received payment request for 1,500") && kept.contains("09420000002"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Intent open = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertEquals(InboxActivity.class.getName(), open.getComponent().getClassName());
        Intent window = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (NotificationWindowManager.class.getName().equals(i.getComponent().getClassName())) window = i;
        }
        assertTrue("request window started", window != null);
        assertEquals("1500", window.getStringExtra("amount"));
        assertEquals("00959420000002", window.getStringExtra("source"));
    }

    /** A closed ticket opens its support screen; UnionPay pushes reach the confirmation receivers and the inbox. */
    @Test
    public void ticketAndUnionPayPushes() {
        Home.open("00959420000001", "111111");
        MyFirebaseMessagingServiceNew service = Robolectric.buildService(MyFirebaseMessagingServiceNew.class).create().get();
        Bundle ticket = new Bundle();
        ticket.putString("key", "CloseTicket");
        ticket.putString("value", "T-41");
        service.onMessageReceived(new RemoteMessage(ticket));
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpSupportActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("T-41", help.getStringExtra("id"));

        service.onMessageReceived(new RemoteMessage(notification("UPI DATA")));
        Intent signal = lastBroadcast("UNIONPAYCONFIRM");
        assertTrue(!signal.hasExtra("msgId") && "".equals(signal.getStringExtra("status")));

        AppPreferences.getInstance().put("UBI_RECEIVER", true);
        service.onMessageReceived(new RemoteMessage(notification("UPI Payment Success{\"relTrxMsgID\":\"M9\",\"PaymentStatus\":\"00\","
                + "\"merchantName\":\"Shop\",\"OKTransactionID\":\"OK5\",\"billAmt\":\"2500\"}")));
        Intent confirm = lastBroadcast("UNIONPAYCONFIRM");
        assertEquals("M9", confirm.getStringExtra("msgId"));
        assertEquals("Success", confirm.getStringExtra("status"));
        String kept = lastInboxMessage();
        assertTrue(kept, kept.startsWith("Union Pay") && kept.contains("Shop") && kept.contains("2,500") && kept.contains("OK5") && kept.endsWith("Payment Status Success"));
        // the one-shot flag is spent: a second result is dropped
        int before = DbHelper.getInstance().getNotifications().size();
        service.onMessageReceived(new RemoteMessage(notification("UPI Payment Failure{\"relTrxMsgID\":\"M10\"}")));
        assertEquals(before, DbHelper.getInstance().getNotifications().size());
    }

    private static Bundle notification(String body) {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.body", body);
        return b;
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) found = i;
        return found;
    }

    private static String lastInboxMessage() {
        List<Notification_Message> all = DbHelper.getInstance().getNotifications();
        return all.isEmpty() ? "" : all.get(0).getMessage();
    }
}
