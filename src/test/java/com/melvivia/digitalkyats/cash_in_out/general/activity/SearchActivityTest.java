package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.PlayLocation;
import com.melvivia.digitalkyats.Maps;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.cash_in_out.general.services.CashRequestingService;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.cash_in_out.user.activity.UserTransactionsActivity;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import garteto.AppConstants;
import garteto.AppPreferences;
import stubserver.CicoRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28: a cash trip. The customer's phone searches from the cash in / out tile (SearchActivity) and books an agent; the
 * agent's phone gets the pushed request and accepts it; the agent's wallet pays the customer and the trip completes.
 * The other phone's steps are its requests to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayLocation.Availability.class, PlayLocation.ClientBuilder.class, PlayLocation.FusedApi.class,
        PlayLocation.FusedClient.class, PlayLocation.Settings.class, Maps.MapFragment.class})
public class SearchActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        // A fresh app process: the CICO singletons and the last location of the one before are gone.
        for (Class<?> holder : new Class<?>[]{garteto.ServiceLocator.class, garteto.RequestServiceHolder.class}) {
            org.robolectric.util.ReflectionHelpers.setStaticField(holder, "instance", null);
        }
        LocationService.lastLocation = null;
        // and the receivers the last one's screens registered
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        server = Wallet.start();
        app = RuntimeEnvironment.getApplication();
        // The phone is in Kamayut, about 0.6 km from the seeded agent's shop.
        PlayLocation.at(16.8410, 96.1735);
    }

    /** This phone's wallet signed in, with the FCM token of its install (as Firebase hands it to the app). */
    private void phoneOf(String mobile, String password) {
        Wallet.signIn(mobile, password);
        AppPreferences.getInstance().put("reg_id", "fcm-token-" + mobile);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The cash in / cash out tile: the CICO login, then the search screen for that type; its location service run. */
    private SearchActivity openSearch(int type) {
        NewHomeScreen.registerDeviceToken(AppPreferences.getInstance().get("MOBILENO", ""));
        Wallet.settle();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("TRANSACTION_TYPE", type)).setup().get();
        Intent service = startedService(LocationService.class);
        assertNotNull("the location service is started", service);
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        PlayLocation.connected();
        Wallet.settle();
        return screen;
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

    /** The last started screen of that class (the app's earlier screens are passed over). */
    private Intent started(Class<?> screen) {
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** The customer's side: a cash in of 5000 searched near the phone, the nearest agent booked, its acceptance polled. */
    @Test
    public void cashInAgentBooked() throws Exception {
        phoneOf("00959420000001", "111111");
        SearchActivity screen = openSearch(AppConstants.ServiceType.CASH_IN.ordinal());
        ((TextView) screen.findViewById(R.id.edit_amount)).setText("5000");
        screen.findViewById(R.id.button_search).performClick();
        Wallet.settle();

        Intent next = started(DisplayAgentListActivity_new.class);
        assertNotNull("the agent list opens", next);
        DisplayAgentListActivity_new list = Robolectric.buildActivity(DisplayAgentListActivity_new.class, next).setup().get();
        RecyclerView agents = list.findViewById(R.id.my_listview);
        // Both seeded agents are within 5 km, the nearest first.
        assertEquals(2, agents.getAdapter().getItemCount());
        agents.measure(0, 0);
        agents.layout(0, 0, 1080, 2000);
        assertTrue(((TextView) agents.getChildAt(0).findViewById(R.id.text_name)).getText().toString().contains("Kyaw Cash Agent"));

        // The nearest agent picked, the request sent: the server keeps the booking and pushes it to that agent.
        agents.getChildAt(0).findViewById(R.id.card_full).performClick();
        list.findViewById(R.id.button_send_request).performClick();
        Wallet.settle();
        CicoRoutes.Cico cico = CicoRoutes.state(server.store());
        assertEquals(1, cico.bookings.size());
        CicoRoutes.Booking booking = cico.bookings.values().iterator().next();
        assertEquals("00959420000001", booking.requester);
        assertEquals(java.util.Collections.singletonList("00959420000301"), booking.agents);
        assertEquals(5000, booking.amount, 0);
        assertEquals("00959420000301", cico.pushes.get(0).to);

        // The agent's phone takes it; this phone's requesting service polls (2 s after its start) and opens the trips.
        String agent = send("AuthService/Login", null, "{\"Username\":\"00959420000301\",\"DeviceId\":\"fcm-token-00959420000301\"}");
        send("CashInOutService/AcceptCashTransferRequest", agent, "{\"CashTransferRequestId\":\"" + booking.id + "\"}");
        org.robolectric.android.controller.ServiceController<CashRequestingService> poller = Robolectric.buildService(
                CashRequestingService.class, startedService(CashRequestingService.class)).create().startCommand(0, 1);
        Thread.sleep(2100);
        Wallet.settle();
        Intent trips = started(UserTransactionsActivity.class);
        assertNotNull("the accepted trip opens the trips screen", trips);
        assertEquals(AppConstants.ServiceType.CASH_IN.ordinal(), trips.getIntExtra("TRANSACTION_TYPE", -1));
        // The app stopped the polling: the system ends the service.
        assertTrue(shadowOf(app).getNextStartedService().getAction().endsWith("STOP_POLLING"));
        poller.destroy();

        // The trips list opens the accepted trip; the agent sets off: its push moves this phone to the trip screen.
        OnAcceptedActivity accepted = Robolectric.buildActivity(OnAcceptedActivity.class,
                new Intent(app, OnAcceptedActivity.class).putExtra("extra_master_id", "CM1")).setup().get();
        Wallet.settle();
        assertTrue(((TextView) accepted.findViewById(R.id.text_agent_name)).getText().toString().contains("Kyaw Cash Agent"));
        send("CashInOutService/StartTrip", agent, "{\"CashTransferMasterId\":\"CM1\"}");
        deliver(cico.pushes.get(cico.pushes.size() - 1));
        Intent trip = started(OnTripActivity.class);
        assertNotNull("the started trip opens the trip screen", trip);
        assertEquals("CM1", trip.getStringExtra("extra_master_id"));
        assertTrue(accepted.isFinishing());
    }

    /** The amount rules of the search: cash in from 500, cash out from 1000 and not above the wallet balance (500,000). */
    @Test
    public void amountRules() {
        phoneOf("00959420000001", "111111");
        SearchActivity cashIn = openSearch(AppConstants.ServiceType.CASH_IN.ordinal());
        TextView amount = cashIn.findViewById(R.id.edit_amount);
        amount.setText("400");
        assertEquals(android.view.View.GONE, cashIn.findViewById(R.id.button_search).getVisibility());
        amount.setText("500");
        assertEquals(android.view.View.VISIBLE, cashIn.findViewById(R.id.button_search).getVisibility());

        SearchActivity cashOut = openSearch(AppConstants.ServiceType.CASH_OUT.ordinal());
        amount = cashOut.findViewById(R.id.edit_amount);
        amount.setText("999");
        assertEquals(android.view.View.GONE, cashOut.findViewById(R.id.button_search).getVisibility());
        amount.setText("1000");
        assertEquals(android.view.View.VISIBLE, cashOut.findViewById(R.id.button_search).getVisibility());
        // More than the balance: refused, the field emptied.
        amount.setText("500001");
        assertEquals("", amount.getText().toString());
        assertEquals(android.view.View.GONE, cashOut.findViewById(R.id.button_search).getVisibility());
        amount.setText("500000");
        assertEquals("500,000", amount.getText().toString());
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

    /** The agent's phone: a cash in of 5000 booked by the customer's phone, its push delivered, the call screen open. */
    private IncomingCallActivity ringAgent() throws Exception {
        phoneOf("00959420000301", "930301");
        NewHomeScreen.registerDeviceToken("00959420000301");
        Wallet.settle();
        String customer = send("AuthService/Login", null, "{\"Username\":\"00959420000001\",\"DeviceId\":\"fcm-token-00959420000001\"}");
        send("CashInOutService/BookCashTransferRequest", customer, "{\"CashType\":0,\"RechargeAmount\":5000,\"CommisionPercent\":0,"
                + "\"RechargeDestination\":{\"Latitude\":16.8410,\"Longitude\":96.1735},\"AgentRequests\":[{\"AgentId\":\"00959420000301\"}]}");
        CicoRoutes.Push push = CicoRoutes.state(server.store()).pushes.get(0);
        assertEquals("fcm-token-00959420000301", push.deviceId);

        // The push reaches this phone's FCM service: the request's details are fetched and the call screen opens.
        deliver(push);
        Intent call = started(IncomingCallActivity.class);
        assertNotNull("the call screen opens", call);
        IncomingCallActivity screen = Robolectric.buildActivity(IncomingCallActivity.class, call).setup().get();
        Wallet.settle();
        return screen;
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
        long now = android.os.SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 540, 10, 0));
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x, 10, 0));
        Wallet.settle();
    }

    /** The agent's side: the request pushed to its phone rings (IncomingCallActivity), the agent swipes right to accept. */
    @Test
    public void agentAcceptsThePushedRequest() throws Exception {
        IncomingCallActivity screen = ringAgent();
        // The customer's place is on the map.
        assertEquals(new com.google.android.gms.maps.model.LatLng(16.8410, 96.1735), Maps.last().markers().get(0).position());

        swipe(screen, 5000);
        CicoRoutes.Booking booking = CicoRoutes.state(server.store()).bookings.get("CR1");
        assertEquals(CicoRoutes.ACCEPTED, booking.status);
        assertEquals("00959420000301", booking.agent);
        assertTrue(screen.isFinishing());
    }

    /** Swiping left refuses it: the only agent asked refused, so no agent takes the booking. */
    @Test
    public void agentRejectsThePushedRequest() throws Exception {
        IncomingCallActivity screen = ringAgent();
        swipe(screen, -5000);
        assertEquals(CicoRoutes.CLOSED, CicoRoutes.state(server.store()).bookings.get("CR1").status);
        assertTrue(screen.isFinishing());
    }

    /** Completion: the agent's wallet pays the customer (cash in) from the pay prompt, after the PIN; the trip is paid. */
    @Test
    public void cashInPaidByTheAgent() throws Exception {
        phoneOf("00959420000301", "930301");
        NewHomeScreen.registerDeviceToken("00959420000301");
        Wallet.settle();
        // Earlier steps: the customer's phone booked this agent for 5000, this phone accepted (agentAcceptsThePushedRequest),
        // went and arrived (tripStartedAndEndedToThePayPrompt).
        String customer = send("AuthService/Login", null, "{\"Username\":\"00959420000001\",\"DeviceId\":\"fcm-token-00959420000001\"}");
        send("CashInOutService/BookCashTransferRequest", customer, "{\"CashType\":0,\"RechargeAmount\":5000,\"CommisionPercent\":0,"
                + "\"AgentRequests\":[{\"AgentId\":\"00959420000301\"}]}");
        send("CashInOutService/AcceptCashTransferRequest", new garteto.CicoPreferences(app).getAuthToken(),
                "{\"CashTransferRequestId\":\"CR1\",\"AgentId\":\"00959420000301\"}");
        send("CashInOutService/StartTrip", new garteto.CicoPreferences(app).getAuthToken(), "{\"CashTransferMasterId\":\"CM1\"}");
        send("CashInOutService/EndTripNew", new garteto.CicoPreferences(app).getAuthToken(), "{\"CashMasterId\":\"CM1\"}");

        // The pay prompt opens the trip's payment screen.
        ConfirmPaymentActivity pay = Robolectric.buildActivity(ConfirmPaymentActivity.class, new Intent(app, ConfirmPaymentActivity.class)
                .putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, "CM1")).setup().get();
        Wallet.settle();
        assertEquals("5,000", ((TextView) pay.findViewById(R.id.text_total_amount)).getText().toString());
        pay.findViewById(R.id.button_pay).performClick();
        com.melvivia.digitalkyats.PinEntry.enter(pay, "930301");
        Wallet.settle();

        assertNotNull("the receipt opens", started(ReceiptActivity.class));
        assertEquals(1995000, server.store().account("00959420000301").balance, 0);
        assertEquals(505000, server.store().account("00959420000001").balance, 0);
        assertEquals(CicoRoutes.COMPLETED, CicoRoutes.state(server.store()).bookings.get("CR1").status);

        // The receipt's feedback row: the agent gives the customer 4 stars.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)
                .putExtra(FeedbackActivity.EXTRA_MASTER_ID, "CM1")).setup().get();
        Wallet.settle();
        ((android.widget.RatingBar) feedback.findViewById(R.id.user_review_bar)).setRating(4);
        feedback.findViewById(R.id.button_skip).performClick();
        Wallet.settle();
        assertEquals(4, CicoRoutes.state(server.store()).bookings.get("CR1").agentRating);
        assertTrue(feedback.isFinishing());
    }

    /**
     * The trip of an accepted cash in (agent's phone): the trip screen as the agent's list opens it; start, a fix on the
     * way, end, each kept by the server and pushed to the customer; the end brings the agent's pay prompt.
     */
    @Test
    public void tripStartedAndEndedToThePayPrompt() throws Exception {
        swipe(ringAgent(), 5000);
        OnTripActivity trip = Robolectric.buildActivity(OnTripActivity.class,
                new Intent(app, OnTripActivity.class).putExtra("extra_master_id", "CM1")).setup().get();
        Robolectric.buildService(LocationService.class, startedService(LocationService.class)).create().startCommand(0, 1);
        PlayLocation.connected();
        Wallet.settle();

        trip.findViewById(R.id.button_start_stop).performClick();
        Wallet.settle();
        CicoRoutes.Booking booking = CicoRoutes.state(server.store()).bookings.get("CR1");
        assertEquals(CicoRoutes.RUNNING, booking.status);
        // On the way: the new fix reaches the server.
        PlayLocation.at(16.8420, 96.1740);
        Wallet.settle();
        assertEquals(16.8420, booking.agentLatitude, 1e-6);

        trip.findViewById(R.id.button_start_stop).performClick();
        Wallet.settle();
        assertEquals(CicoRoutes.ENDED, booking.status);
        java.util.List<String> toCustomer = new java.util.ArrayList<>();
        for (CicoRoutes.Push push : CicoRoutes.state(server.store()).pushes) {
            if (push.to.equals("00959420000001")) {
                toCustomer.add(push.data.get("key"));
            }
        }
        // (the agent's position is pushed from the accept on; after the start: the new fix, then the end)
        assertEquals(java.util.Arrays.asList("StartTrip", "AgentLocationUpdated", "EndTrip"),
                toCustomer.subList(toCustomer.indexOf("StartTrip"), toCustomer.size()));
        Intent pay = started(ConfirmPaymentActivity.class);
        assertNotNull("the pay prompt opens", pay);
        assertEquals("CM1", pay.getStringExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID));
        assertTrue(trip.isFinishing());
    }

    /** The customer calls off the accepted trip from its screen, with a reason: kept by the server, pushed to the agent. */
    @Test
    public void customerCancelsTheAcceptedTrip() throws Exception {
        phoneOf("00959420000001", "111111");
        NewHomeScreen.registerDeviceToken("00959420000001");
        Wallet.settle();
        String customer = new garteto.CicoPreferences(app).getAuthToken();
        send("CashInOutService/BookCashTransferRequest", customer, "{\"CashType\":0,\"RechargeAmount\":5000,\"CommisionPercent\":0,"
                + "\"AgentRequests\":[{\"AgentId\":\"00959420000301\"}]}");
        String agent = send("AuthService/Login", null, "{\"Username\":\"00959420000301\",\"DeviceId\":\"fcm-token-00959420000301\"}");
        send("CashInOutService/AcceptCashTransferRequest", agent, "{\"CashTransferRequestId\":\"CR1\"}");

        OnAcceptedActivity accepted = Robolectric.buildActivity(OnAcceptedActivity.class,
                new Intent(app, OnAcceptedActivity.class).putExtra("extra_master_id", "CM1")).setup().get();
        Wallet.settle();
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
