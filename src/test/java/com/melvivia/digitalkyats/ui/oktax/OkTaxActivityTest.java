package com.melvivia.digitalkyats.ui.oktax;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OkTaxActivityTest {

    private StubServer server;
    private NewHomeScreen home;
    private OkTaxActivity scanner;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
        home = Home.open("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** A tax QR as the tax office prints it: "title=value" pairs in the order the app reads them (amount 11th). */
    private static String taxQr(String amount) {
        return "Payer Name=Aung Aung;Payer Reg No=TIN-0042;NRC=12/ABC(N)123456;Address=Yangon;Tax Type=Income Tax;"
                + "Income Year=2025-2026;Bank Account=0011223344;Tax Office=IRD Yangon 1;Supplier=IRD;Amount=" + amount
                + ";Transaction Code=TX778";
    }

    /** The home's tax tile, its OK Tax type: the scanner; the QR read hands its text to the confirmation screen. */
    private OkTaxConfirmationActivity scan(String qr) {
        Home.tapTile(home, home.getString(R.string.tax_payment));
        RecyclerView types = Home.opened(TaxPaymentActivity.class).findViewById(R.id.rv_tax_type);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        Home.tapText(types, "OK Tax");
        scanner = Home.opened(OkTaxActivity.class);
        scanner.onQRCodeRead(new Result(qr, null, null, BarcodeFormat.QR_CODE), null);
        Intent confirm = shadowOf(scanner).getNextStartedActivity();
        assertEquals(OkTaxConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        OkTaxConfirmationActivity screen = Robolectric.buildActivity(OkTaxConfirmationActivity.class, confirm).setup().get();
        Wallet.settle();
        return screen;
    }

    /**
     * OK-Tax: a tax QR scanned, confirmed and paid: the tax leaves the wallet to the tax office, the receipt shows it;
     * back on the scanner, its history lists the payment, and its row opens the tax invoice.
     */
    @Test
    public void payScannedTax() {
        OkTaxConfirmationActivity screen = scan(taxQr("35000"));
        screen.findViewById(R.id.pay_btn).performClick();
        Wallet.settle();
        Intent receipt = shadowOf(screen).getNextStartedActivity();
        assertEquals(OkTaxReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(500000 - 35000, server.store().account("00959420000001").balance, 0.001);
        assertEquals("TAX:IRD Yangon 1", server.store().transactionsOf("00959420000001").get(0).destination);
        String transaction = server.store().transactionsOf("00959420000001").get(0).id;
        OkTaxReceiptActivity receiptScreen = Robolectric.buildActivity(OkTaxReceiptActivity.class, receipt).setup().get();
        assertTrue(listed(receiptScreen.findViewById(R.id.item_container)).contains(transaction));
        // The receipt's rows read on their grey (at least 4.5:1).
        View row = ((RecyclerView) receiptScreen.findViewById(R.id.item_container)).getChildAt(0).findViewById(R.id.item_child_layout);
        for (int id : new int[]{R.id.tax_title, R.id.tax_data}) {
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) row.findViewById(id)).getCurrentTextColor(),
                    ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor()) >= 4.5);
        }

        shadowOf(scanner).clickMenuItem(R.id.action_history);
        OkTaxHistoryActivity history = Robolectric.buildActivity(OkTaxHistoryActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        Wallet.settle();
        RecyclerView rows = history.findViewById(R.id.tax_history_rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(transaction, ((TextView) rows.getChildAt(0).findViewById(R.id.trans_id_value)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent invoice = shadowOf(history).getNextStartedActivity();
        assertEquals(TaxInvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        TaxInvoiceActivity invoiceScreen = Robolectric.buildActivity(TaxInvoiceActivity.class, invoice).setup().get();
        String shown = listed(invoiceScreen.findViewById(R.id.tax_invoice_rv));
        assertTrue(shown, shown.contains(transaction) && shown.contains("TIN-0042") && shown.contains("IRD Yangon 1"));
    }

    /** A QR whose supplier is left empty ("Supplier="): the amount and the fields after it keep their places, the tax is paid. */
    @Test
    public void emptyFieldKeepsLaterFieldsInPlace() {
        OkTaxConfirmationActivity screen = scan(taxQr("35000").replace("Supplier=IRD", "Supplier="));
        screen.findViewById(R.id.pay_btn).performClick();
        Wallet.settle();
        assertEquals(OkTaxReceiptActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(500000 - 35000, server.store().account("00959420000001").balance, 0.001);
        assertEquals("TAX:IRD Yangon 1", server.store().transactionsOf("00959420000001").get(0).destination);
    }

    /** The text of a list's rows, laid out tall enough for all of them. */
    private static String listed(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(texts(list.getChildAt(i))).append('|');
        }
        return shown.toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return all.toString();
    }

    private static void assertNoReceipt(OkTaxConfirmationActivity screen) {
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            assertNotEquals(OkTaxReceiptActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** Amount rules: a tax above the wallet balance, an amount of the wrong form, or a QR without an amount, is not sent. */
    @Test
    public void amountRules() {
        OkTaxConfirmationActivity screen = scan(taxQr("900000"));
        screen.findViewById(R.id.pay_btn).performClick();
        Wallet.settle();
        assertNoReceipt(screen);

        screen = scan(taxQr("35O00")); // a letter O among the digits
        screen.findViewById(R.id.pay_btn).performClick();
        Wallet.settle();
        assertNoReceipt(screen);
        assertEquals(screen.getString(R.string.qrcode_error), ShadowToast.getTextOfLatestToast().toString());

        screen = scan("Payer Name=Aung Aung;Tax Type=Income Tax");
        screen.findViewById(R.id.pay_btn).performClick();
        Wallet.settle();
        assertNoReceipt(screen);
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(0, server.store().transactionsOf("00959420000001").size());
    }
}
