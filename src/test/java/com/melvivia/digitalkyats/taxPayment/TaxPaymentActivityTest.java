package com.melvivia.digitalkyats.taxPayment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.PdfPages;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.taxPayment.fragments.TaxDivisionStateFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.TaxTownshipFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.commercialTax.CommercialReceiptFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.commercialTax.CommercialTaxConfirmFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.commercialTax.CommercialTaxFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.salaryTax.ConfirmationAndHistoryFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.salaryTax.CorporateTaxFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.salaryTax.ReceiptFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.salaryTax.SelectIRDFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.salaryTax.TaxInfoFragment;
import com.melvivia.digitalkyats.ui.NewGui.service.SessionTimerService;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import garteto.ExcelImporter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaxPaymentActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
        SessionTimerService.isRunning = false; // a fresh app: no countdown runs before the sign-in
    }

    @After
    public void tearDown() {
        SessionTimerService.isRunning = false;
        Wallet.stop();
    }

    /** The home's tax tile: the tax screen it opened. */
    private static TaxPaymentActivity open() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.tax_payment));
        return Home.opened(TaxPaymentActivity.class);
    }

    /**
     * Commercial tax, from the home's tax tile (HomeRootActivity.openTaxPayment): the tax service's token, the
     * wallet's payment check and the tax types come from the server; commercial tax opens the division list, a division
     * its townships, a township the form: name, NRC (the picker's answer), the account title of the commercial tax type
     * from the server, amount; PIN; the confirmation pays the tax office's wallet and the tax service records the payment;
     * the receipt; the menu's commercial-tax history lists the payment.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commercialTaxPaid() {
        TaxPaymentActivity screen = open();
        RecyclerView types = screen.findViewById(R.id.rv_tax_type);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        assertEquals(3, types.getAdapter().getItemCount());
        Home.tapText(types, "Commercial Tax");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.replace_layout) instanceof TaxDivisionStateFragment);
        tapIn(screen, R.id.recyclerView_divCode_list, "Yangon Region");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.replace_layout) instanceof TaxTownshipFragment);
        RecyclerView townships = shown(screen).getView().findViewById(R.id.recyclerView_divCode_list);
        assertTrue(nameDrawn(townships, "Hlaing") && nameDrawn(townships, "Kamayut")); // the row dividers leave the names whole
        tapIn(screen, R.id.recyclerView_divCode_list, "Kamayut");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.replace_layout) instanceof CommercialTaxFragment);

        View form = shown(screen).getView();
        nameAndNrc(screen, form);
        form.findViewById(R.id.account_title_ctv).performClick();
        Wallet.settle();
        RecyclerView titles = shown(screen).getView().findViewById(R.id.account_title_rv);
        assertEquals(1, titles.getAdapter().getItemCount());
        Home.touchRow(titles, "Commercial tax (goods)", R.id.ird_name);
        ((TextView) form.findViewById(R.id.amount)).setText("12500");
        form.findViewById(R.id.pay_btn).performClick();
        PinEntry.enter(screen, "111111");

        assertTrue(shown(screen) instanceof CommercialTaxConfirmFragment);
        Wallet.settle();
        shown(screen).getView().findViewById(R.id.pay_btn).performClick();
        Wallet.settle();
        assertTrue(shown(screen) instanceof CommercialReceiptFragment);
        assertEquals(500000 - 12500, server.store().account("00959420000001").balance, 0.001);
        assertEquals(12500, server.store().account("00959420000401").balance, 0.001);
        assertEquals(1, server.store().commercialTaxPayments.size());
        assertTrue(server.store().commercialTaxPayments.get(0).get("NrcNumber").getAsString().startsWith("12/KAMAYA"));
        assertTrue(server.store().commercialTaxPayments.get(0).get("NrcNumber").getAsString().endsWith(" 123456"));
        assertEquals("Commercial tax (goods)", ((TextView) shown(screen).getView().findViewById(R.id.ird_office_value_ctv))
                .getText().toString());
        shadowOf(screen).clickMenuItem(R.id.commercial_history); // the payment in the tax service's history
        Wallet.settle();
        RecyclerView history = shown(screen).getView().findViewById(R.id.ird_details_rv);
        history.measure(0, 0);
        history.layout(0, 0, 1000, 2000);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals(server.store().commercialTaxPayments.get(0).get("OkTransactionId").getAsString(),
                ((TextView) history.getChildAt(0).findViewById(R.id.transId)).getText().toString());
    }

    /**
     * Commercial tax with the location permission turned off in the phone's settings before the confirmation's pay:
     * the tax is still paid and the receipt shows.
     */
    @Test
    public void commercialTaxPaidWithoutLocationPermission() {
        TaxPaymentActivity screen = open();
        RecyclerView types = screen.findViewById(R.id.rv_tax_type);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        Home.tapText(types, "Commercial Tax");
        tapIn(screen, R.id.recyclerView_divCode_list, "Yangon Region");
        tapIn(screen, R.id.recyclerView_divCode_list, "Kamayut");
        View form = shown(screen).getView();
        nameAndNrc(screen, form);
        form.findViewById(R.id.account_title_ctv).performClick();
        Wallet.settle();
        Home.touchRow(shown(screen).getView().findViewById(R.id.account_title_rv), "Commercial tax (goods)", R.id.ird_name);
        ((TextView) form.findViewById(R.id.amount)).setText("12500");
        form.findViewById(R.id.pay_btn).performClick();
        PinEntry.enter(screen, "111111");
        Wallet.settle();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shown(screen).getView().findViewById(R.id.pay_btn).performClick();
        Wallet.settle();

        assertTrue(shown(screen) instanceof CommercialReceiptFragment);
        assertEquals(500000 - 12500, server.store().account("00959420000001").balance, 0.001);
        assertEquals(1, server.store().commercialTaxPayments.size());
    }

    /**
     * Commercial-tax form rules: pay stays off with a name under 3 letters, an NRC of zeros is refused, an amount over
     * the wallet balance is refused by the field; a full form turns pay on.
     */
    @Test
    public void commercialTaxFormRefusesShortNameZeroNrcAndAmountOverBalance() {
        TaxPaymentActivity screen = open();
        RecyclerView types = screen.findViewById(R.id.rv_tax_type);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        Home.tapText(types, "Commercial Tax");
        tapIn(screen, R.id.recyclerView_divCode_list, "Yangon Region");
        tapIn(screen, R.id.recyclerView_divCode_list, "Kamayut");
        View form = shown(screen).getView();
        nameAndNrc(screen, form);
        TextView nrc = form.findViewById(R.id.edtNrcValues);
        nrc.setText("000000");
        assertEquals("00000", nrc.getText().toString());
        nrc.setText("123456");
        form.findViewById(R.id.account_title_ctv).performClick();
        Wallet.settle();
        Home.touchRow(shown(screen).getView().findViewById(R.id.account_title_rv), "Commercial tax (goods)", R.id.ird_name);
        TextView amount = form.findViewById(R.id.amount);
        amount.setText("600000"); // the wallet holds 500,000
        assertEquals("", amount.getText().toString());
        assertTrue(!form.findViewById(R.id.pay_btn).isEnabled());
        amount.setText("12500");
        assertTrue(form.findViewById(R.id.pay_btn).isEnabled());
        ((TextView) form.findViewById(R.id.username_field_edt_user_user_type)).setText("Au");
        assertTrue(!form.findViewById(R.id.pay_btn).isEnabled());
    }

    /**
     * Salary tax: tax types -> Salary Tax -> division -> township -> tax information -> the salary-tax form: name, NRC,
     * e-mail, the salary sheet picked; the sheet is read by SheetJS in a WebView (no JavaScript runs under Robolectric: the
     * test gives the page's answer through the page's bridge, ExcelBridge: the rows SheetJS's sheet_to_json gives for
     * such a sheet); the sheet is uploaded to the tax service; pay opens the tax offices from the server; an office, the
     * PIN, the confirmation's pay: the sheet's total leaves the wallet for the office's; the receipt PDF is written in the
     * app's documents folder and uploaded, the tax service records the payment with it, the receipt screen shows.
     * The receipt's invoice writes its PDF and shows the payment, the receipt's next shows the office's receipt form; the
     * menu's salary-tax history lists the payment. (PdfDocument has no native writer under Robolectric: PdfPages stands
     * in for it.)
     */
    @Test
    @Config(shadows = {SheetPage.class, PdfPages.class})
    public void salaryTaxPaidToTheOffice() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the receipt PDF's AsyncTask runs when started
        TaxPaymentActivity screen = open();
        RecyclerView types = screen.findViewById(R.id.rv_tax_type);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        Home.tapText(types, "Salary Tax");
        tapIn(screen, R.id.recyclerView_divCode_list, "Yangon Region");
        tapIn(screen, R.id.recyclerView_divCode_list, "Kamayut");
        assertTrue(shown(screen) instanceof TaxInfoFragment);
        shown(screen).getView().findViewById(R.id.corporate_tax_ctv).performClick();
        Wallet.settle();
        assertTrue(shown(screen) instanceof CorporateTaxFragment);

        View form = shown(screen).getView();
        nameAndNrc(screen, form);
        ((TextView) form.findViewById(R.id.edt_email)).setText("accounts@acme.example");
        File sheet = new File(RuntimeEnvironment.getApplication().getCacheDir(), "salaries.xlsx");
        try (FileOutputStream out = new FileOutputStream(sheet)) {
            out.write("PK-sheet".getBytes()); // what the page reads; the rows it would give are below
        }
        form.findViewById(R.id.upload_file_ctv).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
        ExcelImporter page = (ExcelImporter) SheetPage.bridge;
        assertEquals(Base64.encodeToString("PK-sheet".getBytes(), Base64.NO_WRAP), page.getFileData());
        page.onRows("[{\"ACME Trading Co.\":\"Salary tax\"},"
                + "{\"__EMPTY_4\":\"Date\",\"__EMPTY_5\":\"2026, Nov\"},"
                + "{\"__EMPTY\":\"Name\",\"__EMPTY_1\":\"NRC\",\"__EMPTY_2\":\"Position\",\"__EMPTY_3\":\"Month\",\"__EMPTY_4\":\"Tax\"},"
                + "{\"__EMPTY\":\"Kyaw Kyaw\",\"__EMPTY_1\":\"12/KAMAYA(N)111111\",\"__EMPTY_2\":\"Clerk\",\"__EMPTY_3\":\"Nov\",\"__EMPTY_4\":\"15,000\"},"
                + "{\"__EMPTY\":\"Mya Mya\",\"__EMPTY_1\":\"12/KAMAYA(N)222222\",\"__EMPTY_2\":\"Manager\",\"__EMPTY_3\":\"Nov\",\"__EMPTY_4\":\"25,000\"}]");
        Wallet.settle();
        assertEquals(1, server.store().taxFiles.size());
        assertTrue(server.store().taxFiles.get(0).endsWith("/salaries.xlsx"));
        form.findViewById(R.id.pay_btn).performClick();
        Wallet.settle();
        assertTrue(shown(screen) instanceof SelectIRDFragment);
        Home.touchRow(shown(screen).getView().findViewById(R.id.ird_details_rv), "Kamayut Township Revenue Office",
                R.id.ird_item_layout);
        PinEntry.enter(screen, "111111");
        assertTrue(shown(screen) instanceof ConfirmationAndHistoryFragment);
        Wallet.settle();
        shown(screen).getView().findViewById(R.id.pay_btn).performClick();
        Wallet.settle();
        assertEquals(500000 - 40000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(40000, server.store().account("00959420000402").balance, 0.001);
        File[] receipts = screen.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS)
                .listFiles((dir, name) -> name.startsWith("tax_receipt") && name.endsWith(".pdf"));
        assertEquals(1, receipts.length);
        String pdf = new String(java.nio.file.Files.readAllBytes(receipts[0].toPath()), "UTF-8");
        assertTrue(pdf.startsWith("%PDF-"));
        String transaction = server.store().salaryTaxPayments.get(0).get("OkTransactionId").getAsString();
        assertTrue(pdf.contains("(" + transaction + ")"));
        assertEquals(1, server.store().salaryTaxPayments.size());
        assertEquals(server.store().taxFiles.get(1), server.store().salaryTaxPayments.get(0).get("ReceiptFilePath").getAsString());
        assertTrue(shown(screen) instanceof ReceiptFragment);
        shown(screen).getView().findViewById(R.id.next_layout).performClick(); // more -> invoice: the invoice PDF, its screen
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_invoice).performClick();
        Intent invoice = shadowOf(screen).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        String invoicePdf = new String(java.nio.file.Files.readAllBytes(new File(invoice.getStringExtra("pdf")).toPath()), "UTF-8");
        assertTrue(invoicePdf.startsWith("%PDF-") && invoicePdf.contains("(" + transaction + ")"));
        InvoiceActivity invoiceScreen = Robolectric.buildActivity(InvoiceActivity.class, invoice).setup().get();
        assertTrue(text(invoiceScreen.findViewById(R.id.addView)).contains(transaction));
        shown(screen).getView().findViewById(R.id.next_btn).performClick(); // the tax office's receipt form
        PDFViewerActivity taxForm = Robolectric.buildActivity(PDFViewerActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().get();
        assertEquals("40,000", ((TextView) taxForm.findViewById(R.id.payment_amt_duration_ltv)).getText().toString());
        assertEquals("Kamayut Township Revenue Office", ((TextView) taxForm.findViewById(R.id.office_name_ltv)).getText().toString());
        shadowOf(screen).clickMenuItem(R.id.salary_history); // the payment in the tax service's salary-tax history
        Wallet.settle();
        RecyclerView history = shown(screen).getView().findViewById(R.id.ird_details_rv);
        history.measure(0, 0);
        history.layout(0, 0, 1000, 2000);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals(transaction, ((TextView) history.getChildAt(0).findViewById(R.id.transId)).getText().toString());
        assertTrue(((TextView) history.getChildAt(0).findViewById(R.id.ird_ofc_value_ctv)).getText().toString()
                .contains("Kamayut Township Revenue Office"));
    }

    /**
     * Salary tax paid by a user who did not allow the phone's location: the tax still leaves the wallet for the
     * office's and the receipt shows.
     */
    @Test
    @Config(shadows = {SheetPage.class, PdfPages.class})
    public void salaryTaxPaidWithoutLocationAllowed() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the receipt PDF's AsyncTask runs when started
        TaxPaymentActivity screen = open();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        RecyclerView types = screen.findViewById(R.id.rv_tax_type);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        Home.tapText(types, "Salary Tax");
        tapIn(screen, R.id.recyclerView_divCode_list, "Yangon Region");
        tapIn(screen, R.id.recyclerView_divCode_list, "Kamayut");
        shown(screen).getView().findViewById(R.id.corporate_tax_ctv).performClick();
        Wallet.settle();
        View form = shown(screen).getView();
        nameAndNrc(screen, form);
        ((TextView) form.findViewById(R.id.edt_email)).setText("accounts@acme.example");
        pickSheet(screen, form, sheet("12/KAMAYA(N)222222", "25,000"));
        form.findViewById(R.id.pay_btn).performClick();
        Wallet.settle();
        Home.touchRow(shown(screen).getView().findViewById(R.id.ird_details_rv), "Kamayut Township Revenue Office",
                R.id.ird_item_layout);
        PinEntry.enter(screen, "111111");
        Wallet.settle();
        shown(screen).getView().findViewById(R.id.pay_btn).performClick();
        Wallet.settle();
        assertEquals(500000 - 40000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(40000, server.store().account("00959420000402").balance, 0.001);
        assertTrue(shown(screen) instanceof ReceiptFragment);
    }

    /**
     * Session limit: the sign-in's session countdown (SessionTimerService) ends while the salary-tax history is open:
     * the stored token is gone and the screen says the session ended; OK asks the tax service for a new token and the
     * history again.
     */
    @Test
    public void sessionEndShownOnTheTaxHistory() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Intent timer = null;
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (SessionTimerService.class.getName().equals(i.getComponent().getClassName())) {
                timer = i;
            }
        }
        ServiceController<SessionTimerService> session = Robolectric.buildService(SessionTimerService.class, timer).create()
                .startCommand(0, 1);
        Home.tapTile(home, home.getString(R.string.tax_payment));
        TaxPaymentActivity screen = Home.opened(TaxPaymentActivity.class);
        shadowOf(screen).clickMenuItem(R.id.salary_history);
        Wallet.settle();
        TextView message = shown(screen).getView().findViewById(R.id.message_ctv);
        assertEquals(screen.getString(R.string.no_payment_paid), message.getText().toString());
        int asked = server.received().size();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        session.destroy(); // the countdown stopped itself at its end
        assertEquals("", garteto.AppPreferences.getInstance().getValue("token", ""));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(screen.getString(R.string.seesionalert1),
                ((TextView) alert.findViewById(R.id.dialog_editext)).getText().toString());
        alert.findViewById(R.id.tv_ok).performClick();
        Wallet.settle();
        assertTrue(!alert.isShowing());
        assertTrue(server.received().subList(asked, server.received().size()).stream()
                .anyMatch(r -> r.path.endsWith("payments/00959420000001"))); // a new tax token, then the history again
        assertEquals(screen.getString(R.string.no_payment_paid), message.getText().toString());
    }

    /**
     * The five-minute countdown after the sign-in (TimerService_five_mins): it says it runs while it counts down; at
     * its end the token is cleared and the service stops itself, and it no longer says it runs.
     */
    @Test
    public void fiveMinuteCountdownRunsThenEnds() {
        Home.open("00959420000001", "111111");
        ServiceController<TimerService_five_mins> timer = Robolectric.buildService(TimerService_five_mins.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(TimerService_five_mins.isRunning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(238)); // to 2 seconds before the end
        assertTrue(shadowOf(timer.get()).isStoppedBySelf());
        timer.destroy();
        assertEquals("", garteto.AppPreferences.getInstance().getValue("token", ""));
        assertTrue(!TimerService_five_mins.isRunning);
    }

    /**
     * Salary-sheet rules: a tax cell of the wrong form ("15,0OO"), a negative one or an empty NRC cell is refused (the
     * row named, nothing uploaded, pay off); the corrected sheet is uploaded and turns pay on.
     */
    @Test
    @Config(shadows = {SheetPage.class})
    public void salarySheetRefusesTaxOfWrongFormAndEmptyCells() throws Exception {
        TaxPaymentActivity screen = open();
        RecyclerView types = screen.findViewById(R.id.rv_tax_type);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        Home.tapText(types, "Salary Tax");
        tapIn(screen, R.id.recyclerView_divCode_list, "Yangon Region");
        tapIn(screen, R.id.recyclerView_divCode_list, "Kamayut");
        shown(screen).getView().findViewById(R.id.corporate_tax_ctv).performClick();
        Wallet.settle();
        View form = shown(screen).getView();
        nameAndNrc(screen, form);
        ((TextView) form.findViewById(R.id.edt_email)).setText("accounts@acme.example");

        String amountRefused = String.format(screen.getString(R.string.please_upload_rec_amt), "6"); // the sheet's row 6
        pickSheet(screen, form, sheet("12/KAMAYA(N)222222", "15,0OO"));
        assertEquals(amountRefused, ShadowToast.getTextOfLatestToast().toString());
        pickSheet(screen, form, sheet("12/KAMAYA(N)222222", "-5000"));
        assertEquals(amountRefused, ShadowToast.getTextOfLatestToast().toString());
        pickSheet(screen, form, sheet("", "25,000"));
        assertEquals(String.format(screen.getString(R.string.please_upload_nrc), "6"), ShadowToast.getTextOfLatestToast().toString());
        assertEquals(0, server.store().taxFiles.size());
        assertTrue(!form.findViewById(R.id.pay_btn).isEnabled());

        pickSheet(screen, form, sheet("12/KAMAYA(N)222222", "25,000"));
        assertEquals(1, server.store().taxFiles.size());
        assertTrue(form.findViewById(R.id.pay_btn).isEnabled());
    }

    /** The salary sheet's rows as SheetJS gives them: title, date, header, Kyaw Kyaw 15,000 and Mya Mya (nrc, tax). */
    private static String sheet(String nrc, String tax) {
        return "[{\"ACME Trading Co.\":\"Salary tax\"},"
                + "{\"__EMPTY_4\":\"Date\",\"__EMPTY_5\":\"2026, Nov\"},"
                + "{\"__EMPTY\":\"Name\",\"__EMPTY_1\":\"NRC\",\"__EMPTY_2\":\"Position\",\"__EMPTY_3\":\"Month\",\"__EMPTY_4\":\"Tax\"},"
                + "{\"__EMPTY\":\"Kyaw Kyaw\",\"__EMPTY_1\":\"12/KAMAYA(N)111111\",\"__EMPTY_2\":\"Clerk\",\"__EMPTY_3\":\"Nov\",\"__EMPTY_4\":\"15,000\"},"
                + "{\"__EMPTY\":\"Mya Mya\",\"__EMPTY_1\":\"" + nrc + "\",\"__EMPTY_2\":\"Manager\",\"__EMPTY_3\":\"Nov\",\"__EMPTY_4\":\"" + tax + "\"}]";
    }

    /** The sheet picked in the form's chooser; the page (SheetJS, no JavaScript here) answers with rows. */
    private static void pickSheet(TaxPaymentActivity screen, View form, String rows) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "salaries.xlsx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("PK-sheet".getBytes());
        }
        form.findViewById(R.id.upload_file_ctv).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ((ExcelImporter) SheetPage.bridge).onRows(rows);
        Wallet.settle();
    }

    /** The WebView's shadow keeps the bridge object the page would call (ExcelImporter as "ExcelBridge"). */
    @Implements(WebView.class)
    public static class SheetPage extends ShadowWebView {
        static Object bridge;

        @Implementation
        @Override
        protected void addJavascriptInterface(Object object, String name) {
            super.addJavascriptInterface(object, name);
            bridge = object;
        }
    }

    /** Name "<first male prefix>. Aung Aung" and NRC 12/KAMAYA(first type) 123456 typed into a tax form as a user does. */
    private static void nameAndNrc(TaxPaymentActivity screen, View form) {
        form.findViewById(R.id.username_field_rel_inside).performClick();
        form.findViewById(R.id.username_field_rel_male).performClick();
        RecyclerView prefixes = form.findViewById(R.id.username_field_rv_pre_name);
        prefixes.measure(0, 0);
        prefixes.layout(0, 0, 1000, 1000);
        prefixes.getChildAt(0).findViewById(R.id.txt_name).performClick();
        ((TextView) form.findViewById(R.id.username_field_edt_user_user_type)).setText("Aung Aung");
        form.findViewById(R.id.consBeforeNrc).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent; // NrcActivity: division, township
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("division", "12/").putExtra("township", "KAMAYA"));
        Dialog nrcTypes = ShadowDialog.getLatestDialog(); // N / P / E / T
        ListView typeList = nrcTypes.findViewById(R.id.dialog_nrc_listview);
        shadowOf(typeList).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((TextView) form.findViewById(R.id.edtNrcValues)).setText("123456");
    }

    /** The text of every TextView under view. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(text(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    /**
     * Whether the list, as it draws (its dividers included), shows the row's name (tv_autostreetDivision) as the name
     * itself draws: each inked pixel of the name the same in the list's drawing, nothing painted over it.
     */
    private static boolean nameDrawn(RecyclerView list, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap drawn = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        list.draw(new Canvas(drawn));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_autostreetDivision);
            if (text == null || !name.contentEquals(text.getText())) {
                continue;
            }
            Bitmap alone = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
            alone.eraseColor(Color.WHITE);
            text.draw(new Canvas(alone));
            int[] at = new int[2];
            int[] listAt = new int[2];
            text.getLocationInWindow(at);
            list.getLocationInWindow(listAt);
            int inked = 0;
            for (int x = 0; x < alone.getWidth(); x++) {
                for (int y = 0; y < alone.getHeight(); y++) {
                    if (alone.getPixel(x, y) != Color.WHITE) {
                        inked++;
                        if (drawn.getPixel(at[0] - listAt[0] + x, at[1] - listAt[1] + y) != alone.getPixel(x, y)) {
                            return false;
                        }
                    }
                }
            }
            return inked > 0;
        }
        return false;
    }

    private static Fragment shown(TaxPaymentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.replace_layout);
    }

    /** Touches the row showing text in the list (listId) of the fragment shown. */
    private static void tapIn(TaxPaymentActivity screen, int listId, String text) {
        Home.touchRow(shown(screen).getView().findViewById(listId), text, R.id.llMain); // the row's tap view (row_nrc_code_list)
    }
}
