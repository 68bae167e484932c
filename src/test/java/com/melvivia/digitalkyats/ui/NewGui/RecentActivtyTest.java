package com.melvivia.digitalkyats.ui.NewGui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recent payments and favourites, from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class RecentActivtyTest {
    private StubServer server;
    private NewHomeScreen home;

    @Before
    public void setUp() {
        server = Wallet.start();
        home = Home.open("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * A payment made and added to the favourites on its receipt (the server keeps it); the favourites list it and a
     * tap hands its number back; the side menu's "Recent" lists the payment and a tap opens the pay form for it
     * again; the favourite's delete button removes it.
     */
    @Test
    public void paymentShowsInRecentAndFavourites() {
        TransactionSucessFull receipt = pay("09420000002", "1500");
        Home.touchWhereShown(receipt.findViewById(R.id.transaction_infor_add_to_Fav));
        // The name dialog says what it asks; its field and Ok are touched where they show.
        Dialog name = ShadowDialog.getLatestDialog();
        assertTrue(Home.shows(name.getWindow().getDecorView(), receipt.getString(R.string.alert_fav_header)));
        Home.touchWhereShown(name.findViewById(R.id.dialog_editext));
        ((TextView) name.findViewById(R.id.dialog_editext)).setText("Ko Aung");
        Home.touchWhereShown(name.findViewById(R.id.tv_ok));
        JsonArray kept = server.store().favourites.get("00959420000001");
        assertEquals(1, kept.size());
        assertEquals("Ko Aung", kept.get(0).getAsJsonObject().get("name").getAsString());

        // The side menu's favourites, their pay row: listed, a tap hands the number back.
        FavListActivity favourites = favourites();
        RecyclerView list = favourites.findViewById(R.id.fav_list_recycler);
        assertTrue(Home.shows(list, "Ko Aung"));
        list.getChildAt(0).findViewById(R.id.view_foreground).performClick();
        assertEquals(10003, shadowOf(favourites).getResultCode());
        assertEquals("00959420000002", shadowOf(favourites).getResultIntent().getStringExtra("number"));

        Home.tapMenu(home, home.getString(R.string.nav_recent));
        Home.reenterPassword(home, "111111");
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RecentActivty.class.getName(), intent.getComponent().getClassName());
        RecentActivty recent = Robolectric.buildActivity(RecentActivty.class, intent).setup().get();
        list = recent.findViewById(R.id.recent_transaction_recyclerview);
        Home.touchRow(list, "1,500 MMK", R.id.recent_transaction_amount);
        Intent again = shadowOf(recent).getNextStartedActivity();
        assertEquals(PaymentTabs.class.getName(), again.getComponent().getClassName());
        assertEquals("00959420000002", again.getStringExtra("merchantMobile"));

        // The favourite's delete button removes it (the last one: the list closes).
        favourites = favourites();
        list = favourites.findViewById(R.id.fav_list_recycler);
        assertTrue(Home.shows(list, "Ko Aung"));
        list.getChildAt(0).findViewById(R.id.delete_button).performClick();
        assertEquals(0, garteto.FavouriteStore.getInstance(favourites).countContacts("'PAYTO'"));
        assertTrue(favourites.isFinishing());
    }

    /** The side menu's favourites after the password again, their pay row: the favourites list. */
    private FavListActivity favourites() {
        Home.tapMenu(home, home.getString(R.string.nav_fav_list));
        Home.reenterPassword(home, "111111");
        Home.touchRow(Home.opened(FavListOptions.class).findViewById(R.id.mfavist_recycler),
                home.getResources().getStringArray(R.array.fav_options_row1)[0], R.id.mfav_options_row_textview);
        return Home.opened(FavListActivity.class);
    }

    /** The home's pay tile's form: number twice, amount, PIN, the fee screen's pay; the receipt opened. */
    private TransactionSucessFull pay(String number, String amount) {
        FeeCalculation_Activity confirm = Home.feeScreen(home, number, amount, "111111");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        confirm.findViewById(R.id.mconformation_submit_button).performClick();
        Wallet.settle();
        TransactionSucessFull receipt = Robolectric.buildActivity(TransactionSucessFull.class, PinEntry.lastStarted(confirm)).setup().get();
        Wallet.settle();
        return receipt;
    }
}
