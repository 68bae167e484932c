package com.melvivia.digitalkyats.OverSeasRecharge.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.home.Home;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverseasRecharge_TopUpTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Signed in, the Thailand top-up opened as its tile opens it, its operators laid out. */
    private static OverseasRecharge_TopUp openThai() {
        Wallet.signIn("00959420000001", "111111");
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), OverseasRecharge_TopUp.class)
                .putExtra("merchant", "0").putExtra("isfromFav", "No").putExtra("operatorClick", "None")
                .putExtra("CountryCode", "+66").putExtra("CountryFlag", R.drawable.thailand_flag);
        OverseasRecharge_TopUp screen = Robolectric.buildActivity(OverseasRecharge_TopUp.class, tile).setup().get();
        Wallet.settle();
        layout(screen.findViewById(R.id.recycler_operator));
        return screen;
    }

    /**
     * The older Thailand top-up, opened as the Thailand tile opens it (HomeRootActivity.routeService; no home list
     * shows that tile, see the README): Thailand's rate (60 kyats a baht) and operators come from the server, a Thai
     * number is typed and AIS picked; its plans show each amount in kyats; 50 baht taken, the confirmation finds the
     * overseas top-up wallet and pays 3,000 kyats to it; the receipt follows.
     */
    @Test
    public void thaiTopUpToItsReceipt() {
        OverseasRecharge_TopUp screen = openThai();
        RecyclerView operators = screen.findViewById(R.id.recycler_operator);
        assertEquals(2, operators.getChildCount());
        TextView ais = operators.getChildAt(0).findViewById(R.id.text_operator_name);
        assertEquals("AIS", ais.getText().toString());

        ((TextView) screen.findViewById(R.id.edt_mobile_number)).setText("812345678");
        ais.performClick();
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(Overseas_ViewPager.class.getName(), plans.getComponent().getClassName());
        assertEquals("AIS", plans.getStringExtra("operator"));
        assertEquals("812345678", plans.getStringExtra("phone_no"));
        Overseas_ViewPager pager = Robolectric.buildActivity(Overseas_ViewPager.class, plans).setup().get();
        Wallet.settle();
        ListView amounts = pager.findViewById(R.id.newtopuptab1_Listview);
        assertTrue(Home.onScreen(amounts));
        assertEquals(3, amounts.getCount());
        View fifty = amounts.getChildAt(0);
        assertEquals("50", ((TextView) fifty.findViewById(R.id.overseas_currency)).getText().toString());
        assertEquals("THB", ((TextView) fifty.findViewById(R.id.currency_type)).getText().toString());
        assertTrue(((TextView) fifty.findViewById(R.id.tv_exchagerate)).getText().toString().startsWith("3,000"));
        fifty.performClick();

        Overseas_Topup_Confirmation confirmation = Home.opened(Overseas_Topup_Confirmation.class);
        assertTrue(((TextView) confirmation.findViewById(R.id.overseas_exchange)).getText().toString().startsWith("3,000"));
        // The button ignores taps within 5 s of the clock's start (elapsedRealtime since boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View pay = confirmation.findViewById(R.id.text_topupconfm_btn);
        assertTrue(Home.onScreen(pay));
        pay.performClick();
        Wallet.settle();

        Intent receipt = Home.next(TransactionSucessFull.class);
        assertEquals("3000", ((TransationModel) receipt.getSerializableExtra("MODEL")).getAmount());
        assertEquals("THB", receipt.getStringExtra("fcurrencyType"));
        Robolectric.buildActivity(TransactionSucessFull.class, receipt).setup();
        Wallet.settle();
        assertEquals(500000 - 3000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(3000, server.store().account("00959420000106").balance, 0.001);
        assertTrue(server.store().transactionsOf("00959420000106").get(0).comments.contains("-AIS-812345678-TopUpPlan-50-Overseas-+66-"));
    }

    /** The same top-up with the location permission turned off in the phone's settings: it is still paid. */
    @Test
    public void thaiTopUpWithoutLocationPermission() {
        OverseasRecharge_TopUp screen = openThai();
        RecyclerView operators = screen.findViewById(R.id.recycler_operator);
        ((TextView) screen.findViewById(R.id.edt_mobile_number)).setText("812345678");
        operators.getChildAt(0).findViewById(R.id.text_operator_name).performClick();
        Overseas_ViewPager pager = Robolectric.buildActivity(Overseas_ViewPager.class, Home.next(Overseas_ViewPager.class)).setup().get();
        Wallet.settle();
        ((ListView) pager.findViewById(R.id.newtopuptab1_Listview)).getChildAt(0).performClick();
        Overseas_Topup_Confirmation confirmation = Home.opened(Overseas_Topup_Confirmation.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        confirmation.findViewById(R.id.text_topupconfm_btn).performClick();
        Wallet.settle();

        assertEquals("3000", ((TransationModel) Home.next(TransactionSucessFull.class).getSerializableExtra("MODEL")).getAmount());
        assertEquals(500000 - 3000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(3000, server.store().account("00959420000106").balance, 0.001);
    }
}
