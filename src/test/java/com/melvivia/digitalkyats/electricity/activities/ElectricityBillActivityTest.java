package com.melvivia.digitalkyats.electricity.activities;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.electricity.fragments.ElectricMyMeterFragment;
import com.melvivia.digitalkyats.electricity.fragments.ElectricityBillHomeFragment;
import com.melvivia.digitalkyats.electricity.fragments.ElectricityConfirmationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElectricityBillActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * J32: the electricity tile's native screen (HomeRootActivity l.532) lists the wallet's own meter; its pay button opens
     * the payment form with the bill, submit opens the confirmation, pay: the bill leaves the wallet, the bill is paid.
     */
    @Test
    public void payOwnMeterBill() {
        ElectricityBillActivity screen = Robolectric.buildActivity(ElectricityBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElectricityBillActivity.class).putExtra("home", "homefragment"))
                .setup().get();
        Wallet.settle();
        Fragment home = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(home instanceof ElectricityBillHomeFragment);
        ElectricMyMeterFragment mine = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof ElectricMyMeterFragment) {
                mine = (ElectricMyMeterFragment) f;
            }
        }
        RecyclerView list = mine.getView().findViewById(R.id.electric_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("YGN12345678", ((TextView) list.getChildAt(0).findViewById(R.id.meter_number_value)).getText().toString());

        list.getChildAt(0).findViewById(R.id.pay_button).performClick();
        AddElectericityBillPaymentActivity form = Robolectric.buildActivity(AddElectericityBillPaymentActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Wallet.settle();
        assertEquals("15,300", ((TextView) form.findViewById(R.id.bill_amount_edittext)).getText().toString());
        form.findViewById(R.id.send_bill).performClick();
        Wallet.settle();

        ElectricityBillActivity confirm = Robolectric.buildActivity(ElectricityBillActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        Wallet.settle();
        Fragment confirmation = confirm.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(confirmation instanceof ElectricityConfirmationFragment);
        confirmation.getView().findViewById(R.id.send_bill).performClick();
        Wallet.settle();
        Intent receipt = shadowOf(confirm).getNextStartedActivity();
        assertEquals("receiptFragment", receipt.getStringExtra("home"));
        assertEquals(500000 - 15300, server.store().account("00959420000001").balance, 0.001);
        assertEquals("PaidWithOk", server.store().bills.get(3).status);
        assertEquals(server.store().bills.get(3).transactionId, receipt.getStringExtra("tID"));
    }
}
