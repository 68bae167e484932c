package com.melvivia.digitalkyats.uab.activities;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.cashInOutModule.CashOutHomeActivity;
import com.melvivia.digitalkyats.ui.NewTransationDitails;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.uab.fragments.BankListFragment;
import com.melvivia.digitalkyats.uab.fragments.UABAccountNumberFragment;
import com.melvivia.digitalkyats.uab.fragments.UABCheckDetailsFragment;
import com.melvivia.digitalkyats.uab.fragments.UABPhoneNumberFragment;
import com.melvivia.digitalkyats.uab.fragments.UABReceiptFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The UAB wallet top-up (the home's cash-out, its "other mobile money wallet" way): bank list, the user's bank wallet
 * verified, amount, fees, PIN, pay, receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class UABActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void bankThenWalletThenAmount() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.home_payto_cash_out));
        Home.tapWay(Home.opened(CashOutHomeActivity.class), R.drawable.wallet_new_ok);
        UABActivity screen = Home.opened(UABActivity.class);
        NavHostFragment host = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof BankListFragment);
        assertTrue(Home.onScreen(shown.getView().findViewById(R.id.toolbar_title_text)) && Home.onScreen(shown.getView().findViewById(R.id.demo_iv)));

        // The bank, then the wallet: "myself" (the user's own number) is the bank wallet number.
        androidx.recyclerview.widget.RecyclerView banks = shown.getView().findViewById(R.id.rvBankList);
        assertTrue(Home.onScreen(banks.getChildAt(0)));
        banks.getChildAt(0).performClick();
        Wallet.settle();
        shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof UABAccountNumberFragment);
        assertTrue(Home.onScreen(shown.getView().findViewById(R.id.rbMySelf)));
        shown.getView().findViewById(R.id.rbMySelf).performClick();
        Wallet.settle();
        assertTrue(Home.onScreen(shown.getView().findViewById(R.id.btnSubmit)));
        shown.getView().findViewById(R.id.btnSubmit).performClick();
        Wallet.settle();
        // The bank knows the wallet: on to the amount page.
        shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof UABPhoneNumberFragment);
        StubServer.Request verify = server.received().get(server.received().size() - 1);
        assertTrue(verify.path, verify.path.endsWith("v2/Wallet/VerifyWalletNumberV2"));
        assertTrue(verify.body, verify.body.contains("\"OKNumber\":\"00959420000001\""));
        // The wallet the bank knows, for the user to check: its holder's name and level.
        assertEquals("Aung Aung", ((android.widget.TextView) shown.getView().findViewById(R.id.tvName)).getText().toString());
        assertEquals("Level - 1", ((android.widget.TextView) shown.getView().findViewById(R.id.tvLevel)).getText().toString());

        // The amount (more than the bank wallet holds, within the account's balance), then "get total": the fee request.
        android.widget.TextView amount = shown.getView().findViewById(R.id.edtAmount);
        amount.setText("350000");
        shown.getView().findViewById(R.id.btnNext).performClick();
        Wallet.settle();
        StubServer.Request fees = server.received().get(server.received().size() - 1);
        assertTrue(fees.path, fees.path.endsWith("v2/Wallet/FeesCheckV2"));
        assertEquals("1,750", ((android.widget.TextView) shown.getView().findViewById(R.id.tvFees)).getText().toString());
        assertEquals("351,750", ((android.widget.TextView) shown.getView().findViewById(R.id.tvTotal)).getText().toString());

        // Next: the PIN, then the details page, then pay: the account tops up the bank wallet, paying the fee too.
        shown.getView().findViewById(R.id.btnNext).performClick();
        PinEntry.enter(screen, "111111");
        shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof UABCheckDetailsFragment);
        assertTrue(Home.onScreen(shown.getView().findViewById(R.id.btnPay)));
        shown.getView().findViewById(R.id.btnPay).performClick();
        Wallet.settle();
        shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof UABReceiptFragment);
        assertTrue(Home.shows(shown.getView(), "09420000001")); // the wallet's account number
        // the total paid, in full size: only its "MMK" is small
        android.widget.TextView total = androidx.databinding.DataBindingUtil.<garteto.ReceiptBaseBinding>getBinding(shown.getView()).tvMessageReceipt;
        android.text.Spanned totalText = (android.text.Spanned) total.getText();
        assertTrue(Home.onScreen(total) && totalText.toString().equals("351,750 MMK"));
        assertEquals(totalText.length() - 3, totalText.getSpanStart(totalText.getSpans(0, totalText.length(), android.text.style.AbsoluteSizeSpan.class)[0]));
        // its foot: Done, Favourites, Add contact and Share, each icon with its word
        android.view.View foot = shown.getView().findViewById(R.id.layBottom);
        for (String word : new String[]{"Done", "Favourites", "Add contact", "Share"}) {
            assertTrue(word, Home.onScreen(foot) && Home.shows(foot, word));
        }
        assertEquals(500000 - 350000 - 1750, server.store().account("00959420000001").balance, 0.001);
        assertEquals(650000, server.store().uabBanks.get(0).getAsJsonArray("Wallets").get(0).getAsJsonObject().get("Balance").getAsDouble(), 0.001);

        // Back from the receipt: the details page again, not the receipt once more.
        screen.onBackPressed();
        Wallet.settle();
        shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof UABCheckDetailsFragment);
        assertTrue(Home.onScreen(shown.getView().findViewById(R.id.btnPay)));

        // The account's statement lists the top-up: its transaction, amount, fee and the balance after it.
        NewTransationDitails statement = Home.report(Home.reports(home, "111111"), home.getString(R.string.all_trans_details_report),
                NewTransationDitails.class);
        android.view.View row = ((androidx.recyclerview.widget.RecyclerView) statement.findViewById(R.id.transaction_details)).getChildAt(0);
        for (String shownText : new String[]{server.store().transactionsOf("00959420000001").get(0).id, "350,000", "1,750", "148,250", "Dr"}) {
            assertTrue(shownText, Home.shows(row, shownText));
        }
    }
}
