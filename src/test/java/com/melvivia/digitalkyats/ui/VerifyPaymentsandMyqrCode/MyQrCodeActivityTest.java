package com.melvivia.digitalkyats.ui.VerifyPaymentsandMyqrCode;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J21: my QR code to receive money (the request-money screens' "my QR" entry, position 1). */
@RunWith(RobolectricTestRunner.class)
public class MyQrCodeActivityTest {

    @Before
    public void setUp() {
        Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void myQr() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MyQrCodeActivity.class).putExtra("position", 1);
        MyQrCodeActivity screen = Robolectric.buildActivity(MyQrCodeActivity.class, launch).setup().get();
        Wallet.settle();
        ImageView qr = screen.findViewById(R.id.imageView1);
        assertNotNull("QR image", ((BitmapDrawable) qr.getDrawable()).getBitmap());
        String number = ((TextView) screen.findViewById(R.id.txtVw_branchOutlet)).getText().toString();
        assertTrue(number, number.contains("09420000001"));
    }
}
