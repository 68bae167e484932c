package com.melvivia.digitalkyats.paymentgateway;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An outside shop app hands the wallet a checkout (ACTION_SEND text/plain); the user confirms with the PIN. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationActivityTest {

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

    @Test
    public void checkoutFromShopApp() {
        Intent checkout = fromShop(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra("amount", "1500").putExtra("mobileNo", "00959420000003")
                .putExtra("merchantName", "Corner Shop").putExtra("packageName", "com.example.shop").putExtra("whereFrom", "web"));
        ConfirmationActivity screen = Robolectric.buildActivity(ConfirmationActivity.class, checkout).setup().get();
        Wallet.settle();
        assertEquals("1500 MMK", ((TextView) screen.findViewById(R.id.amount_text_value)).getText().toString());

        screen.findViewById(R.id.button_send).performClick();
        // The PIN is asked again before paying.
        ShadowActivity.IntentForResult pin = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(OKLoginActivity.class.getName(), pin.intent.getComponent().getClassName());
        OKLoginActivity login = Robolectric.buildActivity(OKLoginActivity.class, pin.intent).setup().get();
        shadowOf(login).setCallingActivity(screen.getComponentName());
        Wallet.settle();
        ((TextView) login.findViewById(R.id.otp_edit_text_password)).setText("111111");
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        shadowOf(screen).receiveResult(pin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Wallet.settle();

        assertEquals(500000 - 1500, server.store().account("00959420000001").balance, 0.001);
        assertEquals(900000 + 1500, server.store().account("00959420000003").balance, 0.001);
        Store.Transaction paid = server.store().transactionsOf("00959420000001").get(0);
        assertEquals("00959420000003", paid.destination);
        assertNotNull("the receipt reached the server", paid.reference);
        // The shop's return page opens on the one server setting.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (back != null && !Intent.ACTION_VIEW.equals(back.getAction())) {
            back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(back);
        assertTrue(back.getDataString(), back.getDataString().startsWith(server.baseUrl() + "PaymentGatewayReturnWrapper.aspx?responseFromJson="));
    }

    /**
     * The shop app's Intent as the system delivers it: the package manager resolves it to the wallet's screen that
     * takes it from other apps (exported, by its intent filter); that screen's component is set on it.
     */
    private static Intent fromShop(Intent intent) {
        android.content.pm.ResolveInfo target = null;
        for (android.content.pm.ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) target = info;
        }
        assertNotNull("no screen of the wallet takes the shop's checkout", target);
        assertTrue(target.activityInfo.exported);
        assertEquals(ConfirmationActivity.class.getName(), target.activityInfo.name);
        return intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    private static Intent checkout(String amount) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setClass(RuntimeEnvironment.getApplication(), ConfirmationActivity.class)
                .putExtra("mobileNo", "00959420000003").putExtra("merchantName", "Corner Shop")
                .putExtra("packageName", "com.example.shop").putExtra("whereFrom", "web");
        return amount == null ? intent : intent.putExtra("amount", amount);
    }

    @Test
    public void checkoutRefusals() {
        // A checkout without an amount is refused at once.
        ConfirmationActivity noAmount = Robolectric.buildActivity(ConfirmationActivity.class, checkout(null)).setup().get();
        assertTrue(noAmount.isFinishing());
        assertEquals("Unable to process your request", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // More than the balance: after the PIN, the no-balance dialog and no payment.
        ConfirmationActivity screen = Robolectric.buildActivity(ConfirmationActivity.class, checkout("600000")).setup().get();
        Wallet.settle();
        screen.findViewById(R.id.button_send).performClick();
        ShadowActivity.IntentForResult pin = shadowOf(screen).getNextStartedActivityForResult();
        OKLoginActivity login = Robolectric.buildActivity(OKLoginActivity.class, pin.intent).setup().get();
        shadowOf(login).setCallingActivity(screen.getComponentName());
        Wallet.settle();
        ((TextView) login.findViewById(R.id.otp_edit_text_password)).setText("111111");
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        shadowOf(screen).receiveResult(pin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Wallet.settle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("ContinueDialog"));
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
        assertTrue(server.store().transactionsOf("00959420000001").isEmpty());
    }
}
