package com.melvivia.digitalkyats.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.melvivia.digitalkyats.PdfPages;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import garteto.DbHelper;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewTransationDitailsTest {

    StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * The reports hub opens the statement; it asks TRANSINFO for the account, keeps and lists its payments with
     * the other party's name the payment's remark carries (as FeeCalculation_Activity writes it).
     */
    @Test
    public void statementListsPayments() throws Exception {
        String paid = server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, PAID + "-OKNAME-Su Su@senderAung Aung" + TYPES).id;
        String back = server.store().transfer("PAYTO", "00959420000002", "00959420000001", 700, 0, PAID + "-OKNAME-Aung Aung@senderSu Su" + TYPES).id;

        NewTransationDitails screen = statement();

        RecyclerView list = screen.findViewById(R.id.transaction_details);
        layout(list);
        assertEquals(2, list.getChildCount());
        // newest first: what 0002 paid back (credit), then the payment (debit): the other party, type, amount, fee,
        // cash-back and the balance after it
        assertEquals("[" + back + ", Su Su, PAYTO, 700, 0, 0, 499,200, Cr]", rowText(list.getChildAt(0)));
        assertEquals("[" + paid + ", Su Su, PAYTO, 1,500, 0, 0, 498,500, Dr]", rowText(list.getChildAt(1)));
        ArrayList<TransationModel> kept = DbHelper.getInstance().getTransactions();
        assertEquals(2, kept.size());
        boolean transinfo = false;
        for (StubServer.Request r : server.received()) {
            transinfo |= r.path.contains("requesttype=TRANSINFO") && r.path.contains("00959420000001");
        }
        assertTrue(transinfo);
    }

    private static final String PAID = "[16.8,96.1,0,M,36,Kamayut,##null##null####]";
    private static final String TYPES = "@businessname@accounttypeSUBSBR@receiveraccounttypeSUBSBR";

    /**
     * Period > date range: only the transactions of the chosen days stay (both days whole); "All" brings every one
     * back.
     */
    @Test
    public void periodRangeKeepsTheChosenDays() throws Exception {
        long day = 24L * 3600 * 1000;
        Store.Transaction old = server.store().transfer("PAYTO", "00959420000001", "00959420000002", 100, 0, "");
        old.time -= 10 * day;
        Store.Transaction inRange = server.store().transfer("PAYTO", "00959420000001", "00959420000002", 200, 0, "");
        inRange.time -= 3 * day;
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 300, 0, "");

        NewTransationDitails screen = statement();
        RecyclerView list = screen.findViewById(R.id.transaction_details);
        assertEquals(3, list.getAdapter().getItemCount());

        // Period -> second entry (date range) -> from = 3 days ago, to = yesterday -> done
        pickPeriod(screen, 1);
        Dialog range = ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(inRange.time);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) range.findViewById(R.id.from)).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        ((DatePicker) range.findViewById(R.id.to)).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        assertTrue(Home.onScreen(range.findViewById(R.id.done)));   // under both dates
        range.findViewById(R.id.done).performClick();
        Wallet.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        assertTrue(rowText(list.getChildAt(0)).startsWith("[" + inRange.id + ", Unknown, PAYTO, 200,"));

        // Period -> All
        pickPeriod(screen, 0);
        Wallet.settle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Filter > Transfer > Hidden number keeps the hidden-number payments sent, Hidden number received those received. */
    @Test
    public void hiddenNumberFiltersKeepTheirDirection() throws Exception {
        String sent = server.store().transfer("PAYTOID", "00959420000001", "00959420000002", 100, 0, "").id;
        String received = server.store().transfer("PAYTOID", "00959420000002", "00959420000001", 200, 0, "").id;
        NewTransationDitails screen = statement();
        RecyclerView list = screen.findViewById(R.id.transaction_details);
        assertEquals(2, list.getAdapter().getItemCount());

        pickFilter(screen, 4, 2);
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        assertTrue(rowText(list.getChildAt(0)).startsWith("[" + sent + ","));

        pickFilter(screen, 4, 3);
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        assertTrue(rowText(list.getChildAt(0)).startsWith("[" + received + ","));
    }

    /** Filter > Offers > Direct offers over a payment whose remark names a promocode but is no offer: no row, no crash. */
    @Test
    public void directOffersSkipAPlainRemark() throws Exception {
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "promocode from a friend");
        NewTransationDitails screen = statement();

        pickFilter(screen, 6, 1);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.nodatapresent)));
    }

    /** Export: share > Excel writes the listed rows to the statement file; its row holds the payment. */
    @Test
    public void excelExportWritesTheRows() throws Exception {
        String paid = server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "lunch").id;
        NewTransationDitails screen = statement();

        screen.getSupportActionBar().getCustomView().findViewById(R.id.share_icons).performClick();
        assertTrue(Home.onScreen(ShadowDialog.getLatestDialog().findViewById(R.id.excel_i)));
        ShadowDialog.getLatestDialog().findViewById(R.id.excel_i).performClick();
        File csv = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Transaction Reports.csv");
        for (int i = 0; i < 100 && !ShadowToast.showedToast("Export succeed"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.showedToast("Export succeed"));
        java.util.List<String> lines = java.nio.file.Files.readAllLines(csv.toPath());
        assertTrue(lines.get(0).startsWith("\uFEFFTRANSACTION ID,TRANSACTION AMOUNT (MMK),"));
        assertTrue(lines.get(1), lines.get(1).startsWith(paid + ",1500,(+95)09420000001,(+95)09420000001,(+95)09420000002,Debit,-,Wallet,PAYTO,500000,0,0,1500,498500,"));
        assertTrue(lines.get(1), lines.get(1).endsWith(",lunch,"));
        assertEquals("TOTAL,1500.0,,,,,,,,,0.0,0.0,1500.0", lines.get(lines.size() - 1));
    }

    /** Export: share > PDF writes the statement PDF in external storage; its table holds the payment. */
    @Test
    @Config(shadows = PdfPages.class) // PdfDocument's native writer, which Robolectric lacks
    public void pdfExportWritesTheRows() throws Exception {
        String paid = server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "lunch").id;
        NewTransationDitails screen = statement();

        screen.getSupportActionBar().getCustomView().findViewById(R.id.share_icons).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pdf_i).performClick();
        Wallet.settle();
        assertTrue(ShadowToast.showedToast("PDF Created"));
        File pdf = new File(Environment.getExternalStorageDirectory(), "Wallet_App Transaction Reports.pdf");
        String text = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "UTF-8");
        assertTrue(text.startsWith("%PDF-"));
        assertTrue(text.contains("(" + paid + ")"));
        // the share kept this test's storage root in FileProvider's static cache; the next test has its own
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache",
                new java.util.HashMap<>());
    }

    /** Chart: the statement's report icon opens the chart of the kept transactions, one bar per day. */
    @Test
    public void chartOfTheMonth() throws Exception {
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "lunch");
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 2500, 0, "dinner");
        NewTransationDitails screen = statement();
        screen.getSupportActionBar().getCustomView().findViewById(R.id.report_icons).performClick();
        Intent chart = shadowOf(screen).getNextStartedActivity();
        NewTransactionDitails_Chartview charts = Robolectric.buildActivity(NewTransactionDitails_Chartview.class, chart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Home.onScreen(charts.findViewById(R.id.barChartDefault)));   // under the filters, in the room left
        // one bar per day of the month; today's bar holds both payments, the other days none
        BarData data = ((BarChart) charts.findViewById(R.id.barChartDefault)).getData();
        String today = new java.text.SimpleDateFormat("d-MMM-yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
        int at = data.getXVals().indexOf(today);
        assertTrue(data.getXVals().toString(), at >= 0);
        BarDataSet bars = data.getDataSets().get(0);
        float others = 0;
        for (int i = 0; i < bars.getEntryCount(); i++) {
            if (bars.getEntryForIndex(i).getXIndex() != at) others += bars.getEntryForIndex(i).getVal();
        }
        assertEquals(4000f, bars.getEntryForIndex(at).getVal(), 0.001);
        assertEquals(0f, others, 0.001);
    }

    /** Chart: the default range runs from the first kept transaction, over a year back; each month is charted in its own year. */
    @Test
    public void chartOfMoreThanAYear() throws Exception {
        long day = 24L * 3600 * 1000;
        Store.Transaction first = server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "");
        first.time -= 400 * day;
        Store.Transaction later = server.store().transfer("PAYTO", "00959420000001", "00959420000002", 2500, 0, "");
        later.time -= 200 * day;
        NewTransationDitails screen = statement();
        screen.getSupportActionBar().getCustomView().findViewById(R.id.report_icons).performClick();
        Intent chart = shadowOf(screen).getNextStartedActivity();
        NewTransactionDitails_Chartview charts = Robolectric.buildActivity(NewTransactionDitails_Chartview.class, chart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BarData data = ((BarChart) charts.findViewById(R.id.barChartDefault)).getData();
        java.text.SimpleDateFormat label = new java.text.SimpleDateFormat("d-MMM-yyyy", java.util.Locale.ENGLISH);
        int at = data.getXVals().indexOf(label.format(new java.util.Date(later.time)));
        assertTrue(data.getXVals().toString(), at >= 0);
        assertEquals(2500f, data.getDataSets().get(0).getEntryForIndex(at).getVal(), 0.001);
    }

    /** The account signs in and opens the statement from the side menu's Reports. */
    private NewTransationDitails statement() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        return Home.report(Home.reports(home, "111111"), home.getString(R.string.all_trans_details_report), NewTransationDitails.class);
    }

    private static void pickPeriod(NewTransationDitails screen, int position) {
        screen.findViewById(R.id.period_filter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView();
        options.performItemClick(null, position, position);
    }

    /** Filter, then the group's entry at this position. */
    private static void pickFilter(NewTransationDitails screen, int group, int child) {
        screen.findViewById(R.id.filter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ExpandableListView options = (ExpandableListView) popup.getContentView();
        options.expandGroup(group);
        options.performItemClick(null, options.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
        Wallet.settle();
    }

    /** The list as the screen lays it out: it has room for its rows. */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the list has room on the screen", list.getHeight() > 0);
    }

    /** The row's texts, without the date column. */
    static String rowText(View row) {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            String t = ((TextView) ((ViewGroup) row).getChildAt(i)).getText().toString();
            if (!t.matches("\\w{3}, .*:.*")) {
                texts.add(t);
            }
        }
        return texts.toString();
    }
}
