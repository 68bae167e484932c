package com.melvivia.digitalkyats.updateProfile.activities;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.UpdateStater;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.updateProfile.fragments.UpdateUserKyc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;

import garteto.AppPreferences;
import garteto.ProfileStore;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyProfileMainActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** Side menu "My profile", the personal page, edit the e-mail and street, submit: the server keeps them. */
    @Test
    public void updatePersonalDetailsFromTheMenu() {
        MyProfileMainActivity main = profile("00959420000001", "111111");
        assertTrue(Home.onScreen(main.findViewById(R.id.ll_personal_layout)));
        main.findViewById(R.id.ll_personal_layout).performClick();
        Intent personalIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        MyProfilePersonalActivity personal = Robolectric.buildActivity(MyProfilePersonalActivity.class, personalIntent).setup().get();
        assertEquals("Aung Aung", ((TextView) personal.findViewById(R.id.registration_page_textview_text_userName_input)).getText().toString());
        EditText email = personal.findViewById(R.id.edt_email);
        assertEquals("aung@example.com", email.getText().toString());
        assertFalse(email.isEnabled());

        assertTrue(Home.onScreen(personal.findViewById(R.id.fab_editprofile_btn)));
        personal.findViewById(R.id.fab_editprofile_btn).performClick();
        email.setText("aung.new@example.com");
        ((EditText) personal.findViewById(R.id.edt_street)).setText("Inya Road");
        personal.findViewById(R.id.submit).performClick();
        Wallet.settle();

        assertTrue(personal.isFinishing());
        assertEquals(1000, shadowOf(personal).getResultCode());
        assertEquals("aung.new@example.com", server.store().profile("00959420000001").get("EmailId").getAsString());
        assertEquals("Inya Road", server.store().profile("00959420000001").get("Address1").getAsString());
        assertEquals("aung.new@example.com", ProfileStore.getInstance(personal).getProfiles().get(0).getEmailID());

        int reads = retrieves();
        shadowOf(main).receiveResult(personalIntent, 1000, null);                 // the profile is read from the server again
        Wallet.settle();
        assertEquals(reads + 1, retrieves());
        main.findViewById(R.id.ll_personal_layout).performClick();
        MyProfilePersonalActivity again = Robolectric.buildActivity(MyProfilePersonalActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("aung.new@example.com", ((EditText) again.findViewById(R.id.edt_email)).getText().toString());
        assertEquals("Inya Road", ((EditText) again.findViewById(R.id.edt_street)).getText().toString());
    }

    /** A merchant's business page: the business name and outlet edited, kept on the server, shown when reopened. */
    @Test
    public void updateBusinessDetailsFromTheMenu() {
        MyProfileMainActivity main = profile("00959420000003", "333333");
        assertTrue(Home.onScreen(main.findViewById(R.id.ll_business_layout)));
        main.findViewById(R.id.ll_business_layout).performClick();
        Intent businessIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MyProfileBusinessActivity.class.getName(), businessIntent.getComponent().getClassName());
        MyProfileBusinessActivity business = Robolectric.buildActivity(MyProfileBusinessActivity.class, businessIntent).setup().get();
        EditText name = business.findViewById(R.id.edt_business_name);
        assertFalse(name.isEnabled());

        assertTrue(Home.onScreen(business.findViewById(R.id.fab_editprofile_btn)));
        business.findViewById(R.id.fab_editprofile_btn).performClick();
        name.setText("Corner Shop Ltd");
        ((EditText) business.findViewById(R.id.edt_branch_outlet)).setText("Hledan");
        business.findViewById(R.id.submit).performClick();
        Wallet.settle();

        assertEquals(1000, shadowOf(business).getResultCode());
        assertEquals("Corner Shop Ltd", server.store().profile("00959420000003").get("BusinessName").getAsString());
        assertEquals("Hledan", server.store().profile("00959420000003").get("BusinessOutlet").getAsString());

        int reads = retrieves();
        shadowOf(main).receiveResult(businessIntent, 1000, null);
        Wallet.settle();
        assertEquals(reads + 1, retrieves());
        main.findViewById(R.id.ll_business_layout).performClick();
        MyProfileBusinessActivity again = Robolectric.buildActivity(MyProfileBusinessActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Corner Shop Ltd", ((TextView) again.findViewById(R.id.tv_business_name)).getText().toString());
        assertEquals("Hledan", ((EditText) again.findViewById(R.id.edt_branch_outlet)).getText().toString());
    }

    /** A merchant's other services: a service still to come switches back off, one offered stays on. */
    @Test
    public void otherServicesFromTheMenu() {
        MyProfileMainActivity main = profile("00959420000003", "333333");
        assertTrue(Home.scrolledTo(main.findViewById(R.id.ll_other_layout)));
        main.findViewById(R.id.ll_other_layout).performClick();
        MyProfileOtherServicesActivity other = Robolectric.buildActivity(MyProfileOtherServicesActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        Wallet.settle();
        android.widget.CompoundButton gift = other.findViewById(R.id.switch_giftcard);
        android.widget.CompoundButton topup = other.findViewById(R.id.switch_mobtopup);
        assertTrue(Home.scrolledTo(gift) && Home.scrolledTo(topup));
        gift.performClick();                                                         // OnlineGift: coming soon
        topup.performClick();                                                        // MobileTopup: offered
        assertFalse(gift.isChecked());
        assertTrue(topup.isChecked());
    }

    /** A pattern user opens My profile: the service list it keeps leaves the stored lock kind ("Pattern") as it was. */
    @Test
    public void profileKeepsTheLockKind() {
        NewHomeScreen home = Home.open("00959420000003", "333333");
        AppPreferences.getInstance().put("Password", "Pattern");                     // as the security settings store it
        Home.tapMenu(home, home.getString(R.string.nav_profile));
        MyProfileMainActivity main = Robolectric.buildActivity(MyProfileMainActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        Wallet.settle();
        assertTrue(Home.onScreen(main.findViewById(R.id.ll_cash_in_layout)));        // the service list came
        assertEquals("Pattern", AppPreferences.getInstance().get("Password", ""));
    }

    /**
     * The home's KYC gate for a personal account still to upgrade, on a tile the app settings name (KycAppControlInfo,
     * twice a day; other tiles go on): the UpdateUserKyc sheet;
     * remind me later lets the service go on, update now clears the session token and asks the password again
     * (SECURELOGIN 2012); past the day's count the tile goes straight on.
     */
    @Test
    public void kycReminderOnAHomeTile() {
        NewHomeScreen home = Home.open("00959420000002", "222222");                   // KYC level 2: still to upgrade
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(UpdateStater.class.getName()));
        Robolectric.buildIntentService(UpdateStater.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 100 && AppPreferences.getInstance().getValue("FORCE_UPDATE_POPUP", "").isEmpty(); i++) {
            SystemClock.sleep(50);
            Wallet.settle();
        }
        shadowOf(home).clearNextStartedActivities();                                  // the home the settings' receiver restarted
        Home.tapTile(home, home.getString(R.string.telephone_bill_home));              // a tile the settings don't name
        assertNull(home.getSupportFragmentManager().findFragmentByTag(UpdateUserKyc.class.getName()));
        assertNotNull(shadowOf(home).getNextStartedActivityForResult());

        Home.tapTile(home, home.getString(R.string.gift_card));
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertTrue(Home.shows(kycSheet(home), home.getString(R.string.kyc_sheet_message)));   // what the sheet is about
        android.widget.ImageView close = kycSheet(home).findViewById(R.id.iv_close);
        assertTrue(Home.onScreen(close) && close.getDrawable() != null);
        kycSheet(home).findViewById(R.id.cancel_logo).performClick();                 // remind me later
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertNotEquals(2012, shadowOf(home).getNextStartedActivityForResult().intent.getIntExtra("SECURELOGIN", 0));

        Home.tapTile(home, home.getString(R.string.gift_card));
        kycSheet(home).findViewById(R.id.submit_logo).performClick();                 // update now
        Wallet.settle();
        ShadowActivity.IntentForResult upgrade = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(OKLoginActivity.class.getName(), upgrade.intent.getComponent().getClassName());
        assertEquals(2012, upgrade.intent.getIntExtra("SECURELOGIN", 0));
        assertEquals("", AppPreferences.getInstance().getString("token", ""));

        Home.tapTile(home, home.getString(R.string.gift_card));                       // shown twice today: no sheet
        assertNull(home.getSupportFragmentManager().findFragmentByTag(UpdateUserKyc.class.getName()));
        assertNotEquals(2012, shadowOf(home).getNextStartedActivityForResult().intent.getIntExtra("SECURELOGIN", 0));
    }

    /** Login, then the side menu's "My profile": the profile menu. */
    private static MyProfileMainActivity profile(String mobile, String password) {
        NewHomeScreen home = Home.open(mobile, password);
        Home.tapMenu(home, home.getString(R.string.nav_profile));
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MyProfileMainActivity.class.getName(), intent.getComponent().getClassName());
        Home.leave();
        MyProfileMainActivity main = Robolectric.buildActivity(MyProfileMainActivity.class, intent).setup().get();
        Wallet.settle();
        return main;
    }

    private static View kycSheet(NewHomeScreen home) {
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag(UpdateUserKyc.class.getName());
        assertNotNull(sheet);
        return sheet.getView();
    }

    private int retrieves() {
        int n = 0;
        for (StubServer.Request r : server.received()) {
            n += r.path.endsWith("RetrieveProfile") ? 1 : 0;
        }
        return n;
    }
}
