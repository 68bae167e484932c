package com.melvivia.digitalkyats.qrcodereaderview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.Feecalculation.AgentCashInOutConformation;
import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.AgentCashInOutActivity;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.AgentCashInOutReceipt;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.VerifyPaymentsandMyqrCode.MyQrCodeActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.home.homesearch.HomeSearchActivity;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeRequestMoneyFullScreen;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCode.RequestMoneyScanQRCode;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCode.ScannerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan a QR to pay (the transfer-to service's full-screen scanner, which the home's search offers to non-personal
 * users: a shop here; the pay tile's scan page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the My QR image is drawn, then read
public class ScanQRCodeTransferFullScreenTest {
    private static final String SHOP = "00959420000003";
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static final String GOLDEN_TEA = "00959420000501";

    /**
     * The QR the account's My QR screen draws for this amount (the home's request-money shortcut, its scanner's "my QR"
     * button, the amount typed, generate), read from the screen's image. The image is the whole code, so it is read as
     * one (ZXing's camera search misses about one code in a hundred: the payload holds a random IV, so each code differs).
     */
    private static String myQr(String mobile, String password, String amount) throws Exception {
        NewHomeScreen home = Home.open(mobile, password);
        Home.tapTile(home, home.getString(R.string.home_request_money_bill_title));
        ScanQRCodeRequestMoneyFullScreen scanner = Home.opened(ScanQRCodeRequestMoneyFullScreen.class);
        ((DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("RequestMoneyFullScreenQrReader"))
                .getView().findViewById(R.id.myQrCode).performClick();
        Wallet.settle();
        MyQrCodeActivity screen = Home.opened(MyQrCodeActivity.class);
        ((TextView) screen.findViewById(R.id.qrInput)).setText(amount);
        Home.touchWhereShown(screen.findViewById(R.id.btn_qr_genrate));
        ImageView image = screen.findViewById(R.id.imageView1);
        assertTrue(Home.scrolledTo(image));
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The home's search bar, "transfer" typed, the transfer-to service tapped: its scanner reading this text. */
    private static ScanQRCodeTransferFullScreen scan(NewHomeScreen home, String text) throws InterruptedException {
        home.findViewById(R.id.search_home).performClick();
        HomeSearchActivity search = Home.opened(HomeSearchActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // the keyboard comes up, the user types
        ((EditText) search.findViewById(R.id.searchTextView)).setText("transfer");
        String service = home.getString(R.string.home_transfer_to);
        View results = search.findViewById(R.id.container);
        // the services load in the background; the search runs a second after the screen opened
        for (long until = System.currentTimeMillis() + 10000; !Home.shows(results, service) && System.currentTimeMillis() < until; ) {
            Thread.sleep(100);
        }
        Home.tapText(results, service);
        ScanQRCodeTransferFullScreen screen = Home.opened(ScanQRCodeTransferFullScreen.class);
        TransferToFullScreenQrReader reader = (TransferToFullScreenQrReader) screen.getSupportFragmentManager()
                .findFragmentByTag(TransferToFullScreenQrReader.class.getName());
        assertNotNull("scanner", reader);
        while (PinEntry.lastStarted(screen) != null) {
            // the screens started before the scan
        }
        reader.onQRCodeRead(new Result(text, null, new com.google.zxing.ResultPoint[0], BarcodeFormat.QR_CODE), new PointF[0]);
        Wallet.settle();
        return screen;
    }

    /**
     * The scanned receiver, name and amount reach the transfer-to pay screen, which builds its form
     * once it knows where the phone is (here the last known fix of its GPS and network providers);
     * paying there moves the money.
     */
    @Test
    public void scanToPay() throws Exception {
        String qr = myQr(GOLDEN_TEA, "950501", "2500");
        ScanQRCodeTransferFullScreen screen = scan(Home.open(SHOP, "333333"), qr);
        Intent pay = PinEntry.lastStarted(screen);
        assertNotNull("pay screen", pay);
        assertEquals(AgentCashInOutActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(41, pay.getIntExtra("position", 0));
        assertEquals(GOLDEN_TEA, pay.getStringExtra("merchantMobile"));
        assertEquals("Golden Tea House", pay.getStringExtra("merchantName"));
        assertEquals("2500", pay.getStringExtra("mPreviousAMount").replace(",", ""));

        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(16.8409);
            fix.setLongitude(96.1735);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).setLastKnownLocation(provider, fix);
        }
        double payer = server.store().account(SHOP).balance;
        double receiver = server.store().account(GOLDEN_TEA).balance;
        AgentCashInOutActivity payScreen = Robolectric.buildActivity(AgentCashInOutActivity.class, pay).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Wallet.settle();
        TextView amount = payScreen.findViewById(R.id.new_send_money_amount);
        assertEquals("2500", amount.getText().toString().replace(",", ""));
        // The scanned amount asks for the net payable once the amount is read out (1.5 s later).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wallet.settle();
        assertTrue(Home.onScreen(amount));
        assertTrue(Home.onScreen(payScreen.findViewById(R.id.new_send_money_submit_button)));
        payScreen.findViewById(R.id.new_send_money_submit_button).performClick();
        Wallet.settle();
        assertEquals(10003, PinEntry.enter(payScreen, "333333"));
        Intent confirm = PinEntry.lastStarted(payScreen);
        assertEquals(AgentCashInOutConformation.class.getName(), confirm.getComponent().getClassName());
        AgentCashInOutConformation confirmation = Robolectric.buildActivity(AgentCashInOutConformation.class, confirm).setup().get();
        Wallet.settle();
        assertEquals(confirmation.getString(R.string.home_transfer_to), ((TextView) confirmation.findViewById(R.id.toolbar_title)).getText().toString());
        Home.touchWhereShown(confirmation.findViewById(R.id.cico_confirmation_submit_button));
        assertEquals(receiver + 2500, server.store().account(GOLDEN_TEA).balance, 0.001);
        assertEquals(payer - 2500, server.store().account(SHOP).balance, 0.001);
        // the receiver takes no kick-back ("Kick-Back Rules Not Define"): the receipt has no kick-back row
        assertFalse(Home.opened(AgentCashInOutReceipt.class).findViewById(R.id.receipt_kickback).isShown());
    }

    /**
     * The pay tile's "Scan to pay" page opens its scanner; the QR read there fills the pay form with the
     * receiver and amount, and paying from the form moves the money.
     */
    @Test
    public void payFromScanPage() throws Exception {
        String qr = myQr(GOLDEN_TEA, "950501", "2500");
        NewHomeScreen home = Home.open("00959420000002", "222222");
        Home.tapTile(home, home.getString(R.string.payto));
        PaymentTabs tabs = Home.opened(PaymentTabs.class);
        TabLayout.Tab scanTab = ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1);
        assertEquals(tabs.getString(R.string.scan_qr_code_pay), scanTab.getText().toString());
        scanTab.select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wallet.settle();
        Fragment page = null;
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RequestMoneyScanQRCode) {
                page = fragment;
            }
        }
        ScannerLayout scanner = (ScannerLayout) page.getChildFragmentManager().findFragmentByTag("Scanner_layout");
        assertNotNull("scanner", scanner);
        scanner.onQRCodeRead(new Result(qr, null,
                new com.google.zxing.ResultPoint[0], BarcodeFormat.QR_CODE), new PointF[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wallet.settle();
        assertEquals(0, ((ViewPager) tabs.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("2500", ((TextView) tabs.findViewById(R.id.new_send_money_amount)).getText().toString().replace(",", ""));
        double payer = server.store().account("00959420000002").balance;
        double receiver = server.store().account(GOLDEN_TEA).balance;
        tabs.findViewById(R.id.new_send_money_submit_button).performClick();
        Wallet.settle();
        assertEquals(10003, PinEntry.enter(tabs, "222222"));
        FeeCalculation_Activity fee = Robolectric.buildActivity(FeeCalculation_Activity.class, PinEntry.lastStarted(tabs)).setup().get();
        assertEquals(fee.getString(R.string.merchant), ((TextView) fee.findViewById(R.id.tv_account_type_receiver)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        fee.findViewById(R.id.mconformation_submit_button).performClick();
        Wallet.settle();
        assertEquals(receiver + 2500, server.store().account(GOLDEN_TEA).balance, 0.001);
        assertEquals(payer - 2500, server.store().account("00959420000002").balance, 0.001);
    }

    /** The own QR is refused; text that is no pay QR starts nothing. */
    @Test
    public void refusedQr() throws Exception {
        String own = myQr(SHOP, "333333", "100");
        NewHomeScreen home = Home.open(SHOP, "333333");
        ScanQRCodeTransferFullScreen screen = scan(home, own);
        assertNull(PinEntry.lastStarted(screen));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cant_make_payment_to_own_no),
                ShadowToast.getTextOfLatestToast().toString());
        screen = scan(home, "https://example.com/this-is-not-a-payment-code");
        assertNull(PinEntry.lastStarted(screen));
    }
}
