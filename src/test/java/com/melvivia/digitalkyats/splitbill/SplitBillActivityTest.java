package com.melvivia.digitalkyats.splitbill;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.services.ContactsService;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Split a bill (the home's bill-splitter tile): each picked contact gets a share as a money request. */
@RunWith(RobolectricTestRunner.class)
public class SplitBillActivityTest {
    private StubServer server;
    private NewHomeScreen home;

    @Before
    public void setUp() {
        server = Wallet.start();
        // The phone's address book; the app copies it when the contact sync the splash enqueued runs (the phone's jobs).
        Wallet.phoneBook("Su Su", "09420000002", "Shop", "09420000003", "Ko Ko", "09420000101");
        home = Home.open("00959420000001", "111111");
        Robolectric.buildService(ContactsService.class).create().get().onHandleWork(new Intent());
        Wallet.settle();
    }

    /** Add from contacts: the sheet's contacts button, the picker's row of this name; the pick handed back to the sheet. */
    private static void addContact(SplitBillActivity screen, String name) {
        screen.findViewById(R.id.split_add_contact).performClick();
        Wallet.settle();
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("SlideMenuFromBottom");
        sheet.getView().findViewById(R.id.add_from_contact).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        NewContactPicker picker = Robolectric.buildActivity(NewContactPicker.class, pick).setup().get();
        Wallet.settle();
        RecyclerView list = picker.findViewById(R.id.contact_list_Activity);
        assertTrue("the contact list has room on the screen", Home.onScreen(list));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        Home.tapText(list, name);
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Wallet.settle();
    }

    /** The home's bill-splitter tile: open to a personal account of KYC level 1 (the level its login gave). */
    private SplitBillActivity openFromHome() {
        Home.tapTile(home, home.getString(R.string.split_bill_home));
        return Home.opened(SplitBillActivity.class);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private List<Store.MoneyRequest> newSplitRequests(int before) {
        List<Store.MoneyRequest> all = server.store().moneyRequests("00959420000001", true);
        return new ArrayList<>(all.subList(0, all.size() - before));
    }

    /** 100 among three contacts: 33.33, 33.33 and the rest, 33.34, each a SplitBill request. */
    @Test
    public void splitBill() {
        int before = server.store().moneyRequests("00959420000001", true).size();
        SplitBillActivity screen = openFromHome();
        // the bar names the screen, in white on its colour
        android.view.ViewGroup bar = screen.findViewById(R.id.toolbar);
        TextView title = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            title = bar.getChildAt(i) instanceof TextView ? (TextView) bar.getChildAt(i) : title;
        }
        assertEquals("Split bill", title.getText().toString());
        assertEquals(android.graphics.Color.WHITE, title.getCurrentTextColor());
        Wallet.settle();
        // three contacts picked, one of them twice
        addContact(screen, "Su Su");
        addContact(screen, "Shop");
        addContact(screen, "Ko Ko");
        addContact(screen, "Su Su");
        ((TextView) screen.findViewById(R.id.split_amount)).setText("100");
        ((TextView) screen.findViewById(R.id.split_remark)).setText("Dinner");
        screen.findViewById(R.id.split_send).performClick();
        Wallet.settle();
        List<Store.MoneyRequest> made = newSplitRequests(before);
        assertEquals(3, made.size());
        double sum = 0;
        for (Store.MoneyRequest r : made) {
            assertEquals("SplitBill", r.category);
            sum += r.amount;
        }
        assertEquals(100, sum, 0.001);
        assertEquals(33.34, made.get(0).amount, 0.001);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.request_sent), ShadowToast.getTextOfLatestToast());
    }

    /** No contact, or no amount: nothing is sent. A share too small to send: the bill is not told as sent, its contacts stay. */
    @Test
    public void nothingToSplit() {
        int before = server.store().moneyRequests("00959420000001", true).size();
        SplitBillActivity screen = openFromHome();
        ((TextView) screen.findViewById(R.id.split_amount)).setText("100");
        screen.findViewById(R.id.split_send).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_contact), ShadowToast.getTextOfLatestToast());
        addContact(screen, "Su Su");
        ((TextView) screen.findViewById(R.id.split_amount)).setText("");
        screen.findViewById(R.id.split_send).performClick();
        Wallet.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cantSendZeroAmount), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().moneyRequests("00959420000001", true).size());
        addContact(screen, "Shop");
        ((TextView) screen.findViewById(R.id.split_amount)).setText("0.01");
        screen.findViewById(R.id.split_send).performClick();
        Wallet.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_try_again_later), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.split_members)).getChildCount());
    }
}
