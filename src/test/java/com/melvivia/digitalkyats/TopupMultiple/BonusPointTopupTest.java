package com.melvivia.digitalkyats.TopupMultiple;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Fragment.BonusPointReceiptFragment;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BonusPointTopupTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    /** The home's other-number top-up tile: the top-up form. */
    private static MutlipleTopupOtherNumber fromHome() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.topup_other));
        return Home.opened(MutlipleTopupOtherNumber.class);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private double pointsAt(String holder, String merchant) {
        double sum = 0;
        for (Store.Points p : server.store().loyaltyPoints) {
            if (p.holder.equals(holder) && p.merchant.equals(merchant)) sum += p.points;
        }
        return sum;
    }

    /**
     * On the other-number screen a Telenor number is typed twice and "bonus point" tapped; the shop's points
     * (1,200) buy the 1,000 MMK top-up: the points are spent and the shop pays Telenor's wallet.
     */
    @Test
    public void topUpWithBonusPoints() {
        MutlipleTopupOtherNumber screen = fromHome();
        View row = ((LinearLayout) screen.findViewById(R.id.container)).getChildAt(0);
        ((TextView) row.findViewById(R.id.TopupNumber)).setText("09790012345");
        ((TextView) row.findViewById(R.id.ConfirmTopupNumber)).setText("09790012345");
        assertEquals(View.VISIBLE, row.findViewById(R.id.bonus_layout).getVisibility());
        row.findViewById(R.id.bonus_point).performClick();
        Wallet.settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BonusPointTopup.class.getName(), next.getComponent().getClassName());
        assertEquals("1200.0", next.getStringExtra("earning_points"));

        BonusPointTopup topup = Robolectric.buildActivity(BonusPointTopup.class, next).setup().get();
        Wallet.settle();
        RecyclerView plans = topup.findViewById(R.id.bonus_topup_plan);
        plans.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 720, 1280);
        assertEquals(1, plans.getAdapter().getItemCount());  // 3,000 points is more than the shop's 1,200
        plans.getChildAt(0).findViewById(R.id.lin_bonus_point_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        topup.findViewById(R.id.topupconfirm_btn).performClick();
        Wallet.settle();

        Fragment shown = topup.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof BonusPointReceiptFragment);
        assertEquals(200, pointsAt("00959420000001", "00959420000003"), 0.001);
        assertEquals(899000, server.store().account("00959420000003").balance, 0.001);
        assertEquals(1000, server.store().account("00959420000102").balance, 0.001);
        assertEquals("#OK-0-Telenor-09790012345-Bonus Point Topup-na#",
                server.store().transactionsOf("00959420000102").get(0).comments);
    }

    /** Fewer than 1,000 points of the shop that sells the top-up: the screen offers to buy points, nothing is sent. */
    @Test
    public void tooFewPoints() {
        for (Store.Points p : server.store().loyaltyPoints) {
            if (p.merchant.equals("00959420000003")) p.points = 999;
        }
        MutlipleTopupOtherNumber screen = fromHome();
        View row = ((LinearLayout) screen.findViewById(R.id.container)).getChildAt(0);
        ((TextView) row.findViewById(R.id.TopupNumber)).setText("09790012345");
        ((TextView) row.findViewById(R.id.ConfirmTopupNumber)).setText("09790012345");
        row.findViewById(R.id.bonus_point).performClick();
        Wallet.settle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(screen.getString(R.string.bonus_point_topup_wallet),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
        assertEquals(999, pointsAt("00959420000001", "00959420000003"), 0.001);
    }
}
