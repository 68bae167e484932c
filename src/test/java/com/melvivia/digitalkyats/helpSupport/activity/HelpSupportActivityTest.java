package com.melvivia.digitalkyats.helpSupport.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.FireBase.MyFirebaseMessagingServiceNew;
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

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpSupportActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The side menu's "Help & support": the help screen it opened. */
    private static HelpSupportActivity fromMenu() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapMenu(home, home.getString(R.string.nav_help_support));
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(HelpSupportActivity.class.getName(), intent.getComponent().getClassName());
        Home.leave();
        HelpSupportActivity help = Robolectric.buildActivity(HelpSupportActivity.class, intent).setup().get();
        Wallet.settle();
        return help;
    }

    /** The CloseTicket push for the ticket, as the system hands it to the app: the help screen the push opened. */
    private static HelpSupportActivity fromPush(JsonObject ticket) {
        Bundle push = new Bundle();
        push.putString("key", "CloseTicket");
        push.putString("value", ticket.get("TicketNumber").getAsString());
        Robolectric.buildService(MyFirebaseMessagingServiceNew.class).create().get().onMessageReceived(new RemoteMessage(push));
        return Home.opened(HelpSupportActivity.class);
    }

    /** Side menu "Help & support", resolve an issue, a category, an issue, the transaction id and a comment, submit. */
    @Test
    public void bookAHelpTicketFromTheMenu() {
        HelpSupportActivity help = fromMenu();

        Home.touchWhereShown(help.findViewById(R.id.txt_resolve_an_issue));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // each category's label centred under its icon, off the screen's edge
        TextView payment = (TextView) Home.around(help.findViewById(R.id.recycler_view), "Payment", R.id.txt_name);
        int[] at = new int[2];
        payment.getLocationInWindow(at);
        assertTrue(Home.onScreen(payment) && at[0] > 0 && payment.getGravity() == (android.view.Gravity.CENTER));
        Home.touchRow(help.findViewById(R.id.recycler_view), "Payment");
        Home.touchWhereShown(help.findViewById(R.id.ll_select_issue));
        Home.touchRow(help.findViewById(R.id.recycler_view_list), "Money sent but not received");
        ((EditText) help.findViewById(R.id.hellp_query)).setText("TX12345");
        ((EditText) help.findViewById(R.id.edt_cmtbox)).setText("Sent 5000 to 09420000002, not arrived");
        Home.touchWhereShown(help.findViewById(R.id.submit));

        assertEquals(help.getString(R.string.call_request_sent), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
        List<JsonObject> tickets = server.store().helpTickets("00959420000001");
        assertEquals(1, tickets.size());
        assertEquals("Payment", tickets.get(0).get("IssueCategory").getAsString());
        assertEquals("Money sent but not received", tickets.get(0).get("IssueSubCategory").getAsString());
        assertEquals("TX12345", tickets.get(0).get("OkHelpTransactionId").getAsString());
    }

    /** The query form: no issue picked refuses the submit; an id under 5 characters keeps the comment closed. */
    @Test
    public void queryFormNeedsAnIssueAndAFullTransactionId() {
        HelpSupportActivity help = fromMenu();
        help.findViewById(R.id.txt_resolve_an_issue).performClick();
        Wallet.settle();
        Home.tapText(help.findViewById(R.id.container), "Payment");

        help.findViewById(R.id.submit).performClick();
        Wallet.settle();
        assertEquals(help.getString(R.string.help_please_select_issue_category), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());

        help.findViewById(R.id.ll_select_issue).performClick();
        Home.tapText(help.findViewById(R.id.container), "Wrong number paid");
        ((EditText) help.findViewById(R.id.hellp_query)).setText("TX12");
        assertEquals(View.GONE, help.findViewById(R.id.comment_box).getVisibility());
        ((EditText) help.findViewById(R.id.hellp_query)).setText("TX123");
        assertEquals(View.VISIBLE, help.findViewById(R.id.comment_box).getVisibility());
        assertTrue(server.store().helpTickets("00959420000001").isEmpty());
    }

    /** FAQ: help -> the tags from the server -> one tag's questions and answers. */
    @Test
    public void faqByTag() {
        HelpSupportActivity help = fromMenu();
        Home.tapText(help.findViewById(R.id.container), help.getString(R.string.help_faq));
        Home.tapText(help.findViewById(R.id.container), "Top-Up");
        Wallet.settle();

        ExpandableListView list = help.findViewById(R.id.lvExp);
        // each question starts clear of the expand arrow drawn at its row's start
        android.content.res.TypedArray style = help.obtainStyledAttributes(null, new int[]{android.R.attr.groupIndicator}, android.R.attr.expandableListViewStyle, 0);
        View question = list.getChildAt(0).findViewById(R.id.lblListHeader);
        int[] at = new int[2], from = new int[2];
        question.getLocationInWindow(at);
        list.getLocationInWindow(from);
        assertTrue(Home.onScreen(question) && at[0] - from[0] >= style.getDrawable(0).getIntrinsicWidth());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("My top-up did not arrive", list.getExpandableListAdapter().getGroup(0));
        assertEquals("Top-ups arrive within 5 minutes. Raise a ticket with the transaction id if not.",
                list.getExpandableListAdapter().getChild(0, 0));
    }

    private JsonObject closedTicket() {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("CustomerPhone", "00959420000001");
        ticket.addProperty("IssueCategory", "Payment");
        ticket.addProperty("IssueSubCategory", "Wrong number paid");
        String number = server.store().addHelpTicket(ticket).get("TicketNumber").getAsString();
        server.store().closeHelpTicket(number, "Aung Aung");
        return server.store().helpTicket(number);
    }

    /** The CloseTicket push opens help on the ticket: the customer confirms it solved and rates it 5. */
    @Test
    public void closedTicketConfirmedAndRated() {
        Home.open("00959420000001", "111111");
        JsonObject ticket = closedTicket();
        HelpSupportActivity help = fromPush(ticket);

        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) asked.findViewById(R.id.dialog_editext)).getText().toString().contains("Aung Aung"));
        asked.findViewById(R.id.tv_cancel).performClick();                 // "yes", solved
        Wallet.settle();
        android.app.Dialog rate = ShadowDialog.getLatestDialog();
        ((SeekBar) rate.findViewById(R.id.seekBar)).setProgress(4);
        assertEquals(help.getString(R.string.help_s_five), ((TextView) rate.findViewById(R.id.rate_text)).getText().toString());
        ((EditText) rate.findViewById(R.id.comment_box)).setText("Quick help");
        rate.findViewById(R.id.submit_txt).performClick();
        Wallet.settle();

        assertEquals(help.getString(R.string.resale_successfull), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
        assertTrue(ticket.get("Confirmed").getAsBoolean());
        assertEquals(5, ticket.getAsJsonObject("Rating").get("Rate").getAsInt());
        assertEquals("Quick help", ticket.getAsJsonObject("Rating").get("Comments").getAsString());
    }

    /** A ticket closed straight after booking, with no assigned or resolved step: the rating names who closed it. */
    @Test
    public void ticketClosedStraightAwayIsRated() {
        Home.open("00959420000001", "111111");
        JsonObject ticket = closedTicket();
        ticket.getAsJsonArray("StatusHistory").remove(1);
        ticket.getAsJsonArray("StatusHistory").remove(1);              // booked, closed
        fromPush(ticket);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();   // "yes", solved
        Wallet.settle();
        String asked = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sample_text)).getText().toString();
        assertTrue(asked, asked.contains("(Aung Aung)"));
    }

    /** Not solved: the comment goes back and the ticket opens again, unrated. */
    @Test
    public void closedTicketNotSolvedOpensAgain() {
        Home.open("00959420000001", "111111");
        JsonObject ticket = closedTicket();
        HelpSupportActivity help = fromPush(ticket);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();   // "no"
        android.app.Dialog feedback = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, feedback.findViewById(R.id.seekBar).getVisibility());
        ((EditText) feedback.findViewById(R.id.comment_box)).setText("Money still missing");
        feedback.findViewById(R.id.submit_txt).performClick();
        Wallet.settle();

        assertEquals(help.getString(R.string.help_issue_message), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
        assertEquals(1, ticket.get("Status").getAsInt());
        assertEquals("Money still missing", ticket.get("Feedback").getAsString());
        assertFalse(ticket.has("Rating"));
    }

    /** Contact us near Mandalay: the nearest office and its contacts; my queries: the booked ticket and its state. */
    @Test
    public void contactUsAndMyQueries() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.95);
        fix.setLongitude(96.09);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        JsonObject ticket = closedTicket();
        HelpSupportActivity help = fromMenu();

        help.findViewById(R.id.rl_contact_us).performClick();
        Wallet.settle();
        assertTrue(((TextView) help.findViewById(R.id.text_nearest_address)).getText().toString().endsWith(":-Mandalay office"));
        assertEquals(2, ((RecyclerView) help.findViewById(R.id.rv_help_support)).getAdapter().getItemCount());   // head office, phone
        // away to another app and back: the map's full-size arrow still opens the map
        android.app.Instrumentation phone = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(help); phone.callActivityOnStop(help); phone.callActivityOnRestart(help); phone.callActivityOnStart(help); phone.callActivityOnResume(help);
        Home.touchWhereShown(help.findViewById(R.id.image_full));
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, help.findViewById(R.id.app_bar_layout).getLayoutParams().height);

        help.findViewById(R.id.card_my_query).performClick();
        Wallet.settle();
        RecyclerView queries = help.findViewById(R.id.my_recycler_view);
        assertEquals(1, queries.getAdapter().getItemCount());
        queries.findViewHolderForAdapterPosition(0).itemView.performClick();
        String details = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_details)).getText().toString();
        assertTrue(details, details.contains(ticket.get("TicketNumber").getAsString()) && details.contains("Aung Aung")
                && details.contains(help.getString(R.string.help_my_query_resolve)));
    }
}
