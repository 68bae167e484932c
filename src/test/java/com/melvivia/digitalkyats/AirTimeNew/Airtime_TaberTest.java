package com.melvivia.digitalkyats.AirTimeNew;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.Accessability_Service;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import garteto.AppPreferences;
import stubserver.Store;
import stubserver.StubServer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
     * The resale screen as the home tile opens it, with the operator's balance reply (5,000 Ks) read: the token
     * and the operator's USSD codes are fetched, the screen dials the balance code and the accessibility service
     * reads the reply (the reply window is the device's: the test hands it in).
     */
    private Airtime_Taber openFromTile() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                RuntimeEnvironment.getApplication().getPackageName() + "/" + Accessability_Service.class.getName());
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.airtimetopup_other));
        Intent taber = Home.next(Airtime_Taber.class);
        assertEquals(server.store().operator("MPT").transferUssd, AppPreferences.getInstance().get("STARTCODE", ""));
        // The resale screen dials the operator's balance code at once.
        Airtime_Taber screen = Robolectric.buildActivity(Airtime_Taber.class, taber).setup().get();
        Intent dial = started();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("*124#", Uri.decode(dial.getData().getSchemeSpecificPart()));
        AccessibilityEvent reply = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        reply.getText().add("Your main balance is 5,000 Ks. Valid till 31-12-2027");
        Robolectric.setupService(Accessability_Service.class).onAccessibilityEvent(reply);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5,000", ((TextView) screen.findViewById(R.id.airtime_selling_balance_amt)).getText().toString());
        return screen;
    }

    /**
     * Airtime resale, from the home tile (GetUssdList: balance check and transfer codes): the price of 1,000
     * MMK of airtime is quoted, the order is kept by the server, the airtime transfer code is dialled and the
     * order shows in the resale report. The bar shows the screen's title alone.
     */
    @Test
    public void sellAirtime() {
        Airtime_Taber screen = openFromTile();
        // Its bar shows the screen's own title, and no title of the Toolbar's beside it.
        TextView title = screen.findViewById(R.id.toolbar_title_text);
        assertTrue(Home.onScreen(title));
        assertEquals(screen.getString(R.string.airtime_selling), title.getText().toString());
        assertEquals("", ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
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
        // The order is kept for the resale report the reports hub opens.
        NewHomeScreen home = Home.current();
        AirTimeReportActivity report = Home.report(Home.reports(home, "111111"),
                home.getString(R.string.resale_main_balance_report), AirTimeReportActivity.class);
        RecyclerView rows = report.findViewById(R.id.recycler_air_time_report);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getChildCount());
        assertEquals("09420000301", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_destination_number)).getText().toString());
        assertEquals("Pending", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_status)).getText().toString());
    }

    /** Types the text into the field, scrolled to where it shows, a key at a time. */
    private static void type(EditText field, String text) {
        assertTrue(Home.scrolledTo(field));
        for (char key : text.toCharArray()) {
            field.append(String.valueOf(key));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Airtime resale for another number, from the home tile: the other-number tab, the number typed twice and 1,000 MMK of its
     * airtime; the price (asked with this tab's own token client) is quoted, Sell places the order: the server keeps
     * it for that number and pays the seller the price, and the screen gives the transfer code to dial from it.
     */
    @Test
    public void sellOtherNumbersAirtime() {
        Airtime_Taber screen = openFromTile();
        double balance = server.store().account("00959420000001").balance;
        Home.touchWhereShown(((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the page has slid in by a frame drawn now (nothing draws here to move it)
        ((ViewPager) screen.findViewById(R.id.viewpager)).computeScroll();
        View page = null;
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            page = tab instanceof AirtimeOther ? tab.getView() : page;
        }
        type(page.findViewById(R.id.new_airtime_mobilenumbermy), "425123456");
        type(page.findViewById(R.id.new_airtime_confirmation), "425123456");
        type(page.findViewById(R.id.selling_amt_other), "1000");
        TextView price = page.findViewById(R.id.selling_price_id_other);
        Home.touchWhereShown(price);
        assertEquals("900", price.getText().toString());
        Dialog quote = ShadowDialog.getLatestDialog();
        String quoted = ((TextView) quote.findViewById(R.id.dialog_editext)).getText().toString();
        assertTrue(quoted, quoted.contains(" 1,000 MMK") && quoted.endsWith(" 900 MMK"));
        Home.touchWhereShown(quote.findViewById(R.id.tv_ok));
        Home.touchWhereShown(page.findViewById(R.id.submit_airtime_sell_other));
        Store.AirtimeOrder order = server.store().airtimeOrders.get(0);
        assertEquals("00959420000001", order.seller);
        assertEquals("00959425123456", order.number);
        assertEquals(1000.0, order.airtimeAmount, 0.001);
        assertEquals(900.0, order.sellingAmount, 0.001);
        assertEquals(balance + 900, server.store().account("00959420000001").balance, 0.001);
        // The other number's holder is told to dial the transfer of the airtime to the operator's resale number.
        assertEquals(String.format(screen.getString(R.string.airtime_transfer_mainbalance), "(Mpt)*223*1000*09420000301#"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
    }

    /** The airtime sold must stay under the balance the operator reported: 5,000 of 5,000 is refused, no price asked. */
    @Test
    public void amountOverBalanceRefused() {
        Airtime_Taber screen = openFromTile();
        ((EditText) screen.findViewById(R.id.selling_amt_my)).setText("5000");
        screen.findViewById(R.id.selling_price_id_my).performClick();
        Wallet.settle();
        assertEquals(screen.getString(R.string.airtime_low_balance),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.selling_price_id_my)).getText().toString());
    }

    /** A balance field the user has emptied counts as no balance: 1,000 is refused as over it, no price asked. */
    @Test
    public void emptiedBalanceRefused() {
        Airtime_Taber screen = openFromTile();
        ((EditText) screen.findViewById(R.id.airtime_selling_balance_amt)).setText("");
        ((EditText) screen.findViewById(R.id.selling_amt_my)).setText("1000");
        screen.findViewById(R.id.selling_price_id_my).performClick();
        Wallet.settle();
        assertEquals(screen.getString(R.string.airtime_low_balance),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.selling_price_id_my)).getText().toString());
    }
}
