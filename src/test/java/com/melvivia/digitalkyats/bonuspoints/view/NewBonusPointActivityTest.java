package com.melvivia.digitalkyats.bonuspoints.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusPointPendingResaleFragment;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusPointResaleSuccessfullFragment;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BonusRoutes;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An advertiser merchant's "Buy and sell bonus points" tile: Golden Tea House sells points it holds of another
 * merchant and sees its offers in the bar's pending and successful lists; Ruby Noodle House, another advertiser
 * merchant, buys offered points.
 */
@RunWith(RobolectricTestRunner.class)
public class NewBonusPointActivityTest {

    private static final String SELLER = "00959420000501", BUYER = "00959420000502";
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

    /** Signs in, taps the home's tile and passes the password asked again: the buy and sell screen. */
    private static NewBonusPointActivity open(String mobile, String password) {
        NewHomeScreen home = Home.open(mobile, password);
        Home.tapTile(home, home.getString(R.string.buy_sale_bonus_points));
        Home.reenterPassword(home, password);
        return Home.opened(NewBonusPointActivity.class);
    }

    /** The bar's entry to the merchant's offers, then the tab touched (0 pending, 1 successful): its list. */
    private static RecyclerView offers(NewBonusPointActivity screen, int tab) {
        android.view.MenuItem item = shadowOf(screen).getOptionsMenu().findItem(R.id.action_photo);
        assertTrue(item.isVisible());
        assertEquals(screen.getString(R.string.resale_list_menu), item.getTitle().toString());
        shadowOf(screen).clickMenuItem(R.id.action_photo);
        BonusPointsActivity list = Home.opened(BonusPointsActivity.class);
        Home.touchWhereShown(((TabLayout) list.findViewById(R.id.tabs)).getTabAt(tab).view);
        slideIn(list.findViewById(R.id.viewpager));
        Class<?> page = tab == 0 ? BonusPointPendingResaleFragment.class : BonusPointResaleSuccessfullFragment.class;
        for (Fragment host : list.getSupportFragmentManager().getFragments()) {
            for (Fragment shown : host.getChildFragmentManager().getFragments()) {   // the pager's pages are its host's
                if (shown.getClass() == page) {
                    RecyclerView rows = shown.getView().findViewById(R.id.my_recycler_view);
                    Home.relayout(rows);
                    return rows;
                }
            }
        }
        throw new AssertionError("No tab " + tab);
    }

    private double points(String holder, String merchant) {
        double sum = 0;
        for (Store.Points p : server.store().loyaltyPoints) {
            if (p.holder.equals(holder) && p.merchant.equals(merchant)) {
                sum += p.points;
            }
        }
        return sum;
    }

    /** The tab's page has slid in by a frame drawn now (nothing draws here to move it). */
    private static void slideIn(ViewPager pager) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pager.computeScroll();
    }

    /** The buy tab touched, its page scrolled in: the offers on sale. */
    private static RecyclerView buyTab(NewBonusPointActivity screen) {
        Home.touchWhereShown(((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).view);
        slideIn(screen.findViewById(R.id.viewPager));
        RecyclerView live = screen.findViewById(R.id.my_recycler_view);
        Home.relayout(live);
        return live;
    }

    /** The list's row that shows this text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Home.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + text);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_editext)).getText().toString();
    }

    /** Sell: the points it holds (Corner Shop's 500), the merchant picked, the offer confirmed: kept for sale, out of its points. */
    @Test
    public void sellPoints() {
        NewBonusPointActivity screen = open(SELLER, "950501");
        assertEquals("500", ((TextView) screen.findViewById(R.id.earn_points)).getText().toString());
        Home.touchWhereShown(screen.findViewById(R.id.merchant_selection));
        BonusPointsActivity resale = Home.opened(BonusPointsActivity.class);
        Home.touchRow(resale.findViewById(R.id.my_recycler_view), "Corner Shop");
        Wallet.settle();
        View merchant = resale.getSupportFragmentManager().findFragmentByTag("bonus_fragment").getView();
        assertEquals("Corner Shop", ((TextView) merchant.findViewById(R.id.select_merchant)).getText().toString());
        assertEquals("500", ((TextView) merchant.findViewById(R.id.selling_point)).getText().toString());
        Home.touchWhereShown(merchant.findViewById(R.id.submit));
        View confirm = resale.getSupportFragmentManager().findFragmentByTag("bonus_fragment").getView();
        Home.touchWhereShown(confirm.findViewById(R.id.submit));

        assertEquals(resale.getString(R.string.resale_successfull_created), dialogText());
        BonusRoutes.Offer offer = server.store().bonusOffers.get(2);
        assertEquals(SELLER, offer.seller);
        assertEquals("00959420000003", offer.merchant);
        assertEquals(500, offer.points, 0);
        assertEquals(500, offer.price, 0);
        assertEquals("Created", offer.status);
        assertEquals(0, points(SELLER, "00959420000003"), 0);
    }

    /** Sell: the phone turned on the merchant's offer, then on its confirmation: each comes back showing the merchant. */
    @Test
    public void sellScreensOnRotation() {
        NewBonusPointActivity screen = open(SELLER, "950501");
        Home.touchWhereShown(screen.findViewById(R.id.merchant_selection));
        ActivityController<BonusPointsActivity> resale = Robolectric.buildActivity(BonusPointsActivity.class, Home.next(BonusPointsActivity.class)).setup();
        Wallet.settle();
        Home.touchRow(resale.get().findViewById(R.id.my_recycler_view), "Corner Shop");
        Wallet.settle();
        resale.recreate();
        Wallet.settle();
        View merchant = resale.get().getSupportFragmentManager().findFragmentByTag("bonus_fragment").getView();
        assertEquals("Corner Shop", ((TextView) merchant.findViewById(R.id.select_merchant)).getText().toString());
        Home.touchWhereShown(merchant.findViewById(R.id.submit));
        resale.recreate();
        Wallet.settle();
        View confirm = resale.get().getSupportFragmentManager().findFragmentByTag("bonus_fragment").getView();
        assertEquals("Corner Shop", ((TextView) confirm.findViewById(R.id.merchant)).getText().toString());
    }

    /** The bar's pending list: the merchant's offers still for sale. */
    @Test
    public void pendingOffers() {
        NewBonusPointActivity screen = open(SELLER, "950501");
        RecyclerView rows = offers(screen, 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(Home.shows(rows, "One Stop Mart"));
        assertTrue(Home.shows(rows, "300 " + screen.getString(R.string.mmk)));
    }

    /**
     * Buy: another advertiser merchant's live list, a touch on an offer's buy: it pays the seller, holds the points;
     * the offer leaves the list and shows in the seller's successful list.
     */
    @Test
    public void buyPoints() {
        NewBonusPointActivity screen = open(BUYER, "950502");
        RecyclerView live = buyTab(screen);
        assertEquals(2, live.getAdapter().getItemCount());
        Home.touchWhereShown(row(live, "One Stop Mart").findViewById(R.id.buy));

        assertEquals(screen.getString(R.string.bonus_Purchase_was_successful), dialogText());
        assertEquals(300, points(BUYER, "00959000000001"), 0);
        assertEquals(50000 - 300, server.store().account(BUYER).balance, 0.001);
        assertEquals(300000 + 300, server.store().account(SELLER).balance, 0.001);
        assertEquals("Sold", server.store().bonusOffers.get(0).status);
        Home.touchWhereShown(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Home.relayout(live);
        assertEquals(1, live.getAdapter().getItemCount());
        assertFalse(Home.shows(live, "One Stop Mart"));

        NewBonusPointActivity seller = open(SELLER, "950501");
        RecyclerView sold = offers(seller, 1);
        assertEquals(1, sold.getAdapter().getItemCount());
        assertTrue(Home.shows(sold, "One Stop Mart"));
    }

    /** An offer dearer than the buyer's wallet: the app's words for a balance too low; nothing moves. */
    @Test
    public void buyOverBalanceIsRefused() {
        NewBonusPointActivity screen = open(BUYER, "950502");
        RecyclerView live = buyTab(screen);
        Home.touchWhereShown(row(live, "Corner Shop").findViewById(R.id.buy));

        assertEquals(screen.getString(R.string.no_balance_msg), dialogText());
        assertEquals(50000, server.store().account(BUYER).balance, 0.001);
        assertEquals("Created", server.store().bonusOffers.get(1).status);
    }
}
