package com.melvivia.digitalkyats.ui.NewGui.service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.ui.home.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import garteto.AppPreferences;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Session timer: the payment confirmation's one-minute countdown (TimerService) ends the session. */
@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * A payment from the home's pay tile to its fee screen, which starts the timer; a minute later the token is gone,
     * the screen says so and closes unpaid.
     */
    @Test
    public void confirmationExpiresAfterAMinute() {
        FeeCalculation_Activity confirm = Home.feeScreen(Home.open("00959420000001", "111111"), "09420000002", "1500", "111111");
        // A receiver the screen registered gets the screen as its context on a phone; Robolectric hands it the
        // screen's base context, given the screen's theme here so the alert inflates as it does there.
        confirm.getBaseContext().setTheme(R.style.AppTheme_NoActionBar);
        Intent timer = shadowOf(confirm).getNextStartedService();
        while (timer != null && !timer.getComponent().getClassName().equals(TimerService.class.getName())) {
            timer = shadowOf(confirm).getNextStartedService();      // the home's services, the sign-ins' session countdowns
        }
        assertNotNull("the fee screen started TimerService", timer);
        assertFalse(AppPreferences.getInstance().getValue("token", "").isEmpty());

        Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(TimerService.isRunning);
        assertFalse(AppPreferences.getInstance().getValue("token", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertEquals("", AppPreferences.getInstance().getValue("token", ""));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(confirm.getString(R.string.seesionalert1), ((TextView) alert.findViewById(R.id.dialog_editext)).getText().toString());
        alert.findViewById(R.id.tv_ok).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
    }
}
