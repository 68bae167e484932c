package com.melvivia.digitalkyats.mobilePostpaid;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.mobilePostpaid.fragments.MobileBillFragment;
import com.melvivia.digitalkyats.mobilePostpaid.fragments.MobileConfirmation;
import com.melvivia.digitalkyats.mobilePostpaid.fragments.MobileTransactionSuccessFragment;
import com.melvivia.digitalkyats.mobilePostpaid.fragments.PostPaidDetailsFragment;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MobilePostpaidActivityTest {

    private StubServer server;
    private org.robolectric.android.controller.ActivityController<MobilePostpaidActivity> controller;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        java.util.TimeZone.setDefault(null);   // the device's zone again, after payPostpaidBill's
        Wallet.stop();
    }

    private static Fragment shown(MobilePostpaidActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The home's post-paid tile's screen; the bill form via the add button. */
    private MobileBillFragment openBillForm() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.mobile_postpaid_home));
        Home.leave();
        controller = Robolectric.buildActivity(MobilePostpaidActivity.class, Home.next(MobilePostpaidActivity.class)).setup();
        MobilePostpaidActivity screen = controller.get();
        Wallet.settle();
        assertTrue(shown(screen) instanceof PostPaidDetailsFragment);
        View add = shown(screen).getView().findViewById(R.id.fab);
        assertTrue(Home.onScreen(add));
        add.performClick();
        Wallet.settle();
        return (MobileBillFragment) shown(screen);
    }

    private static void checkBill(MobileBillFragment form, String number) {
        ((TextView) form.getView().findViewById(R.id.edt_number)).setText(number);
        ((TextView) form.getView().findViewById(R.id.edt_numberrr)).setText(number);
        form.getView().findViewById(R.id.submit).performClick();
        Wallet.settle();
    }

    /** A post-paid number's unpaid bill looked up, confirmed and paid: bill + fee leave the wallet, the bill is paid. */
    @Test
    public void payPostpaidBill() {
        MobileBillFragment form = openBillForm();
        checkBill(form, "092123456");
        View root = form.getView();
        assertEquals("12,500 MMK", ((TextView) root.findViewById(R.id.edt_amount)).getText().toString());
        root.findViewById(R.id.submit).performClick();
        Wallet.settle();
        // The phone turned on the confirmation: it stays, and the receipt after it shows the bill's number.
        MobilePostpaidActivity screen = controller.recreate().get();
        MobileConfirmation confirm = (MobileConfirmation) shown(screen);
        assertEquals("12,700 MMK", ((TextView) confirm.getView().findViewById(R.id.txt_bill_num_total)).getText().toString());
        assertTrue(Home.onScreen(confirm.getView().findViewById(R.id.pay)));
        // Paid after noon: the device's zone set so that the clock reads 14 o'clock; the receipt shows the hour of the day.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours((14 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour() + 36) % 24 - 12)));
        confirm.getView().findViewById(R.id.pay).performClick();
        Wallet.settle();
        assertTrue(shown(screen) instanceof MobileTransactionSuccessFragment);
        assertTrue(((TextView) shown(screen).getView().findViewById(R.id.transcation_success_time_input)).getText().toString().matches("1[45]:\\d\\d:\\d\\d"));
        assertEquals("092123456", ((TextView) shown(screen).getView().findViewById(R.id.textNumber)).getText().toString());
        assertEquals(500000 - 12700, server.store().account("00959420000001").balance, 0.001);
        assertEquals("PaidWithOk", server.store().bills.get(0).status);
        assertEquals("00959420000001", server.store().bills.get(0).paidBy);
    }

    /** The tile opens on the numbers the account paid before; a row's Delete removes it at the server. */
    @Test
    public void paidNumbers() {
        NewHomeScreen home = Home.open("00959420000002", "222222");
        Home.tapTile(home, home.getString(R.string.mobile_postpaid_home));
        Home.leave();
        MobilePostpaidActivity screen = Home.opened(MobilePostpaidActivity.class);
        RecyclerView list = shown(screen).getView().findViewById(R.id.recycler_view);
        Home.relayout(list);
        assertTrue(Home.shows(list, "092123457"));
        Home.touchWhereShown(list.getChildAt(0).findViewById(R.id.delete));
        Home.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.yes));
        assertTrue(server.store().bills.get(1).unlisted);
        assertTrue(shown(screen) instanceof MobileBillFragment);
    }

    /** Number rules and bill states: a re-typed number must match (else no bill button), a bill already paid offers no payment. */
    @Test
    public void numberAndBillStatusRules() {
        MobileBillFragment form = openBillForm();
        TextView number = (TextView) form.getView().findViewById(R.id.edt_number);
        TextView again = (TextView) form.getView().findViewById(R.id.edt_numberrr);
        number.setText("092123456");
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.ll_telephone_norr).getVisibility());
        again.setText("0931");
        assertEquals("09", again.getText().toString());
        assertFalse(form.getView().findViewById(R.id.submit).isShown());   // a mistyped confirmation hides the bill button

        checkBill(form, "092123457");
        TextView submit = (TextView) form.getView().findViewById(R.id.submit);
        assertEquals(form.getString(R.string.paidwithok_),
                ((TextView) form.getView().findViewById(R.id.txt_bill_stat)).getText().toString());
        assertEquals(form.getString(R.string.check_another_number_mobile), submit.getText().toString());
        submit.performClick();
        Wallet.settle();
        assertEquals("09", number.getText().toString());
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
    }
}
