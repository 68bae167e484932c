package com.melvivia.digitalkyats.bonuspoints.view;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.NewReportGui;
import com.melvivia.digitalkyats.ui.NewGui.redeempointreport.RedeemPointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Bonus points (earn point transfer), from the home's bonus point panel and the password it asks for; then the
 * record the transfer keeps, in the reports hub's loyalty report.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusPointsActivityTest {

    private StubServer server;
    private NewHomeScreen home;

    @Before
    public void setUp() throws Exception {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        // The loyalty database is kept once per process: each test's new phone opens its own.
        java.lang.reflect.Field loyalty = garteto.LoyaltyDatabaseHolder.class.getDeclaredField("instance");
        loyalty.setAccessible(true);
        loyalty.set(null, null);
        server = Wallet.start();
        Home.open("00959420000001", "111111");
        Home.fetchAppSettings(); // the app settings the home fetched show the bonus point tile on the next home
        home = Home.open("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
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

    static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The transfer screen with the number typed and the merchant picked from the list (first row: Corner Shop). */
    private BonusPointsActivity pickMerchant(String number) {
        return pickMerchant(number, false);
    }

    /** As above; turned: the phone turned before the number, the screen built again from its saved state. */
    private BonusPointsActivity pickMerchant(String number, boolean turned) {
        Home.tapTile(home, home.getString(R.string.bonus_point));
        Home.tapTile(home, home.getString(R.string.bonus_points_trans));
        Home.reenterPassword(home, "111111");
        ActivityController<BonusPointsActivity> opened = Robolectric.buildActivity(BonusPointsActivity.class, Home.next(BonusPointsActivity.class)).setup();
        Wallet.settle();
        if (turned) {
            opened.recreate();
            Wallet.settle();
        }
        BonusPointsActivity screen = opened.get();
        NumberValidationLayout numberField = screen.findViewById(R.id.nvlValidation);
        numberField.getMobile().setText(number);
        Wallet.settle();
        screen.findViewById(R.id.merchant_selection).performClick();
        Wallet.settle();
        // the bar's menu in words: the resale list and more options
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Pending and successful resales", menu.findItem(R.id.action_photo).getTitle().toString());
        assertEquals("More options", menu.findItem(R.id.action_vertical_dot).getTitle().toString());
        RecyclerView merchants = screen.findViewById(R.id.list_item);
        merchants.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        merchants.layout(0, 0, 720, 1280);
        assertEquals(2, merchants.getAdapter().getItemCount());
        tap(merchants, 0);
        Wallet.settle();
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The loyalty report of the side menu's reports: its rows. */
    private static RecyclerView loyaltyReport(NewHomeScreen home, String password) {
        NewReportGui hub = Home.reports(home, password);
        RedeemPointReportActivity report = Home.report(hub, hub.getString(R.string.layalty_report), RedeemPointReportActivity.class);
        RecyclerView rows = report.findViewById(R.id.recycler_redeem_report);
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0 && !report.findViewById(R.id.txt_no_record).isShown(); i++) {
            Wallet.settle(); // the rows are read off the main thread
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 4000);
        return rows;
    }

    @Test
    public void transferEarnedPoints() {
        BonusPointsActivity screen = pickMerchant("09420000002");
        assertEquals("Corner Shop / 1200", ((TextView) screen.findViewById(R.id.configuration_txt)).getText().toString());
        // The bar: the points the page lists (Corner Shop's 1,200 and Telenor's 300).
        assertEquals("1,500 " + screen.getString(R.string.bonus_points), text(screen, R.id.points_text));
        TextView field = screen.findViewById(R.id.points_editText);
        assertEquals(screen.getString(R.string.loyalty_points_label), field.getHint().toString());
        field.setText("200");
        screen.findViewById(R.id.point_trans_btn).performClick();
        Wallet.settle();

        assertEquals(1000, points("00959420000001", "00959420000003"), 0);
        assertEquals(200, points("00959420000002", "00959420000003"), 0);
        Intent shown = Home.next(TransactionSucessFull.class);
        assertTrue(shown != null);
        assertTrue(screen.isFinishing());
        // The receipt: the points sent, the number they went to, the transaction, the Corner Shop points left.
        TransactionSucessFull receipt = Robolectric.buildActivity(TransactionSucessFull.class, shown).setup().get();
        Wallet.settle();
        String points = " " + receipt.getString(R.string.bonus_points);
        assertEquals("200" + points, text(receipt, R.id.receipt_amount));
        assertTrue(text(receipt, R.id.receipt_number).endsWith("9420000002"));
        assertEquals(server.store().pointMoves.get(0).id, text(receipt, R.id.receipt_trans_id));
        assertEquals("1,000" + points, text(receipt, R.id.receipt_balance));

        // The side menu's reports, the loyalty report: the transfer's record (kept by the transfer screen).
        RecyclerView rows = loyaltyReport(home, "111111");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(Home.shows(rows, "LOYALTY TRANSFER"));
        // Its search box: a word of the record in another case keeps it, a word it lacks leaves none.
        TextView search = rows.getRootView().findViewById(R.id.edt_search);
        search.setText("Transfer");
        assertEquals(1, rows.getAdapter().getItemCount());
        search.setText("Redeem");
        assertEquals(0, rows.getAdapter().getItemCount());
        // Another account signed in on this phone: its own records only, none.
        assertEquals(0, loyaltyReport(Home.open("00959420000002", "222222"), "222222").getAdapter().getItemCount());
    }

    /** The phone turned on the transfer screen: its title stays, and the number, merchant and points still send. */
    @Test
    public void transferOnRotation() {
        BonusPointsActivity screen = pickMerchant("09420000002", true);
        assertEquals(screen.getString(R.string.bonus_points_trans), text(screen, R.id.toolbar_title));
        assertEquals("Corner Shop / 1200", text(screen, R.id.configuration_txt));
        ((TextView) screen.findViewById(R.id.points_editText)).setText("200");
        screen.findViewById(R.id.point_trans_btn).performClick();
        Wallet.settle();
        assertEquals(1000, points("00959420000001", "00959420000003"), 0);
        assertEquals(200, points("00959420000002", "00959420000003"), 0);
        assertTrue(screen.isFinishing());
    }

    /** Points: whole positive numbers up to what the merchant's points allow; anything else clears the field. */
    @Test
    public void pointsEntryRules() {
        BonusPointsActivity screen = pickMerchant("09420000002");
        TextView field = screen.findViewById(R.id.points_editText);
        View transfer = screen.findViewById(R.id.point_trans_btn);
        for (String refused : new String[]{"0", "05", "2.5", "-3", "1201"}) {
            field.setText(refused);
            assertEquals(refused, "", field.getText().toString());
            assertEquals(refused, View.GONE, transfer.getVisibility());
        }
        field.setText("1201");
        assertTrue(field.getError() != null && field.getError().toString().contains("1200"));
        field.setText("1200");
        assertEquals(View.VISIBLE, transfer.getVisibility());
        assertEquals(1200, points("00959420000001", "00959420000003"), 0); // nothing sent
    }
}
