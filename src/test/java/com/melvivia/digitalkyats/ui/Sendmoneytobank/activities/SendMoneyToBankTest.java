package com.melvivia.digitalkyats.ui.Sendmoneytobank.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.AppConstants2;
import garteto.DbHelper;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToAdvanceBankHome;
import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: send money from the wallet to a saved bank account (SendMoneyToBank as the home tile starts it). */
@RunWith(RobolectricTestRunner.class)
public class SendMoneyToBankTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void sendToSavedAccount() {
        double payer = server.store().account("00959420000001").balance;
        keepSavedAccount();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SendMoneyToBank.class)
                .putExtra(AppConstants2.Data, 0).putExtra(AppConstants2.ShowDialog, true);
        SendMoneyToBank bank = Robolectric.buildActivity(SendMoneyToBank.class, launch).setup().get();
        Wallet.settle();
        RecyclerView list = find(bank.findViewById(R.id.container), RecyclerView.class);
        assertNotNull("saved accounts", list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        row.findViewById(R.id.tv_paybutton).performClick();
        Wallet.settle();
        ((TextView) bank.findViewById(R.id.myaccount_Amount)).setText("25000");
        ((TextView) bank.findViewById(R.id.my_mailid)).setText("aung@example.com");
        bank.findViewById(R.id.send_moneyto_bank).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Wallet.settle();
        assertEquals("0011223344", text(bank, R.id.confirm_account_number));
        assertEquals("25,000 MMK", text(bank, R.id.confirm_amount));
        bank.findViewById(R.id.confirm_submit).performClick();
        Wallet.settle();

        Store.Transaction kept = server.store().transactionsOf("00959420000001").get(0);
        assertEquals("BANK:1:0011223344", kept.destination);
        assertEquals(25000, kept.amount, 0.001);
        assertEquals(payer - 25000 - kept.fee, server.store().account("00959420000001").balance, 0.001);
        assertEquals(kept.id, text(bank, R.id.transcation_summnery_transid));
        assertEquals(String.format(java.util.Locale.US, "%,d MMK", (long) (payer - 25000 - kept.fee)), text(bank, R.id.transcation_summnery_balance));
    }

    /** Delete on a saved account: the server forgets it, the local list too, and the screen opens on the add-account form. */
    @Test
    public void removeSavedAccount() {
        keepSavedAccount();
        SendMoneyToBank bank = Robolectric.buildActivity(SendMoneyToBank.class, new Intent(RuntimeEnvironment.getApplication(), SendMoneyToBank.class)
                .putExtra(AppConstants2.Data, 0).putExtra(AppConstants2.ShowDialog, true)).setup().get();
        Wallet.settle();
        RecyclerView list = find(bank.findViewById(R.id.container), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        Wallet.settle();

        assertTrue(server.store().bankAccounts("00959420000001").isEmpty());
        assertTrue(DbHelper.getInstance().getMyAccounts().isEmpty());
        assertTrue(bank.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SendMoneyToAdvanceBankHome);
    }

    /** The saved account as the app keeps it after loading the account's bank details (seed.json bankAccounts 501). */
    private static void keepSavedAccount() {
        new ExistingbankdetailsModel(RuntimeEnvironment.getApplication()).getExistbankProfile("[{\"id\":\"501\",\"bankId\":\"1\","
                + "\"accountNumber\":\"0011223344\",\"accountType\":\"SAV\",\"isActive\":\"1\",\"branchid\":\"11\",\"idType\":\"01\","
                + "\"idNo\":\"12/KAMAYA(N)123456\",\"bankPhoneNumber\":\"\",\"accountName\":\"Aung Aung\",\"accountModel\":\"MyAccount\","
                + "\"branchAddress\":\"\",\"state\":\"Yangon\",\"township\":\"Kamayut\",\"bankName\":\"Bank\",\"branchName\":\"Branch\","
                + "\"branchBurmeseName\":\"\",\"beneficiaryMobNumber\":\"\",\"bankBurmeseName\":\"\",\"townshipBurmeseName\":\"\","
                + "\"divisionBurmeseName\":\"\",\"emailId\":\"\",\"remarks\":\"\"}]");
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
