package com.melvivia.digitalkyats.updateProfile.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import garteto.ProfileStore;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** J7: side menu "My profile", the personal page, edit the e-mail and street, submit: the server keeps them. */
    @Test
    public void updatePersonalDetailsFromTheMenu() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapMenu(home, home.getString(R.string.nav_profile));
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MyProfileMainActivity.class.getName(), intent.getComponent().getClassName());
        Home.leave();
        MyProfileMainActivity main = Robolectric.buildActivity(MyProfileMainActivity.class, intent).setup().get();
        Wallet.settle();
        main.findViewById(R.id.ll_personal_layout).performClick();
        Intent personalIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        MyProfilePersonalActivity personal = Robolectric.buildActivity(MyProfilePersonalActivity.class, personalIntent).setup().get();
        assertEquals("Aung Aung", ((TextView) personal.findViewById(R.id.registration_page_textview_text_userName_input)).getText().toString());
        EditText email = personal.findViewById(R.id.edt_email);
        assertEquals("aung@example.com", email.getText().toString());
        assertFalse(email.isEnabled());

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

    private int retrieves() {
        int n = 0;
        for (StubServer.Request r : server.received()) {
            n += r.path.endsWith("RetrieveProfile") ? 1 : 0;
        }
        return n;
    }
}
