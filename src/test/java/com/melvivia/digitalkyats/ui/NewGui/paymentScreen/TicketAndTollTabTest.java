package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.PinEntry;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A bus ticket from the home's Book-on panel (TicketAndTollTab, its ticket form, the PIN, the fee screen). */
@RunWith(RobolectricTestRunner.class)
public class TicketAndTollTabTest {
    private StubServer server;
    private NewHomeScreen home;

    @Before
    public void setUp() {
        server = Wallet.start();
        home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.home_goAuto_ticket));   // the Book-on panel
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The Book-on panel's bus item's screen: operator number, a preset fare, submit. */
    private TicketAndTollTab ticketForm(String number, int fareButton) {
        return ticketForm(number, number, fareButton);
    }

    private TicketAndTollTab ticketForm(String number, String confirmation, int fareButton) {
        Home.tapTile(home, home.getString(R.string.bus));
        TicketAndTollTab tab = Robolectric.buildActivity(TicketAndTollTab.class, Home.next(TicketAndTollTab.class)).setup().get();
        Wallet.settle();
        ((TextView) tab.findViewById(R.id.new_send_money_mobilenumber)).setText(number);
        Wallet.settle();
        ((TextView) tab.findViewById(R.id.new_Send_money_confirmation)).setText(confirmation);
        Wallet.settle();
        if (fareButton != 0) {
            // the fare's button and then submit, each on the screen
            assertTrue(Home.onScreen(tab.findViewById(fareButton)));
            tab.findViewById(fareButton).performClick();
            Wallet.settle();
            assertTrue(Home.onScreen(tab.findViewById(R.id.new_send_money_submit_button)));
        }
        tab.findViewById(R.id.new_send_money_submit_button).performClick();
        Wallet.settle();
        return tab;
    }

    @Test
    public void busTicketPaid() {
        double payer = server.store().account("00959420000001").balance;
        double operator = server.store().account("00959420000003").balance;
        TicketAndTollTab tab = ticketForm("09420000003", R.id.amount_500ks);
        assertEquals(10003, PinEntry.enter(tab, "111111"));
        Intent fee = PinEntry.lastStarted(tab);
        assertNotNull("fee screen", fee);
        FeeCalculation_Activity confirm = Robolectric.buildActivity(FeeCalculation_Activity.class, fee).setup().get();
        Wallet.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(Home.onScreen(confirm.findViewById(R.id.mconformation_submit_button)));
        confirm.findViewById(R.id.mconformation_submit_button).performClick();
        Wallet.settle();
        assertEquals(operator + 500, server.store().account("00959420000003").balance, 0.001);
        assertEquals(payer - 500, server.store().account("00959420000001").balance, 0.001);
        List<Store.Transaction> kept = server.store().transactionsOf("00959420000001");
        assertEquals("00959420000003", kept.get(0).destination);
    }

    /** The form's own checks stop a ticket before the PIN is asked: no fare, a mistyped confirmation. */
    @Test
    public void incompleteTicketRefused() {
        ticketForm("09420000003", 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cantSendZeroAmount), ShadowToast.getTextOfLatestToast());
        ticketForm("09420000003", "09420000002", R.id.amount_500ks);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_mobile_no_confirmation), ShadowToast.getTextOfLatestToast());
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
        for (StubServer.Request r : server.received()) {
            assertFalse(r.path.contains("requesttype=AGENTINFO"));
        }
    }
}
