package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.PinEntry;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankCounterServiceActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The home's cash-in tile, its bank-counter way: the counter deposit screen. */
    private static BankCounterServiceActivity open() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.home_payto_cash_in));
        Home.tapWay(Home.opened(CashInHomeActivity.class), R.drawable.flat_new_bank_counter_new_ok);
        return Home.opened(BankCounterServiceActivity.class);
    }

    /**
     * From the home's cash in and its bank-counter way; the counter banks come from the server behind a token.
     * A KBZ bank: its parameters are asked before the code.
     */
    @Test
    public void bankCounterDeposit() {
        server.store().bank(2).name = "KBZ Bank";
        BankCounterServiceActivity screen = open();
        SelectBankOperator banks = (SelectBankOperator) screen.getSupportFragmentManager().findFragmentByTag("SelectBankOperator");
        RecyclerView list = banks.getView().findViewById(R.id.my_recycler_view);
        // letter headers c, y and the two seeded banks
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("bankcounter/banks/charges/all")));

        // Each row and the form's bank field show the bank's name (in Burmese under the app's "my").
        String name = server.store().bank(2).burmeseName;
        assertEquals(name + " (KBZ)", ((TextView) list.getChildAt(1).findViewById(R.id.selectbank)).getText() + " "
                + ((TextView) list.getChildAt(1).findViewById(R.id.bankcode)).getText());
        // KBZ Bank (row 1), into my own account (the account type row opens its choices), deposited by myself.
        BankCounterService form = openForm(screen, list);
        assertEquals(name, ((TextView) form.getView().findViewById(R.id.select_options_text)).getText().toString());
        tapChoice(form.getView(), R.id.select_account_type_layout, R.id.my_account);
        assertEquals("Aung Aung", ((TextView) form.getView().findViewById(R.id.customer_name)).getText().toString());
        tapChoice(form.getView(), R.id.select_deposit_by_layout, R.id.my_self);
        ((TextView) form.getView().findViewById(R.id.amount)).setText("20000");
        View next = form.getView().findViewById(R.id.button1);
        assertTrue(Home.onScreen(next));
        next.performClick();
        PinEntry.enter(screen, "111111");
        Fragment confirm = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(confirm), confirm instanceof BankCounterServiceConfirmation);
        // The NRC comes with the profile the login kept.
        View submit = confirm.getView().findViewById(R.id.toll_confirmation_submit);
        assertTrue(Home.onScreen(submit));
        submit.performClick();
        Wallet.settle();
        continueDialog(screen);
        Wallet.settle();

        // The code made by the server is on the receipt; the bank taking the cash moves the balance.
        Fragment receipt = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(receipt), receipt instanceof BankCounterServiceReceipt);
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("banks/2/parameters")));
        assertEquals(1, server.store().counterCodes.size());
        Store.CounterCode code = server.store().counterCodes.get(0);
        assertEquals(20000, code.amount, 0.001);
        assertEquals("00959420000001", code.beneficiary);
        // the bank's name once with its word Bank, the code's six boxes in one row, one to six
        assertEquals("KBZ Bank", ((TextView) receipt.getView().findViewById(R.id.bank_name)).getText().toString());
        StringBuilder boxes = new StringBuilder();
        int left = -1;
        for (int id : new int[]{R.id.otp_one_edit_text, R.id.otp_two_edit_text, R.id.otp_three_edit_text,
                R.id.otp_four_edit_text, R.id.otp_five_edit_text, R.id.otp_six_edit_text}) {
            View box = receipt.getView().findViewById(id);
            assertTrue(Home.onScreen(box) && box.getLeft() > left);
            left = box.getLeft();
            boxes.append(((TextView) box).getText());
        }
        assertEquals(code.code.replace("-", ""), boxes.toString());
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
        server.store().payCounterCode(code.code);
        assertEquals(520000, server.store().account("00959420000001").balance, 0.001);
    }

    /** The receipt's favourite, the server answering with an error status: the progress goes and the failure is shown. */
    @Test
    public void favouriteRefusedByTheServerIsShown() {
        BankCounterServiceActivity screen = open();
        SelectBankOperator banks = (SelectBankOperator) screen.getSupportFragmentManager().findFragmentByTag("SelectBankOperator");
        BankCounterService form = openForm(screen, (RecyclerView) banks.getView().findViewById(R.id.my_recycler_view));
        tapChoice(form.getView(), R.id.select_account_type_layout, R.id.my_account);
        tapChoice(form.getView(), R.id.select_deposit_by_layout, R.id.my_self);
        ((TextView) form.getView().findViewById(R.id.amount)).setText("20000");
        form.getView().findViewById(R.id.button1).performClick();
        PinEntry.enter(screen, "111111");
        screen.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.toll_confirmation_submit).performClick();
        Wallet.settle();
        continueDialog(screen);
        Wallet.settle();
        server.route("GetFavourites", (request, store) -> new StubServer.Reply(500, "text/plain", ""));
        screen.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.menu_fav).performClick();
        android.app.Dialog favourite = ShadowDialog.getLatestDialog();
        ((TextView) favourite.findViewById(R.id.dialog_editext)).setText("KBZ counter");
        favourite.findViewById(R.id.tv_ok).performClick();
        Wallet.settle();
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(screen.getString(R.string.check_internet_connection),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
    }

    /** Rules: a personal wallet takes up to the bank's personal limit (minFee); an amount over it is refused. */
    @Test
    public void amountOverThePersonalLimitRefused() {
        BankCounterServiceActivity screen = open();
        SelectBankOperator banks = (SelectBankOperator) screen.getSupportFragmentManager().findFragmentByTag("SelectBankOperator");
        BankCounterService form = openForm(screen, (RecyclerView) banks.getView().findViewById(R.id.my_recycler_view));
        tapChoice(form.getView(), R.id.select_account_type_layout, R.id.my_account);
        tapChoice(form.getView(), R.id.select_deposit_by_layout, R.id.my_self);
        TextView amount = form.getView().findViewById(R.id.amount);
        View next = form.getView().findViewById(R.id.button1);

        amount.setText("1000001");
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString()
                .startsWith(screen.getString(R.string.maximumvalue_limit)));
        assertTrue(next.getVisibility() != View.VISIBLE);

        amount.setText("1000000");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    /** The own account: a typed leading 0 leaves the amount field; the confirmation labels the number as mine. */
    @Test
    public void ownAccountDepositForm() {
        BankCounterServiceActivity screen = open();
        SelectBankOperator banks = (SelectBankOperator) screen.getSupportFragmentManager().findFragmentByTag("SelectBankOperator");
        BankCounterService form = openForm(screen, (RecyclerView) banks.getView().findViewById(R.id.my_recycler_view));
        tapChoice(form.getView(), R.id.select_account_type_layout, R.id.my_account);
        tapChoice(form.getView(), R.id.select_deposit_by_layout, R.id.my_self);
        TextView amount = form.getView().findViewById(R.id.amount);
        amount.setText("0");
        assertEquals("", amount.getText().toString());

        amount.setText("20000");
        form.getView().findViewById(R.id.button1).performClick();
        PinEntry.enter(screen, "111111");
        View confirm = screen.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertTrue(Home.shows(confirm, screen.getString(R.string.my_account_number)));
        assertFalse(Home.shows(confirm, screen.getString(R.string.beneficiary_account_number)));
    }

    /** Code gallery: the user's unused and used codes from the server; deleting an unused one removes it there. */
    @Test
    public void codeGalleryListsCodesAndDeletesAnUnusedOne() {
        server.store().bank(2).name = "KBZ Bank";
        server.store().counterCodes.add(code("1", "11-22-33"));
        server.store().counterCodes.add(code("2", "44-55-66"));
        server.store().payCounterCode("44-55-66");
        BankCounterServiceActivity screen = open();
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.code_gallery);
        Wallet.settle();

        BankCounterServiceMainList gallery = (BankCounterServiceMainList) screen.getSupportFragmentManager()
                .findFragmentByTag("BankCounterServiceMainList");
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("bankcounter/banks/2/parameters")));
        androidx.viewpager.widget.ViewPager tabs = gallery.getView().findViewById(R.id.NonSwipeableViewPager);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 2000);
        Wallet.settle();
        Fragment unused = gallery.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt(garteto.AppConstants2.Position) == 0).findFirst().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) unused.getView().findViewById(R.id.pager)).getAdapter().getCount());

        unused.getView().findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ContinueDialog");
        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        Wallet.settle();
        assertEquals(1, server.store().counterCodes.size());
        assertEquals("44-55-66", server.store().counterCodes.get(0).code);
    }

    private static Store.CounterCode code(String id, String text) {
        Store.CounterCode c = new Store.CounterCode();
        c.id = id;
        c.code = text;
        c.bankId = 2;
        c.owner = "00959420000001";
        c.beneficiary = "00959420000001";
        c.depositor = "00959420000001";
        c.amount = 10000;
        c.created = System.currentTimeMillis();
        return c;
    }

    private static BankCounterService openForm(BankCounterServiceActivity screen, RecyclerView list) {
        // the first bank's row (under its letter's header), touched where it shows
        View bank = list.getChildAt(1);
        assertTrue(Home.onScreen(bank));
        Home.touch(list, (bank.getLeft() + bank.getRight()) / 2f, (bank.getTop() + bank.getBottom()) / 2f);
        // the host hands the bank to the form 500 ms later
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Wallet.settle();
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(form), form instanceof BankCounterService);
        return (BankCounterService) form;
    }

    /** Taps the form's row, which opens its choices, then the choice on the screen. */
    private static void tapChoice(View form, int row, int choice) {
        form.findViewById(row).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Home.onScreen(form.findViewById(choice)));
        form.findViewById(choice).performClick();
        Wallet.settle();
    }

    private static void continueDialog(BankCounterServiceActivity screen) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ContinueDialog");
        assertTrue("no continue dialog", dialog != null);
        // the dialog drops a tap within a second of the clock's start
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
    }
}
