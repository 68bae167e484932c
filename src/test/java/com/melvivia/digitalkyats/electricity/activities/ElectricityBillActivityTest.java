package com.melvivia.digitalkyats.electricity.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.electricity.fragments.ElectricMyMeterFragment;
import com.melvivia.digitalkyats.electricity.fragments.ElectricityBillHomeFragment;
import com.melvivia.digitalkyats.electricity.fragments.ElectricityConfirmationFragment;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElectricityBillActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // setSelection reports a change as a phone does
        server = Wallet.start();
    }

    /**
     * The home's electricity tile opens its panel; the panel's electricity item asks the server which screens serve the
     * bill (GetElectricityAppType: the app's own) and opens the bill home.
     */
    private static ElectricityBillActivity openFromHome(String mobile, String password) {
        NewHomeScreen home = Home.open(mobile, password);
        Home.tapTile(home, home.getString(R.string.home_electricity));
        // The panel's item carries the tile's title: looked for inside the panel, scrolled into view.
        RecyclerView list = home.findViewById(R.id.my_recycler_view);
        View panel = null;
        for (int i = 0; panel == null; i++) {
            list.scrollToPosition(i);
            Home.relayout(list);
            panel = list.findViewById(R.id.home_electricity_panel);
        }
        Home.tapText(panel, home.getString(R.string.home_electricity));
        Intent next = Home.next(ElectricityBillActivity.class);
        assertEquals("homefragment", next.getStringExtra("home"));
        Home.leave();
        ElectricityBillActivity screen = Robolectric.buildActivity(ElectricityBillActivity.class, next).setup().get();
        Wallet.settle();
        return screen;
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * The electricity item's screen lists the wallet's own meters; a meter's pay button opens the payment form with
     * the bill and its fee (175), submit opens the confirmation, pay: bill and fee leave the wallet, the bill is paid.
     * Then the second meter is paid from the same list: its receipt shows the balance the server holds.
     */
    @Test
    public void payOwnMeterBills() {
        server.store().bills.get(3).fee = 175;   // the form takes the saved meter's fee
        server.store().bills.get(4).holder = "00959420000001";   // a second meter saved under the wallet
        ElectricityBillActivity screen = openFromHome("00959420000001", "111111");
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
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("YGN12345678", ((TextView) list.getChildAt(0).findViewById(R.id.meter_number_value)).getText().toString());
        assertEquals("Kamayut", ((TextView) list.getChildAt(0).findViewById(R.id.topwnship_value)).getText().toString());

        ElectricityBillActivity receipt = pay(screen, list.getChildAt(0), "15,300", "175");
        assertEquals(500000 - 15300 - 175, server.store().account("00959420000001").balance, 0.001);
        assertEquals("PaidWithOk", server.store().bills.get(3).status);
        assertEquals(server.store().bills.get(3).transactionId, receipt.getIntent().getStringExtra("tID"));
        assertEquals("484,525", ((TextView) receipt.findViewById(R.id.transcation_summnery_balance_input)).getText().toString());

        receipt = pay(screen, list.getChildAt(1), "21,700", "0");
        assertEquals(500000 - 15300 - 175 - 21700, server.store().account("00959420000001").balance, 0.001);
        assertEquals("462,825", ((TextView) receipt.findViewById(R.id.transcation_summnery_balance_input)).getText().toString());
        // more -> more payment: the meter list again, in a task cleared of the paid screens
        Home.touchWhereShown(receipt.findViewById(R.id.transaction_share));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.relative_morePayment).performClick();
        assertTrue((shadowOf(receipt).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** A saved meter read on "Jul 15/2024 12:00AM" (three words): its row is listed with that date as given. */
    @Test
    public void meterReadDateOfThreeWordsIsListed() {
        server.store().bills.get(3).month = "Jul 15";
        server.store().bills.get(3).year = "2024 12:00AM";
        ElectricityBillActivity screen = openFromHome("00959420000001", "111111");
        Fragment home = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof ElectricMyMeterFragment) {
                list = f.getView().findViewById(R.id.electric_recyclerview);
            }
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Jul 15/2024 12:00AM", ((TextView) list.getChildAt(0).findViewById(R.id.meter_read_date)).getText().toString());
    }

    /** The row's pay button, the form (its bill and fee checked), submit, the confirmation's pay: the receipt shown. */
    private static ElectricityBillActivity pay(ElectricityBillActivity screen, View row, String bill, String fee) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // the list takes one tap a second
        row.findViewById(R.id.pay_button).performClick();
        AddElectericityBillPaymentActivity form = Robolectric.buildActivity(AddElectericityBillPaymentActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Wallet.settle();
        assertEquals(bill, ((TextView) form.findViewById(R.id.bill_amount_edittext)).getText().toString());
        assertEquals(fee, ((TextView) form.findViewById(R.id.service_fees_edittext)).getText().toString());
        assertEquals("Kamayut", ((TextView) form.findViewById(R.id.township_edittext)).getText().toString());
        // each filled field keeps its label: reference number, both names on the bill, the fee, the contact number
        for (int id : new int[]{R.id.cust_ref_number_edittext, R.id.name_on_the_bill_edittext, R.id.name_on_the_bill_edittext_over, R.id.service_fees_edittext, R.id.contact_number_edittext}) {
            View field = form.findViewById(id);
            while (!(field instanceof com.google.android.material.textfield.TextInputLayout)) field = (View) field.getParent();
            com.google.android.material.textfield.TextInputLayout label = (com.google.android.material.textfield.TextInputLayout) field;
            assertTrue(label.isHintEnabled() && label.getHint().length() > 0);
        }
        form.findViewById(R.id.send_bill).performClick();
        Wallet.settle();

        ElectricityBillActivity confirm = Robolectric.buildActivity(ElectricityBillActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        Wallet.settle();
        Fragment confirmation = confirm.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(confirmation instanceof ElectricityConfirmationFragment);
        assertEquals("Kamayut", ((TextView) confirmation.getView().findViewById(R.id.township_text_value)).getText().toString());
        confirmation.getView().findViewById(R.id.send_bill).performClick();
        Wallet.settle();
        Intent receipt = shadowOf(confirm).getNextStartedActivity();
        assertEquals("receiptFragment", receipt.getStringExtra("home"));
        ElectricityBillActivity shown = Robolectric.buildActivity(ElectricityBillActivity.class, receipt).setup().get();
        Wallet.settle();
        return shown;
    }

    /**
     * A typed meter: with no saved meter the home screen offers the division row under its tabs; tapping its word
     * opens the form, which opens the division and township pickers (lists from the server); the typed meter number's
     * bill comes from the server, the amount is filled from it, submit and pay: the bill leaves the wallet and the meter
     * is listed as paid from it.
     */
    @Test
    public void payTypedMeterBill() {
        double before = server.store().account("00959420000002").balance;
        server.store().bills.get(4).fee = 200;   // a bill with a fee: the receipt's balance takes both
        ElectricityBillActivity screen = openFromHome("00959420000002", "222222");
        View newMeter = screen.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.divison_linear);
        assertTrue(Home.onScreen(newMeter));
        Home.tapText(newMeter, screen.getString(R.string.ele_select_division));
        AddElectericityBillPaymentActivity form = Robolectric.buildActivity(AddElectericityBillPaymentActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        pick(form, "Yangon");
        pick(form, "Kamayut");
        assertEquals("Kamayut", ((TextView) form.findViewById(R.id.township_edittext)).getText().toString());

        ((TextView) form.findViewById(R.id.meter_number_edittext)).setText("YGN8765");   // not of the township's form
        form.findViewById(R.id.send_bill).performClick();
        Wallet.settle();
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(Home.shows(refused.getWindow().getDecorView(), form.getString(R.string.somthing_worng_msg)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.button_send).getVisibility());   // get bill stays, no bill taken
        refused.dismiss();

        ((TextView) form.findViewById(R.id.meter_number_edittext)).setText("YGN87654321");
        form.findViewById(R.id.send_bill).performClick();
        Wallet.settle();
        ((android.widget.Spinner) form.findViewById(R.id.spinner_pay_for)).setSelection(1);
        Wallet.settle();
        ((TextView) form.findViewById(R.id.contact_number_edittext)).setText("09420000002");
        Wallet.settle();
        assertEquals("21,700", ((TextView) form.findViewById(R.id.bill_amount_edittext)).getText().toString());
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
        assertEquals(before - 21700 - 200, server.store().account("00959420000002").balance, 0.001);
        ElectricityBillActivity shown = Robolectric.buildActivity(ElectricityBillActivity.class, receipt).setup().get();
        Wallet.settle();
        assertEquals("98,100", ((TextView) shown.findViewById(R.id.transcation_summnery_balance_input)).getText().toString());
        assertEquals("00959420000002", server.store().bills.get(4).paidBy);
    }

    /** Taps the row with that text in the division / township picker the form opened, and hands its result back. */
    private static void pick(AddElectericityBillPaymentActivity form, String text) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
        SelectTownShipactivity picker = Robolectric.buildActivity(SelectTownShipactivity.class, next.intent).setup().get();
        Wallet.settle();
        android.widget.ListView list = picker.findViewById(R.id.township_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Home.shows(list.getAdapter().getView(i, null, list), text)) {
                list.setSelection(i);
                Home.relayout(list);
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                assertTrue(Home.onScreen(row));
                Home.touch(list, row.getWidth() / 2f, (row.getTop() + row.getBottom()) / 2f);
                break;
            }
        }
        shadowOf(form).receiveResult(next.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Wallet.settle();
    }
}
