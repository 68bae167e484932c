package com.melvivia.digitalkyats.ui.NewGui.multiPayment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: several receivers paid in one confirmation, from the pay screen's multi-payment menu. */
@RunWith(RobolectricTestRunner.class)
public class MultipaymentViewPagerTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
        // The network the phone is on (the payment records its MCC/MNC).
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkOperator(Wallet.SIM_OPERATOR);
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

        Intent launch = new Intent(RuntimeEnvironment.getApplication(), PaymentTabs.class)
                .putExtra("position", 0).putExtra("Type", "9955");
        PaymentTabs tabs = Robolectric.buildActivity(PaymentTabs.class, launch).setup().get();
        Wallet.settle();
        tabs.findViewById(R.id.sendMonet_floating_button_multipayment).performClick();
        tabs.findViewById(R.id.option1).performClick();
        Intent multi = PinEntry.lastStarted(tabs);
        assertEquals(MultipaymentViewPager.class.getName(), multi.getComponent().getClassName());

        MultipaymentViewPager screen = Robolectric.buildActivity(MultipaymentViewPager.class, multi).setup().get();
        wait(screen, 2);
        row(screen, 0, "09420000002", "1000");
        screen.findViewById(R.id.floating_multipayment_button).performClick();
        wait(screen, 3);
        row(screen, 1, "09420000003", "2500");
        screen.findViewById(R.id.multi_payment_submit).performClick();
        Intent confirmation = PinEntry.lastStarted(screen);
        assertNotNull("confirmation", confirmation);

        MultiPaymetConformation confirm = Robolectric.buildActivity(MultiPaymetConformation.class, confirmation).setup().get();
        Wallet.settle();
        assertEquals(10032, PinEntry.enter(confirm, "111111"));
        wait(confirm, 6);
        androidx.recyclerview.widget.RecyclerView list = confirm.findViewById(R.id.multipayment_con_recyckerview);
        assertEquals(2, list.getAdapter().getItemCount());
        confirm.findViewById(R.id.conformation_id_payButton).performClick();
        Wallet.settle();
        Intent success = PinEntry.lastStarted(confirm);
        assertNotNull("success", success);
        assertEquals(MultipaymentSuccessFullpage.class.getName(), success.getComponent().getClassName());
        assertEquals(two + 1000, server.store().account("00959420000002").balance, 0.001);
        assertEquals(three + 2500, server.store().account("00959420000003").balance, 0.001);
        assertEquals(payer - 3500, server.store().account("00959420000001").balance, 0.001);
        // The merchant typed by number goes with the name the server knows it by.
        boolean named = false;
        for (StubServer.Request r : server.received()) {
            named |= r.path.endsWith("AddSuccessTransactionList")
                    && r.body.contains("\"MerchantName\":\"" + server.store().account("00959420000003").name + "\"");
        }
        assertTrue(named);
    }

    private static void row(MultipaymentViewPager screen, int index, String number, String amount) {
        ViewGroup rows = screen.findViewById(R.id.mainview);
        View row = rows.getChildAt(index);
        ((TextView) row.findViewById(R.id.multi_row_mobile)).setText(number);
        Wallet.settle();
        ((TextView) row.findViewById(R.id.multi_row_amount)).setText(amount);
        Wallet.settle();
    }

    private static void wait(android.app.Activity screen, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Wallet.settle();
    }
}
