package com.melvivia.digitalkyats.reedampoint;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.reedampoint.fragments.confirmation.RedeemConfirmationFragment;
import com.melvivia.digitalkyats.reedampoint.fragments.receipt.RedeemReceiptFragment;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Buy bonus points, from the home's "Buy bonus points" tile and the password it asks for. */
@RunWith(RobolectricTestRunner.class)
public class BonusPointPurchaseMainActivityTest {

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

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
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
     * The merchants selling points, a merchant's packages, and the price of a number of points typed in: only whole
     * thousands are priced (else a dialog, nothing sent), at the merchant's best rate (1000 for 9000: 3000 cost 27000).
     */
    @Test
    public void packagesAndPriceOfTypedPoints() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.bonus_points_buy));
        Home.reenterPassword(home, "111111");
        Home.leave();
        BonusPointPurchaseMainActivity screen = Robolectric.buildActivity(BonusPointPurchaseMainActivity.class,
                Home.next(BonusPointPurchaseMainActivity.class)).setup().get();
        Wallet.settle();
        RecyclerView merchants = screen.findViewById(R.id.rv_reedam_list);
        assertEquals(1, merchants.getAdapter().getItemCount());
        Home.touchRow(merchants, "Corner Shop", R.id.rel_point);
        RecyclerView packages = laidOut(screen.findViewById(R.id.rv_bonus_list));
        assertEquals(2, packages.getAdapter().getItemCount());

        TextView points = screen.findViewById(R.id.edt_enter_amount);
        TextView button = screen.findViewById(R.id.btn_submit);
        points.setText("2500");
        Wallet.settle();
        assertTrue(Home.onScreen(button)); // under the points typed
        button.performClick();
        Wallet.settle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(sent("GetAmountByRedeemPointsBasedonAgent"));

        points.setText("3000");
        Wallet.settle();
        assertEquals(points.length(), points.getSelectionStart()); // the cursor stays after the digits typed
        button.performClick();
        Wallet.settle();
        assertTrue(sent("GetAmountByRedeemPointsBasedonAgent"));
        assertEquals(screen.getString(R.string.pay), button.getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.txt_user_amt_manual)).getText().toString().replace(",", "").contains("27000"));

        // Pay: the confirmation (the merchant's points expire), then the payment to the merchant buys the points.
        button.performClick();
        Wallet.settle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_reedam) instanceof RedeemConfirmationFragment);
        screen.findViewById(R.id.btn_submit).performClick();
        Wallet.settle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_reedam) instanceof RedeemReceiptFragment);
        assertEquals(500000 - 27000, server.store().account("00959420000001").balance, 0.001);
        // The receipt: the wallet's balance after the payment and the points bought.
        assertTrue(((TextView) screen.findViewById(R.id.txt_balance_value)).getText().toString().startsWith("473,000"));
        assertTrue(((TextView) screen.findViewById(R.id.txt_redeem_point_value)).getText().toString().contains("3,000"));
        double held = 0;
        for (Store.Points p : server.store().loyaltyPoints) {
            if (p.holder.equals("00959420000001") && p.merchant.equals("00959420000003")) {
                held += p.points;
            }
        }
        assertEquals(1200 + 3000, held, 0.001);
    }
}
