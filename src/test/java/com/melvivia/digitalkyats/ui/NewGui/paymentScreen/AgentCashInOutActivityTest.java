package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Feecalculation.AgentCashInOutConformation;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J25: cash out to an agent (CashOutHomeActivity's "cash out with fee" tile opens this screen). */
@RunWith(RobolectricTestRunner.class)
public class AgentCashInOutActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
        // The phone's position (Yangon) as its GPS and network providers give it.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(16.8409);
            fix.setLongitude(96.1735);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).setLastKnownLocation(provider, fix);
        }
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static Intent next(String suffix) {
        Intent shown;
        while ((shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (shown.getComponent() != null && shown.getComponent().getClassName().endsWith(suffix)) {
                return shown;
            }
        }
        return null;
    }

    @Test
    public void cashOutToAgent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentCashInOutActivity.class)
                .putExtra("position", 46).putExtra("TYPE", "CASHOUT").putExtra("Type", "9955");
        AgentCashInOutActivity screen = Robolectric.buildActivity(AgentCashInOutActivity.class, intent).setup().get();
        // No fused fix arrives here: the screen falls back to the last known location after 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Wallet.settle();

        NumberValidationLayout number = screen.findViewById(R.id.nvlValidation);
        number.getMobile().setText("09420000301");
        Wallet.settle();
        number.getConfirmEditText().setText("09420000301");
        Wallet.settle();
        ((TextView) screen.findViewById(R.id.new_send_money_amount)).setText("20000");
        // The amount is read out (and the agent's commission asked for) a moment after typing stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wallet.settle();
        // The agent takes 1 %: 200 MMK, 19,800 MMK to pay.
        assertEquals("200", ((TextView) screen.findViewById(R.id.agent_cashinout_commision_amount)).getText().toString());
        screen.findViewById(R.id.new_send_money_submit_button).performClick();
        Wallet.settle();
        // The PIN is asked again before a cash out.
        org.robolectric.shadows.ShadowActivity.IntentForResult pin = shadowOf(screen).getNextStartedActivityForResult();
        while (pin != null && !pin.intent.hasExtra("SECURELOGIN")) {
            pin = shadowOf(screen).getNextStartedActivityForResult();
        }
        assertEquals(OKLoginActivity.class.getName(), pin.intent.getComponent().getClassName());
        OKLoginActivity login = Robolectric.buildActivity(OKLoginActivity.class, pin.intent).setup().get();
        shadowOf(login).setCallingActivity(screen.getComponentName());
        Wallet.settle();
        ((TextView) login.findViewById(R.id.otp_edit_text_password)).setText("111111");
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        shadowOf(screen).receiveResult(pin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Wallet.settle();
        Intent confirm = next("AgentCashInOutConformation");
        assertNotNull(confirm);
        AgentCashInOutConformation confirmation = Robolectric.buildActivity(AgentCashInOutConformation.class, confirm).setup().get();
        Wallet.settle();
        confirmation.findViewById(R.id.cico_confirmation_submit_button).performClick();
        Wallet.settle();

        assertEquals(500000 - 19800, server.store().account("00959420000001").balance, 0.001);
        assertEquals(2000000 + 19800, server.store().account("00959420000301").balance, 0.001);
        assertEquals("CASHOUT", server.store().transactionsOf("00959420000001").get(0).type);
        assertNotNull("the receipt opens", next("AgentCashInOutReceipt"));
    }
}
