package com.melvivia.digitalkyats.ui.VerifyPaymentsandMyqrCode;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.QRFormatFragment;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeRequestMoneyFullScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My QR code to receive money (the home's request-money shortcut, its scanner's "my QR" button). */
@RunWith(RobolectricTestRunner.class)
public class MyQrCodeActivityTest {

    @Before
    public void setUp() {
        Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void myQr() {
        MyQrCodeActivity screen = myQr("00959420000001", "111111");
        ImageView qr = screen.findViewById(R.id.imageView1);
        assertNotNull("QR image", ((BitmapDrawable) qr.getDrawable()).getBitmap());
        String number = ((TextView) screen.findViewById(R.id.txtVw_branchOutlet)).getText().toString();
        assertTrue(number, number.contains("09420000001"));

        // Print opens the poster, its print button the format page, whose Preview shows the poster to save.
        View print = screen.findViewById(R.id.print);
        assertTrue(Home.scrolledTo(print));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));    // print waits 2 s from the start
        print.performClick();
        Wallet.settle();
        View format = screen.findViewById(R.id.qr_format_cb);    // the poster's print
        assertTrue(Home.scrolledTo(format));
        format.performClick();
        Wallet.settle();
        View preview = screen.findViewById(R.id.qr_preview);
        assertTrue(Home.scrolledTo(preview));
        preview.performClick();
        Wallet.settle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("MyQRDetailed_qr_preview"));
        assertTrue(Home.shows(screen.getWindow().getDecorView(), screen.getString(R.string.save)));
    }

    /**
     * An amount QR with remarks: the amount QR screen shows the remarks; its print opens the format page, which
     * stays open past the amount QR's two minutes.
     */
    @Test
    public void amountQrWithRemarks() {
        MyQrCodeActivity screen = myQr("00959420000001", "111111");
        ((TextView) screen.findViewById(R.id.qrInput)).setText("1500");
        ((TextView) screen.findViewById(R.id.comments)).setText("Lunch");
        screen.findViewById(R.id.btn_qr_genrate).performClick();
        Wallet.settle();
        View amountQr = screen.getSupportFragmentManager().findFragmentByTag("scan_user_info").getView();
        assertEquals(View.VISIBLE, amountQr.findViewById(R.id.remark_layout).getVisibility());
        assertEquals("Lunch", ((TextView) amountQr.findViewById(R.id.remarksView)).getText().toString());

        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));    // print waits 2 s from the start
        amountQr.findViewById(R.id.print_qr).performClick();
        Wallet.settle();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2).plusSeconds(5));
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(shown), shown instanceof QRFormatFragment);
    }

    /** Login, the home's request-money tile, then My QR on its reader: the My QR screen. */
    private static MyQrCodeActivity myQr(String mobile, String password) {
        NewHomeScreen home = Home.open(mobile, password);
        Home.tapTile(home, home.getString(R.string.home_request_money_bill_title));
        ScanQRCodeRequestMoneyFullScreen scan = Home.opened(ScanQRCodeRequestMoneyFullScreen.class);
        DialogFragment reader = (DialogFragment) scan.getSupportFragmentManager().findFragmentByTag("RequestMoneyFullScreenQrReader");
        reader.getView().findViewById(R.id.myQrCode).performClick();
        Wallet.settle();
        return Home.opened(MyQrCodeActivity.class);
    }
}
