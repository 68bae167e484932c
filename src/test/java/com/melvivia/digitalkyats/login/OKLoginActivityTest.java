package com.melvivia.digitalkyats.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.SplashActivity;
import com.melvivia.digitalkyats.ui.forgotpassword.CustomerSupportNumbers;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import garteto.AppPreferences;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with the password from the screen the splash opens. */
@RunWith(RobolectricTestRunner.class)
public class OKLoginActivityTest {

    private static final String MOBILE = "00959420000001";
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void loginOpensHomeWithTheServersSession() {
        Wallet.signIn(MOBILE, "111111");

        StubServer.Request login = server.received().stream().filter(r -> r.path.endsWith("VerifyUser")).reduce((a, b) -> b).get();
        assertTrue(login.body.contains("\"Password\":\"111111\""));
        assertEquals(server.store().account(MOBILE).secureToken, AppPreferences.getInstance().get("token", ""));
        assertEquals("Aung Aung", AppPreferences.getInstance().get("pg_login", ""));
        // The account's profile and KYC level, kept for the screens behind the login.
        assertEquals("Aung Aung", garteto.ProfileStore.getInstance(RuntimeEnvironment.getApplication()).getProfiles().get(0).getName());
        assertEquals(1, (int) AppPreferences.getInstance().get(AppPreferences.getInstance().kycLevelKey, -2));
        Intent home = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewHomeScreen.class.getName(), home.getComponent().getClassName());
    }

    /**
     * After a sign-in the app is started again (a 640dp-high screen: the password field, Login and the links are on
     * it): an empty or wrong password is refused, the third wrong one blocks.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void emptyOrWrongPasswordIsRefused() {
        Wallet.signIn(MOBILE, "111111");
        OKLoginActivity screen = openLogin();
        for (int id : new int[] {R.id.otp_edit_text_password, R.id.otp_button_otp_1, R.id.change_to_pattern_2,
                R.id.forgetPassword_1, R.id.other_login_issue_1, R.id.change_mobile_number_1}) {
            assertTrue(screen.getResources().getResourceEntryName(id), Home.onScreen(screen.findViewById(id)));
        }
        // Other login issue: the support numbers, their title in their bar.
        Home.touchWhereShown(screen.findViewById(R.id.other_login_issue_1));
        CustomerSupportNumbers help = Home.opened(CustomerSupportNumbers.class);
        assertNull(help.getSupportActionBar());
        assertEquals(help.getString(R.string.nav_help_support), ((Toolbar) help.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(Home.onScreen(help.findViewById(R.id.text_one)));
        int sent = server.received().size();

        enter(screen, "");
        assertEquals(sent, server.received().size());
        assertEquals(screen.getString(R.string.invalid_pin), alertText());

        enter(screen, "999999");
        assertEquals(sent + 1, server.received().size());
        assertEquals(screen.getString(R.string.invalid_pin), ShadowToast.getTextOfLatestToast().toString());
        assertEquals("XX", AppPreferences.getInstance().get("token", ""));
        assertEquals(1, (int) AppPreferences.getInstance().get("LOGIN_ATTEMPT_ONLINE", 0));
        assertEquals("", ((TextView) screen.findViewById(R.id.otp_edit_text_password)).getText().toString());
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());

        enter(screen, "999998");
        enter(screen, "999997");
        assertEquals(screen.getString(R.string.account_blocked1), alertText());
        assertEquals(3, (int) AppPreferences.getInstance().get("LOGIN_ATTEMPT_ONLINE", 0));
    }

    /**
     * The login gate before a feature (ScreenHelper.startLoginActivity): the right password finishes with the code
     * the caller checks (its table, ScreenHelper's own types, else 10000 + type); a wrong one gives no result.
     */
    @Test
    public void loginGateAnswersWithTheCallersResultCode() {
        Wallet.signIn(MOBILE, "111111");
        assertEquals(10018, gate(7, "111111"));
        assertEquals(10016, gate(16, "111111"));
        assertEquals(3024, gate(3024, "111111"));
        assertEquals(-1, gate(16, "999999"));
    }

    /**
     * A phone with an enrolled fingerprint: the login screen opens its fingerprint dialog; a recognised finger only
     * closes the dialog (the app keeps no secret to send: the server's login takes the password), nothing is sent,
     * and the password then logs in.
     */
    @Test
    public void fingerprintDialogClosesOnAFingerThenThePasswordLogsIn() {
        Wallet.signIn(MOBILE, "111111");
        android.hardware.fingerprint.FingerprintManager fingerprints = RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.fingerprint.FingerprintManager.class);
        org.robolectric.shadows.ShadowFingerprintManager finger = org.robolectric.shadow.api.Shadow.extract(fingerprints);
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        OKLoginActivity screen = openLogin();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(FingerprintAuthenticationDialogFragment.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
        int sent = server.received().size();

        finger.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(FingerprintAuthenticationDialogFragment.class.getSimpleName()));
        assertEquals(sent, server.received().size());
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());

        enter(screen, "111111");
        Intent home = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewHomeScreen.class.getName(), home.getComponent().getClassName());
    }

    /** A home screen asks for the login of this type; returns the result code, -1 when the gate stays open. */
    private static int gate(int loginType, String password) {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new garteto.ScreenHelper(host).startLoginActivity(loginType, 1);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        OKLoginActivity screen = Robolectric.buildActivity(OKLoginActivity.class, asked.intent).setup().get();
        shadowOf(screen).setCallingActivity(host.getComponentName());
        Wallet.settle();
        enter(screen, password);
        return screen.isFinishing() ? shadowOf(screen).getResultCode() : -1;
    }

    /** The app started again: the splash routes the verified device to the login screen. */
    private static OKLoginActivity openLogin() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(OKLoginActivity.class.getName(), login.getComponent().getClassName());
        OKLoginActivity screen = Robolectric.buildActivity(OKLoginActivity.class, login).setup().get();
        Wallet.settle();
        return screen;
    }

    /** The message of the latest dialog (BaseActivity.showAlert). */
    private static String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void enter(OKLoginActivity screen, String password) {
        ((TextView) screen.findViewById(R.id.otp_edit_text_password)).setText(password);
        screen.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
    }
}
