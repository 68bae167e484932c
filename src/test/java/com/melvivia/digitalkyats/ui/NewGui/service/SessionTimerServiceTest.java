package com.melvivia.digitalkyats.ui.NewGui.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.Auto_Topup_Tab_Topup_fragment;
import com.melvivia.digitalkyats.TopUp.Topup_Plan_Activity;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.MultiPaymetConformation;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.MultipaymentViewPager;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.telephoneBill.activity.TelephoneBillActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import garteto.AppConstants2;
import garteto.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Session timer: the sign-in starts the session countdown; at its end the PIN is asked again. */
@RunWith(RobolectricTestRunner.class)
public class SessionTimerServiceTest {

    @Before
    public void setUp() {
        Wallet.start();
    }

    @After
    public void tearDown() {
        SessionTimerService.isRunning = false;
        Wallet.stop();
    }

    /** Ten minutes after the sign-in the token is gone; the telephone-bill tile then asks for the PIN. */
    @Test
    public void sessionEndsAfterTenMinutes() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Intent timer = started();
        assertEquals("", timer.getStringExtra(AppConstants2.VALUE));
        Robolectric.buildService(SessionTimerService.class, timer).create().startCommand(0, 1);
        assertTrue(SessionTimerService.isRunning);

        Home.tapTile(home, home.getString(R.string.telephone_bill_home));
        assertEquals(TelephoneBillActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertFalse(AppPreferences.getInstance().getValue("token", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("", AppPreferences.getInstance().getValue("token", ""));
        assertFalse(SessionTimerService.isRunning);

        Home.tapTile(home, home.getString(R.string.telephone_bill_home));
        Home.reenterPassword(home, "111111");
        assertFalse(AppPreferences.getInstance().getValue("token", "").isEmpty());
        assertNotNull("the new sign-in starts a new session", started());
    }

    /**
     * A PIN asked for a payment gives a one-minute session (the home's pay, its multi-payment's confirmation), one asked
     * for a top-up five minutes (the home's my-number top-up once that session is over).
     */
    @Test
    public void sessionLengthFollowsTheLoginType() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        started();
        Home.tapTile(home, home.getString(R.string.payto));
        PaymentTabs tabs = Home.opened(PaymentTabs.class);
        tabs.findViewById(R.id.sendMonet_floating_button_multipayment).performClick();
        tabs.findViewById(R.id.option1).performClick();
        MultipaymentViewPager payments = Home.opened(MultipaymentViewPager.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        payment(payments, 0, "09420000002", "1000");
        payments.findViewById(R.id.floating_multipayment_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        payment(payments, 1, "09420000003", "2500");
        payments.findViewById(R.id.multi_payment_submit).performClick();
        assertEquals(60, secondsOfSession(Home.opened(MultiPaymetConformation.class), AppConstants2.PayToAlt));

        Home.tapTile(home, "09420000001");
        Topup_Plan_Activity plans = Home.opened(Topup_Plan_Activity.class);
        Fragment topup = null;
        for (Fragment f : plans.getSupportFragmentManager().getFragments()) {
            topup = f instanceof Auto_Topup_Tab_Topup_fragment ? f : topup;
        }
        ((TextView) topup.getView().findViewById(R.id.topup_amt_fieldId)).setText("2000");
        topup.getView().findViewById(R.id.topup_amt_btnId).performClick();
        assertEquals(300, secondsOfSession(plans, AppConstants2.Topup));
    }

    /** A multi-payment row's number and amount typed. */
    private static void payment(MultipaymentViewPager payments, int index, String number, String amount) {
        View row = ((ViewGroup) payments.findViewById(R.id.mainview)).getChildAt(index);
        ((TextView) row.findViewById(R.id.multi_row_mobile)).setText(number);
        Wallet.settle();
        ((TextView) row.findViewById(R.id.multi_row_amount)).setText(amount);
        Wallet.settle();
    }

    /** The PIN the screen asked for entered; how long the session it started lasts. */
    private int secondsOfSession(Activity asking, String type) {
        PinEntry.enter(asking, "111111");
        Intent timer = started();
        assertEquals(type, timer.getStringExtra(AppConstants2.VALUE));
        Robolectric.buildService(SessionTimerService.class, timer).create().startCommand(0, 1);
        int seconds = 0;
        assertFalse(AppPreferences.getInstance().getValue("token", "").isEmpty());
        while (SessionTimerService.isRunning && seconds < 700) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            seconds++;
        }
        assertEquals("", AppPreferences.getInstance().getValue("token", ""));
        return seconds;
    }

    /** The session countdown the app started last (what else was started is passed over). */
    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        Intent found = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && SessionTimerService.class.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        assertNotNull("no session countdown started", found);
        assertEquals("OKdollar_Session", found.getAction());
        return found;
    }
}
