package com.melvivia.digitalkyats.ui.verifyUser;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.SelectCountryCode;
import com.melvivia.digitalkyats.ui.SplashActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import garteto.AppPreferences;
import garteto.DbHelper;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first run verifies the device's number by the server's SMS, then opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountActivityTest {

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
    public void registeredNumberVerifiedBySmsOpensLogin() {
        VerifyAccountActivity screen = openFromSplash();
        pickCountry(screen);
        enterNumber(screen, "09420000001");
        assertEquals(1, server.received().size());
        assertTrue(server.received().get(0).path.endsWith("VerifyUser"));

        receiveServerSms(MOBILE);
        assertNotNull(started(OKLoginActivity.class));
        assertEquals(MOBILE, AppPreferences.getInstance().get("MOBILENO", ""));
        assertTrue(AppPreferences.getInstance().get("userAlive", false));
        assertFalse(DbHelper.getInstance().getSimId().isEmpty());
        assertEquals(MOBILE, DbHelper.getInstance().getMobileNo());
    }

    /** An SMS with another code than the server sent is not taken: no login until the right one arrives. */
    @Test
    public void wrongSmsCodeRefused() {
        VerifyAccountActivity screen = openFromSplash();
        enterNumber(screen, "09420000001");
        StringBuilder wrong = new StringBuilder();
        for (char c : server.store().smsSentTo(MOBILE).get(0).body.toCharArray()) {
            wrong.append(Character.isDigit(c) ? (char) ('0' + (c - '0' + 1) % 10) : c);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, wrong.toString()));
        Wallet.settle();
        assertNull(started(OKLoginActivity.class));
        assertFalse(AppPreferences.getInstance().get("userAlive", false));

        receiveServerSms(MOBILE);
        assertNotNull(started(OKLoginActivity.class));
    }

    /** An incomplete number cannot be submitted; a number without a wallet goes on to registration. */
    @Test
    public void incompleteNumberNotSubmittedAndUnregisteredNumberGoesToRegistration() {
        VerifyAccountActivity screen = openFromSplash();
        NumberValidationLayout layout = screen.findViewById(R.id.nvlValidation);
        layout.getMobile().setText("0942000");
        Wallet.settle();
        assertFalse(screen.findViewById(R.id.submit).isEnabled());
        assertTrue(server.received().isEmpty());

        enterNumber(screen, "09420000099");
        assertEquals(1, server.received().size());
        receiveServerSms("00959420000099");
        assertNotNull(started(PreRegistrationActivity.class));
        assertFalse(AppPreferences.getInstance().get("userAlive", true));
        assertEquals("00959420000099", AppPreferences.getInstance().get("MOBILENO", ""));
    }

    /** The language flag switches the screen to English, then to Myanmar Unicode; the next start keeps it. */
    @Test
    public void languageSwitchIsKeptForTheNextStart() {
        VerifyAccountActivity screen = openFromSplash();
        assertEquals("my", AppPreferences.getInstance().get("lang", ""));
        // pre-registration's language colours: the chosen word white, the others black on grey
        for (int[] word : new int[][]{{R.id.myanmar, android.graphics.Color.WHITE}, {R.id.english, android.graphics.Color.BLACK}, {R.id.txt_uni_code, android.graphics.Color.BLACK}}) {
            assertEquals(word[1], ((android.widget.TextView) screen.findViewById(word[0])).getCurrentTextColor());
        }
        assertNotNull(screen.findViewById(R.id.myanmer_unicode).getBackground());
        screen.findViewById(R.id.englishLang).performClick();
        assertEquals("en", AppPreferences.getInstance().get("lang", ""));
        assertEquals("en", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(screen.isFinishing());

        Intent again = started(VerifyAccountActivity.class);
        assertNotNull(again);
        screen = Robolectric.buildActivity(VerifyAccountActivity.class, again).setup().get();
        assertEquals(R.drawable.uk, screen.findViewById(R.id.imageview_change_language).getTag());
        assertFalse(screen.findViewById(R.id.englishLang).hasOnClickListeners());
        screen.findViewById(R.id.myanmer_unicode).performClick();
        assertEquals("mm", AppPreferences.getInstance().get("lang", ""));

        // The app started again: the splash applies the stored language.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("mm", AppPreferences.getInstance().get("lang", ""));
        assertEquals("mm", java.util.Locale.getDefault().getLanguage());
    }

    /** The splash of a device never verified routes here. */
    private static VerifyAccountActivity openFromSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyAccountActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VerifyAccountActivity.class, next).setup().get();
    }

    /**
     * The number field's flag touched: the country page's search on top; a text no country has shows the warning under
     * it, the clear icon empties the search; Myanmar, searched for, is touched in the list and comes back.
     */
    private static void pickCountry(VerifyAccountActivity screen) {
        NumberValidationLayout layout = screen.findViewById(R.id.nvlValidation);
        Home.touchWhereShown(layout.mobileInput.getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        SelectCountryCode countries = Robolectric.buildActivity(SelectCountryCode.class, pick.intent).setup().get();
        EditText field = countries.findViewById(R.id.search);
        Home.touchWhereShown(field);
        field.setText("zzz");
        assertTrue(Home.onScreen(countries.findViewById(R.id.tv_country_warning)));
        Home.touchWhereShown(countries.findViewById(R.id.overseas_cross_image));
        assertEquals("", field.getText().toString());
        field.setText("Myan");
        Home.touchWhereShown(Home.around(countries.findViewById(R.id.list), "Myanmar   (+95)", R.id.tv_country_name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(screen).receiveResult(pick.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        Wallet.settle();
        assertEquals("Myanmar", layout.getmCountryName());
    }

    /** Types the number; the layout submits a complete Myanmar number by itself. */
    private void enterNumber(VerifyAccountActivity screen, String number) {
        int sent = server.received().size();
        NumberValidationLayout layout = screen.findViewById(R.id.nvlValidation);
        layout.getMobile().setText(number);
        Wallet.settle();
        if (server.received().size() == sent) {
            screen.findViewById(R.id.submit).performClick();
            Wallet.settle();
        }
    }

    /** The phone receives the server's SMS; the SMS Retriever hands it to the app. */
    private void receiveServerSms(String mobile) {
        List<Store.Sms> sms = server.store().smsSentTo(mobile);
        assertEquals(1, sms.size());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.get(0).body));
        Wallet.settle();
    }

    private static Intent started(Class<?> screen) {
        Intent next;
        Intent found = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        return found;
    }
}
