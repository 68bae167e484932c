package com.melvivia.digitalkyats.ui.NewGui.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.ScreenHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P22 session timer: the sign-in starts the session countdown; at its end the PIN is asked again. */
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

    /** A PIN asked for a payment gives a one-minute session, one asked for a top-up five minutes. */
    @Test
    public void sessionLengthFollowsTheLoginType() {
        Wallet.signIn("00959420000001", "111111");
        started();
        assertEquals(60, secondsOfSession(AppConstants2.PayToAlt));
        assertEquals(300, secondsOfSession(AppConstants2.Topup));
    }

    /** The login as ScreenHelper.startLoginActivity opens it for this type, the PIN entered; how long its session lasts. */
    private int secondsOfSession(String type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OKLoginActivity.class).putExtra(AppConstants2.EmptyText, type)
                .putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""))
                .putExtra("SECURELOGIN", ScreenHelper.loginTypeSeven);
        ActivityController<OKLoginActivity> controller = Robolectric.buildActivity(OKLoginActivity.class, intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(app, NewHomeScreen.class));
        OKLoginActivity login = controller.setup().get();
        Wallet.settle();
        ((TextView) login.findViewById(R.id.otp_edit_text_password)).setText("111111");
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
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
