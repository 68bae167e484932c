package com.melvivia.digitalkyats.voting.view;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvivia.digitalkyats.PdfPages;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.PlayLocation;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;



import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Voting, from the home's voting tile. */
@RunWith(RobolectricTestRunner.class)
public class VotingBaseActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The voting client gets its token, then the programmes the server holds are listed; a programme shows its seasons, a season its organizer and participants. */
    @Test
    public void listsProgrammesFromServer() {
        VotingBaseActivity screen = open();
        boolean tokenAsked = false;
        for (StubServer.Request r : server.received()) {
            tokenAsked |= r.rawPath.endsWith("voting/token");
        }
        assertTrue(tokenAsked);
        RecyclerView list = screen.findViewById(R.id.rv_grid_voting);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Golden Voice", ((TextView) list.getChildAt(0).findViewById(R.id.tv_voting_title)).getText().toString());

        // The programme's seasons, asked for with a token of the seasons' client.
        list.getChildAt(0).findViewById(R.id.cl_voting_item).performClick();
        Wallet.settle();
        RecyclerView seasons = screen.findViewById(R.id.rv_season);
        assertEquals(1, seasons.getAdapter().getItemCount());

        // The season: its organizer and participants.
        Home.touchRow(seasons, "Final round", R.id.ll_season_parent);
        assertEquals("Golden Voice Org", ((TextView) screen.findViewById(R.id.tv_organizer_name)).getText().toString());
        assertEquals("2 " + screen.getString(R.string.participant), ((TextView) screen.findViewById(R.id.voting_total_participants)).getText().toString());
    }

    /** The phone turned on a programme's seasons: the seasons stay up, with no second programme list added over them. */
    @Test
    public void turnedOnTheSeasonsKeepsThem() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.voting));
        ActivityController<VotingBaseActivity> turned = Robolectric.buildActivity(VotingBaseActivity.class, Home.next(VotingBaseActivity.class)).setup();
        Wallet.settle();
        layOut((RecyclerView) turned.get().findViewById(R.id.rv_grid_voting)).getChildAt(0).findViewById(R.id.cl_voting_item).performClick();
        Wallet.settle();
        VotingBaseActivity screen = turned.recreate().get();
        Wallet.settle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof VotingProgramSeasonFragment);
        assertEquals(2, screen.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** A free vote: participant -> vote (PIN re-entry: the screen clears the session) -> Free package -> confirm -> terms; counted once, a second refused. */
    @Test
    public void freeVoteCountedOnce() {
        VotingBaseActivity screen = openParticipant("Aye Aye");
        vote(screen);
        VotingSuccessFragment success = (VotingSuccessFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(screen.getString(R.string.thanks_for_voting), success.tvDialogTitle.getText().toString());
        assertEquals(1, participantVotes("C1"));

        success.tvBtnOK.performClick();
        Wallet.settle();
        // Back on the participant: its vote counts per voting type, the free vote among my votes.
        View free = layOut((RecyclerView) top(screen).findViewById(R.id.rv_voting_details)).getChildAt(0);
        assertEquals("Free " + screen.getString(R.string.voting), ((TextView) free.findViewById(R.id.tv_vote_title)).getText().toString());
        assertEquals("1.00", ((TextView) free.findViewById(R.id.txt_my_vote_count)).getText().toString());
        vote(screen); // a second free vote
        assertEquals("You have already used your free vote",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editext)).getText().toString());
        assertEquals(1, participantVotes("C1"));
    }

    /** A paid vote: the Paid tab's package (10 votes x 100 MMK) is paid to the programme's account, then counted. */
    @Test
    public void paidVoteTakesMoneyAndCounts() throws Exception {
        VotingBaseActivity screen = openParticipant("Aye Aye");
        vote(screen, 1, "Ten - 10.00");
        VotingSuccessFragment success = (VotingSuccessFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(screen.getString(R.string.thanks_for_voting), success.tvDialogTitle.getText().toString());
        assertTrue(Home.shows(success.getView(), "Golden Voice - Final round"));
        assertEquals(10, participantVotes("C1"));
        assertEquals(500000 - 1000, server.store().account("00959420000001").balance, 0.001);

        // The reports hub's voting report lists the vote with its payment.
        NewHomeScreen home = Home.current();
        VotingSystemReportActivity report = Home.report(Home.reports(home, "111111"),
                home.getString(R.string.voting_system_report), VotingSystemReportActivity.class);
        RecyclerView rows = layOut((RecyclerView) report.findViewById(R.id.recycler_voting_report));
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Aye Aye", ((TextView) row.findViewById(R.id.txt_participate)).getText().toString());
        assertEquals("Paid", ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
        assertEquals(server.store().transactionsOf("00959420000001").get(0).id, ((TextView) row.findViewById(R.id.txt_trans_id)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txt_date)).getText().toString().matches("\\w{3}, \\d{2}-\\w{3}-\\d{4}\n\\d{2}:\\d{2}:\\d{2}"));
        assertEquals("1,000", ((TextView) row.findViewById(R.id.txt_payment)).getText().toString());
    }

    /** A paid vote from a place: the payment sends the phone's latitude as its latitude and its longitude as its longitude. */
    @Test
    @Config(shadows = {PlayLocation.Availability.class, PlayLocation.ClientBuilder.class, PlayLocation.FusedApi.class,
            PlayLocation.FusedClient.class, PlayLocation.Settings.class})
    public void paidVoteSendsThePlace() {
        PlayLocation.at(16.8409, 96.1735);
        VotingBaseActivity screen = openParticipant("Aye Aye");
        PlayLocation.connected();
        vote(screen, 1, "Ten - 10.00");
        JsonObject place = null;
        for (StubServer.Request r : server.received()) {
            if (r.path.endsWith("AddSuccessTransaction")) {
                place = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonObject("lGeoLocation");
            }
        }
        assertEquals("16.8409", place.get("Latitude").getAsString());
        assertEquals("96.1735", place.get("Longitude").getAsString());
    }

    /** The voting report's PDF: written inside its receipt folder, the path its share dialog shows. */
    @Test
    @Config(shadows = PdfPages.class) // PdfDocument's native writer, which Robolectric lacks
    public void reportPdfInsideItsFolder() {
        vote(openParticipant("Aye Aye"));
        NewHomeScreen home = Home.current();
        VotingSystemReportActivity report = Home.report(Home.reports(home, "111111"),
                home.getString(R.string.voting_system_report), VotingSystemReportActivity.class);
        report.findViewById(R.id.img_pdf).performClick();
        Wallet.settle();
        File pdf = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Voting Receipt/OK_Dollar Voting Receipt.pdf");
        assertTrue(pdf.isFile());
        assertEquals(pdf.getAbsolutePath(), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** A pull on the vote packages, then back before the spinner stops: the participant page is back. */
    @Test
    public void pullOnThePackagesThenBack() {
        VotingBaseActivity screen = openParticipant("Aye Aye");
        top(screen).findViewById(R.id.btn_vote).performClick();
        Wallet.settle();
        assertEquals(10007, PinEntry.enter(screen, "111111"));
        SelectVoteTabFragment tabs = (SelectVoteTabFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        VoteOptionFragment packages = (VoteOptionFragment) tabs.getChildFragmentManager().getFragments().get(0);
        ((SwipeRefreshLayout) packages.getView().findViewById(R.id.swipe_refresh_vote_option)).setRefreshing(true);
        packages.onRefresh(); // what the pull calls
        screen.onBackPressed();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof VotingParticipantFragment);
    }

    private static void vote(VotingBaseActivity screen) {
        vote(screen, 0, "Free - 1.00");
    }

    /** btn_vote, the PIN the voting screen asks for, the package (pack) of the given tab, confirm, accept the terms. */
    private static void vote(VotingBaseActivity screen, int tab, String pack) {
        assertTrue(top(screen).getBackground() != null && top(screen).isClickable()); // the participant page covers the season under it
        assertTrue(Home.onScreen(top(screen).findViewById(R.id.btn_vote)));
        top(screen).findViewById(R.id.btn_vote).performClick();
        Wallet.settle();
        assertEquals(10007, PinEntry.enter(screen, "111111"));
        SelectVoteTabFragment tabs = (SelectVoteTabFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        tabs.tabLayout.getTabAt(tab).select();
        Wallet.settle();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tabs.viewPager.computeScroll(); // the page has slid in by a frame drawn now (nothing draws here to move it)
        RecyclerView options = tabs.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_vote_option);
        boolean seen = false; // the package's name is seen, a free one's too (no MMK label by its cost)
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView name = options.getChildAt(i).findViewById(R.id.tv_num_vote);
            seen |= pack.contentEquals(name.getText()) && Home.onScreen(name);
        }
        assertTrue(seen);
        Home.touchRow(options, pack, R.id.rlSelectVote);
        assertTrue(Home.shows(top(screen), "Golden Voice - Final round")); // the confirmation: program and season
        top(screen).findViewById(R.id.btn_vote_confirmation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAccept).performClick();
        Wallet.settle();
    }

    private VotingBaseActivity openParticipant(String name) {
        VotingBaseActivity screen = open();
        layOut((RecyclerView) screen.findViewById(R.id.rv_grid_voting)).getChildAt(0).findViewById(R.id.cl_voting_item).performClick();
        Wallet.settle();
        Home.touchRow(screen.findViewById(R.id.rv_season), "Final round", R.id.ll_season_parent);
        RecyclerView participants = layOut((RecyclerView) screen.findViewById(R.id.rv_particpant));
        for (int i = 0; i < participants.getChildCount(); i++) {
            View row = participants.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txt_user_vote_name)).getText().toString())) {
                row.findViewById(R.id.rel_root).performClick();
            }
        }
        Wallet.settle();
        return screen;
    }

    /** The home's voting tile: the voting screen it opened. */
    private static VotingBaseActivity open() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.voting));
        return Home.opened(VotingBaseActivity.class);
    }

    private static <V extends View> V layOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    private static View top(VotingBaseActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    /** The votes the server keeps for a participant of the seeded season. */
    private int participantVotes(String id) {
        for (JsonElement p : server.store().votingProgrammes.get(0).getAsJsonArray("Events").get(0).getAsJsonObject().getAsJsonArray("Participants")) {
            if (id.equals(p.getAsJsonObject().get("ParticipantId").getAsString())) {
                return p.getAsJsonObject().get("Votes").getAsInt();
            }
        }
        return -1;
    }
}
