package com.melvivia.digitalkyats.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;

import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.PromoNotificationActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.inbox.InboxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GCMNotificationIntentServiceNewTest {

    @Before
    public void setUp() {
        Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** A pushed promotion is notified, kept for the inbox, and its notification opens the inbox that shows it. */
    @Test
    public void pushedMessageReachesTheInbox() {
        Home.open("00959420000001", "111111");
        String text = "Special offer: cash-back on top-ups this week";
        GCMNotificationIntentServiceNew service = Robolectric.buildService(GCMNotificationIntentServiceNew.class).create().get();
        service.onHandleWork(new Intent().putExtra("message", text));
        Wallet.settle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertTrue(shown.size() > 0);
        Intent open = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertEquals(InboxActivity.class.getName(), open.getComponent().getClassName());

        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, open).setup().get();
        Wallet.settle();
        assertTrue(Home.shows(inbox.getWindow().getDecorView(), text));

        // a booked ticket's push opens its receipt at once
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        service.onHandleWork(new Intent().putExtra("message", "Ticket number 4417 booked. ~amount~5000 ~transid~9001"));
        Intent receipt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PromoNotificationActivity.class.getName(), receipt.getComponent().getClassName());
    }

    /** A pushed text with a percent sign shows in the inbox as sent, and its row's menu asks to delete it. */
    @Test
    public void messageWithPercentSign() {
        Home.open("00959420000001", "111111");
        String text = "Get 10% cash-back on top-ups this week";
        GCMNotificationIntentServiceNew service = Robolectric.buildService(GCMNotificationIntentServiceNew.class).create().get();
        service.onHandleWork(new Intent().putExtra("message", text));
        Wallet.settle();
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent()).setup().get();
        Wallet.settle();

        View root = inbox.getWindow().getDecorView();
        assertTrue(Home.shows(root, text));
        View row = (View) Home.around(root, text, R.id.txt_notification_message).getParent().getParent();
        row.findViewById(R.id.img_notify_menu).performClick();
        Wallet.settle();
        assertTrue(Home.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), inbox.getString(R.string.delete_notify)));
    }

    /** The side menu's inbox (the password again): each tab opens by a touch; the received requests tab lists Su Su's request, without an attachment, Su Su by her wallet's kind. */
    @Test
    public void inboxTabsOpenFromTheHome() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapMenu(home, home.getString(R.string.nav_verify));
        Home.reenterPassword(home, "111111");
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(InboxActivity.class.getName(), open.getComponent().getClassName());
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, open).setup().get();
        Wallet.settle();

        TabLayout tabs = inbox.findViewById(R.id.tabs);
        ViewPager pages = inbox.findViewById(R.id.container);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(6, strip.getChildCount());
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            assertTrue(Home.scrolledTo(tab));
            Home.touch(tabs, tab.getLeft() - tabs.getScrollX() + tab.getWidth() / 2f, tab.getHeight() / 2f);
            assertEquals(i, pages.getCurrentItem());
            if (i == 2) {
                View page = null;
                for (Fragment f : inbox.getSupportFragmentManager().findFragmentById(R.id.inbox_container).getChildFragmentManager().getFragments()) {
                    page = f.isMenuVisible() ? f.getView() : page;
                }
                assertTrue(Home.shows(page, "Su Su") && Home.shows(page, "Lunch"));
                // The request's Block switch: its word beside its thumb (on or off), none under it.
                com.kyleduo.switchbutton.SwitchButton block = page.findViewById(R.id.block);
                String word = inbox.getString(R.string.request_block);
                assertTrue(block.getText().length() == 0 && word.contentEquals(block.getTextOn()) && word.contentEquals(block.getTextOff()));
                // it came without an image, and Su Su's wallet is named by its kind
                View row = Home.around(page, "Lunch", R.id.main);
                assertEquals(inbox.getString(R.string.no), ((TextView) row.findViewById(R.id.attachment)).getText().toString());
                assertEquals(inbox.getString(R.string.personal), ((TextView) row.findViewById(R.id.categories)).getText().toString());
            }
        }
    }
}
