package com.melvivia.digitalkyats.ui.NewGui.multiPayment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Several receivers paid in one confirmation, from the pay screen's multi-payment menu. */
@RunWith(RobolectricTestRunner.class)
public class MultipaymentViewPagerTest {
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
    public void payTwoReceivers() {
        double payer = server.store().account("00959420000001").balance;
        double two = server.store().account("00959420000002").balance;
        double three = server.store().account("00959420000003").balance;

        MultipaymentViewPager screen = open();
        row(screen, 0, "09420000002", "1000");
        assertTrue(Home.onScreen(screen.findViewById(R.id.floating_multipayment_button)));
        screen.findViewById(R.id.floating_multipayment_button).performClick();
        wait(screen, 3);
        row(screen, 1, "09420000003", "2500");
        assertTrue(Home.onScreen(screen.findViewById(R.id.multi_payment_submit)));
        screen.findViewById(R.id.multi_payment_submit).performClick();
        Intent confirmation = PinEntry.lastStarted(screen);
        assertNotNull("confirmation", confirmation);

        MultiPaymetConformation confirm = Robolectric.buildActivity(MultiPaymetConformation.class, confirmation).setup().get();
        Wallet.settle();
        assertEquals(10032, PinEntry.enter(confirm, "111111"));
        wait(confirm, 6);
        androidx.recyclerview.widget.RecyclerView list = confirm.findViewById(R.id.multipayment_con_recyckerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Home.shows(list, "Corner Shop"));
        assertTrue(Home.onScreen(confirm.findViewById(R.id.conformation_id_payButton)));
        confirm.findViewById(R.id.conformation_id_payButton).performClick();
        Wallet.settle();
        Intent success = PinEntry.lastStarted(confirm);
        assertNotNull("success", success);
        assertEquals(MultipaymentSuccessFullpage.class.getName(), success.getComponent().getClassName());
        MultipaymentSuccessFullpage receipt = Robolectric.buildActivity(MultipaymentSuccessFullpage.class, success).setup().get();
        assertEquals(receipt.getString(R.string.title_activity_transaction_successfull), receipt.getTitle().toString());
        View page = receipt.findViewById(R.id.pager);
        assertTrue(Home.shows(page, "1,000 MMK") && Home.shows(page, confirm.getString(R.string.amount)));
        assertEquals(two + 1000, server.store().account("00959420000002").balance, 0.001);
        assertEquals(three + 2500, server.store().account("00959420000003").balance, 0.001);
        assertEquals(payer - 3500, server.store().account("00959420000001").balance, 0.001);
        // Each receipt page, swiped to, names its typed payee as the confirmation did: none for Su Su.
        assertEquals("", shownName(page));
        swipeLeft(page);
        assertEquals("Corner Shop", shownName(page));
        // The merchant typed by number goes with the name the server knows it by.
        boolean named = false;
        for (StubServer.Request r : server.received()) {
            named |= r.path.endsWith("AddSuccessTransactionList")
                    && r.body.contains("\"MerchantName\":\"" + server.store().account("00959420000003").name + "\"");
        }
        assertTrue(named);
    }

    /** A phone registered on no mobile network (empty operator code) still pays from the confirmation. */
    @Test
    public void paysWithoutMobileNetwork() {
        double payer = server.store().account("00959420000001").balance;
        MultipaymentViewPager screen = open();
        row(screen, 0, "09420000002", "1000");
        screen.findViewById(R.id.floating_multipayment_button).performClick();
        wait(screen, 3);
        row(screen, 1, "09420000003", "2500");
        screen.findViewById(R.id.multi_payment_submit).performClick();
        MultiPaymetConformation confirm = Robolectric.buildActivity(MultiPaymetConformation.class, PinEntry.lastStarted(screen)).setup().get();
        Wallet.settle();
        PinEntry.enter(confirm, "111111");
        wait(confirm, 6);
        shadowOf((android.telephony.TelephonyManager) confirm.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setNetworkOperator("");
        confirm.findViewById(R.id.conformation_id_payButton).performClick();
        Wallet.settle();
        Intent success = PinEntry.lastStarted(confirm);
        assertNotNull("success", success);
        assertEquals(MultipaymentSuccessFullpage.class.getName(), success.getComponent().getClassName());
        assertEquals(payer - 3500, server.store().account("00959420000001").balance, 0.001);
    }

    /** The same number in a second row is refused with the code's own message and cleared from that row. */
    @Test
    public void sameReceiverTwice() {
        MultipaymentViewPager screen = open();
        row(screen, 0, "09420000003", "1000");
        screen.findViewById(R.id.floating_multipayment_button).performClick();
        wait(screen, 3);
        row(screen, 1, "09420000003", "2000");
        assertEquals(screen.getString(R.string.error_duplicate_ok_number),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
        assertEquals("", ((TextView) ((ViewGroup) screen.findViewById(R.id.mainview)).getChildAt(1).findViewById(R.id.multi_row_mobile)).getText().toString());
    }

    /** The home's pay tile, its multi-payment menu's first option. */
    private static MultipaymentViewPager open() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.payto));
        PaymentTabs tabs = Home.opened(PaymentTabs.class);
        tabs.findViewById(R.id.sendMonet_floating_button_multipayment).performClick();
        tabs.findViewById(R.id.option1).performClick();
        MultipaymentViewPager screen = Home.opened(MultipaymentViewPager.class);
        wait(screen, 2);
        return screen;
    }

    private static void row(MultipaymentViewPager screen, int index, String number, String amount) {
        ViewGroup rows = screen.findViewById(R.id.mainview);
        View row = rows.getChildAt(index);
        ((TextView) row.findViewById(R.id.multi_row_mobile)).setText(number);
        Wallet.settle();
        ((TextView) row.findViewById(R.id.multi_row_amount)).setText(amount);
        Wallet.settle();
    }

    /** The Name row of the receipt page on the screen. */
    private static String shownName(View pager) {
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            View shown = ((ViewGroup) pager).getChildAt(i);
            if (Home.onScreen(shown)) {
                return ((TextView) shown.findViewById(R.id.receipt_name)).getText().toString();
            }
        }
        throw new AssertionError("No receipt page on the screen");
    }

    /** A finger drawn from right to left across the pager, to the next page. */
    private static void swipeLeft(View pager) {
        long now = android.os.SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        int action = android.view.MotionEvent.ACTION_DOWN;
        for (int step = 0; step <= 10; step++) {
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 30, action, pager.getWidth() * (0.9f - step * 0.08f), y, 0));
            action = step == 9 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // the page has slid in by a frame drawn now (nothing draws here to move it)
        Wallet.settle();
    }

    private static void wait(android.app.Activity screen, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Wallet.settle();
    }
}
