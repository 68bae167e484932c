package com.melvivia.digitalkyats.SendMoneyReport;

import android.app.Dialog;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import garteto.ReportIconAdapter;
import garteto.SendMoneyToBankReportAdapter;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Send-to-bank report: the server's bank transfers listed, and exported to the CSV file the screen writes. */
@RunWith(RobolectricTestRunner.class)
public class SendMoneyToBankReportTest {
    /** A transfer as the send-to-bank confirmation posts it. */
    private static final String TRANSFER = "{\"MobileNumber\":\"00959420000001\",\"Password\":\"111111\",\"Amount\":\"25000\","
            + "\"BankId\":1,\"BranchId\":11,\"AccountNumber\":\"0011223344\",\"AccountName\":\"Aung Aung\","
            + "\"AccountType\":\"SAV\",\"Remarks\":\"rent\"}";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void listsAndExportsTheTransfers() throws Exception {
        post("BankPayments.svc/BankTransfer", TRANSFER);
        Store.Transaction sent = server.store().transactionsOf("00959420000001").get(0);

        SendMoneyToBankReport report = open();
        RecyclerView list = report.findViewById(R.id.sendmoney_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue("the list has room on the screen", Home.onScreen(list));
        List<String> row = texts(list.getChildAt(0), new ArrayList<>());
        assertTrue(row.toString(), row.contains(sent.id));
        assertTrue(row.toString(), row.contains("Aung Aung"));
        assertTrue(row.toString(), row.contains("Yangon Commercial Bank"));

        report.getSupportActionBar().getCustomView().findViewById(R.id.topup_send_report).performClick();
        assertTrue(Home.onScreen(ShadowDialog.getLatestDialog().findViewById(R.id.excel_i)));
        ShadowDialog.getLatestDialog().findViewById(R.id.excel_i).performClick();
        List<String> lines = Files.readAllLines(new File(Environment.getExternalStorageDirectory(),
                "OK $ Send Money To Bank CSV Report.csv").toPath());
        assertEquals("\uFEFFReceiver Name,Bank Name,Branch Name,Account Number,Account Type,Amount (MMK),Transaction ID,Date & Time", lines.get(0));
        assertTrue(lines.get(1), lines.get(1).startsWith("Aung Aung,Yangon Commercial Bank,Yangon Main,0011223344,Savings Account,25000,"
                + sent.id + ","));
    }

    /** Period > date range keeps the transfers of the chosen days; a range with none shows the empty-report rows. */
    @Test
    public void dateRangeAndEmptyPeriod() throws Exception {
        long day = 24L * 3600 * 1000;
        post("BankPayments.svc/BankTransfer", TRANSFER.replace("25000", "1000"));
        server.store().transactionsOf("00959420000001").get(0).time -= 10 * day;
        post("BankPayments.svc/BankTransfer", TRANSFER);
        SendMoneyToBankReport report = open();
        RecyclerView list = report.findViewById(R.id.sendmoney_recycler);
        assertEquals(2, list.getAdapter().getItemCount());

        pickRange(report, 12 * day, 5 * day);
        assertTrue(list.getAdapter() instanceof SendMoneyToBankReportAdapter);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1000", ((SendMoneyToBankReportAdapter) list.getAdapter()).displayedItems.get(0).getAmount());

        pickRange(report, 4 * day, 2 * day);
        assertTrue(list.getAdapter() instanceof ReportIconAdapter);
    }

    /** A transfer to an account holder with a one-word name is listed with that name. */
    @Test
    public void oneWordAccountName() throws Exception {
        post("BankPayments.svc/BankTransfer", TRANSFER.replace("Aung Aung", "Mya"));
        SendMoneyToBankReport report = open();
        RecyclerView list = report.findViewById(R.id.sendmoney_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> row = texts(list.getChildAt(0), new ArrayList<>());
        assertTrue(row.toString(), row.contains("Mya"));
    }

    /** The account signs in and opens the report from the side menu's Reports. */
    private static SendMoneyToBankReport open() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        return Home.report(Home.reports(home, "111111"), home.getString(R.string.send_money_to_bank_report), SendMoneyToBankReport.class);
    }

    private static void pickRange(SendMoneyToBankReport report, long fromAgo, long toAgo) {
        ((Spinner) report.findViewById(R.id.period_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog range = ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(System.currentTimeMillis() - fromAgo);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(System.currentTimeMillis() - toAgo);
        ((DatePicker) range.findViewById(R.id.datePicker_from)).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        ((DatePicker) range.findViewById(R.id.datePicker_to)).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        assertTrue(Home.onScreen(range.findViewById(R.id.btn_ok)));   // under both dates
        range.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
