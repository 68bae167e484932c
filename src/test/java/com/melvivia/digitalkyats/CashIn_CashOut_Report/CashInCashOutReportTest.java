package com.melvivia.digitalkyats.CashIn_CashOut_Report;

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

/** J56: the cash-in/out report (side menu's Reports -> CashInCashOutReport) lists the account's cash transfers the server holds. */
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
    }
}
