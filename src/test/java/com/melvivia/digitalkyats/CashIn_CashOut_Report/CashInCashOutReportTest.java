package com.melvivia.digitalkyats.CashIn_CashOut_Report;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cash-in/out report (side menu's Reports -> CashInCashOutReport) lists the account's cash transfers the server holds. */
@RunWith(RobolectricTestRunner.class)
public class CashInCashOutReportTest {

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
    public void cashTransfersListed() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        CashInCashOutReport report = Home.report(Home.reports(home, "111111"),
                home.getString(R.string.sent_received_report), CashInCashOutReport.class);
        RecyclerView list = report.findViewById(R.id.last_tranation_historydetails_listview);
        assertEquals(report.getString(R.string.transaction_detail),    // the title is in the bar
                ((TextView) report.getSupportActionBar().getCustomView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());    // a cash-in and a cash-out of this number; the third is another's
        assertTrue(Home.onScreen(list));
        assertTrue(Home.onScreen(report.findViewById(R.id.filter)));
        assertTrue(Home.onScreen(report.findViewById(R.id.period_filter)));

        // The bar's search icon opens the search field; an amount finds its row, cancel brings the list back.
        View searchIcon = report.getSupportActionBar().getCustomView().findViewById(R.id.search_icons);
        assertTrue(Home.onScreen(searchIcon));
        searchIcon.performClick();
        Wallet.settle();
        EditText search = report.findViewById(R.id.search_edit);
        assertTrue(Home.onScreen(search));
        search.requestFocus();
        search.setText("30000");
        Wallet.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Home.shows(list, "30,000"));    // the found row, the cash-in of 30,000
        View cancel = report.findViewById(R.id.cancel_search);
        assertTrue(Home.onScreen(cancel));
        cancel.performClick();
        Wallet.settle();
        assertEquals(2, list.getAdapter().getItemCount());

        // The filter's choices, each touched in the list the filter drops down: cash in keeps the 30,000 paid in, cash out the 10,100 paid out.
        pick(report.findViewById(R.id.filter), report.getString(R.string.cash_in));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Home.shows(list, "30,000"));
        pick(report.findViewById(R.id.filter), report.getString(R.string.cash_out));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Home.shows(list, "10,100"));
    }

    @Test
    public void closingSearchUnderFilterKeepsAllTransfers() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        CashInCashOutReport report = Home.report(Home.reports(home, "111111"),
                home.getString(R.string.sent_received_report), CashInCashOutReport.class);
        RecyclerView list = report.findViewById(R.id.last_tranation_historydetails_listview);
        // cash in only, the search opened and closed, then all again: both transfers are back
        pick(report.findViewById(R.id.filter), report.getString(R.string.cash_in));
        assertEquals(1, list.getAdapter().getItemCount());
        View searchIcon = report.getSupportActionBar().getCustomView().findViewById(R.id.search_icons);
        searchIcon.performClick();
        Wallet.settle();
        searchIcon.performClick();
        Wallet.settle();
        pick(report.findViewById(R.id.filter), report.getString(R.string.all));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** A finger on the spinner, then on the choice shown in the list it drops down. */
    private static void pick(View spinner, String choice) {
        Home.touchWhereShown(spinner);
        PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Home.touchWhereShown(Home.around(dropDown.getContentView(), choice, View.NO_ID));
    }
}
