package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.ui.NewGui.NewReportGui;
import com.melvivia.digitalkyats.ui.NewGui.OneStopRedeem.BonusOneStopRedeem;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.EarnPointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.PointDistributionReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint.RedeemPointActivity;
import com.melvivia.digitalkyats.ui.NewLoyDisRedeemTab;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After a points transfer, a distribution and a redeem made through the app, the side menu's Reports, its bonus
 * points row and each of the three reports: the account's movement of that kind, as the server holds it (points,
 * validity, closing points).
 */
@RunWith(RobolectricTestRunner.class)
public class BonusPointReportActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** Reports, Bonus points, then the report at this row of its menu: its rows once the list is read. */
    private static RecyclerView rows(NewHomeScreen home, String password, int position, Class<? extends Activity> type) throws Exception {
        NewReportGui hub = Home.reports(home, password);
        BonusPointReportActivity menu = Home.report(hub, hub.getString(R.string.bonus_points), BonusPointReportActivity.class);
        ListView list = menu.findViewById(R.id.list_bonus_point_reports);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Activity screen = Home.opened(type);
        RecyclerView rows = screen.findViewById(R.id.recycler_point_report);
        View none = screen.findViewById(R.id.txt_no_record);
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0 && none.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /** The report's one row. */
    private static View report(NewHomeScreen home, String password, int position, Class<? extends Activity> type) throws Exception {
        RecyclerView rows = rows(home, password, position, type);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, rows.getRootView().findViewById(R.id.txt_no_record).getVisibility());
        return rows.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String day(String yyyyMMdd) throws Exception {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(yyyyMMdd));
    }

    /** 200 of Corner Shop's points (valid till 2030-12-31) to another number: sent 200, 1,000 left. */
    @Test
    public void earnPointTransferReportListsTheTransfer() throws Exception {
        Home.open("00959420000001", "111111");
        Home.fetchAppSettings(); // the app settings the home fetched show the bonus point tile on the next home
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.bonus_point));
        Home.tapTile(home, home.getString(R.string.bonus_points_trans));
        Home.reenterPassword(home, "111111");
        BonusPointsActivity transfer = Home.opened(BonusPointsActivity.class);
        ((NumberValidationLayout) transfer.findViewById(R.id.nvlValidation)).getMobile().setText("09420000002");
        Wallet.settle();
        transfer.findViewById(R.id.merchant_selection).performClick();
        Wallet.settle();
        Home.touchRow(transfer.findViewById(R.id.list_item), "Corner Shop / 1200");
        ((TextView) transfer.findViewById(R.id.points_editText)).setText("200");
        transfer.findViewById(R.id.point_trans_btn).performClick();
        Wallet.settle();

        View row = report(home, "111111", 0, EarnPointReportActivity.class);
        assertEquals("200", text(row, R.id.txt_transfer_point));
        assertTrue(text(row, R.id.txt_valid_till).contains(day("2030-12-31")));
        assertEquals("1,000", text(row, R.id.txt_balance));
        assertEquals("Corner Shop", text(row, R.id.txt_shop_name).trim());
        assertTrue(text(row, R.id.txt_buyer_number).endsWith("09420000002"));

        // Su Su, signed in on the same phone: her own row of it, the 200 received from Aung Aung, 200 held.
        row = report(Home.open("00959420000002", "222222"), "222222", 0, EarnPointReportActivity.class);
        assertTrue(text(row, R.id.txt_buyer_number).endsWith("09420000001"));
        assertEquals("200", text(row, R.id.txt_balance));
    }

    /**
     * An advertiser merchant tops up its points wallet and gives a customer 300 points for 30 days; the customer's report
     * (a merchant's reports hub has no bonus point reports): received 300, valid for 30 days, 300 held.
     */
    @Test
    public void pointDistributionReportListsTheDistribution() throws Exception {
        NewHomeScreen home = Home.open("00959420000501", "950501");
        Home.tapTile(home, home.getString(R.string.merchant_configuration_new));
        Home.reenterPassword(home, "950501");
        BonusPointsActivity tools = Home.opened(BonusPointsActivity.class);
        tools.findViewById(R.id.loyality_top_up).performClick();
        Wallet.settle();
        ((TextView) tools.findViewById(R.id.points_editText)).setText("1000");
        tools.findViewById(R.id.point_trans_btn).performClick();
        Wallet.settle();
        Home.tapTile(home, home.getString(R.string.merchant_configuration_new));
        Home.reenterPassword(home, "950501");
        tools = Home.opened(BonusPointsActivity.class);
        tools.findViewById(R.id.point_distribution).performClick();
        Wallet.settle();
        ((NumberValidationLayout) tools.findViewById(R.id.nvlValidation)).getMobile().setText("09420000002");
        Wallet.settle();
        ((TextView) tools.findViewById(R.id.points_editText)).setText("300");
        ((TextView) tools.findViewById(R.id.expiry_date_editText)).setText("30");
        tools.findViewById(R.id.point_trans_btn).performClick();
        Wallet.settle();

        View row = report(Home.open("00959420000002", "222222"), "222222", 1, PointDistributionReportActivity.class);
        assertEquals("300", text(row, R.id.txt_transfer_point));
        String validTill = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        assertTrue(text(row, R.id.txt_valid_till).contains(validTill));
        assertEquals("300", text(row, R.id.txt_balance));
        assertTrue(text(row, R.id.txt_buyer_number).endsWith("09420000501"));

        // Aung Aung, signed in on the same phone after her: none of her rows.
        assertEquals(0, rows(Home.open("00959420000001", "111111"), "111111", 1, PointDistributionReportActivity.class).getAdapter().getItemCount());
    }

    /** 300 of 800 one-stop points (valid till 2030-01-31) redeemed at a shop whose number is typed: 500 left. */
    @Test
    public void redeemPointReportListsTheRedeem() throws Exception {
        Store.Points oneStop = new Store.Points();
        oneStop.holder = "00959420000001";
        oneStop.merchant = "00959000000001";
        oneStop.points = 800;
        oneStop.expiry = "2030-01-31";
        server.store().loyaltyPoints.add(oneStop);
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.one_stop_redeem));
        Home.reenterPassword(home, "111111");
        BonusOneStopRedeem points = Home.opened(BonusOneStopRedeem.class);
        Home.touchRow(points.findViewById(R.id.recyclerView), "One Stop Mart");
        NewLoyDisRedeemTab redeem = Home.opened(NewLoyDisRedeemTab.class);
        ((TextView) redeem.findViewById(R.id.los_dis_edittext_contact_number)).setText("09420000003");
        ((TextView) redeem.findViewById(R.id.los_dis_edittext_redeem_amount)).setText("300");
        redeem.findViewById(R.id.los_dis_redeem_button_submit).performClick();
        Wallet.settle();

        View row = report(home, "111111", 2, RedeemPointActivity.class);
        assertEquals("300", text(row, R.id.txt_transfer_point));
        assertEquals("500", text(row, R.id.txt_balance));
        assertEquals(server.store().pointMoves.get(0).id, text(row, R.id.txt_trans_id));

        // Su Su, signed in on the same phone after him: none of his rows.
        assertEquals(0, rows(Home.open("00959420000002", "222222"), "222222", 2, RedeemPointActivity.class).getAdapter().getItemCount());
    }
}
