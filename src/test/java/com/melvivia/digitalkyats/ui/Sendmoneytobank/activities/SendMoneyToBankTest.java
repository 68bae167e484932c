package com.melvivia.digitalkyats.ui.Sendmoneytobank.activities;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.cashInOutModule.CashOutHomeActivity;
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garteto.DbHelper;
import garteto.PaymentOption;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToAdvanceBankHome;
import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Send money from the wallet to a bank account, from the home's cash-out shortcut (its "send money to bank" way). */
@RunWith(RobolectricTestRunner.class)
public class SendMoneyToBankTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * The merchant's saved account (seed.json bankAccounts 503) listed from the server, its bank's name shown; an amount
     * over the balance refused, then a good one: the confirmation, the money goes.
     */
    @Test
    public void sendToSavedAccount() {
        double payer = server.store().account("00959420000003").balance;
        SendMoneyToBank bank = open("00959420000003", "333333");
        RecyclerView list = find(bank.findViewById(R.id.container), RecyclerView.class);
        assertNotNull("saved accounts", list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertTrue(Home.shows(row, server.store().bank(1).burmeseName)); // the app's language: Burmese
        assertFalse(Home.shows(row, "Retry"));
        // the list is a light grey its words read on
        int back = ((android.graphics.drawable.ColorDrawable) list.getBackground()).getColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(find(row, TextView.class).getCurrentTextColor(), back) > 4);
        row.findViewById(R.id.tv_paybutton).performClick();
        Wallet.settle();
        ((TextView) bank.findViewById(R.id.myaccount_Amount)).setText("9999999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(bank.getString(R.string.send_money_moneyexceed), ((TextView) refused.findViewById(R.id.dialog_editext)).getText().toString());
        refused.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) bank.findViewById(R.id.myaccount_Amount)).setText("25000");
        ((TextView) bank.findViewById(R.id.my_mailid)).setText("shop@example.com");
        tapSend(bank.findViewById(R.id.send_moneyto_bank));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Wallet.settle();
        assertEquals("0022334455", text(bank, R.id.confirm_account_number));
        assertEquals("25,000 MMK", text(bank, R.id.confirm_amount));
        bank.findViewById(R.id.confirm_submit).performClick();
        Wallet.settle();

        Store.Transaction kept = server.store().transactionsOf("00959420000003").get(0);
        assertEquals("BANK:1:0022334455", kept.destination);
        assertEquals(25000, kept.amount, 0.001);
        assertEquals(payer - 25000 - kept.fee, server.store().account("00959420000003").balance, 0.001);
        assertEquals(kept.id, text(bank, R.id.transcation_summnery_transid));
        assertEquals(String.format(java.util.Locale.US, "%,d MMK", (long) (payer - 25000 - kept.fee)), text(bank, R.id.transcation_summnery_balance));
        // Home and Share show their words; a finger on Home's word goes home
        assertTrue(Home.shows(bank.findViewById(R.id.layBottom), bank.getString(R.string.share)));
        TextView home = find((View) bank.findViewById(R.id.btnHome).getParent(), TextView.class);
        assertEquals(bank.getString(R.string.home), home.getText().toString());
        Home.touchWhereShown(home);
        Home.next(NewHomeScreen.class);
    }

    /** Delete on a saved account: the server forgets it, the local list too, and the screen opens on the add-account form. */
    @Test
    public void removeSavedAccount() {
        SendMoneyToBank bank = open("00959420000003", "333333");
        RecyclerView list = find(bank.findViewById(R.id.container), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        Wallet.settle();

        assertTrue(server.store().bankAccounts("00959420000003").isEmpty());
        assertTrue(DbHelper.getInstance().getMyAccounts().isEmpty());
        assertTrue(bank.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SendMoneyToAdvanceBankHome);
    }

    /**
     * Add an account on the add form: select bank -> bank, division, township, branch, account type from the server's
     * routing data -> account number, amount -> confirm: the money goes, the server keeps the account, and the next
     * opening lists it.
     */
    @Test
    public void addAccountThenItShowsNextTime() {
        double payer = server.store().account("00959420000501").balance;
        SendMoneyToBank bank = fromTile();
        ((TextView) bank.findViewById(R.id.myaccount_Amount)).setText("30000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touchOnce(bank.findViewById(R.id.myaccount_selectbank));
        RecyclerView banks = find(bank.getSupportFragmentManager().findFragmentById(R.id.container).getView(), RecyclerView.class);
        assertTrue(Home.shows(banks.getChildAt(0), server.store().bank(1).burmeseName)); // the bank's name in the app's Burmese
        assertFalse(Home.shows(banks, "Status"));
        pick(bank, 0); // Yangon Commercial Bank
        RecyclerView divisions = find(bank.getSupportFragmentManager().findFragmentById(R.id.container).getView(), RecyclerView.class);
        assertTrue(Home.shows(divisions.getChildAt(0), "ရန်ကုန်တိုင်းဒေသကြီး")); // Yangon Region, in the app's Burmese
        for (int i = 0; i < 4; i++) {
            pick(bank, 0); // Yangon, Kyauktada, Yangon Main, saving account
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(bank.getString(R.string.saving_account_new), text(bank, R.id.myaccount_Accounttype));
        ((TextView) bank.findViewById(R.id.myaccount_Accountnumber)).setText("1234567890");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) bank.findViewById(R.id.my_mailid)).setText("aung@example.com");
        tapSend(bank.findViewById(R.id.send_moneyto_bank));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Wallet.settle();
        assertEquals("1234567890", text(bank, R.id.confirm_account_number));
        bank.findViewById(R.id.confirm_submit).performClick();
        Wallet.settle();

        Store.Transaction kept = server.store().transactionsOf("00959420000501").get(0);
        assertEquals("BANK:1:1234567890", kept.destination);
        assertEquals(payer - 30000 - kept.fee, server.store().account("00959420000501").balance, 0.001);
        Store.BankAccount saved = server.store().bankAccounts("00959420000501").get(0);
        assertEquals("1234567890", saved.accountNumber);
        assertEquals(11, saved.branchId);
        assertEquals("SAV", saved.accountType);

        RecyclerView list = find(fromTile().findViewById(R.id.container), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("1234567890", ((TextView) list.getChildAt(0).findViewById(R.id.acc_number)).getText().toString());
    }

    /**
     * The advance number the account saved after this phone signed in: the form posts it to the account's numbers,
     * no alert. The account number as the form checks it against the bank's account format: the next step (the mobile
     * row) opens only at the format's length, typing past it is cut off, and a dashed format is typed into its groups.
     */
    @Test
    public void accountNumberLengthOfTheBank() {
        NewHomeScreen home = Home.open("00959420000501", "950501");
        server.store().setProfileNumbers("00959420000501", // a number saved after this phone signed in
                com.google.gson.JsonParser.parseString("[{\"Msisdn\":\"09420000777\",\"CountryCode\":\"+95\"}]").getAsJsonArray());
        Home.tapTile(home, home.getString(R.string.send_money_tobank_new));
        SendMoneyToBank bank = Home.opened(SendMoneyToBank.class);
        android.app.Dialog alert = ShadowDialog.getLatestDialog();    // the form asked for the advance number and saved it: no connection alert
        assertTrue(alert == null || !alert.isShowing());
        boolean saved = false;
        for (StubServer.Request sent : server.received()) {
            saved |= sent.path.endsWith("/AddCashBankOutNumber/") && sent.body.contains("09420000777");
        }
        assertTrue("the advance number posted to the account's numbers", saved);
        View nextStep = bank.findViewById(R.id.myaccount_mobilenumberlayout);
        TextView number = bank.findViewById(R.id.myaccount_Accountnumber);
        ((TextView) bank.findViewById(R.id.myaccount_Amount)).setText("30000");
        chooseBank(bank, 0); // Yangon Commercial Bank: 10 digits
        type(number, "123456789");
        assertEquals(View.GONE, nextStep.getVisibility());
        type(number, "012");
        assertEquals("1234567890", number.getText().toString());
        assertEquals(View.VISIBLE, nextStep.getVisibility());

        chooseBank(bank, 1); // Co-operative Bank: 0000-0000-0000-0000
        assertEquals("", number.getText().toString());
        type(number, "123456781234567");
        assertEquals("1234-5678-1234-567", number.getText().toString());
        assertEquals(View.GONE, nextStep.getVisibility());
        type(number, "89");
        assertEquals("1234-5678-1234-5678", number.getText().toString());
        assertEquals(View.VISIBLE, nextStep.getVisibility());
    }

    /**
     * Another person's account (an advance merchant's second tab): the holder's name, the NRC's division and township
     * from the NRC lists, its type and number, the amount, the bank, the account number: the money goes to that
     * account, the server keeps it under the holder's name and the local list as the other person's, with the NRC.
     */
    @Test
    public void sendToAnotherPersonsAccount() {
        // The user type the app keeps for an advance merchant (LoyaltyPresenter, once the server lists its dummy profiles).
        double payer = server.store().account("00959420000501").balance;
        SendMoneyToBank bank = fromTile();
        View form = otherAccountForm(bank);
        ((TextView) form.findViewById(R.id.myaccount_holder_name)).setText("Su Su");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.findViewById(R.id.nrc_layout).performClick();
        Intent nrcLists = shadowOf(bank).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<com.melvivia.digitalkyats.nrclayout.NrcActivity> turned = Robolectric.buildActivity(com.melvivia.digitalkyats.nrclayout.NrcActivity.class, nrcLists).setup();
        pickText(turned.get(), "12/(Yangon Region)");
        com.melvivia.digitalkyats.nrclayout.NrcActivity lists = turned.recreate().get(); // the phone turned on the township list
        pickText(lists, "12/(BAHANA) Bahan");
        shadowOf(bank).receiveResult(nrcLists, shadowOf(lists).getResultCode(), shadowOf(lists).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String nrc = "12/BAHANA" + bank.getString(R.string.nrc_n_char);
        assertEquals(nrc, ((TextView) form.findViewById(R.id.registration_page_edt_nrcno)).getText().toString());
        ((TextView) form.findViewById(R.id.edt_nrc_last_no)).setText("654321");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) form.findViewById(R.id.myaccount_Amount)).setText("20000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touchOnce(form.findViewById(R.id.myaccount_selectbank));
        pick(bank, 0);
        for (int i = 0; i < 4; i++) {
            pick(bank, 0);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) form.findViewById(R.id.myaccount_Accountnumber)).setText("5566778899");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) form.findViewById(R.id.my_mailid)).setText("susu@example.com");
        tapSend(form.findViewById(R.id.send_moneyto_bank));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Wallet.settle();
        assertEquals("5566778899", text(bank, R.id.confirm_account_number));
        bank.findViewById(R.id.confirm_submit).performClick();
        Wallet.settle();

        Store.Transaction kept = server.store().transactionsOf("00959420000501").get(0);
        assertEquals("BANK:1:5566778899", kept.destination);
        assertEquals(payer - 20000 - kept.fee, server.store().account("00959420000501").balance, 0.001);
        Store.BankAccount saved = server.store().bankAccounts("00959420000501").get(0);
        assertEquals("5566778899", saved.accountNumber);
        assertEquals("Su Su", saved.accountName);
        ExistingbankdetailsModel local = DbHelper.getInstance().getOtherAccounts().get(0);
        assertEquals("5566778899", local.getAccountNumber());
        assertEquals(nrc + "654321", local.getIdNo());
    }

    /**
     * Another person's account with an amount under a thousand, which the amount field shows without a comma: the
     * confirmation and the money go all the same. A remark typed with a double space inside keeps one space.
     */
    @Test
    public void smallAmountToAnotherPersonsAccount() {
        SendMoneyToBank bank = fromTile();
        View form = otherAccountForm(bank);
        ((TextView) form.findViewById(R.id.myaccount_holder_name)).setText("Su Su");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.findViewById(R.id.nrc_layout).performClick();
        Intent nrcLists = shadowOf(bank).getNextStartedActivityForResult().intent;
        com.melvivia.digitalkyats.nrclayout.NrcActivity lists = Robolectric.buildActivity(com.melvivia.digitalkyats.nrclayout.NrcActivity.class, nrcLists).setup().get();
        pickText(lists, "12/(Yangon Region)");
        pickText(lists, "12/(BAHANA) Bahan");
        shadowOf(bank).receiveResult(nrcLists, shadowOf(lists).getResultCode(), shadowOf(lists).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) form.findViewById(R.id.edt_nrc_last_no)).setText("654321");
        ((TextView) form.findViewById(R.id.myaccount_Amount)).setText("500");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touchOnce(form.findViewById(R.id.myaccount_selectbank));
        for (int i = 0; i < 5; i++) {
            pick(bank, 0);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) form.findViewById(R.id.myaccount_Accountnumber)).setText("5566778899");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView remark = form.findViewById(R.id.myaccount_remark);
        remark.setText("for  rent");
        assertEquals("for rent", remark.getText().toString());
        ((TextView) form.findViewById(R.id.my_mailid)).setText("susu@example.com");
        tapSend(form.findViewById(R.id.send_moneyto_bank));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Wallet.settle();
        assertEquals("500 MMK", text(bank, R.id.confirm_amount));
        bank.findViewById(R.id.confirm_submit).performClick();
        Wallet.settle();
        assertEquals(500, server.store().transactionsOf("00959420000501").get(0).amount, 0.001);
    }

    /**
     * An advance merchant's saved account, with an advance number saved after this phone signed in: the account's form
     * saves that number and stays open for the transfer; a remark typed with a double space inside keeps one space.
     */
    @Test
    public void savedAccountFormStaysOpen() {
        Store.BankAccount account = new Store.BankAccount();
        account.mobile = "00959420000501";
        account.bankId = 1;
        account.branchId = 11;
        account.accountNumber = "0033445566";
        account.accountName = "Golden Tea House";
        account.accountType = "SAV";
        server.store().addBankAccount(account);
        NewHomeScreen home = Home.open("00959420000501", "950501");
        server.store().setProfileNumbers("00959420000501",
                com.google.gson.JsonParser.parseString("[{\"Msisdn\":\"09420000777\",\"CountryCode\":\"+95\"}]").getAsJsonArray());
        Home.tapTile(home, home.getString(R.string.send_money_tobank_new));
        SendMoneyToBank bank = Home.opened(SendMoneyToBank.class);
        RecyclerView list = find(bank.findViewById(R.id.container), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.tv_paybutton).performClick();
        Wallet.settle();
        boolean saved = false;
        for (StubServer.Request sent : server.received()) {
            saved |= sent.path.endsWith("/AddMerchantBeneficiaryNumber/") && sent.body.contains("09420000777");
        }
        assertTrue("the advance number posted to the account's numbers", saved);
        assertTrue(bank.getSupportFragmentManager().findFragmentById(R.id.container) instanceof com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToAdvanceExistingBankHome);
        TextView remark = bank.findViewById(R.id.myaccount_remark);
        remark.setText("shop  rent");
        assertEquals("shop rent", remark.getText().toString());
    }

    /** The other account's tab of the advance merchant's bank home, its page in view: the form on it. */
    private static View otherAccountForm(SendMoneyToBank bank) {
        SendMoneyToAdvanceBankHome tabs = (SendMoneyToAdvanceBankHome) bank.getSupportFragmentManager().findFragmentById(R.id.container);
        find(tabs.getView(), androidx.viewpager.widget.ViewPager.class).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View form = null;
        for (androidx.fragment.app.Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page instanceof com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToAddOtherAccount) form = page.getView();
        }
        return form;
    }

    /** Taps the row showing text in the pick list of the NRC lists. */
    private static void pickText(androidx.fragment.app.FragmentActivity lists, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : lists.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) list = find(f.getView(), RecyclerView.class);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.selectbank)).getText())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No " + text + " in the list");
    }

    /** Select bank on the form, then the first division, township and branch of the bank at index and a saving account. */
    private static void chooseBank(SendMoneyToBank bank, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touchOnce(bank.findViewById(R.id.myaccount_selectbank));
        pick(bank, index);
        for (int i = 0; i < 4; i++) {
            pick(bank, 0);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types text a key at a time. */
    private static void type(TextView field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A shop's home (signed in): cash out, its "send money to bank" way. */
    private static SendMoneyToBank open(String mobile, String password) {
        NewHomeScreen home = Home.open(mobile, password);
        Home.tapTile(home, home.getString(R.string.home_payto_cash_out));
        CashOutHomeActivity cashOut = Home.opened(CashOutHomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ExpandableListView ways = find(cashOut.findViewById(R.id.inner_container), ExpandableListView.class);
        int at = 0;
        while (((PaymentOption) ways.getExpandableListAdapter().getGroup(at)).getIconResId() != R.drawable.add_money_bank_counter_new_ok) {
            at++;
        }
        ways.expandGroup(at);
        Wallet.settle();
        return Home.opened(SendMoneyToBank.class);
    }

    /** The advertiser merchant's (Golden Tea House) home tile. */
    private static SendMoneyToBank fromTile() {
        NewHomeScreen home = Home.open("00959420000501", "950501");
        Home.tapTile(home, home.getString(R.string.send_money_tobank_new));
        return Home.opened(SendMoneyToBank.class);
    }

    /** A finger on a field that opens a picker, scrolled to where it shows: one touch. */
    private static void touchOnce(View field) {
        assertTrue(Home.scrolledTo(field));
        Home.touch(field, field.getWidth() / 2f, field.getHeight() / 2f);
    }

    /** Taps Send, which shows on the screen once the form is filled. */
    private static void tapSend(View send) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("Send on the screen", Home.onScreen(send));
        send.performClick();
    }

    /** Touches row index of the picker list on top where it shows. */
    private static void pick(SendMoneyToBank bank, int index) {
        RecyclerView list = find(bank.getSupportFragmentManager().findFragmentById(R.id.container).getView(), RecyclerView.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getChildAt(index);
        assertTrue(Home.onScreen(row));
        Home.touch(list, (row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f);
    }

    static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V v = find(((ViewGroup) view).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
