package com.melvivia.digitalkyats.ui.home;

import android.view.View;
import android.widget.TextView;

import com.melvivia.digitalkyats.Cashinoutwithfee.CashInCashOutCategory;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.SecureMeter.ui.activity.ElectricBoardActivity;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorbill.SolorElectricityActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.TicketAndTollTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home as a signed-in user sees it: its panels, header shortcuts and side menu open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static final String MOBILE = "00959420000001";
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The electricity tile opens its panel under one title bar: solar and the secure meter open from it. */
    @Test
    public void electricityPanelOpensSolarAndSecureMeter() {
        NewHomeScreen home = Home.open(MOBILE, "111111");
        assertNull(home.getSupportActionBar());

        Home.tapTile(home, home.getString(R.string.home_electricity));
        Home.tapTile(home, home.getString(R.string.solor));
        Home.opened(SolorElectricityActivity.class);
        Home.tapTile(home, home.getString(R.string.secure_meter));
        Home.opened(ElectricBoardActivity.class);
    }

    /** The GoAuto tile opens the Book-on panel: its toll and ferry items open their ticket screens. */
    @Test
    public void bookOnPanelOpensTollAndFerry() {
        NewHomeScreen home = Home.open(MOBILE, "111111");
        Home.tapTile(home, home.getString(R.string.home_goAuto_ticket));
        Home.tapTile(home, home.getString(R.string.toll));
        assertEquals("1227", Home.next(CashInCashOutCategory.class).getStringExtra("Type"));
        Home.tapTile(home, home.getString(R.string.ferry));
        assertEquals("0402", Home.next(TicketAndTollTab.class).getStringExtra("Type"));
    }

    /** The second header row's cash-in shortcut, and the bar that stands in for both rows, carry their words and open cash in. */
    @Test
    public void headerShortcutsOpenCashIn() {
        NewHomeScreen home = Home.open(MOBILE, "111111");
        assertTrue(Home.shows(home.findViewById(R.id.my_recycler_view), home.getString(R.string.payto)));
        Home.tapTile(home, home.getString(R.string.home_payto_cash_in));
        assertEquals("CASHIN", Home.next(CashInHomeActivity.class).getStringExtra("Type"));

        TextView cashIn = home.findViewById(R.id.header_inner_cash_in);
        assertEquals(home.getString(R.string.home_payto_cash_in), cashIn.getText().toString());
        cashIn.performClick();
        Wallet.settle();
        assertEquals("CASHIN", Home.next(CashInHomeActivity.class).getStringExtra("Type"));
    }

    /**
     * The side menu shows the previous login's time and the app's version, and its refresh shows the balance the
     * server now holds.
     */
    @Test
    public void sideMenuShowsLastLoginAndRefreshesBalance() {
        Wallet.signIn(MOBILE, "111111");
        long previous = server.store().account(MOBILE).lastLogin;
        NewHomeScreen home = Home.open(MOBILE, "111111");
        String shown = new SimpleDateFormat("EEE,dd-MMM-yyyy", Locale.ENGLISH).format(new Date(previous));
        assertEquals(shown, ((TextView) home.findViewById(R.id.tv_date)).getText().toString());

        server.store().account(MOBILE).balance = 122700;
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START, false);   // open (no slide: nothing draws it here)
        Wallet.settle();
        // The header comes first: name, balance and its refresh button on the screen, the menu under them.
        assertTrue(Home.onScreen(home.findViewById(R.id.tv_userName)));
        assertTrue(Home.onScreen(home.findViewById(R.id.tv_mainWallet)));
        View refresh = home.findViewById(R.id.referesh_balance_button);
        assertTrue(Home.onScreen(refresh));
        View menu = home.findViewById(R.id.list);
        assertTrue(Home.onScreen(menu));
        menu.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 720, 4000);
        assertTrue(Home.shows(menu, "Version - 1.0 (1)"));
        refresh.performClick();
        Wallet.settle();
        assertTrue(server.received().stream().anyMatch(r -> r.path.contains("requesttype=BALANCE")));
        assertTrue(((TextView) home.findViewById(R.id.tv_mainWallet)).getText().toString().startsWith("122,700"));
    }
}
