package com.melvivia.digitalkyats.safetyCashierModule;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.MerchantSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A merchant lists its safety cashiers, approves a pending one with an e-mail address and switches one active. */
@RunWith(RobolectricTestRunner.class)
public class SafetyCashierTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        ShadowSettings.setCanDrawOverlays(true); // the phone has granted "display over other apps"
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private JsonObject cashier(String id) {
        for (JsonObject c : server.store().cashiers) {
            if (c.get("ID").getAsString().equals(id)) {
                return c;
            }
        }
        throw new AssertionError(id);
    }

    private static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the screen drops taps within a second of the last one
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_right_name)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The merchant's side menu: settings, the password again, then "Safety cashier". */
    private static SafetyCashier open() {
        NewHomeScreen home = Home.open("00959420000003", "333333");
        Home.tapMenu(home, home.getString(R.string.settings));
        Home.reenterPassword(home, "333333");
        MerchantSettingActivity settings = Home.opened(MerchantSettingActivity.class);
        Home.touchRow(settings.findViewById(R.id.setting_Screen_list), "Safety cashier");
        Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(SafetyCashier.class.getName(), open.getComponent().getClassName());
        SafetyCashier screen = Robolectric.buildActivity(SafetyCashier.class, open).setup().get();
        Wallet.settle();
        return screen;
    }

    @Test
    public void listApproveAndActivate() {
        SafetyCashier screen = open();

        RecyclerView list = screen.findViewById(R.id.rv_safety_cashier);
        assertEquals(2, list.getAdapter().getItemCount());
        View pending = row(list, "Mya Mya");
        assertEquals(screen.getString(R.string.pending_approval), ((TextView) pending.findViewById(R.id.tv_right_status)).getText().toString());

        // Approve the pending cashier with an e-mail address.
        later();
        Home.touchWhereShown(pending.findViewById(R.id.btn_approved));
        SafetyCashierDetails details = (SafetyCashierDetails) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        View email = ((android.view.ViewGroup) details.getView().findViewById(R.id.ll_email_parent)).getChildAt(0);
        TextView field = email.findViewById(R.id.edt_number_type);
        Home.touchWhereShown(field);
        field.setText("mya@example.com");
        Home.touchWhereShown(email.findViewById(R.id.iv_add)); // a second address, the same in other letters: sent once
        ((TextView) ((android.view.ViewGroup) email.getParent()).getChildAt(1).findViewById(R.id.edt_number_type)).setText("Mya@Example.com");
        later();
        // the details page covers the list; its approve button is on the screen under it
        View approve = details.getView().findViewById(R.id.btn_status);
        assertTrue(Home.onScreen(approve));
        assertTrue(Home.shows(approve, "Approve"));
        int[] at = new int[2];
        approve.getLocationInWindow(at);
        Home.touch(approve.getRootView(), at[0] + approve.getWidth() / 2f, at[1] + approve.getHeight() / 2f);
        assertEquals(1, cashier("D2").get("Status").getAsInt());
        assertEquals("mya@example.com", cashier("D2").get("EmailId").getAsString());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SafetyCashierFragment);

        // Switch the approved cashier active.
        later();
        ((SwitchButton) row(list, "Kyaw Kyaw").findViewById(R.id.sb_active)).setChecked(true);
        Wallet.settle();
        assertTrue(cashier("D1").get("Active").getAsBoolean());
        assertEquals(screen.getString(R.string.active),
                ((TextView) row(list, "Kyaw Kyaw").findViewById(R.id.tv_right_status)).getText().toString());
    }

    @Test
    public void badEmailIsRefused() {
        SafetyCashier screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_safety_cashier);
        later();
        Home.touchWhereShown(row(list, "Mya Mya").findViewById(R.id.btn_approved));
        SafetyCashierDetails details = (SafetyCashierDetails) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        View email = ((android.view.ViewGroup) details.getView().findViewById(R.id.ll_email_parent)).getChildAt(0);
        for (String bad : new String[]{"", "mya.example.com"}) {
            ((TextView) email.findViewById(R.id.edt_number_type)).setText(bad);
            later();
            details.getView().findViewById(R.id.btn_status).performClick();
            Wallet.settle();
            assertEquals(0, cashier("D2").get("Status").getAsInt());
        }
        for (StubServer.Request r : server.received()) {
            assertTrue(r.path, !r.path.endsWith("ApproveDummy"));
        }
    }
}
