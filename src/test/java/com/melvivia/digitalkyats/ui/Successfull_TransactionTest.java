package com.melvivia.digitalkyats.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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

/** The top-up report (side menu's Reports): top-ups among the account's payments, with number, amount and operator. */
@RunWith(RobolectricTestRunner.class)
public class Successfull_TransactionTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    /** The account signs in and opens the top-up report from the side menu's Reports (the hub keeps the transactions). */
    private Successfull_Transaction topupReport() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        return Home.report(Home.reports(home, "111111"), home.getString(R.string.top_up_report), Successfull_Transaction.class);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void topupsListed() throws Exception {
        // a top-up of 09420000002 as New_Topup_Confirmation pays it (the operator's wallet, its remark), and a plain payment
        server.store().transfer("PAYTO", "00959420000001", "00959420000101", 1000, 0, "#OK-1-MPT-09420000002-TopUpPlan-na#");
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "lunch");

        Successfull_Transaction report = topupReport();
        ListView list = report.findViewById(R.id.topup_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("09420000002", text(row, R.id.topup_row_number));
        assertEquals("1,000 MMK", text(row, R.id.topup_row_amount));
        assertEquals("MPT · TopUpPlan", text(row, R.id.topup_row_details).substring(0, 15));
    }

    /** The operator filter keeps that operator's top-ups; the search keeps the typed number's. */
    @Test
    public void operatorFilterAndSearch() throws Exception {
        server.store().transfer("PAYTO", "00959420000001", "00959420000101", 1000, 0, "#OK-1-MPT-09420000002-TopUpPlan-na#");
        server.store().transfer("PAYTO", "00959420000001", "00959420000102", 3000, 0, "#OK-1-Telenor-09790000003-DataPlan-na#");

        Successfull_Transaction report = topupReport();
        ListView list = report.findViewById(R.id.topup_list);
        assertEquals(2, list.getAdapter().getCount());

        ((Spinner) report.findViewById(R.id.operator_spinner)).setSelection(3); // Telenor
        Wallet.settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("09790000003", text(list.getAdapter().getView(0, null, list), R.id.topup_row_number));

        ((Spinner) report.findViewById(R.id.operator_spinner)).setSelection(0);
        ((TextView) report.findViewById(R.id.topup_search)).setText("0942");
        Wallet.settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("09420000002", text(list.getAdapter().getView(0, null, list), R.id.topup_row_number));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
