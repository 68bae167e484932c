package com.melvivia.digitalkyats.electricity.solorelectricity.solorbill;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorbillreceipt.SolorBillPaySuccessActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SolorElectricityActivityTest {

    private StubServer server;

    private NewHomeScreen home;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
        home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.home_electricity));   // the electricity panel
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The electricity panel's solar item's screen, the solar home account typed and submitted. */
    private SolorElectricityActivity checkAccount(String account) {
        Home.tapTile(home, home.getString(R.string.solor));
        return check(account);
    }

    /** The solar screen the home opened last, the account typed and submitted. */
    private static SolorElectricityActivity check(String account) {
        SolorElectricityActivity screen = Robolectric.buildActivity(SolorElectricityActivity.class,
                Home.next(SolorElectricityActivity.class)).setup().get();
        Wallet.settle();
        ((TextView) screen.findViewById(R.id.edt_user_name)).setText("Aung Aung");
        ((TextView) screen.findViewById(R.id.edt_account_number)).setText(account);
        screen.findViewById(R.id.btn_submit).performClick();
        Wallet.settle();
        return screen;
    }

    /** The amount entered, the fee shown, paid; the receipt the payment opened. */
    private SolorBillPaySuccessActivity pay(SolorElectricityActivity screen, String amount) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_bil_amount).getVisibility());
        ((TextView) screen.findViewById(R.id.edt_bill_amount)).setText(amount);
        screen.findViewById(R.id.btn_submit).performClick();
        Wallet.settle();
        TextView submit = screen.findViewById(R.id.btn_submit);
        assertEquals(screen.getString(R.string.pay), submit.getText().toString());
        submit.performClick();
        Wallet.settle();
        Intent receipt = shadowOf(screen).getNextStartedActivity();
        assertNotNull(receipt);
        assertEquals(SolorBillPaySuccessActivity.class.getName(), receipt.getComponent().getClassName());
        SolorBillPaySuccessActivity done = Robolectric.buildActivity(SolorBillPaySuccessActivity.class, receipt).setup().get();
        Wallet.settle();
        return done;
    }

    /**
     * Account verified, amount entered, fee shown, paid: amount + 1.5 % fee leave the wallet, the receipt shows fee
     * and transaction. The payment ends the session: the solar item asks for the password again, then pays once more.
     */
    @Test
    public void paySolarBill() {
        SolorBillPaySuccessActivity done = pay(checkAccount("7001002003"), "10000");
        assertEquals(500000 - 10150, server.store().account("00959420000001").balance, 0.001);
        Store.Transaction paid = server.store().transactionsOf("00959420000001").get(0);
        assertEquals("SOLAR:7001002003", paid.destination);
        assertEquals("150 MMK", ((TextView) done.findViewById(R.id.txt_solor_service_fee_values)).getText().toString());
        assertEquals(paid.id, ((TextView) done.findViewById(R.id.txt_solor_trans_values)).getText().toString());
        assertEquals("489,850", ((TextView) done.findViewById(R.id.txt_solor_balance_value)).getText().toString());
        done.finish();

        Home.tapTile(home, home.getString(R.string.solor));
        Home.reenterPassword(home, "111111");
        pay(check("7001002003"), "2000");
        assertEquals(500000 - 10150 - 2030, server.store().account("00959420000001").balance, 0.001);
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
