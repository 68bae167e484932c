package com.melvivia.digitalkyats.audioqr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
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

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insta-pay (the home tile's near-me payment). */
@RunWith(RobolectricTestRunner.class)
public class InstaPaymentActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(16.8409);
            fix.setLongitude(96.1735);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).setLastKnownLocation(provider, fix);
        }
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * A cash agent's insta-pay tile, the password again: the screen builds once the phone's position is known (last known
     * fix of its providers); the switch to "pay" asks the server for the wallets near by and lists them, not the agent
     * itself; a listed user tapped, an amount typed, confirmed, the PIN, the fee screen's pay: both balances move.
     */
    @Test
    public void nearbyUsers() {
        double payer = server.store().account("00959420000301").balance;
        InstaPaymentActivity screen = openInstaPay();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.swipe_view).getVisibility());
        View slider = screen.findViewById(R.id.three_state_4);
        Home.touch(slider, slider.getWidth() * 5 / 6f, slider.getHeight() / 2f);   // the send third of the switch
        boolean asked = false;
        for (StubServer.Request r : server.received()) {
            asked |= r.path.endsWith("SearchUserContactsForOkDollar") && r.body.contains("\"latitude\":16.8409");
        }
        assertTrue(asked);
        RecyclerView users = screen.findViewById(R.id.recyclerview);
        assertTrue(users.getAdapter().getItemCount() > 0);

        users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 1080, 1920);
        for (int i = 0; i < users.getChildCount(); i++) {
            assertFalse(((TextView) users.getChildAt(i).findViewById(R.id.mobile_no)).getText().toString().endsWith("0301"));
        }
        String shown = ((TextView) users.getChildAt(0).findViewById(R.id.mobile_no)).getText().toString();
        Store.Account receiver = null;
        for (Store.Account a : server.store().accounts()) {
            receiver = a.mobile.endsWith(shown.substring(shown.length() - 4)) ? a : receiver;
        }
        double received = receiver.balance;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        users.getChildAt(0).findViewById(R.id.root_view).performClick();
        Wallet.settle();
        ((TextView) screen.findViewById(R.id.amount)).setText("1500");
        Wallet.settle();
        assertTrue(Home.onScreen(screen.findViewById(R.id.confirmation)));
        screen.findViewById(R.id.confirmation).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotEquals(Activity.RESULT_CANCELED, PinEntry.enter(screen, "930301"));
        Intent fee = PinEntry.lastStarted(screen);
        assertEquals(FeeCalculation_Activity.class.getName(), fee.getComponent().getClassName());
        FeeCalculation_Activity confirm = Robolectric.buildActivity(FeeCalculation_Activity.class, fee).setup().get();
        Wallet.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        confirm.findViewById(R.id.mconformation_submit_button).performClick();
        Wallet.settle();
        Intent receipt = PinEntry.lastStarted(confirm);
        assertEquals(TransactionSucessFull.class.getName(), receipt.getComponent().getClassName());
        assertEquals(payer - 1500, server.store().account("00959420000301").balance, 0.001);
        assertEquals(received + 1500, receiver.balance, 0.001);

        // the same amount to the same user again at once is stopped before the PIN
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // what was started up to the receipt
        }
        ((TextView) screen.findViewById(R.id.amount)).setText("1500");
        Wallet.settle();
        screen.findViewById(R.id.confirmation).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(screen.getString(R.string.same_amt_and_no_alert_payto), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
        assertEquals(received + 1500, receiver.balance, 0.001);
    }

    /** The SIM gone while the screen is open: the screen's SIM check (every 3 s, on its timer) shows the no-SIM message. */
    @Test
    public void simRemoved() throws InterruptedException {
        InstaPaymentActivity screen = openInstaPay();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Thread.sleep(4000);   // the timer's next check, on its own thread
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.no_sim), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
    }

    /** The cash agent's insta-pay tile, the password again: the screen, built once the phone's position is known. */
    private static InstaPaymentActivity openInstaPay() {
        NewHomeScreen home = Home.open("00959420000301", "930301");
        Home.tapTile(home, home.getString(R.string.home_insta_pay));
        Home.reenterPassword(home, "930301");
        InstaPaymentActivity screen = Home.opened(InstaPaymentActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Wallet.settle();
        return screen;
    }
}
