package com.melvivia.digitalkyats.ui.forgotpassword;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.SplashActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import garteto.AppPreferences;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the login screen the current password opens the change-PIN screen; the new PIN is stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordChangePinActivityTest {

    private static final String MOBILE = "00959420000001";
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn(MOBILE, "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void changePinFromLoginStoresTheNewPin() {
        ForgetPasswordChangePinActivity screen = openChangePin("111111");
        assertEquals(server.store().account(MOBILE).secureToken,
                ((TextView) screen.findViewById(R.id.sequreToken)).getText().toString());

        type(screen, "135790", "135790");
        assertTrue(Home.onScreen(screen.findViewById(R.id.change_password_edittext_confirmPasword)));
        assertTrue(Home.onScreen(screen.findViewById(R.id.btn_submit)));
        screen.findViewById(R.id.btn_submit).performClick();
        Wallet.settle();

        assertTrue(server.received().stream().anyMatch(r -> r.path.contains("requesttype=CHANGEPIN")));
        assertEquals("135790", server.store().account(MOBILE).password);
        // The app signs in again with the new PIN and opens home.
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("VerifyUser") && r.body.contains("\"Password\":\"135790\"")));
        assertEquals(server.store().account(MOBILE).secureToken, AppPreferences.getInstance().get("token", ""));
        assertEquals("Password", AppPreferences.getInstance().get("Password", ""));
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("RetrieveProfile") && r.query.contains("mobilenumber=" + MOBILE)));
        Dialog done = shownDialog(screen.getString(R.string.password_success));
        done.findViewById(R.id.tv_ok).performClick();
        Intent home = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewHomeScreen.class.getName(), home.getComponent().getClassName());
    }

    /** Too short, repeated digits, or a confirmation that differs: refused on the phone, nothing sent. */
    @Test
    public void badNewPinsAreRefusedBeforeSending() {
        ForgetPasswordChangePinActivity screen = openChangePin("111111");
        int sent = server.received().size();

        type(screen, "12345", "12345");
        screen.findViewById(R.id.btn_submit).performClick();
        shownDialog(screen.getString(R.string.password_length_check)).dismiss();

        ((TextView) screen.findViewById(R.id.change_password_edittext_newPassword)).setText("135577");
        assertEquals("1357", ((TextView) screen.findViewById(R.id.change_password_edittext_newPassword)).getText().toString());
        shownDialog(screen.getString(R.string.enter_valid_pass)).dismiss();

        type(screen, "135790", "135791");
        assertEquals("", ((TextView) screen.findViewById(R.id.change_password_edittext_confirmPasword)).getText().toString());
        assertFalse(screen.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);

        Wallet.settle();
        assertEquals(sent, server.received().size());
        assertEquals("111111", server.store().account(MOBILE).password);
    }

    /** A wrong current password: the server refuses the check, the screen closes on OK, nothing changes. */
    @Test
    public void wrongCurrentPasswordClosesTheScreen() {
        ForgetPasswordChangePinActivity screen = openChangePin("123456");
        assertEquals("", ((TextView) screen.findViewById(R.id.sequreToken)).getText().toString());
        shownDialog(screen.getString(R.string.something_wrong)).findViewById(R.id.tv_ok).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("111111", server.store().account(MOBILE).password);
    }

    /** The app restarted: splash, login screen, current password typed, "change" pressed. */
    private ForgetPasswordChangePinActivity openChangePin(String current) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        OKLoginActivity login = Robolectric.buildActivity(OKLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.otp_edit_text_password)).setText(current);
        login.findViewById(R.id.change_to_pattern_2).performClick();
        Intent change = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgetPasswordChangePinActivity.class.getName(), change.getComponent().getClassName());
        ForgetPasswordChangePinActivity screen = Robolectric.buildActivity(ForgetPasswordChangePinActivity.class, change).setup().get();
        Wallet.settle();
        return screen;
    }

    private static void type(ForgetPasswordChangePinActivity screen, String newPin, String confirm) {
        ((TextView) screen.findViewById(R.id.change_password_edittext_newPassword)).setText(newPin);
        ((TextView) screen.findViewById(R.id.change_password_edittext_confirmPasword)).setText(confirm);
    }

    private static Dialog shownDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        throw new AssertionError("No dialog shows \"" + text + "\"");
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
