package com.melvivia.digitalkyats.electricity.solorelectricity.solorbill;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorbillreceipt.SolorBillPaySuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SolorElectricityActivityTest {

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

    /** The "solar" tile's screen (HomeRootActivity result 10047), the solar home account typed and submitted. */
    private SolorElectricityActivity checkAccount(String account) {
        SolorElectricityActivity screen = Robolectric.buildActivity(SolorElectricityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SolorElectricityActivity.class)).setup().get();
        Wallet.settle();
        ((TextView) screen.findViewById(R.id.edt_user_name)).setText("Aung Aung");
        ((TextView) screen.findViewById(R.id.edt_account_number)).setText(account);
        screen.findViewById(R.id.btn_submit).performClick();
        Wallet.settle();
        return screen;
    }

    /** J33: account verified, amount entered, fee shown, paid: amount + 1.5 % fee leave the wallet, the receipt shows fee and transaction. */
    @Test
    public void paySolarBill() {
        SolorElectricityActivity screen = checkAccount("7001002003");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_bil_amount).getVisibility());
        ((TextView) screen.findViewById(R.id.edt_bill_amount)).setText("10000");
        screen.findViewById(R.id.btn_submit).performClick();
        Wallet.settle();
        TextView submit = screen.findViewById(R.id.btn_submit);
        assertEquals(screen.getString(R.string.pay), submit.getText().toString());
        submit.performClick();
        Wallet.settle();
        Intent receipt = shadowOf(screen).getNextStartedActivity();
        assertNotNull(receipt);
        assertEquals(SolorBillPaySuccessActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(500000 - 10150, server.store().account("00959420000001").balance, 0.001);
        assertEquals("SOLAR:7001002003", server.store().transactionsOf("00959420000001").get(0).destination);

        // The receipt: the service fee and the payment's transaction.
        SolorBillPaySuccessActivity done = Robolectric.buildActivity(SolorBillPaySuccessActivity.class, receipt).setup().get();
        Wallet.settle();
        assertEquals("150 MMK", ((TextView) done.findViewById(R.id.txt_solor_service_fee_values)).getText().toString());
        assertEquals(server.store().transactionsOf("00959420000001").get(0).id,
                ((TextView) done.findViewById(R.id.txt_solor_trans_values)).getText().toString());
    }

    /** Rules: an all-zero or unknown account is not verified, an amount under 500 MMK asks no fee and pays nothing. */
    @Test
    public void accountAndAmountRules() {
        SolorElectricityActivity screen = checkAccount("000");
        assertEquals(screen.getString(R.string.please_enter_valid_account), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.lin_bil_amount).getVisibility());

        screen = checkAccount("7009999999");
        assertEquals(View.GONE, screen.findViewById(R.id.lin_bil_amount).getVisibility());

        screen = checkAccount("7001002003");
        ((TextView) screen.findViewById(R.id.edt_bill_amount)).setText("499");
        screen.findViewById(R.id.btn_submit).performClick();
        Wallet.settle();
        assertEquals(screen.getString(R.string.minimum_500_mmk), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.Submit), ((TextView) screen.findViewById(R.id.btn_submit)).getText().toString());
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
    }
}
