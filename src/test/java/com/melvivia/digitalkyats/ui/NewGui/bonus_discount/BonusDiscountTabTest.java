package com.melvivia.digitalkyats.ui.NewGui.bonus_discount;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.NewLoyDisRedeemTab;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.LoyaltyListModel;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bonus discount, opened as HomeRootActivity opens it after the login gate (tile redeem_point). */
@RunWith(RobolectricTestRunner.class)
public class BonusDiscountTabTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
    }

    /**
     * The home's bonus point tile opens its panel (once the app settings the home fetched open it, the next home);
     * its redeem item, the password again: the bonus discount screen.
     */
    private static BonusDiscountTab fromHome() {
        Home.open("00959420000001", "111111");
        Home.fetchAppSettings();
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.bonus_point));
        Home.tapTile(home, home.getString(R.string.redeem_amount));
        Home.reenterPassword(home, "111111");
        BonusDiscountTab screen = Home.opened(BonusDiscountTab.class);
        assertEquals(10030, screen.getIntent().getIntExtra(AppConstants2.Position, 0));
        return screen;
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void showsPointsPerMerchantAndOpensRedeem() {
        BonusDiscountTab screen = fromHome();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.container).getVisibility());
        assertEquals("1,500", ((TextView) screen.findViewById(R.id.total_points_input)).getText().toString().replaceAll("\\.0+$", ""));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount()); // header + two merchants
        Home.touchRow(list, "Corner Shop", R.id.bonus_row_merchant_name);
        Wallet.settle();

        Intent redeem = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewLoyDisRedeemTab.class.getName(), redeem.getComponent().getClassName());
        LoyaltyListModel merchant = (LoyaltyListModel) redeem.getSerializableExtra("class");
        assertEquals("Corner Shop", merchant.getMerchantName());
        assertEquals(1200, Double.parseDouble(redeem.getStringExtra("tAmount")), 0);

        // The redeem screen: the user types the merchant's number and the points to redeem.
        NewLoyDisRedeemTab redeemScreen = Robolectric.buildActivity(NewLoyDisRedeemTab.class, redeem).setup().get();
        Wallet.settle();
        // The holding under the form, scrolled to: its points and when they expire.
        RecyclerView holdings = redeemScreen.findViewById(R.id.loyalty_discount_listview);
        holdings.scrollToPosition(1);
        assertTrue(Home.shows(holdings, "31-Dec-2030"));
        holdings.scrollToPosition(0);
        ((TextView) redeemScreen.findViewById(R.id.los_dis_edittext_contact_number)).setText("09420000003");
        ((TextView) redeemScreen.findViewById(R.id.los_dis_edittext_redeem_amount)).setText("500");
        assertTrue(Home.onScreen(redeemScreen.findViewById(R.id.los_dis_redeem_button_submit)));
        redeemScreen.findViewById(R.id.los_dis_redeem_button_submit).performClick();
        Wallet.settle();

        assertEquals(700, points("00959420000001", "00959420000003"), 0);
        Intent receipt = shadowOf(redeemScreen).getNextStartedActivity();
        assertEquals(TransactionSucessFull.class.getName(), receipt.getComponent().getClassName());
        assertTrue(redeemScreen.isFinishing());
    }

    private boolean sent(String key) {
        for (StubServer.Request r : server.received()) {
            if (r.rawPath.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holdings of one merchant with different expiry dates are one row with their sum; a redeem of more points
     * than that sum, or without a number, is refused on the screen and nothing is sent.
     */
    @Test
    public void groupsHoldingsAndRefusesMoreThanHeld() {
        Store.Points older = new Store.Points();
        older.holder = "00959420000001";
        older.merchant = "00959420000003";
        older.points = 100;
        older.expiry = "2029-01-31";
        server.store().loyaltyPoints.add(older);
        BonusDiscountTab screen = fromHome();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("1,600", ((TextView) screen.findViewById(R.id.total_points_input)).getText().toString().replaceAll("\\.0+$", ""));
        Home.touchRow(list, "Corner Shop", R.id.bonus_row_merchant_name);
        Wallet.settle();
        Intent redeem = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, ((java.util.List<?>) redeem.getSerializableExtra("class_list")).size());
        assertEquals(1300, Double.parseDouble(redeem.getStringExtra("tAmount")), 0);

        NewLoyDisRedeemTab redeemScreen = Robolectric.buildActivity(NewLoyDisRedeemTab.class, redeem).setup().get();
        Wallet.settle();
        TextView number = redeemScreen.findViewById(R.id.los_dis_edittext_contact_number);
        TextView amount = redeemScreen.findViewById(R.id.los_dis_edittext_redeem_amount);
        number.setText("09420000003");
        amount.setText("1400");
        redeemScreen.findViewById(R.id.los_dis_redeem_button_submit).performClick();
        Wallet.settle();
        number.setText("");
        amount.setText("100");
        redeemScreen.findViewById(R.id.los_dis_redeem_button_submit).performClick();
        Wallet.settle();
        assertEquals(false, sent("LoyalityRedeemFromSource"));
        assertEquals(1300, points("00959420000001", "00959420000003"), 0);
        assertEquals(false, redeemScreen.isFinishing());
    }

    /** The session over when the redeem is submitted: the login is asked for, and no progress dialog stays over the form. */
    @Test
    public void endedSessionAsksLoginWithoutBlockingTheForm() {
        BonusDiscountTab screen = fromHome();
        Home.touchRow(screen.findViewById(R.id.recyclerView), "Corner Shop", R.id.bonus_row_merchant_name);
        Wallet.settle();
        NewLoyDisRedeemTab redeemScreen = Robolectric.buildActivity(NewLoyDisRedeemTab.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Wallet.settle();
        ((TextView) redeemScreen.findViewById(R.id.los_dis_edittext_contact_number)).setText("09420000003");
        ((TextView) redeemScreen.findViewById(R.id.los_dis_edittext_redeem_amount)).setText("500");
        AppPreferences.getInstance().setValue("token", (Object) ""); // as the session countdown leaves it when it ends
        redeemScreen.findViewById(R.id.los_dis_redeem_button_submit).performClick();
        Wallet.settle();

        assertEquals(OKLoginActivity.class.getName(), shadowOf(redeemScreen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppUtils2.isProgressShowing(redeemScreen));
    }

    private double points(String holder, String merchant) {
        double sum = 0;
        for (stubserver.Store.Points p : server.store().loyaltyPoints) {
            if (p.holder.equals(holder) && p.merchant.equals(merchant)) {
                sum += p.points;
            }
        }
        return sum;
    }
}
