package com.melvivia.digitalkyats.ui.NewGui.OneStopRedeem;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.model.LoyaltyListModel;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.NewLoyDisRedeemTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.AppConstants2;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-stop-mart redeem, opened as HomeRootActivity opens it after the login gate (Position 10031). */
@RunWith(RobolectricTestRunner.class)
public class BonusOneStopRedeemTest {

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

    /**
     * On the seeded state: Su Su's one-stop points (One Stop Mart) are listed under the merchant's name, her other
     * points left out; they are redeemed at a shop whose number she types.
     */
    @Test
    public void redeemsOneStopPointsAtTypedShop() {
        NewHomeScreen home = Home.open("00959420000002", "222222");
        Home.tapTile(home, home.getString(R.string.one_stop_redeem));
        Home.reenterPassword(home, "222222");
        BonusOneStopRedeem screen = Home.opened(BonusOneStopRedeem.class);
        assertEquals(10031, screen.getIntent().getIntExtra(AppConstants2.Position, 0));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount()); // header + the one-stop merchant (her Ooredoo points are left out)
        assertTrue(Home.shows(list, "One Stop Mart"));
        tap(list, 1);
        Wallet.settle();
        Intent redeem = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewLoyDisRedeemTab.class.getName(), redeem.getComponent().getClassName());
        assertEquals("00959000000001", ((LoyaltyListModel) redeem.getSerializableExtra("class")).getMerchantId());

        NewLoyDisRedeemTab redeemScreen = Robolectric.buildActivity(NewLoyDisRedeemTab.class, redeem).setup().get();
        Wallet.settle();
        ((TextView) redeemScreen.findViewById(R.id.los_dis_edittext_contact_number)).setText("09420000003");
        ((TextView) redeemScreen.findViewById(R.id.los_dis_edittext_redeem_amount)).setText("300");
        redeemScreen.findViewById(R.id.los_dis_redeem_button_submit).performClick();
        Wallet.settle();

        assertEquals(500, oneStopPoints(), 0);
        Intent receipt = shadowOf(redeemScreen).getNextStartedActivity();
        assertEquals(TransactionSucessFull.class.getName(), receipt.getComponent().getClassName());
    }

    /** The total above the list counts the listed one-stop points (800), not her Ooredoo points (150) as well. */
    @Test
    public void totalCountsOnlyListedPoints() {
        NewHomeScreen home = Home.open("00959420000002", "222222");
        Home.tapTile(home, home.getString(R.string.one_stop_redeem));
        Home.reenterPassword(home, "222222");
        BonusOneStopRedeem screen = Home.opened(BonusOneStopRedeem.class);
        assertEquals("800", ((TextView) screen.findViewById(R.id.total_points_input)).getText().toString());
    }

    private double oneStopPoints() {
        for (Store.Points p : server.store().loyaltyPoints) {
            if (p.holder.equals("00959420000002") && p.merchant.equals("00959000000001")) return p.points;
        }
        return 0;
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
