package com.melvivia.digitalkyats.ui.request_money;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.inbox.InboxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Request money from a contact (the home's request-money shortcut's scanner screen, then RequestMoney). */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeRequestMoneyFullScreenTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The home's request-money shortcut, its scanner's contacts button, a contact picked: the request form RequestMoney opens. */
    private RequestMoney requestForm(String name, String number) {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.home_request_money_bill_title));
        ScanQRCodeRequestMoneyFullScreen scan = Home.opened(ScanQRCodeRequestMoneyFullScreen.class);
        DialogFragment reader = (DialogFragment) scan.getSupportFragmentManager().findFragmentByTag("RequestMoneyFullScreenQrReader");
        reader.getView().findViewById(R.id.referral_number_contact).performClick();
        Intent picker = PinEntry.lastStarted(scan);
        assertNotNull("contact picker", picker);
        shadowOf(scan).receiveResult(picker, -1, new Intent().putExtra("name", name).putExtra("no", number));
        Wallet.settle();
        Intent request = PinEntry.lastStarted(scan);
        assertEquals(RequestMoney.class.getName(), request.getComponent().getClassName());
        RequestMoney form = Robolectric.buildActivity(RequestMoney.class, request).setup().get();
        Wallet.settle();
        return form;
    }

    /**
     * A request to Su Su, no image attached: the server keeps it; the form's pending panel shows it and its "View all"
     * lists it; the inbox's sent requests list it, no attachment, Su Su by her wallet's kind.
     */
    @Test
    public void requestMoney() {
        earlier("00959420000001", "00959420000002"); // one more row each way: the lists show their menus
        earlier("00959420000002", "00959420000001");
        int before = server.store().moneyRequests("00959420000001", true).size();
        RequestMoney form = requestForm("Su Su", "09420000002");
        // the form's pending-request replies leave the signed-in password as it was
        assertEquals("111111", garteto.AppPreferences.getInstance().getPin(form));
        View page = myNumberPage(form);
        assertEquals("09420000002", ((TextView) page.findViewById(R.id.my_layout).findViewById(R.id.clearable_editText)).getText().toString());
        submit(form, page, "3000");
        java.util.List<Store.MoneyRequest> sent = server.store().moneyRequests("00959420000001", true);
        assertEquals(before + 1, sent.size());
        Store.MoneyRequest made = sent.get(0);
        assertEquals("00959420000002", made.payer);
        assertEquals(3000, made.amount, 0.001);
        assertEquals("RequestMoney", made.category);
        assertEquals("Requested", made.status);

        // the sent dialog's OK: the form's pending panel shows the request, its "View all" opens the sent requests
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Wallet.settle();
        // the form's tabs still work after the sent request rebuilt its pages: the other number's page, then back
        touchTab(form.findViewById(R.id.tabs), form.getString(R.string.other_number));
        touchTab(form.findViewById(R.id.tabs), form.getString(R.string.my_number_contact));
        View viewAll = myNumberPage(form).findViewById(R.id.view_all);
        assertTrue(Home.scrolledTo(viewAll));
        assertEquals("Su Su", ((TextView) myNumberPage(form).findViewById(R.id.merchant_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the form ignores a tap within a second of the last
        Home.touch(viewAll, viewAll.getWidth() / 2f, viewAll.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the list opens 300 ms after the tap
        Wallet.settle();
        Fragment status = form.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(status instanceof com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyStatus);
        assertTrue(Home.shows(status.getView(), "Su Su"));

        // home, the side menu's inbox, its sent requests tab: the request, no attachment, Su Su as Personal
        NewHomeScreen home = Home.current();
        Home.tapMenu(home, home.getString(R.string.nav_verify));
        Home.reenterPassword(home, "111111");
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        Wallet.settle();
        TabLayout tabs = inbox.findViewById(R.id.tabs);
        touchTab(tabs, form.getString(R.string.sent_payment_request));
        View sentPage = shownPage(inbox);
        View row = Home.around(sentPage, "Su Su", R.id.main);
        assertEquals(form.getString(R.string.no), ((TextView) row.findViewById(R.id.attachment)).getText().toString());
        assertEquals(form.getString(R.string.personal), ((TextView) row.findViewById(R.id.categories)).getText().toString());

        // each list's date filter, set from the 1st of this month to today, opens again on that range
        String range = String.format(java.util.Locale.ENGLISH, "%tY-%<tm-01 %<tY-%<tm-%<td", java.util.Calendar.getInstance());
        assertEquals(range, reopenedRange(sentPage));
        touchTab(tabs, form.getString(R.string.received_payment_request));
        assertEquals(range, reopenedRange(shownPage(inbox)));
    }

    /** Eight requests to the wallet, the inbox's received requests reset from their floating menu, the list scrolled to its end: each shown once. */
    @Test
    public void receivedRequestsAfterReset() {
        for (int i = 0; i < 7; i++) {
            earlier("00959420000002", "00959420000001");
        }
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapMenu(home, home.getString(R.string.nav_verify));
        Home.reenterPassword(home, "111111");
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        Wallet.settle();
        touchTab(inbox.findViewById(R.id.tabs), inbox.getString(R.string.received_payment_request));
        View page = shownPage(inbox);
        Home.touchWhereShown(((FloatingActionMenu) page.findViewById(R.id.fab_multiMenus)).getMenuIconView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Home.touchWhereShown(page.findViewById(103)); // the menu's Reset item
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wallet.settle();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.my_recycler_view);
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Home.relayout(list);
            Wallet.settle();
        }
        assertEquals(8, list.getAdapter().getItemCount());
    }

    /** The inbox's page shown, slid in by a frame drawn now (nothing draws here to move it). */
    private static View shownPage(InboxActivity inbox) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        inbox.findViewById(R.id.container).computeScroll();
        View page = null;
        for (Fragment f : inbox.getSupportFragmentManager().findFragmentById(R.id.inbox_container).getChildFragmentManager().getFragments()) {
            page = f.isMenuVisible() ? f.getView() : page;
        }
        return page;
    }

    /** A request between the signed-in wallet and Su Su made before this test. */
    private void earlier(String requester, String payer) {
        Store.MoneyRequest r = new Store.MoneyRequest();
        r.requester = requester;
        r.payer = payer;
        r.amount = 1000;
        r.remark = "Taxi";
        r.category = "RequestMoney";
        r.kind = "PayTo";
        r.requestDate = r.requestTime = "01/15/2025 12:00:00 PM";
        r.countryCode = "+95";
        server.store().addMoneyRequest(r);
    }

    /** The list page's date filter set from the 1st of this month to its end date (today) and opened again: the range it shows. */
    private static String reopenedRange(View page) {
        Home.pickDays(dateFilter(page), 1);
        Dialog picker = dateFilter(page);
        String range = Home.shownRange(picker);
        Home.touchWhereShown(((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE));
        return range;
    }

    /** The page's floating menu opened and its Date touched: the range picker shown. */
    private static Dialog dateFilter(View page) {
        Home.touchWhereShown(((FloatingActionMenu) page.findViewById(R.id.fab_multiMenus)).getMenuIconView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Home.touchWhereShown(page.findViewById(100)); // the menu's Date item
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wallet.settle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The scanner's flash turned on, its gallery grid opened, Back to a new scanner: its flash starts off, and one
     * touch turns it on. The gallery grid again, the screen left and resumed there: it stays up.
     */
    @Test
    public void flashAfterGallery() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.home_request_money_bill_title));
        org.robolectric.android.controller.ActivityController<ScanQRCodeRequestMoneyFullScreen> screen =
                Robolectric.buildActivity(ScanQRCodeRequestMoneyFullScreen.class, Home.next(ScanQRCodeRequestMoneyFullScreen.class)).setup();
        Wallet.settle();
        ScanQRCodeRequestMoneyFullScreen scan = screen.get();
        press(reader(scan).findViewById(R.id.flash));
        assertEquals(R.drawable.act_flash, flashIcon(scan));
        press(reader(scan).findViewById(R.id.gallery));
        Wallet.settle();
        scan.onBackPressed();
        Wallet.settle();
        assertEquals(R.drawable.flash, flashIcon(scan));
        press(reader(scan).findViewById(R.id.flash));
        assertEquals(R.drawable.act_flash, flashIcon(scan));

        press(reader(scan).findViewById(R.id.gallery));
        Wallet.settle();
        screen.pause().resume();
        Wallet.settle();
        scan.onBackPressed();
        Wallet.settle();
        assertEquals(R.drawable.flash, flashIcon(scan));
    }

    /** A press on the scanner's button (the scanner ignores a press within a second of the last one). */
    private static void press(View button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.performClick();
    }

    private static View reader(ScanQRCodeRequestMoneyFullScreen scan) {
        return ((DialogFragment) scan.getSupportFragmentManager().findFragmentByTag("RequestMoneyFullScreenQrReader")).getView();
    }

    private static int flashIcon(ScanQRCodeRequestMoneyFullScreen scan) {
        return shadowOf(((android.widget.ImageView) reader(scan).findViewById(R.id.flash)).getDrawable()).getCreatedFromResId();
    }

    /** A number without a wallet: the service refuses the request and none is kept. */
    @Test
    public void numberWithoutWallet() {
        int before = server.store().moneyRequests("00959420000001", true).size();
        RequestMoney form = requestForm("Nobody", "09420000999");
        submit(form, myNumberPage(form), "3000");
        boolean asked = false;
        for (StubServer.Request r : server.received()) {
            asked |= r.rawPath.endsWith("/RequestMoney");
        }
        assertTrue("request sent", asked);
        assertEquals(before, server.store().moneyRequests("00959420000001", true).size());
    }

    /** Deposit by: "Myself", the amount, a normal request, Request; the confirmation's OK; the PIN. */
    private static void submit(RequestMoney form, View page, String amount) {
        tap(page.findViewById(R.id.select_deposit_by_layout));
        tap(page.findViewById(R.id.my_self));
        ((TextView) page.findViewById(R.id.amount_new)).setText(amount);
        tap(page.findViewById(R.id.radio_req));
        assertTrue(((RadioButton) page.findViewById(R.id.radio_req)).isChecked());
        tap(page.findViewById(R.id.button1));
        Wallet.settle();
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment)
                form.getSupportFragmentManager().findFragmentByTag("ContinueDialog");
        assertNotNull("confirmation", confirm);
        // the dialog's second button carries "OK" here
        confirm.getDialog().findViewById(R.id.tv_cancel).performClick();
        Wallet.settle();
        PinEntry.enter(form, "111111");
    }

    /** Touches the tab that carries the given word where it shows. */
    private static void touchTab(TabLayout tabs, String word) {
        View tab = Home.around(tabs, word, View.NO_ID);
        while (tab.getParent() != tabs.getChildAt(0)) {
            tab = (View) tab.getParent();
        }
        assertTrue(Home.scrolledTo(tab));
        Home.touch(tabs, tab.getLeft() - tabs.getScrollX() + tab.getWidth() / 2f, tab.getHeight() / 2f);
        Wallet.settle();
    }

    /** Taps a control that is on the screen (the form ignores a second tap within a second of the last one). */
    private static void tap(View control) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(control.getResources().getResourceEntryName(control.getId()) + " on the screen", Home.onScreen(control));
        control.performClick();
    }

    private static View myNumberPage(RequestMoney form) {
        androidx.fragment.app.Fragment main = form.getSupportFragmentManager().findFragmentByTag("RequestMoneyRequestMain");
        for (androidx.fragment.app.Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof com.melvivia.digitalkyats.ui.request_money.Request.RequestMoneyMyNumber) {
                return f.getView();
            }
        }
        throw new AssertionError("no request form");
    }
}
