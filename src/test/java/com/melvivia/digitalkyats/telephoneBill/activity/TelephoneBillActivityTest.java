package com.melvivia.digitalkyats.telephoneBill.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.PdfPages;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.telephoneBill.activity.fragments.PaidDetailsFragment;
import com.melvivia.digitalkyats.telephoneBill.activity.fragments.TeleTransactionSuccessFragment;
import com.melvivia.digitalkyats.telephoneBill.activity.fragments.TelephoneConfirmation;
import com.melvivia.digitalkyats.telephoneBill.activity.fragments.TelephoneyBillFragment;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TelephoneBillActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static Fragment shown(TelephoneBillActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The home's landline tile's screen; add button; the first division picked. */
    private TelephoneyBillFragment openBillForm() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.telephone_bill_home));
        Home.leave();
        TelephoneBillActivity screen = Robolectric.buildActivity(TelephoneBillActivity.class,
                Home.next(TelephoneBillActivity.class)).setup().get();
        Wallet.settle();
        assertTrue(shown(screen) instanceof PaidDetailsFragment);
        View add = shown(screen).getView().findViewById(R.id.fab);
        assertTrue(Home.onScreen(add));
        add.performClick();
        Wallet.settle();
        TelephoneyBillFragment form = (TelephoneyBillFragment) shown(screen);
        form.getView().findViewById(R.id.divison_linear).performClick();
        RecyclerView divisions = form.getView().findViewById(R.id.recycler_view_list);
        divisions.measure(0, 0);
        divisions.layout(0, 0, 1000, 2000);
        divisions.getChildAt(0).performClick();
        Wallet.settle();
        return form;
    }

    /** A Yangon landline's unpaid bill looked up, confirmed and paid: bill + fee leave the wallet, the bill is paid. */
    @Test
    public void payLandlineBill() {
        TelephoneyBillFragment form = openBillForm();
        View root = form.getView();
        TextView number = root.findViewById(R.id.edt_number);
        assertEquals("01", number.getText().toString());
        number.setText("01234567");
        root.findViewById(R.id.submit).performClick();
        Wallet.settle();
        assertEquals("6,400 MMK", ((TextView) root.findViewById(R.id.edt_amount)).getText().toString());
        root.findViewById(R.id.submit).performClick();
        Wallet.settle();
        TelephoneBillActivity screen = (TelephoneBillActivity) form.getActivity();
        TelephoneConfirmation confirm = (TelephoneConfirmation) shown(screen);
        assertEquals("6,550 MMK", ((TextView) confirm.getView().findViewById(R.id.txt_bill_num_total)).getText().toString());
        // Pay in the app's colour, as the other bills' Pay, touched where it shows.
        View pay = confirm.getView().findViewById(R.id.pay);
        assertTrue(Home.onScreen(pay));
        assertEquals(screen.getColor(R.color.colorPrimary), ((android.graphics.drawable.ColorDrawable) pay.getBackground()).getColor());
        Home.touch(pay, pay.getWidth() / 2f, pay.getHeight() / 2f);
        Wallet.settle();
        assertTrue(shown(screen) instanceof TeleTransactionSuccessFragment);
        assertEquals(500000 - 6550, server.store().account("00959420000001").balance, 0.001);
        assertEquals("PaidWithOk", server.store().bills.get(2).status);

        // Pay another: the page lists the number paid, its city; its Pay opens the form on that number.
        Home.touchWhereShown(shown(screen).getView().findViewById(R.id.more_option));
        Home.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.pay_another_landline));
        RecyclerView list = shown(screen).getView().findViewById(R.id.recycler_view);
        Home.relayout(list);
        assertTrue(Home.shows(list, "01234567") && Home.shows(list, screen.getString(R.string.yangoon)));
        Home.touchWhereShown(list.getChildAt(0).findViewById(R.id.pay));
        assertEquals("01234567", ((TextView) shown(screen).getView().findViewById(R.id.edt_number)).getText().toString());
    }

    /** Choosers the screen started since last asked. */
    private static int choosers(TelephoneBillActivity screen) {
        int count = 0;
        android.content.Intent next;
        while ((next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
            if (android.content.Intent.ACTION_CHOOSER.equals(next.getAction())) {
                count++;
            }
        }
        return count;
    }

    /** A paid bill's receipt shared twice: the second share offers the receipt as the first did. */
    @Test
    @Config(shadows = PdfPages.class)
    public void receiptSharedTwice() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        TelephoneyBillFragment form = openBillForm();
        ((TextView) form.getView().findViewById(R.id.edt_number)).setText("01234567");
        form.getView().findViewById(R.id.submit).performClick();
        Wallet.settle();
        form.getView().findViewById(R.id.submit).performClick();
        Wallet.settle();
        TelephoneBillActivity screen = (TelephoneBillActivity) form.getActivity();
        Home.touchWhereShown(shown(screen).getView().findViewById(R.id.pay));
        Wallet.settle();
        assertTrue(shown(screen) instanceof TeleTransactionSuccessFragment);
        choosers(screen);

        Home.touchWhereShown(shown(screen).getView().findViewById(R.id.transaction_share));
        int first = choosers(screen);
        assertTrue(first > 0);
        Home.touchWhereShown(shown(screen).getView().findViewById(R.id.transaction_share));
        assertEquals(first, choosers(screen));
    }

    /** Number rules: the division's area code stays in front, at most 11 digits; a number with no bill is told so and gets no payment. */
    @Test
    public void numberRules() {
        TelephoneyBillFragment form = openBillForm();
        TextView number = form.getView().findViewById(R.id.edt_number);
        number.setText("0234567");
        assertEquals("01", number.getText().toString());
        number.setText("012345678901");
        assertEquals("01234567890", number.getText().toString());

        number.setText("01999999");
        form.getView().findViewById(R.id.submit).performClick();
        Wallet.settle();
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(Home.shows(refused.getWindow().getDecorView(), "No bill for this number"));
        assertEquals(form.getString(R.string.bill_tl), ((TextView) form.getView().findViewById(R.id.submit)).getText().toString());
        assertTrue(shown((TelephoneBillActivity) form.getActivity()) instanceof TelephoneyBillFragment);
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
    }

    /** A landline bill the account paid before, so its number is on the paid numbers page. */
    private void paidBefore(String number, String city) {
        Store.Bill bill = new Store.Bill();
        bill.id = "59" + number;
        bill.service = "telephone";
        bill.number = number;
        bill.month = "10";
        bill.year = "26";
        bill.amount = 5000;
        bill.fee = 150;
        bill.dueDate = "2026-11-25";
        bill.city = city;
        bill.status = "PaidWithOk";
        bill.paidBy = "00959420000001";
        bill.paidAt = System.currentTimeMillis();
        server.store().bills.add(bill);
    }

    /** Paid numbers searched: a search keeps one, the list asks its next page, the search is left: both are listed again. */
    @Test
    public void searchedListKeepsTheOtherNumbers() {
        paidBefore("1234567", "Yangon");
        paidBefore("2345678", "Mandalay");
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.telephone_bill_home));
        Home.leave();
        TelephoneBillActivity screen = Robolectric.buildActivity(TelephoneBillActivity.class,
                Home.next(TelephoneBillActivity.class)).setup().get();
        Wallet.settle();
        RecyclerView list = shown(screen).getView().findViewById(R.id.recycler_view);
        Home.relayout(list);
        Wallet.settle();
        assertTrue(Home.shows(list, "01234567") && Home.shows(list, "02345678"));

        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.action_search);
        ((TextView) screen.findViewById(R.id.searchTextView)).setText("01");
        Home.relayout(list); // the rows left move up: the list asks its next page
        Wallet.settle();
        assertTrue(Home.shows(list, "01234567") && !Home.shows(list, "02345678"));
        screen.findViewById(R.id.action_up_btn).performClick();
        Home.relayout(list);
        assertTrue(Home.shows(list, "01234567") && Home.shows(list, "02345678"));
    }
}
