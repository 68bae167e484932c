package com.melvivia.digitalkyats.helpSupport.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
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

    /** J8: side menu "Help & support", resolve an issue, a category, an issue, the transaction id and a comment, submit. */
    @Test
    public void bookAHelpTicketFromTheMenu() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapMenu(home, home.getString(R.string.nav_help_support));
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(HelpSupportActivity.class.getName(), intent.getComponent().getClassName());
        Home.leave();
        HelpSupportActivity help = Robolectric.buildActivity(HelpSupportActivity.class, intent).setup().get();
        Wallet.settle();
        View screen = help.findViewById(R.id.container);

        help.findViewById(R.id.txt_resolve_an_issue).performClick();
        Wallet.settle();
        Home.tapText(screen, "Payment");
        help.findViewById(R.id.ll_select_issue).performClick();
        Home.tapText(screen, "Money sent but not received");
        ((EditText) help.findViewById(R.id.hellp_query)).setText("TX12345");
        ((EditText) help.findViewById(R.id.edt_cmtbox)).setText("Sent 5000 to 09420000002, not arrived");
        help.findViewById(R.id.submit).performClick();
        Wallet.settle();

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
        Home.open("00959420000001", "111111");
        Home.leave();
        HelpSupportActivity help = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();
        Wallet.settle();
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
}
