package com.melvivia.digitalkyats.bill_payment_history;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.Message.Receipt;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.telephoneBill.activity.TelephoneBillActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import garteto.ReportIconAdapter;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillPaymentHistoryTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * A post-paid and a landline bill paid earlier (the billers' wallet records, as BillRoutes keeps them) and a
     * plain transfer; the side menu's Reports hub syncs the transactions, its bill payments report lists the bills.
     */
    @Test
    public void paidBillsListed() throws Exception {
        server.store().transfer("BILLPAY", "00959420000001", "BILL:mobile:92123456", 12500, 250,
                "#OKBILLPAYMENT-PostPaid-92123456-11/26-PAYMENTTYPE:POSTPAID");
        server.store().transfer("BILLPAY", "00959420000001", "BILL:telephone:1234567", 8000, 100,
                "#OKBILLPAYMENT-Landline-1234567-11/26-PAYMENTTYPE:LANDLINE-Landline Bill payment of number 1234567, 11/26");
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "");

        NewHomeScreen home = Home.open("00959420000001", "111111");
        BillPaymentHistory history = Home.report(Home.reports(home, "111111"),
                home.getString(R.string.bill_payments_report), BillPaymentHistory.class);
        RecyclerView list = history.findViewById(R.id.last_tranation_historydetails_listview);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the list has room on the screen", list.getHeight() > 0);
        // newest first: each bill with its type and the fee taken
        assertEquals(2, list.getChildCount());
        assertEquals("LANDLINE 8,000 100", text(list.getChildAt(0)));
        assertEquals("POSTPAID 12,500 250", text(list.getChildAt(1)));
        // the date filter: no picker on the screen itself; Period > date range, yesterday only: no bill left
        assertNull(history.findViewById(R.id.from));
        history.findViewById(R.id.period_filter).performClick();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.performItemClick(null, 1, 1);
        Dialog range = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        assertEquals(day.get(Calendar.YEAR), ((DatePicker) range.findViewById(R.id.from)).getYear());
        day.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) range.findViewById(R.id.from)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((DatePicker) range.findViewById(R.id.to)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        range.findViewById(R.id.done).performClick();
        Wallet.settle();
        assertEquals(ReportIconAdapter.class, list.getAdapter().getClass()); // the empty state
    }

    /**
     * After a sync: a merchant paid twice and with no bill of its own; its bill payments report, finding no bill
     * kept, fetches the transactions, keeps them and lists the bills among them: none.
     */
    @Test
    public void merchantsSyncedHistoryListsBillsOnly() {
        server.store().transfer("PAYTO", "00959420000001", "00959420000501", 3000, 0, "");
        server.store().transfer("PAYTO", "00959420000002", "00959420000501", 4500, 0, "");
        NewHomeScreen home = Home.open("00959420000501", "950501");
        com.melvivia.digitalkyats.ui.NewGui.NewReportGui reports = Home.reports(home, "950501");
        long synced = server.received().stream().filter(r -> r.path.contains("TRANSINFO")).count();
        BillPaymentHistory history = Home.report(reports, home.getString(R.string.bill_payments_report), BillPaymentHistory.class);
        assertEquals(synced + 1, server.received().stream().filter(r -> r.path.contains("TRANSINFO")).count());
        assertEquals(ReportIconAdapter.class, ((RecyclerView) history.findViewById(R.id.last_tranation_historydetails_listview)).getAdapter().getClass());
    }

    /**
     * The bill history's receipts: a landline bill paid from the home's landline tile (its remark as the stand-in keeps it) is listed by
     * the Reports hub's transaction receipt report under its number.
     */
    @Test
    public void paidLandlineBillInReceiptReport() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.telephone_bill_home));
        TelephoneBillActivity bills = Home.opened(TelephoneBillActivity.class);
        bills.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.fab).performClick();
        Wallet.settle();
        View form = bills.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        form.findViewById(R.id.divison_linear).performClick();
        RecyclerView divisions = form.findViewById(R.id.recycler_view_list);
        divisions.measure(0, 0);
        divisions.layout(0, 0, 1000, 2000);
        divisions.getChildAt(0).performClick();
        Wallet.settle();
        ((TextView) form.findViewById(R.id.edt_number)).setText("01234567");
        form.findViewById(R.id.submit).performClick();   // the bill looked up
        Wallet.settle();
        form.findViewById(R.id.submit).performClick();   // to its confirmation
        Wallet.settle();
        bills.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.pay).performClick();
        Wallet.settle();
        assertEquals("PaidWithOk", server.store().bills.get(2).status);

        Receipt report = Home.report(Home.reports(home, "111111"), home.getString(R.string.transaction_receipt_report), Receipt.class);
        View list = report.findViewById(android.R.id.content);
        assertTrue(Home.shows(list, "1234567"));   // the landline bill, under its number
        assertTrue(Home.shows(list, "6400 MMK"));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.transaction_row_kind)).getText() + " " + ((TextView) row.findViewById(R.id.transaction_row_amount)).getText()
                + " " + ((TextView) row.findViewById(R.id.transaction_row_fee)).getText();
    }
}
