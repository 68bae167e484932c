package com.melvivia.digitalkyats.qrcodereaderview;

import android.content.Intent;
import android.graphics.PointF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.AgentCashInOutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garteto.AesCipher2;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J17: scan a QR to pay (the transfer-to tile's full-screen scanner). */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTransferFullScreenTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * The text of a receive-money QR in QrCodeBuilder's payload form, encrypted under the key the
     * scanner's QrPaymentValidator reads with (its placeholder, as in the app).
     */
    private static String payQr(String name, String number, String amount) throws Exception {
        String payload = "0#" + name + "-" + number + "@" + amount + "&9955" + "\u03b2" + "16.8" + "\u03b3" + "96.1"
                + "\u03b1" + "20261213_100000`,,";
        return AesCipher2.encrypt("YOUR_QR_SECRET_KEY", payload);
    }

    private ScanQRCodeTransferFullScreen scan(String text) {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ScanQRCodeTransferFullScreen.class)
                .putExtra("FROM_CICO", false);
        ScanQRCodeTransferFullScreen screen = Robolectric.buildActivity(ScanQRCodeTransferFullScreen.class, launch).setup().get();
        Wallet.settle();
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
     * The scanned receiver, name and amount reach the transfer-to pay screen. (That screen, P10's
     * AgentCashInOutActivity, builds its form only after a fused location fix, which Robolectric
     * has no Play Services for, so the payment itself is J16's path.)
     */
    @Test
    public void scanToPay() throws Exception {
        ScanQRCodeTransferFullScreen screen = scan(payQr("Aung Aung", "00959420000002", "2500"));
        Intent pay = PinEntry.lastStarted(screen);
        assertNotNull("pay screen", pay);
        assertEquals(AgentCashInOutActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(41, pay.getIntExtra("position", 0));
        assertEquals("00959420000002", pay.getStringExtra("merchantMobile"));
        assertEquals("Aung Aung", pay.getStringExtra("merchantName"));
        assertEquals("2500", pay.getStringExtra("mPreviousAMount"));
    }

    /** The own QR is refused; text that is no pay QR starts nothing. */
    @Test
    public void refusedQr() throws Exception {
        ScanQRCodeTransferFullScreen screen = scan(payQr("Me", "00959420000001", "100"));
        assertNull(PinEntry.lastStarted(screen));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cant_make_payment_to_own_no),
                ShadowToast.getTextOfLatestToast().toString());
        screen = scan("https://example.com/this-is-not-a-payment-code");
        assertNull(PinEntry.lastStarted(screen));
    }
}
