package com.melvivia.digitalkyats.AirTimeNew;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivia.digitalkyats.Accessability_Service;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Airtime_TaberTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The next activity started from the app, whatever started it. */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * J13 airtime resale, from the resale screen as the home search opens it once the operator's USSD codes are
     * stored (GetUssdList: balance check and transfer codes; the home tile's own path stops at its token, see the
     * report): the screen dials the balance code and the operator's USSD reply is read back by the accessibility
     * service (the reply window is the device's: the test hands it in); the price of 1,000 MMK of airtime is
     * quoted, the order is kept by the server and the airtime transfer code is dialled.
     */
    @Test
    public void sellAirtime() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                RuntimeEnvironment.getApplication().getPackageName() + "/" + Accessability_Service.class.getName());
        Store.Operator mpt = server.store().operator("MPT");
        Wallet.signIn("00959420000001", "111111");
        AppPreferences.getInstance().put("TRANFERDATA", (Object) mpt.balanceUssd);
        AppPreferences.getInstance().put("STARTCODE", (Object) mpt.transferUssd);
        // The account's operator as the home screen's recharge tiles keep it (from the number's prefix).
        AppPreferences.getInstance().put("ACCOUNTOPERATOR", (Object) ApiJsonHelper.getOperatorName("00959420000001"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent taber = new Intent(RuntimeEnvironment.getApplication(), Airtime_Taber.class);
        // The resale screen dials the operator's balance code at once.
        Airtime_Taber screen = Robolectric.buildActivity(Airtime_Taber.class, taber).setup().get();
        Intent dial = started();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("*124#", Uri.decode(dial.getData().getSchemeSpecificPart()));
        // The operator's USSD reply window; the accessibility service reads the balance out of it.
        Accessability_Service reader = Robolectric.setupService(Accessability_Service.class);
        AccessibilityEvent reply = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        reply.getText().add("Your main balance is 5,000 Ks. Valid till 31-12-2027");
        reader.onAccessibilityEvent(reply);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5,000", ((TextView) screen.findViewById(R.id.airtime_selling_balance_amt)).getText().toString());
        // 1,000 MMK of airtime: the server's price (90 %) is quoted.
        ((EditText) screen.findViewById(R.id.selling_amt_my)).setText("1000");
        screen.findViewById(R.id.selling_price_id_my).performClick();
        Wallet.settle();
        assertEquals("900", ((TextView) screen.findViewById(R.id.selling_price_id_my)).getText().toString());
        // The order: kept by the server, then the airtime transfer is dialled to the operator's resale number.
        screen.findViewById(R.id.submit_airtime_sell_my).performClick();
        Wallet.settle();
        Store.AirtimeOrder order = server.store().airtimeOrders.get(0);
        assertEquals("00959420000001", order.seller);
        assertEquals(1000.0, order.airtimeAmount, 0.001);
        assertEquals(900.0, order.sellingAmount, 0.001);
        Intent transfer = started();
        assertEquals("*223*1000*09420000301#", Uri.decode(transfer.getData().getSchemeSpecificPart()));
    }
}
