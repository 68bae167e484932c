package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity.OfferDetailsByIdActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity.OffersAccountDetailsActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity.OfferListActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity.OfferSummaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;

import garteto.AppPreferences;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offers, opened from the home's offers tile. */
@RunWith(RobolectricTestRunner.class)
public class OffersUserListingActivityTest {

    private StubServer server;
    private NewHomeScreen home;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
        home = Home.open("00959420000001", "111111");
    }

    /** The home's offers tile: the offers. */
    private OffersUserListingActivity fromHome() {
        Home.tapTile(home, home.getString(R.string.offers));
        return Home.opened(OffersUserListingActivity.class);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void browseOffersAndOpenOne() throws InterruptedException {
        // The summary below totals today's uses: a run that crosses midnight would find yesterday's payment. Start after it.
        long toMidnight = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).toMillis();
        if (toMidnight < 120_000) {
            Thread.sleep(toMidnight + 1000);
        }
        OffersUserListingActivity screen = fromHome();

        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        assertEquals("the list takes the room under the toolbar", screen.findViewById(R.id.frame_container).getHeight(), list.getHeight());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getAdapter().getItemCount()); // the ended offer is not listed
        // The first offer ends on 31 December 2030: its row counts the calendar days to it, across months and years.
        String days = String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2030, 12, 31)));
        assertEquals(days, ((TextView) list.getChildAt(0).findViewById(R.id.offer_days)).getText().toString());
        list.getChildAt(0).performClick();
        Wallet.settle();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue("the offer's terms", Home.shows(terms.getWindow().getDecorView(), "One use per customer."));
        View ok = terms.findViewById(R.id.promo_ok_text_button);
        assertTrue(Home.onScreen(ok));
        Home.touch(ok, ok.getWidth() / 2f, ok.getHeight() / 2f);
        Wallet.settle();

        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OffersDetailsFillingActivity.class.getName(), details.getComponent().getClassName());
        OfferModel offer = (OfferModel) details.getSerializableExtra("PROMO");
        assertEquals("CORNER10", offer.getPromotionCode());
        assertEquals("CORNER10", AppPreferences.getInstance().getString("promoCode", ""));

        // The offer's pay form: the merchant the offer names, looked up by its number.
        OffersDetailsFillingActivity form = Robolectric.buildActivity(OffersDetailsFillingActivity.class, details).setup().get();
        Wallet.settle();
        assertEquals("Corner Shop", ((TextView) form.findViewById(R.id.merchant_name)).getText().toString());
        assertEquals("Corner Shop 10% off", ((TextView) form.findViewById(R.id.offer_name)).getText().toString());

        // Pay under the offer: amount, confirm, PIN; the server takes the offer's 10% off, the offer receipt opens.
        double payer = server.store().account("00959420000001").balance;
        double merchant = server.store().account("00959420000003").balance;
        ((TextView) form.findViewById(R.id.amount)).setText("5000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the confirm button shows once an amount is typed", Home.onScreen(form.findViewById(R.id.confirmation)));
        form.findViewById(R.id.confirmation).performClick();
        Wallet.settle();
        PinEntry.enter(form, "111111");
        Wallet.settle();
        Intent receipt = PinEntry.lastStarted(form);
        assertEquals(OffersReceiptSucessFull.class.getName(), receipt.getComponent().getClassName());
        assertEquals("5000", receipt.getStringExtra("ActualAmount"));
        assertEquals(payer - 4500, server.store().account("00959420000001").balance, 0.001);
        assertEquals(merchant + 4500, server.store().account("00959420000003").balance, 0.001);
        OffersReceiptSucessFull shown = Robolectric.buildActivity(OffersReceiptSucessFull.class, receipt).setup().get();
        assertEquals("4,500 MMK", ((TextView) shown.findViewById(R.id.receipt_amount)).getText().toString());

        // The side menu's reports hub: its offer report lists the offer paid under; a row opens its summary.
        OfferListActivity report = Home.report(Home.reports(home, "111111"), home.getString(R.string.offer_report_report),
                OfferListActivity.class);
        RecyclerView offers = report.findViewById(R.id.recycler_offers);
        offers.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        offers.layout(0, 0, 720, 1280);
        assertEquals(1, offers.getAdapter().getItemCount());
        assertEquals("the report counts the days as the list does", days, ((TextView) offers.getChildAt(0).findViewById(R.id.offer_days)).getText().toString());
        offers.getChildAt(0).findViewById(R.id.offer_list_maincard).performClick();
        Intent summaryIntent = shadowOf(report).getNextStartedActivity();
        assertEquals("CORNER10", summaryIntent.getStringExtra("promotion_code"));
        OfferSummaryActivity summary = Robolectric.buildActivity(OfferSummaryActivity.class, summaryIntent).setup().get();
        Wallet.settle();
        assertEquals("Percentage discount", ((TextView) summary.findViewById(R.id.tv_transaction_count)).getText().toString());
        // Its summary totals the payments made under the offer: one, 5000 billed, 500 off.
        assertEquals("1", ((TextView) summary.findViewById(R.id.tv_total_promo_redeem_count)).getText().toString());
        assertEquals("5000", ((TextView) summary.findViewById(R.id.tv_totAmount)).getText().toString());
        assertEquals("500", ((TextView) summary.findViewById(R.id.tv_totDiscountAmt)).getText().toString());

        // Its Date item opens the range picker at the page's range (today); the 1st of this month to today touched, the payment still counts.
        Home.touchWhereShown(((FloatingActionMenu) summary.findViewById(R.id.fab_multiMenus)).getMenuIconView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Home.touchWhereShown(summary.findViewById(101)); // the menu's Date item
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wallet.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(LocalDate.now() + " " + LocalDate.now(), Home.shownRange(picker));
        Home.pickDays(picker, 1, LocalDate.now().getDayOfMonth());
        Wallet.settle();
        assertEquals("1", ((TextView) summary.findViewById(R.id.tv_total_promo_redeem_count)).getText().toString());

        // Its "Details" page lists those payments one by one: the payer and the amount billed.
        Home.touchWhereShown(summary.findViewById(R.id.btn_details));
        OfferDetailsByIdActivity page = Robolectric.buildActivity(OfferDetailsByIdActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        Wallet.settle();
        RecyclerView uses = page.findViewById(R.id.rv_offerDetailsList);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Home.onScreen(uses.getChildAt(0)));
        assertEquals(2, uses.getAdapter().getItemCount());    // the payment, then the list's footer
        assertEquals("09420000001", ((TextView) uses.getChildAt(0).findViewById(R.id.tv_accountNumber)).getText().toString());
        assertEquals("5,000 MMK", ((TextView) uses.getChildAt(0).findViewById(R.id.tv_totamt)).getText().toString());

        // Its menu button opens the menu; the menu's Summary item opens the summary of those payments.
        FloatingActionMenu pageMenu = page.findViewById(R.id.fab_multiMenus);
        Home.touchWhereShown(pageMenu.getMenuIconView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the menu opens", pageMenu.isOpened());
        Home.touchWhereShown(page.findViewById(104)); // the menu's Summary item
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(OffersAccountDetailsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** An offer sent without its discount-to-payee value: paying under it says it went wrong, and nothing is paid. */
    @Test
    public void offerWithoutDiscountPayToShowsAnError() {
        server.store().promotions.get(0).remove("discountPayTo");
        OffersUserListingActivity screen = fromHome();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        Wallet.settle();
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.promo_ok_text_button);
        Home.touch(ok, ok.getWidth() / 2f, ok.getHeight() / 2f);
        Wallet.settle();
        OffersDetailsFillingActivity form = Robolectric.buildActivity(OffersDetailsFillingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Wallet.settle();
        double payer = server.store().account("00959420000001").balance;
        ((TextView) form.findViewById(R.id.amount)).setText("5000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        form.findViewById(R.id.confirmation).performClick();
        Wallet.settle();
        PinEntry.enter(form, "111111");
        Wallet.settle();
        assertTrue(Home.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Something went wrong Please try again"));
        assertEquals(payer, server.store().account("00959420000001").balance, 0.001);
    }

    /** With the server out of reach the offers list stops loading: no spinner stays on. */
    @Test
    public void unreachableServerEndsTheLoading() {
        server.stop();
        OffersUserListingActivity screen = fromHome();
        Wallet.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());
    }

    /** The toolbar search matches the promotion code in any case, anywhere in it; no match leaves the empty row. */
    @Test
    public void searchByPromotionCode() {
        OffersUserListingActivity screen = fromHome();
        RecyclerView.Adapter<?> list = ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter();
        TextView search = screen.findViewById(R.id.searchTextView);

        search.setText("rner1");
        assertEquals(1, list.getItemCount());
        int offerRow = list.getItemViewType(0);
        search.setText("Mpt");
        assertEquals(1, list.getItemCount());
        assertEquals(offerRow, list.getItemViewType(0));
        search.setText("Shop"); // the offer's name and category are not searched
        assertEquals(1, list.getItemCount());
        assertNotEquals(offerRow, list.getItemViewType(0));
        search.setText("");
        assertEquals(2, list.getItemCount());
    }
}
