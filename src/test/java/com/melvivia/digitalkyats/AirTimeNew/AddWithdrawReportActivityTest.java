package com.melvivia.digitalkyats.AirTimeNew;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The add/withdraw report (side menu's Reports) lists the account's counter deposits the server holds. */
@RunWith(RobolectricTestRunner.class)
public class AddWithdrawReportActivityTest {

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
    public void depositsListed() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        AddWithdrawReportActivity report = Home.report(Home.reports(home, "111111"),
                home.getString(R.string.add_withdraw_report_report), AddWithdrawReportActivity.class);
        RecyclerView list = report.findViewById(R.id.sendmoney_recycler);
        assertTrue("the list has room on the screen", Home.onScreen(list));
        // the seed holds one deposit of this number, one of another
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("5000001", ((TextView) row.findViewById(R.id.ok_transaction_id)).getText().toString());
        assertEquals("Tue, 01-Dec-2026\n10:15:00 AM", ((TextView) row.findViewById(R.id.send_date)).getText().toString());
    }

    @Test
    public void bankIdSortKeepsTheDeposits() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        AddWithdrawReportActivity report = Home.report(Home.reports(home, "111111"),
                home.getString(R.string.add_withdraw_report_report), AddWithdrawReportActivity.class);
        RecyclerView list = report.findViewById(R.id.sendmoney_recycler);
        // sort by the bank transaction id header, then search and close the search: the deposit is still listed
        report.findViewById(R.id.transaction_id).performClick();
        Wallet.settle();
        report.getSupportActionBar().getCustomView().findViewById(R.id.topup_search).performClick();
        Wallet.settle();
        ((EditText) report.findViewById(R.id.SearchView)).setText("5000001");
        Wallet.settle();
        report.findViewById(R.id.img_search_close).performClick();
        Wallet.settle();
        assertTrue(Home.shows(list, "5000001"));
    }
}
