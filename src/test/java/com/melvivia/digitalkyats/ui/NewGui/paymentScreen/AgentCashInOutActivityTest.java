package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.digitalkyats.Feecalculation.AgentCashInOutConformation;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.cashInOutModule.CashOutHomeActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.cashinnearby.SearchActivityFragment;

import garteto.PaymentOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cash out and cash in at an agent: the home's cash-out / cash-in tile, its "with fee" way opens this screen
 * (its OK counter way: the agents without commission). The agent 00959420000301
 * takes 1 % commission, cash out up to 300,000.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentCashInOutActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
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

    private static AgentCashInOutActivity open(Intent intent) {
        AgentCashInOutActivity screen = Robolectric.buildActivity(AgentCashInOutActivity.class, intent).setup().get();
        // No fused fix arrives here: the screen falls back to the last known location after 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Wallet.settle();
        return screen;
    }

    /** Types the agent's number key by key (and its confirmation) and the amount on the pay page, as a user would. */
    private static void enter(AgentCashInOutActivity screen, String agent, String amount) {
        NumberValidationLayout number = screen.findViewById(R.id.nvlValidation);
        for (int i = 1; i <= agent.length(); i++) {
            number.getMobile().setText(agent.substring(0, i));
            Wallet.settle();
        }
        number.getConfirmEditText().setText(agent);
        Wallet.settle();
        ((TextView) screen.findViewById(R.id.new_send_money_amount)).setText(amount);
        // The amount is read out (and the agent's commission asked for) a moment after typing stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wallet.settle();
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

    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.dialog_editext);
        return text == null ? "" : text.getText().toString();
    }

    /** The icons of the ways the last home screen offered. */
    private static final java.util.List<Integer> offered = new java.util.ArrayList<>();

    /** The account's home, its cash-out tile, the way with this icon tapped: what it starts. */
    private static Intent fromCashOutHome(String mobile, String password, int icon) {
        return fromHome(mobile, password, R.string.home_payto_cash_out, CashOutHomeActivity.class, icon);
    }

    /** The account's home, its cash-in or cash-out tile, the way with this icon tapped: what it starts. */
    private static Intent fromHome(String mobile, String password, int tile, Class<? extends AppCompatActivity> screen, int icon) {
        NewHomeScreen home = Home.open(mobile, password);
        Home.tapTile(home, home.getString(tile));
        AppCompatActivity ways = Home.opened(screen);
        ExpandableListView list = ways.findViewById(R.id.expandableListView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        offered.clear();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            offered.add(((PaymentOption) list.getExpandableListAdapter().getGroup(i)).getIconResId());
        }
        while (shadowOf(ways).getNextStartedActivityForResult() != null) {
            // what the sign-in started
        }
        Home.tapWay(ways, icon);
        ShadowActivity.IntentForResult started = shadowOf(ways).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /** Cash out from the home: a merchant (no KYC gate) cashes out at an agent through "cash out with fee". */
    @Test
    public void cashOutToAgent() {
        Intent payPage = fromCashOutHome("00959420000003", "333333", R.drawable.cashout_with_fee);
        assertEquals(46, payPage.getIntExtra("position", 0));
        AgentCashInOutActivity screen = open(payPage);
        enter(screen, "09420000301", "20000");
        // The agent takes 1 %: 200 MMK, 19,800 MMK to pay.
        assertEquals("200", ((TextView) screen.findViewById(R.id.agent_cashinout_commision_amount)).getText().toString());
        assertTrue(Home.onScreen(screen.findViewById(R.id.new_send_money_submit_button)));
        screen.findViewById(R.id.new_send_money_submit_button).performClick();
        Wallet.settle();

        // The PIN is asked again before a cash out.
        ShadowActivity.IntentForResult pin = shadowOf(screen).getNextStartedActivityForResult();
        while (pin != null && !pin.intent.hasExtra("SECURELOGIN")) {
            pin = shadowOf(screen).getNextStartedActivityForResult();
        }
        assertEquals(OKLoginActivity.class.getName(), pin.intent.getComponent().getClassName());
        OKLoginActivity login = Robolectric.buildActivity(OKLoginActivity.class, pin.intent).setup().get();
        shadowOf(login).setCallingActivity(screen.getComponentName());
        Wallet.settle();
        ((TextView) login.findViewById(R.id.otp_edit_text_password)).setText("333333");
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        shadowOf(screen).receiveResult(pin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Wallet.settle();

        Intent confirm = next("AgentCashInOutConformation");
        assertNotNull(confirm);
        AgentCashInOutConformation confirmation = Robolectric.buildActivity(AgentCashInOutConformation.class, confirm).setup().get();
        Wallet.settle();
        // The agent as the agent check names it.
        assertEquals("Kyaw Cash Agent", ((TextView) confirmation.findViewById(R.id.cico_confirmation_name)).getText().toString());
        Home.touchWhereShown(confirmation.findViewById(R.id.cico_confirmation_submit_button));

        assertEquals(900000 - 19800, server.store().account("00959420000003").balance, 0.001);
        assertEquals(2000000 + 19800, server.store().account("00959420000301").balance, 0.001);
        assertEquals("CASHOUT", server.store().transactionsOf("00959420000003").get(0).type);
        Intent receipt = next("AgentCashInOutReceipt");
        assertNotNull("the receipt opens", receipt);
        assertEquals("Kyaw Cash Agent", receipt.getStringExtra("NAME"));
        AppCompatActivity shown = Robolectric.buildActivity(com.melvivia.digitalkyats.ui.NewGui.transactionsucess.AgentCashInOutReceipt.class, receipt).setup().get();
        assertEquals(shown.getString(R.string.receipt), shown.getTitle().toString());
        assertEquals("19,800 MMK", ((TextView) shown.findViewById(R.id.receipt_amount)).getText().toString());
    }

    @Test
    public void agentRulesStopCashOut() {
        // A personal account of KYC level 2 (seeded) may not cash out: the page asks for the KYC upgrade.
        assertNull(fromCashOutHome("00959420000002", "222222", R.drawable.cashout_with_fee));
        assertEquals("Upgrade your KYC level", dialogText());

        AgentCashInOutActivity screen = open(fromCashOutHome("00959420000001", "111111", R.drawable.cashout_with_fee));
        // A wallet that is no cash agent earns no commission: refused.
        enter(screen, "09420000002", "20000");
        assertEquals(screen.getString(R.string.coorect_agentno_enter), dialogText());
        // Above the agent's cash-out limit (300,000): refused and the amount cleared.
        enter(screen, "09420000301", "350000");
        assertTrue(dialogText().startsWith(screen.getString(R.string.label_cashout_amount_max_reached)));
        assertEquals("", ((TextView) screen.findViewById(R.id.new_send_money_amount)).getText().toString());
        // A cash amount takes no decimals: the digits after the point are cut.
        enter(screen, "09420000301", "20000.75");
        assertEquals("20,000", ((TextView) screen.findViewById(R.id.new_send_money_amount)).getText().toString());

        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
        assertTrue(server.store().transactionsOf("00959420000001").isEmpty());

        // At an OK counter (no commission) a wallet taking none is accepted; an agent charging one is pointed out.
        screen = open(fromCashOutHome("00959420000001", "111111", R.drawable.cashout_okdollar));
        enter(screen, "09420000002", "20000");
        assertEquals("0", ((TextView) screen.findViewById(R.id.agent_cashinout_commision_amount)).getText().toString());
        enter(screen, "09420000301", "20000");
        assertEquals(screen.getString(R.string.this_agent_have_paid_commission), dialogText());
    }

    /** Cash out with fee, its agents page: the search sent and the screen turned before the server answers. */
    @Test
    public void agentSearchAnsweredAfterTurning() {
        CountDownLatch turned = new CountDownLatch(1);
        server.route("SearchAgents", (request, store) -> {
            turned.await(10, TimeUnit.SECONDS);
            return new StubServer.Reply(503, "text/plain", "");
        });
        AgentCashInOutActivity screen = open(fromCashOutHome("00959420000003", "333333", R.drawable.cashout_with_fee));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        Wallet.settle();
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof SearchActivityFragment) {
                ((TextView) page.getView().findViewById(R.id.edit_amount)).setText("20000");
                page.getView().findViewById(R.id.button_search).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        turned.countDown();
        Wallet.settle();
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("SearchAgents")));
    }

    /** From the home's cash-in tile: cash in at an agent ("with fee"): the pay page leads to the QR the agent scans. */
    @Test
    public void cashInAtAgentShowsQr() {
        Intent payPage = fromHome("00959420000001", "111111", R.string.home_payto_cash_in, CashInHomeActivity.class, R.drawable.cashin_with_fee);
        assertEquals("CASHIN", payPage.getStringExtra("TYPE"));
        // The server's add-money charges add the card and net-banking ways (1-2-3 is switched off there).
        assertTrue(offered.contains(R.drawable.add_money_credit_new_ok));
        assertTrue(offered.contains(R.drawable.add_money_netbanking_new_ok));
        assertTrue(!offered.contains(R.drawable.one_two_paymet));
        AgentCashInOutActivity screen = open(payPage);
        enter(screen, "09420000301", "50000");
        assertEquals("500", ((TextView) screen.findViewById(R.id.agent_cashinout_commision_amount)).getText().toString());
        assertTrue(Home.onScreen(screen.findViewById(R.id.new_send_money_submit_button)));
        screen.findViewById(R.id.new_send_money_submit_button).performClick();
        Wallet.settle();

        Intent qr = next("CashInQRActivity");
        assertNotNull(qr);
        CashInQRActivity shown = Robolectric.buildActivity(CashInQRActivity.class, qr).setup().get();
        Wallet.settle();
        ImageView image = shown.findViewById(R.id.qrCodeImage);
        assertNotNull("the QR is drawn", image.getDrawable());
        // No money moves until the agent scans and pays.
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);

        // Without an agent fee the QR still shows, the total being the net amount.
        garteto.TransactionDetails fee = (garteto.TransactionDetails) qr.getSerializableExtra("FEECAL");
        fee.setStartDate(null);
        qr.putExtra("FEECAL", fee);
        shown = Robolectric.buildActivity(CashInQRActivity.class, qr).setup().get();
        Wallet.settle();
        assertEquals("49,500", ((TextView) shown.findViewById(R.id.amountView)).getText().toString());
    }
}
