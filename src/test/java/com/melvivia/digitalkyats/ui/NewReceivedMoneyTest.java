package com.melvivia.digitalkyats.ui;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.PdfPages;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.bill_payment_history.ExcelActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import garteto.DbHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewReceivedMoneyTest {

    StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    /** The side menu's received money. */
    private static NewReceivedMoney receivedMoney(NewHomeScreen home) {
        Home.tapMenu(home, home.getString(R.string.nav_received_money));
        return Home.opened(NewReceivedMoney.class);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The drawer's "Received money" lists what others paid the account (its own payments stay out), with the payer's name. */
    @Test
    public void receivedMoneyListsCredits() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111"); // the screen asks for what came in since the login
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "");
        String first = server.store().transfer("PAYTO", "00959420000002", "00959420000001", 700, 0, "").id;
        // paid from the app: its remark carries the payer's name (FeeCalculation_Activity)
        String second = server.store().transfer("PAYTO", "00959420000003", "00959420000001", 2500, 0,
                "[16.8,96.1,0,X,0,Unknown,##null##null####]-OKNAME-Aung Aung@senderCorner Shop@businessnameCorner Shop@accounttypeMER@receiveraccounttypeSUBSBR").id;

        NewReceivedMoney screen = receivedMoney(home);

        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the list has room on the screen", list.getHeight() > 0);
        assertEquals(2, list.getChildCount());
        ArrayList<String> newest = texts(list.getChildAt(0));
        assertEquals("[" + second + ", Corner Shop, PAYTO, 2,500, 0, 0, 501,700]", newest.subList(0, 7).toString());
        assertEquals("Cr", newest.get(8));
        assertEquals("[" + first + ", Unknown, PAYTO, 700, 0, 0, 499,200]", texts(list.getChildAt(1)).subList(0, 7).toString());
        assertEquals(2, DbHelper.getInstance().getReceivedMoney().size());
        String asked = "";
        for (StubServer.Request r : server.received()) {
            if (r.path.contains("requesttype=TRANSINFO")) asked = r.path;
        }
        assertTrue(asked.contains("agentcode=00959420000001") && asked.contains("criteria=y"));

        // the header's search icon opens the search field
        screen.getSupportActionBar().getCustomView().findViewById(R.id.search_icons).performClick();
        assertTrue(Home.onScreen(screen.findViewById(R.id.search_edit)));
    }

    /** Export: share > PDF writes the received-money report PDF in external storage; its table holds the credit. */
    @Test
    @Config(shadows = PdfPages.class) // PdfDocument's native writer, which Robolectric lacks
    public void pdfExportWritesTheCredits() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111"); // the screen asks for what came in since the login
        String credit = server.store().transfer("PAYTO", "00959420000002", "00959420000001", 700, 0, "").id;
        NewReceivedMoney screen = receivedMoney(home);
        screen.getSupportActionBar().getCustomView().findViewById(R.id.share_icons).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pdf_i).performClick();
        Wallet.settle();
        File pdf = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Received money reports/OK_Dollar Received money reports.pdf");
        String text = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "UTF-8");
        assertTrue(text.startsWith("%PDF-"));
        assertTrue(text.contains("(" + credit + ")"));
        // the share kept this test's storage root in FileProvider's static cache; the next test has its own
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache",
                new java.util.HashMap<>());
    }

    /** Export: the more menu's Excel tables the credits; a credit's opening balance is its closing balance less the amount. */
    @Test
    public void excelOpeningBalanceIsBeforeTheCredit() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        server.store().transfer("PAYTO", "00959420000002", "00959420000001", 700, 0, "");
        NewReceivedMoney screen = receivedMoney(home);
        Home.touchWhereShown(screen.getSupportActionBar().getCustomView().findViewById(R.id.custom_actionbar_application_right_image));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Home.tapText(menu, screen.getString(R.string.excel));
        ExcelActivity excel = Home.opened(ExcelActivity.class);
        TableLayout table = excel.findViewById(R.id.table_main);
        ArrayList<String> head = texts(table.getChildAt(0)), row = texts(table.getChildAt(1));
        assertEquals("500700", row.get(head.indexOf(" CLOSING BALANCE ")));
        assertEquals("500000", row.get(head.indexOf(" OPENING BALANCE ")));
    }

    /** Export: share > Excel writes one line per credit with its own received amount, and the TOTAL line sums them. */
    @Test
    public void csvExportSumsTheReceivedAmounts() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        server.store().transfer("PAYTO", "00959420000002", "00959420000001", 700, 0, "");
        server.store().transfer("PAYTO", "00959420000003", "00959420000001", 2500, 0, "");
        NewReceivedMoney screen = receivedMoney(home);
        screen.getSupportActionBar().getCustomView().findViewById(R.id.share_icons).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.excel_i).performClick();
        for (int i = 0; i < 100 && !ShadowToast.showedToast("Export succeed"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.showedToast("Export succeed"));
        File csv = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Received money reports.csv");
        java.util.List<String> lines = java.nio.file.Files.readAllLines(csv.toPath());
        int amount = java.util.Arrays.asList(lines.get(0).split(",")).indexOf("RECEIVED AMOUNT (MMK)");
        assertTrue(lines.get(0), amount > 0);
        assertEquals("2500.0", lines.get(1).split(",")[amount]);   // newest first
        assertEquals("700.0", lines.get(2).split(",")[amount]);
        String total = lines.get(lines.size() - 1);
        assertTrue(total, total.startsWith("TOTAL,") && total.endsWith(",3200.0"));
    }

    static ArrayList<String> texts(View v) {
        ArrayList<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            if (v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
