package com.melvivia.digitalkyats.cashInOutModule;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.add_money.AddMoneyWebView;
import com.melvivia.digitalkyats.ui.add_money.OptionToAddMoney;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import garteto.ApiUrls;
import garteto.AppConstants;
import garteto.PaymentOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Add money by card or net banking: the home's cash-in tile, the way from the server's add-money charges (VISA 2 %,
 * KBZ net banking 1 %, 1,000 to 1,000,000 by card), the amount and fees, the PIN, the bank's payment page.
 */
@RunWith(RobolectricTestRunner.class)
public class CashInHomeActivityTest {

    private CashInHomeActivity home;
    private CashInOptionFragment form;

    @Before
    public void setUp() {
        Wallet.start();
        NewHomeScreen tiles = Home.open("00959420000001", "111111");
        Home.tapTile(tiles, tiles.getString(R.string.home_payto_cash_in));
        home = Home.opened(CashInHomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form = (CashInOptionFragment) home.getSupportFragmentManager().findFragmentByTag(CashInOptionFragment.class.getName());
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** Taps the first way of the group with this icon, into my own account, and types the amount. */
    private void choose(int group, String amount) {
        Fragment options = form.getChildFragmentManager().findFragmentByTag(OptionToAddMoney.class.getName());
        ExpandableListView list = options.getView().findViewById(R.id.expandableListView);
        int at = 0;
        while (((PaymentOption) list.getExpandableListAdapter().getGroup(at)).getIconResId() != group) {
            at++;
        }
        if (!list.isShown()) {
            Home.touchWhereShown(form.getView().findViewById(R.id.deposit_by_text_edittext));   // the way chosen before: the ways again
        }
        if (!list.isGroupExpanded(at)) {
            Home.touchWhereShown(row(list, ExpandableListView.getPackedPositionForGroup(at)));   // the group opens
        }
        Home.touchWhereShown(row(list, ExpandableListView.getPackedPositionForChild(at, 0)));   // its first way
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wallet.settle();
        form.getView().findViewById(R.id.my_account).performClick();
        Wallet.settle();
        ((TextView) form.getView().findViewById(R.id.amount)).setText(amount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wallet.settle();
    }

    /** The list's row at this packed position. */
    private static View row(ExpandableListView list, long packed) {
        return list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition());
    }

    private String text(int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void addMoneyByCardOpensTheBankPage() {
        choose(R.drawable.add_money_credit_new_ok, "10000");
        form.getView().findViewById(R.id.button1).performClick();
        Wallet.settle();
        PinEntry.enter(home, "111111");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AddMoneyWebView page = (AddMoneyWebView) home.getSupportFragmentManager().findFragmentByTag(AddMoneyWebView.class.getName());
        assertEquals(ApiUrls.ADD_MONEY_QR_URL, page.getArguments().getString(AppConstants.ARG_URL));
        String sent = page.getArguments().getString(AppConstants.ARG_DATA);
        assertTrue(sent, sent.contains("\"Amount\":\"10000\""));
        assertTrue(sent, sent.contains("\"ServiceFeeAmount\":\"200.0\""));
        assertTrue(sent, sent.contains("\"TotalAmount\":\"10200.0\""));
        assertTrue(sent, sent.contains("\"ReceiverMobile\":\"00959420000001\""));
    }

    @Test
    public void feesAndLimits() {
        // By card: below the way's minimum, refused before the PIN.
        choose(R.drawable.add_money_credit_new_ok, "500");
        form.getView().findViewById(R.id.button1).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith(home.getString(R.string.minimumvalue_ad) + " 1,000"));
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertTrue("no PIN asked", !started.hasExtra("SECURELOGIN"));
        }

        // KBZ net banking: 1 % of the amount, never below 200 nor above 500 MMK.
        choose(R.drawable.add_money_netbanking_new_ok, "10000");
        String low = text(R.id.service_fee);
        ((TextView) form.getView().findViewById(R.id.amount)).setText("30000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String mid = text(R.id.service_fee);
        ((TextView) form.getView().findViewById(R.id.amount)).setText("100000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String high = text(R.id.service_fee);
        assertTrue(low + " " + mid + " " + high, low.startsWith("200") && mid.startsWith("300") && high.startsWith("500"));
    }
}
