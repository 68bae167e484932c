package com.melvivia.digitalkyats.electricity.solorelectricity.solorreport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.PdfPages;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The solar report (side menu's Reports) lists the account's solar home payments the server holds. */
@RunWith(RobolectricTestRunner.class)
public class SolorReportActivityTest {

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
    public void solarPaymentsListed() throws Exception {
        // a solar payment as the stand-in's topup/new keeps it, and a plain transfer
        String paid = server.store().transfer("SOLARPAY", "00959420000001", "SOLAR:7001002003", 20000, 300,
                "#OKBILLPAYMENT-Solar-7001002003-Aung Aung-PAYMENTTYPE:SOLAR").id;
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "");

        NewHomeScreen home = Home.open("00959420000001", "111111");
        SolorReportActivity report = Home.report(Home.reports(home, "111111"),
                home.getString(R.string.solor_ele_report), SolorReportActivity.class);
        RecyclerView list = report.findViewById(R.id.recycler_solor_report);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals(paid, ((TextView) row.findViewById(R.id.txt_trans_id)).getText().toString());
        assertEquals("7001002003", ((TextView) row.findViewById(R.id.txt_account_nu)).getText().toString());
        assertEquals("Aung Aung", ((TextView) row.findViewById(R.id.txt_cus_name)).getText().toString());
    }

    /** The PDF icon exports two payments (their dates have no fractional seconds, as the server may send them). */
    @Test
    @Config(shadows = PdfPages.class) // PdfDocument's native writer, which Robolectric lacks
    public void pdfOfTwoPayments() throws Exception {
        String first = server.store().transfer("SOLARPAY", "00959420000001", "SOLAR:7001002003", 20000, 300,
                "#OKBILLPAYMENT-Solar-7001002003-Aung Aung-PAYMENTTYPE:SOLAR").id;
        String second = server.store().transfer("SOLARPAY", "00959420000001", "SOLAR:7001002003", 5000, 75,
                "#OKBILLPAYMENT-Solar-7001002003-Aung Aung-PAYMENTTYPE:SOLAR").id;
        NewHomeScreen home = Home.open("00959420000001", "111111");
        SolorReportActivity report = Home.report(Home.reports(home, "111111"),
                home.getString(R.string.solor_ele_report), SolorReportActivity.class);
        report.findViewById(R.id.img_pdf).performClick();
        Wallet.settle();
        assertTrue(ShadowToast.showedToast("PDF Created"));
        String text = new String(java.nio.file.Files.readAllBytes(new java.io.File(
                android.os.Environment.getExternalStorageDirectory(), "OK_Dollar Solar Report/OK_Dollar Solar Report.pdf").toPath()), "UTF-8");
        assertTrue(text.contains(first) && text.contains(second));
    }
}
