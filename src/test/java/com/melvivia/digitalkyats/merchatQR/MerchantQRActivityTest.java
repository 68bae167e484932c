package com.melvivia.digitalkyats.merchatQR;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.merchatQR.fragments.MerchatConfirmationFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.MerchatReceiptDialogFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.ScanQRFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.RefundReceiptDialogFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.UnionPayHistory;
import com.melvivia.digitalkyats.merchatQR.fragments.GenerateQRFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.ReceiptDialogFrament;
import com.melvivia.digitalkyats.qrcodereaderview.FullScreenQrReader;
import com.melvivia.digitalkyats.qrcodereaderview.ScanQRCodeFullScreen;
import com.melvivia.digitalkyats.ui.VerifyPaymentsandMyqrCode.MyQrCodeActivity;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeRequestMoneyFullScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stubserver.NearMeRoutes;
import stubserver.QrPayRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MerchantQRActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
    }

    private NewHomeScreen home;

    /**
     * UnionPay starts at the home's UnionPay tile: it shows once the app settings the home fetched open UnionPay to this
     * number (the next home after them); the tile's screen.
     */
    private Intent upiTile() {
        if (home == null) {
            Home.open("00959420000001", "111111");
            Home.fetchAppSettings();
            home = Home.open("00959420000001", "111111");
        }
        Home.tapTile(home, home.getString(R.string.upi));
        Intent intent = Home.next(MerchantQRActivity.class);
        assertEquals(215, intent.getIntExtra("upi", 0));
        return intent;
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** An EMV merchant QR as a UnionPay merchant shows it: tag id + 2-digit length + value, CRC-16 in tag 63. */
    private static String qr(String merchantId, String name, String currency, String amount) {
        String text = tlv("00", "01") + tlv("01", "12") + tlv("15", merchantId) + tlv("53", currency)
                + (amount == null ? "" : tlv("54", amount)) + tlv("58", "CN") + tlv("59", name) + "6304";
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return text + String.format("%04X", crc & 0xFFFF);
    }

    private static String tlv(String id, String value) {
        return id + String.format("%02d", value.length()) + value;
    }

    /** The screen's own next/pay button (the detail rows inside add_view / add_view_confim carry the same id). */
    private static TextView actionButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == R.id.button1) return (TextView) child;
            if (child instanceof ViewGroup && child.getId() != R.id.add_view && child.getId() != R.id.add_view_confim) {
                TextView found = actionButton((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Fragment shown(MerchantQRActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The UnionPay tile, a merchant QR scanned, PIN re-entered, amount confirmed and paid: MMK at the rate leave the wallet. */
    @Test
    public void payUnionPayMerchantQr() {
        MerchatReceiptDialogFragment receipt = pay();
        assertEquals(500000 - 29050, server.store().account("00959420000001").balance, 0.001);
        assertEquals("UPI:6200001234567890", server.store().transactionsOf("00959420000001").get(0).destination);
        // The receipt's Home and Share icons are on the screen; Home goes back to the home.
        View homeButton = receipt.getView().findViewById(R.id.btnHome);
        assertTrue(Home.onScreen(receipt.getView().findViewById(R.id.btnShare)));
        assertTrue(Home.onScreen(homeButton));
        homeButton.performClick();
        assertEquals(NewHomeScreen.class.getName(), shadowOf(receipt.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The merchant refunds the payment (through UnionPay): the MMK are back, the history marks it, its refund receipt. */
    @Test
    public void refundBackAndInHistory() {
        pay();
        String paid = server.store().transactionsOf("00959420000001").get(0).id;
        server.store().refundUpi(paid);
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);

        UnionPayHistory history = history();
        MerchantQRActivity tile = (MerchantQRActivity) history.getActivity();
        View row = rows(history).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgAddrefund).getVisibility());
        row.findViewById(R.id.imgAddrefund).performClick();
        Wallet.settle();
        MerchatReceiptDialogFragment receipt = (MerchatReceiptDialogFragment) shown(tile, MerchatReceiptDialogFragment.class);
        assertTrue(Home.onScreen(receipt.getView().findViewById(R.id.txt_refund)));
        receipt.getView().findViewById(R.id.linrefund).performClick();
        Wallet.settle();
        RefundReceiptDialogFragment refund = (RefundReceiptDialogFragment) shown(tile, RefundReceiptDialogFragment.class);
        assertTrue(Home.shows(refund.getView(), "100 CNY"));   // the amount in the QR's currency
        List<StubServer.Request> sent = server.received();
        assertTrue(sent.get(sent.size() - 1).path.endsWith("UPI/getRefundValues"));
        assertTrue(sent.get(sent.size() - 1).body.contains("\"OrigMsgID\":\"UPI" + paid + "\""));
    }

    /**
     * A note put on the newest of two UnionPay payments in the history (the server takes it): each payment is still
     * found by searching its transaction id.
     */
    @Test
    public void noteOnAPaymentKeepsTheOthersInTheHistory() {
        pay();
        pay();
        UnionPayHistory history = history();
        rows(history).get(0).findViewById(R.id.imgAddFavour).performClick();
        android.app.AlertDialog note = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) ((ViewGroup) note.findViewById(android.R.id.custom)).getChildAt(0);
        ((android.widget.CheckBox) form.getChildAt(0)).setChecked(true);
        ((TextView) form.getChildAt(1)).setText("Gift");
        note.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Wallet.settle();
        history.getView().findViewById(R.id.imgSearch).performClick();
        for (int i = 0; i < 2; i++) {
            String id = server.store().transactionsOf("00959420000001").get(i).id;
            ((TextView) history.getView().findViewById(R.id.edtSearch)).setText(id);
            Wallet.settle();
            assertTrue(id, ((TextView) history.getView().findViewById(R.id.txtTotalRecords)).getText().toString().endsWith(" - 1"));
        }
    }

    /** The UnionPay tile's menu, its History: the payments listed (the list laid out on a phone's screen). */
    private UnionPayHistory history() {
        MerchantQRActivity tile = Robolectric.buildActivity(MerchantQRActivity.class,
                upiTile()).setup().get();
        Wallet.settle();
        tile.findViewById(R.id.demo_iv).performClick();
        View history = tile.findViewById(R.id.show_toolbar).findViewById(R.id.txt_label_title);
        assertTrue(Home.onScreen(history));   // the menu's History row, dropped under the bar
        history.performClick();
        Wallet.settle();
        UnionPayHistory shown = (UnionPayHistory) shown(tile, UnionPayHistory.class);
        androidx.recyclerview.widget.RecyclerView list = shown.getView().findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return shown;
    }

    /** The history's payment rows, in the list's order (its day headers left out). */
    private static List<View> rows(UnionPayHistory history) {
        ViewGroup list = history.getView().findViewById(R.id.rvList);
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.imgAddrefund) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Back on the UnionPay receipt asks for a rating: the question over the three faces in one row, the close under
     * them; a face touched shows the tick beside the close.
     */
    @Test
    public void backOnTheReceiptAsksForARating() {
        MerchatReceiptDialogFragment receipt = pay();
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            receipt.getDialog().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        Wallet.settle();
        View rating = receipt.getActivity().getSupportFragmentManager().findFragmentByTag("alert").getView();
        assertTrue(Home.shows(rating, receipt.getString(R.string.rating_question)));
        View red = rating.findViewById(R.id.imgRed);
        View yellow = rating.findViewById(R.id.imgYellow);
        View green = rating.findViewById(R.id.imgGreen);
        assertTrue(Home.onScreen(red) && Home.onScreen(yellow) && Home.onScreen(green));
        assertTrue(red.getTop() == yellow.getTop() && yellow.getTop() == green.getTop()
                && red.getRight() <= yellow.getLeft() && yellow.getRight() <= green.getLeft());
        Home.touch(red, red.getWidth() / 2f, red.getHeight() / 2f);
        View close = rating.findViewById(R.id.relClose);
        View tick = rating.findViewById(R.id.relTick);
        int[] face = new int[2];
        int[] closeAt = new int[2];
        int[] tickAt = new int[2];
        red.getLocationInWindow(face);
        close.getLocationInWindow(closeAt);
        tick.getLocationInWindow(tickAt);
        assertTrue(Home.onScreen(close) && Home.onScreen(tick));
        assertTrue(closeAt[1] >= face[1] + red.getHeight() && tickAt[1] == closeAt[1]);
    }

    /** The UnionPay tile to a paid merchant QR: the receipt shown. */
    private MerchatReceiptDialogFragment pay() {
        MerchatConfirmationFragment confirm = confirm("100");
        TextView button = actionButton((ViewGroup) confirm.getView());
        button.performClick();
        Wallet.settle();
        assertEquals(confirm.getString(R.string.pay), button.getText().toString());
        button.performClick();
        Wallet.settle();
        return (MerchatReceiptDialogFragment) shown((MerchantQRActivity) confirm.getActivity(), MerchatReceiptDialogFragment.class);
    }

    /** A merchant QR without an amount: a lone "." typed as the bill amount is no amount yet; the screen stays. */
    @Test
    public void lonePointTypedAsTheAmount() {
        MerchatConfirmationFragment confirm = confirm(null);
        ViewGroup rows = confirm.getView().findViewById(R.id.add_view);
        TextView amount = null;
        for (int i = 0; i < rows.getChildCount(); i++) {   // the bill amount's row: the one with its currency
            if (rows.getChildAt(i).findViewById(R.id.con_contry_amt).getVisibility() == View.VISIBLE) {
                amount = ((com.google.android.material.textfield.TextInputLayout) rows.getChildAt(i).findViewById(R.id.textInputLayout)).getEditText();
            }
        }
        amount.setText(".");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, actionButton((ViewGroup) confirm.getView()).getVisibility());
    }

    /** The UnionPay tile to a merchant QR (with this amount, or none) scanned and the PIN re-entered: its confirmation. */
    private MerchatConfirmationFragment confirm(String amount) {
        ActivityController<MerchantQRActivity> tile = Robolectric.buildActivity(MerchantQRActivity.class,
                upiTile()).setup();
        Wallet.settle();
        ScanQRFragment scan = (ScanQRFragment) shown(tile.get(), ScanQRFragment.class);
        assertEquals(View.GONE, tile.get().findViewById(R.id.tabs).getVisibility());   // one page, no tab strip
        scan.onQRCodeRead(new Result(qr("6200001234567890", "LUCKY SHOP", "156", amount), null, null, BarcodeFormat.QR_CODE), null);
        Wallet.settle();

        Intent login = shadowOf(tile.get()).getNextStartedActivityForResult().intent;
        assertEquals(OKLoginActivity.class.getName(), login.getComponent().getClassName());
        OKLoginActivity pin = Robolectric.buildActivity(OKLoginActivity.class, login).setup().get();
        shadowOf(pin).setCallingActivity(tile.get().getComponentName());
        Wallet.settle();
        ((TextView) pin.findViewById(R.id.otp_edit_text_password)).setText("111111");
        pin.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        assertEquals(955, shadowOf(pin).getResultCode());
        shadowOf(tile.get()).receiveResult(login, 955, shadowOf(pin).getResultIntent());

        Intent confirmIntent = shadowOf(tile.get()).getNextStartedActivity();
        assertNotNull(confirmIntent.getSerializableExtra("QRInfo"));
        MerchantQRActivity screen = Robolectric.buildActivity(MerchantQRActivity.class, confirmIntent).setup().get();
        Wallet.settle();
        return (MerchatConfirmationFragment) shown(screen, MerchatConfirmationFragment.class);
    }

    /**
     * Near-me pay from the home's header: the terms the server gives, agreed with the PIN, the wallet's payment QR shown
     * after the screen's message; a merchant charges it at its till, and the receipt shows what it took.
     */
    @Test
    public void nearMePayToItsReceipt() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.near_me_pay));
        MerchantAgrementActivity terms = Home.opened(MerchantAgrementActivity.class);
        LinearLayout list = terms.findViewById(R.id.terms_codition_layout);
        assertEquals(4, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.textView_terms_item)).getText().toString().startsWith("1.Near me pay"));
        terms.findViewById(R.id.yesagreed_layout).performClick();
        Home.reenterPassword(terms, "111111");
        Intent shown = shadowOf(terms).getNextStartedActivityForResult().intent;
        assertEquals(MerchantQRActivity.class.getName(), shown.getComponent().getClassName());

        MerchantQRActivity screen = Robolectric.buildActivity(MerchantQRActivity.class, shown).setup().get();
        Wallet.settle();
        Dialog message = ShadowDialog.getLatestDialog();
        // the shared message dialog: its message, then OK under it, on the screen
        assertTrue(Home.onScreen(message.findViewById(R.id.dialog_editext)) && Home.onScreen(message.findViewById(R.id.tv_ok)));
        message.findViewById(R.id.tv_ok).performClick();
        Wallet.settle();

        // Golden Tea House scans the QR at its till and takes 5,000 with its own reference.
        GenerateQRFragment qr = (GenerateQRFragment) shown(screen, GenerateQRFragment.class);
        Bitmap image = ((BitmapDrawable) qr.qrImage.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String code;
        try {
            code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();   // the image is the whole code
        } catch (ReaderException e) {
            throw new AssertionError(e);
        }
        NearMeRoutes.charge(server.store(), code, "00959420000501", 5000, "GTH-0001");

        qr.getView().findViewById(R.id.button1).performClick();   // "Generate receipt"
        Wallet.settle();
        ReceiptDialogFrament receipt = (ReceiptDialogFrament) shown(screen, ReceiptDialogFrament.class);
        assertTrue(Home.shows(receipt.getView(), "GTH-0001"));
        assertEquals(500000 - 5000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(300000 + 5000, server.store().account("00959420000501").balance, 0.001);
    }

    /**
     * A merchant's payment QR paid from the home: Request money's scanner, its "My QR code", that page's Scan QR, the
     * QR Golden Tea House's till shows for 4,500 read: the server's reading of it (merchant, reference, amount) shown,
     * Pay asks the PIN, the confirmation pays, the receipt shows the transaction and the kyats moved.
     */
    @Test
    public void payMerchantQrToItsReceipt() {
        MerchantScanQRActivity pay = checkDetails();
        View confirm = pay.findViewById(R.id.btnPay);
        confirm.performClick();
        Wallet.settle();

        MercentScanQRReceipt receipt = (MercentScanQRReceipt) pay.getSupportFragmentManager().findFragmentById(R.id.container);
        String paid = server.store().transactionsOf("00959420000501").get(0).id;
        assertTrue(Home.shows(receipt.getView(), paid));
        assertTrue(Home.onScreen(receipt.getView().findViewById(R.id.btnDone)));
        assertEquals(500000 - 4500, server.store().account("00959420000001").balance, 0.001);
        assertEquals(300000 + 4500, server.store().account("00959420000501").balance, 0.001);
        receipt.getView().findViewById(R.id.btnDone).performClick();   // Done: the home in a new task, the payment's screens gone
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(NewHomeScreen.class.getName(), done.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, done.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The merchant's QR paid, and the user goes back (the progress, then the details) before the server answers: the
     * app stays on the first details, the payment made.
     */
    @Test
    public void payMerchantQrLeftBeforeTheAnswer() {
        MerchantScanQRActivity pay = checkDetails();
        pay.findViewById(R.id.btnPay).performClick();
        ShadowDialog.getLatestDialog().cancel();
        pay.onBackPressed();
        Wallet.settle();
        assertTrue(pay.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FirstFragment);
        assertEquals(500000 - 4500, server.store().account("00959420000001").balance, 0.001);
    }

    /** The QR Golden Tea House's till shows for 4,500, read from My QR code's Scan QR, Pay and the PIN: its details. */
    private MerchantScanQRActivity checkDetails() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.home_request_money_bill_title));
        ScanQRCodeRequestMoneyFullScreen request = Home.opened(ScanQRCodeRequestMoneyFullScreen.class);
        Fragment requestReader = request.getSupportFragmentManager().findFragmentByTag("RequestMoneyFullScreenQrReader");
        requestReader.getView().findViewById(R.id.myQrCode).performClick();
        Wallet.settle();
        MyQrCodeActivity myQr = Home.opened(MyQrCodeActivity.class);
        View scanButton = myQr.findViewById(R.id.btn_qr_scan);
        ViewGroup page = myQr.findViewById(R.id.scrollview);
        page.scrollTo(0, page.getChildAt(0).getHeight());   // the page scrolled down to its Scan QR
        assertTrue(Home.onScreen(scanButton));
        scanButton.performClick();
        Wallet.settle();
        ScanQRCodeFullScreen scan = Home.opened(ScanQRCodeFullScreen.class);
        FullScreenQrReader reader = (FullScreenQrReader) scan.getSupportFragmentManager()
                .findFragmentByTag(FullScreenQrReader.class.getName());
        String till = QrPayRoutes.show(server.store(), "00959420000501", 4500, "GTH-0002", "Tea and cake");
        reader.onQRCodeRead(new Result(till, null, new ResultPoint[0], BarcodeFormat.QR_CODE), new PointF[0]);
        Wallet.settle();

        MerchantScanQRActivity pay = Home.opened(MerchantScanQRActivity.class);
        assertTrue(Home.shows(pay.findViewById(R.id.container), "Golden Tea House"));
        assertTrue(Home.shows(pay.findViewById(R.id.container), "GTH-0002"));
        View payButton = pay.findViewById(R.id.btnPayment);
        assertTrue(Home.onScreen(payButton));
        payButton.performClick();
        Wallet.settle();
        assertNotEquals(0, PinEntry.enter(pay, "111111"));
        assertTrue(Home.onScreen(pay.findViewById(R.id.btnPay)));
        return pay;
    }

    /** Scan QR's flash: a tap while it is off shows it on, the next shows it off. */
    @Test
    public void flashTappedOnAndOff() {
        MerchantQRActivity tile = Robolectric.buildActivity(MerchantQRActivity.class, upiTile()).setup().get();
        Wallet.settle();
        android.widget.ImageView flash = shown(tile, ScanQRFragment.class).getView().findViewById(R.id.flash_on);
        flash.performClick();
        assertEquals(R.drawable.act_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(R.drawable.flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    /** QR rules: a QR whose checksum is wrong is no UnionPay merchant QR: refused, no PIN asked, nothing paid. */
    @Test
    public void damagedQrRefused() {
        ActivityController<MerchantQRActivity> tile = Robolectric.buildActivity(MerchantQRActivity.class,
                upiTile()).setup();
        Wallet.settle();
        ScanQRFragment scan = (ScanQRFragment) shown(tile.get(), ScanQRFragment.class);
        String good = qr("6200001234567890", "LUCKY SHOP", "156", "100");
        String damaged = good.substring(0, good.length() - 1) + (good.endsWith("0") ? "1" : "0");
        scan.onQRCodeRead(new Result(damaged, null, null, BarcodeFormat.QR_CODE), null);
        Wallet.settle();
        Intent next;
        while ((next = shadowOf(tile.get()).getNextStartedActivity()) != null) {
            assertNotEquals(OKLoginActivity.class.getName(), next.getComponent().getClassName());
        }
        assertNotNull(tile.get().getSupportFragmentManager().findFragmentByTag("alert"));
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
    }
}
