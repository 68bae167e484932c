package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.PlayLocation;
import com.melvivia.digitalkyats.Maps;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.cashInOutModule.CashInOptionFragment;
import com.melvivia.digitalkyats.cashInOutModule.CashOutHomeActivity;
import com.melvivia.digitalkyats.cashInOutModule.CashOutOptionFragment;
import com.melvivia.digitalkyats.cash_in_out.agent.activity.AgentHomeActivity;
import com.melvivia.digitalkyats.cash_in_out.agent.fragment.PendingRequestFragment;
import com.melvivia.digitalkyats.cash_in_out.agent.fragment.SuccessRequestFragment;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.cash_in_out.user.activity.UserTransactionsActivity;
import com.melvivia.digitalkyats.cash_in_out.user.fragment.UserAllRequestFragment;
import com.melvivia.digitalkyats.cash_in_out.user.fragment.UserPendingRequestFragment;
import com.melvivia.digitalkyats.ui.add_money.OptionToAddMoney;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import garteto.CicoPreferences;
import garteto.PaymentOption;
import stubserver.CicoRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A cash trip. The customer's phone searches from the home's cash in (its "an agent comes" option) and books an
 * agent; the agent's phone gets the pushed request, accepts it, travels, ends and pays from its agent home. A
 * fixed-location agent's customer processes the trip at the shop. The other phone's steps are its requests to the
 * stand-in server, or the same app signed in anew (newPhone).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayLocation.Availability.class, PlayLocation.ClientBuilder.class, PlayLocation.FusedApi.class,
        PlayLocation.FusedClient.class, PlayLocation.Settings.class, Maps.MapFragment.class})
public class SearchActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        newPhone();
        server = Wallet.start();
        app = RuntimeEnvironment.getApplication();
        // The phone is in Kamayut, about 0.6 km from the seeded agent's shop.
        PlayLocation.at(16.8410, 96.1735);
    }

    /** Another phone: the app's CICO singletons, last location, local receivers and CICO session of the one before gone. */
    private static void newPhone() {
        for (Class<?> holder : new Class<?>[]{garteto.ServiceLocator.class, garteto.RequestServiceHolder.class, garteto.ServiceHolder.class}) {
            org.robolectric.util.ReflectionHelpers.setStaticField(holder, "instance", null);
        }
        LocationService.lastLocation = null;
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        new CicoPreferences(RuntimeEnvironment.getApplication()).clearAll();
    }

    /** The FCM token of this phone's install, as Firebase hands it to the app's messaging service. */
    private static void tokenOf(String mobile) {
        Robolectric.buildService(com.melvivia.digitalkyats.FireBase.MyFirebaseMessagingServiceNew.class).create().get()
                .onNewToken("fcm-token-" + mobile);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * From the home (this phone's wallet signed in, its install given its FCM token): the header's cash in or cash out,
     * the option of an agent who comes (the CICO login), the search screen; its location service run.
     */
    private SearchActivity searchFromHome(String mobile, String password, boolean cashIn) {
        tokenOf(mobile);
        NewHomeScreen home = Home.open(mobile, password);
        Home.tapTile(home, home.getString(cashIn ? R.string.home_payto_cash_in : R.string.home_payto_cash_out));
        AppCompatActivity host = cashIn ? Home.opened(CashInHomeActivity.class) : Home.opened(CashOutHomeActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Fragment options = host.getSupportFragmentManager().findFragmentByTag((cashIn ? CashInOptionFragment.class : CashOutOptionFragment.class).getName())
                .getChildFragmentManager().findFragmentByTag(OptionToAddMoney.class.getName());
        ExpandableListView list = options.getView().findViewById(R.id.expandableListView);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (((PaymentOption) list.getExpandableListAdapter().getGroup(i)).getIconResId() == (cashIn ? R.drawable.cash_in : R.drawable.cash_out)) {
                list.expandGroup(i);
            }
        }
        Wallet.settle();
        SearchActivity screen = Home.opened(SearchActivity.class);
        Robolectric.buildService(LocationService.class, startedService(LocationService.class)).create().startCommand(0, 1);
        PlayLocation.connected();
        Wallet.settle();
        return screen;
    }

    /** The search for this amount, then the agent of this row (name and number) asked from the list it opens. */
    private void book(SearchActivity search, String amount, String agent) {
        ((TextView) search.findViewById(R.id.edit_amount)).setText(amount);
        assertTrue(Home.onScreen(search.findViewById(R.id.button_search)));
        search.findViewById(R.id.button_search).performClick();
        Wallet.settle();
        DisplayAgentListActivity_new list = Home.opened(DisplayAgentListActivity_new.class);
        Home.touchRow(list.findViewById(R.id.my_listview), agent);
        assertTrue(Home.onScreen(list.findViewById(R.id.button_send_request)));
        list.findViewById(R.id.button_send_request).performClick();
        Wallet.settle();
    }

    /** The list of the trips screen's tab showing this fragment. */
    private static ListView tab(AppCompatActivity trips, Class<? extends Fragment> page) {
        for (Fragment fragment : trips.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (ListView) ((android.view.ViewGroup) fragment.getView()).getChildAt(0);
            }
        }
        throw new AssertionError("no tab " + page.getSimpleName());
    }

    /** The last start of that service (the system runs it; the test does here). */
    private Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && service.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /**
     * From the home: the customer books the nearest agent for a cash in of 5,000; on the agent's phone the pushed request
     * is accepted, the agent home lists it as pending, the trip is started, travelled and ended, the agent's wallet pays
     * the customer, and the agent home lists it as a success.
     */
    @Test
    public void cashInTripFromTheHome() throws Exception {
        book(searchFromHome("00959420000001", "111111", true), "5000", "Kyaw Cash Agent +959420000301");
        CicoRoutes.Cico cico = CicoRoutes.state(server.store());
        CicoRoutes.Booking booking = cico.bookings.get("CR1");
        assertEquals(java.util.Collections.singletonList("00959420000301"), booking.agents);
        assertEquals(5000, booking.amount, 0);

        // The agent's phone, online from its own cash-in search: the pushed request rings, swiped right to accept.
        newPhone();
        searchFromHome("00959420000301", "930301", true);
        deliver(cico.pushes.get(0));
        swipe(Home.opened(IncomingCallActivity.class), 5000);
        assertEquals(CicoRoutes.ACCEPTED, booking.status);

        // The agent home opens on the pending tab, which lists the trip; one touch on its row opens the trip.
        org.robolectric.android.controller.ActivityController<AgentHomeActivity> agentHome =
                Robolectric.buildActivity(AgentHomeActivity.class, Home.next(AgentHomeActivity.class)).setup();
        Wallet.settle();
        ListView pending = tab(agentHome.get(), PendingRequestFragment.class);
        assertEquals(1, pending.getCount());
        View row = pending.getChildAt(0);
        assertTrue(Home.onScreen(row));
        int[] at = new int[2];
        row.getLocationInWindow(at);
        Home.touch(row.getRootView(), at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f);
        OnTripActivity trip = Home.opened(OnTripActivity.class);
        Robolectric.buildService(LocationService.class, startedService(LocationService.class)).create().startCommand(0, 1);
        PlayLocation.connected();
        Wallet.settle();

        // Start, a fix on the way, end: each kept by the server.
        View button = trip.findViewById(R.id.button_start_stop);
        assertTrue(Home.onScreen(button));
        button.getLocationInWindow(at);
        Home.touch(button.getRootView(), at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
        assertEquals(CicoRoutes.RUNNING, booking.status);
        PlayLocation.at(16.8420, 96.1740);
        Wallet.settle();
        assertEquals(16.8420, booking.agentLatitude, 1e-6);
        // the route to the customer came from the directions service: no error covers Stop
        assertTrue(Home.onScreen(button));
        Home.touch(button.getRootView(), at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
        assertEquals(CicoRoutes.ENDED, booking.status);

        // The end opens the pay prompt: after the PIN the agent's wallet pays the customer; the receipt shows the trip.
        ConfirmPaymentActivity pay = Home.opened(ConfirmPaymentActivity.class);
        assertEquals("5,000", ((TextView) pay.findViewById(R.id.text_total_amount)).getText().toString());
        assertTrue(Home.onScreen(pay.findViewById(R.id.button_pay)));
        pay.findViewById(R.id.button_pay).performClick();
        PinEntry.enter(pay, "930301");
        Wallet.settle();
        assertEquals(CicoRoutes.COMPLETED, booking.status);
        assertEquals(1995000, server.store().account("00959420000301").balance, 0);
        assertEquals(505000, server.store().account("00959420000001").balance, 0);
        ReceiptActivity receipt = Home.opened(ReceiptActivity.class);
        assertTrue(((TextView) receipt.findViewById(R.id.text_name)).getText().toString().contains("Aung Aung"));
        // Its add-to-contacts row opens the contact form with the customer's name.
        Home.touchWhereShown(receipt.findViewById(R.id.rl_add_contact));
        Intent contact = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_INSERT.equals(next.getAction())) {
                contact = next;
            }
        }
        assertEquals(((TextView) receipt.findViewById(R.id.text_name)).getText().toString(),
                contact.getStringExtra(android.provider.ContactsContract.Intents.Insert.NAME));

        // Back on the agent home: the trip is in the success tab, no longer pending.
        agentHome.pause().resume();
        Wallet.settle();
        assertEquals(1, tab(agentHome.get(), SuccessRequestFragment.class).getCount());
        assertEquals(0, tab(agentHome.get(), PendingRequestFragment.class).getCount());

        // Its options: the cash-out switch turned over, kept by the server, whose answer the screen confirms.
        assertTrue(Home.onScreen(agentHome.get().findViewById(R.id.overflow_option_menu)));
        agentHome.get().findViewById(R.id.overflow_option_menu).performClick();
        android.widget.CompoundButton cashOut = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sw_cash_out);
        cashOut.toggle();
        Wallet.settle();
        assertEquals(cashOut.isChecked(), server.store().account("00959420000301").cashOut);
        assertEquals(app.getString(cashOut.isChecked() ? R.string.cash_out_enable_successful : R.string.cash_out_disable_successful),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * A fixed-location agent (Mya's shop): the merchant's cash out of 5,000 there opens the trip's process screen from
     * the trips list; the agent's request to process it reaches the customer as a prompt to pay (ProcessRequestPending),
     * whose proceed ends the trip and pays the agent.
     */
    @Test
    public void cashOutAtAFixedLocationAgent() throws Exception {
        SearchActivity search = searchFromHome("00959420000003", "333333", false);
        book(search, "5000", "Mya Cash Agent +959420000302");
        String agent = send("AuthService/Login", null, "{\"Username\":\"00959420000302\",\"DeviceId\":\"fcm-token-00959420000302\"}");
        send("CashInOutService/AcceptCashTransferRequest", agent, "{\"CashTransferRequestId\":\"CR1\"}");

        // The search screen's trips: the pending trip opens the process screen.
        shadowOf(search).clickMenuItem(R.id.item_transactions);
        UserTransactionsActivity trips = Home.opened(UserTransactionsActivity.class);
        // Its options menu, opened, shows the stored switches and asks the server for no change.
        assertTrue(Home.onScreen(trips.findViewById(R.id.overflow_option_menu)));
        trips.findViewById(R.id.overflow_option_menu).performClick();
        Wallet.settle();
        for (StubServer.Request r : server.received()) {
            assertTrue(r.path, !r.path.contains("UpdateAgentStatus"));
        }
        tab(trips, UserPendingRequestFragment.class).performItemClick(null, 0, 0);
        ProcessTransactionActivity process = Home.opened(ProcessTransactionActivity.class);
        assertEquals(process.getString(R.string.currency, "5,000"), ((TextView) process.findViewById(R.id.text_amount)).getText().toString());
        assertTrue(Home.onScreen(process.findViewById(R.id.button_process)));

        // The agent asks for the payment; the pushed prompt's proceed ends the trip and opens the payment.
        send("CashInOutService/EndTripNew", agent, "{\"CashMasterId\":\"CM1\"}");
        CicoRoutes.Cico cico = CicoRoutes.state(server.store());
        CicoRoutes.Push prompt = cico.pushes.get(cico.pushes.size() - 1);
        assertEquals("ProcessRequestPending", prompt.data.get("key"));
        assertEquals("00959420000003", prompt.to);
        deliver(prompt);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Ok).performClick();
        Wallet.settle();
        assertEquals(CicoRoutes.ENDED, cico.bookings.get("CR1").status);
        ConfirmPaymentActivity pay = Home.opened(ConfirmPaymentActivity.class);
        pay.findViewById(R.id.button_pay).performClick();
        PinEntry.enter(pay, "333333");
        Wallet.settle();
        assertEquals(CicoRoutes.COMPLETED, cico.bookings.get("CR1").status);
        assertEquals(1005000, server.store().account("00959420000302").balance, 0);
    }

    /** The trips screen opened while the server can't be reached: its "all" tab stops its spinner. */
    @Test
    public void allTripsWhileTheServerIsUnreachable() {
        SearchActivity search = searchFromHome("00959420000001", "111111", true);
        server.stop();
        shadowOf(search).clickMenuItem(R.id.item_transactions);
        UserTransactionsActivity trips = Home.opened(UserTransactionsActivity.class);
        com.google.android.material.tabs.TabLayout tabs = trips.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (trips.getString(R.string.all_request).contentEquals(tabs.getTabAt(i).getText())) {
                Home.touchWhereShown(tabs.getTabAt(i).view);
            }
        }
        View all = (View) tab(trips, UserAllRequestFragment.class).getParent();
        assertEquals(View.GONE, all.findViewById(R.id.progress).getVisibility());
    }

    /** The search's commission link opens its page; an agent's icon in the list opens the route to it. */
    @Test
    public void commissionPageAndRouteToAnAgent() {
        SearchActivity search = searchFromHome("00959420000001", "111111", true);
        assertTrue(Home.onScreen(search.findViewById(R.id.textLinkCommPercent)));
        search.findViewById(R.id.textLinkCommPercent).performClick();
        WebViewActivity page = Home.opened(WebViewActivity.class);
        assertEquals(page.getString(R.string.toolbar_comm_percent), ((TextView) page.findViewById(R.id.textTitle)).getText().toString());

        ((TextView) search.findViewById(R.id.edit_amount)).setText("5000");
        search.findViewById(R.id.button_search).performClick();
        Wallet.settle();
        RecyclerView agents = Home.opened(DisplayAgentListActivity_new.class).findViewById(R.id.my_listview);
        assertTrue(Home.onScreen(agents.getChildAt(0).findViewById(R.id.image_mobile_agent)));
        agents.getChildAt(0).findViewById(R.id.image_mobile_agent).performClick();
        DisplayRouteAgentActivity route = Home.opened(DisplayRouteAgentActivity.class);
        assertEquals("Kyaw Cash Agent", ((TextView) route.findViewById(R.id.textTitle)).getText().toString());
    }

    /** The amount rules of the search: cash in from 500, cash out from 1000 and not above the wallet balance (900,000). */
    @Test
    public void amountRules() {
        SearchActivity cashIn = searchFromHome("00959420000003", "333333", true);
        TextView amount = cashIn.findViewById(R.id.edit_amount);
        amount.setText("400");
        assertEquals(android.view.View.GONE, cashIn.findViewById(R.id.button_search).getVisibility());
        amount.setText("500");
        assertEquals(android.view.View.VISIBLE, cashIn.findViewById(R.id.button_search).getVisibility());

        SearchActivity cashOut = searchFromHome("00959420000003", "333333", false);
        amount = cashOut.findViewById(R.id.edit_amount);
        amount.setText("999");
        assertEquals(android.view.View.GONE, cashOut.findViewById(R.id.button_search).getVisibility());
        amount.setText("1000");
        assertEquals(android.view.View.VISIBLE, cashOut.findViewById(R.id.button_search).getVisibility());
        // More than the balance: refused, the field emptied.
        amount.setText("900001");
        assertEquals("", amount.getText().toString());
        assertEquals(android.view.View.GONE, cashOut.findViewById(R.id.button_search).getVisibility());
        amount.setText("900000");
        assertEquals("900,000", amount.getText().toString());
        assertEquals(android.view.View.VISIBLE, cashOut.findViewById(R.id.button_search).getVisibility());
    }

    /** Another phone's request (what its app sends), as the stand-in server gets it. */
    private String send(String path, String token, String body) throws java.io.IOException {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(server.baseUrl() + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body));
        if (token != null) {
            request.header("authToken", token);
        }
        try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return token == null ? reply.header("authtoken") : reply.body().string();
        }
    }

    /**
     * The agent's phone, online from its own cash-in search: a cash in of 5000 booked by the customer's phone, its push
     * delivered, the call screen open.
     */
    private IncomingCallActivity ringAgent() throws Exception {
        searchFromHome("00959420000301", "930301", true);
        String customer = send("AuthService/Login", null, "{\"Username\":\"00959420000001\",\"DeviceId\":\"fcm-token-00959420000001\"}");
        send("CashInOutService/BookCashTransferRequest", customer, "{\"CashType\":0,\"RechargeAmount\":5000,\"CommisionPercent\":0,"
                + "\"RechargeDestination\":{\"Latitude\":16.8410,\"Longitude\":96.1735},\"AgentRequests\":[{\"AgentId\":\"00959420000301\"}]}");
        CicoRoutes.Push push = CicoRoutes.state(server.store()).pushes.get(0);
        assertEquals("fcm-token-00959420000301", push.deviceId);

        // The push reaches this phone's FCM service: the request's details are fetched and the call screen opens.
        deliver(push);
        return Home.opened(IncomingCallActivity.class);
    }

    /** A push of the server delivered to this phone's FCM service, its work done. */
    private static void deliver(CicoRoutes.Push push) {
        android.os.Bundle data = new android.os.Bundle();
        for (java.util.Map.Entry<String, String> e : push.data.entrySet()) {
            data.putString(e.getKey(), e.getValue());
        }
        Robolectric.buildService(com.melvivia.digitalkyats.FireBase.MyFirebaseMessagingServiceNew.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        Wallet.settle();
    }

    /** Swipes the call screen's button from the middle to x. */
    private static void swipe(IncomingCallActivity screen, float x) {
        View icon = screen.findViewById(R.id.mic_button);
        assertTrue(Home.onScreen(icon));
        long now = android.os.SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 540, 10, 0));
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x, 10, 0));
        Wallet.settle();
    }

    /** Swiping left refuses it: the only agent asked refused, so no agent takes the booking. */
    @Test
    public void agentRejectsThePushedRequest() throws Exception {
        IncomingCallActivity screen = ringAgent();
        swipe(screen, -5000);
        assertEquals(CicoRoutes.CLOSED, CicoRoutes.state(server.store()).bookings.get("CR1").status);
        assertTrue(screen.isFinishing());
    }

    /** The customer calls off the accepted trip from its screen, with a reason: kept by the server, pushed to the agent. */
    @Test
    public void customerCancelsTheAcceptedTrip() throws Exception {
        SearchActivity search = searchFromHome("00959420000001", "111111", true);
        book(search, "5000", "Kyaw Cash Agent +959420000301");
        String agent = send("AuthService/Login", null, "{\"Username\":\"00959420000301\",\"DeviceId\":\"fcm-token-00959420000301\"}");
        send("CashInOutService/AcceptCashTransferRequest", agent, "{\"CashTransferRequestId\":\"CR1\"}");

        // The search screen's trips: the accepted trip opens its screen.
        shadowOf(search).clickMenuItem(R.id.item_transactions);
        tab(Home.opened(UserTransactionsActivity.class), UserPendingRequestFragment.class).performItemClick(null, 0, 0);
        OnAcceptedActivity accepted = Home.opened(OnAcceptedActivity.class);
        assertTrue(Home.onScreen(accepted.findViewById(R.id.text_cancel)));
        accepted.findViewById(R.id.text_cancel).performClick();
        android.app.Dialog reason = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(R.id.edit_message)).setText("Changed my mind");
        reason.findViewById(R.id.Btn_Yes).performClick();
        Wallet.settle();

        CicoRoutes.Cico cico = CicoRoutes.state(server.store());
        assertEquals(CicoRoutes.CANCELLED, cico.bookings.get("CR1").status);
        assertEquals("Changed my mind", cico.bookings.get("CR1").cancelledReason);
        CicoRoutes.Push push = cico.pushes.get(cico.pushes.size() - 1);
        assertEquals("00959420000301", push.to);
        assertEquals("CancelCashTransfer", push.data.get("key"));
        // The success dialog's OK closes the screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Ok).performClick();
        assertTrue(accepted.isFinishing());
    }
}
