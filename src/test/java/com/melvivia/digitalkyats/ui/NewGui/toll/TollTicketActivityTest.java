package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.AddVehicle.AddVehicleTabActivityTest;
import com.melvivia.digitalkyats.ui.NewGui.AddVehicle.NewAddCarActivity;
import com.melvivia.digitalkyats.ui.home.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A toll ticket (TollTicketActivity, opened by Intent: nothing on the home starts it, see README): a vehicle added
 * through the form, route, gates, fees, PIN, payment, receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class TollTicketActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static Fragment shown(TollTicketActivity screen, String tag) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    /** The list of the fragment shown under this tag. */
    private static RecyclerView list(TollTicketActivity screen, String tag) {
        return shown(screen, tag).getView().findViewById(R.id.recyclerView);
    }

    /** Touches the control where it shows on the screen, once. */
    private static void tap(View view) {
        assertTrue(Home.onScreen(view));
        Home.touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    @Test
    public void tollPaid() {
        double payer = server.store().account("00959420000001").balance;
        TollTicketActivity screen = Robolectric.buildActivity(TollTicketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TollTicketActivity.class)).setup().get();
        Wallet.settle();
        // No vehicle yet: the vehicle row opens the list, which opens the form; the car added, the list hands it back.
        screen.findViewById(R.id.toll_add_vehicle).performClick();
        ShadowActivity.IntentForResult carsAsked = shadowOf(screen).getNextStartedActivityForResult();
        NewAddCarActivity cars = Robolectric.buildActivity(NewAddCarActivity.class, carsAsked.intent).setup().get();
        Wallet.settle();
        AddVehicleTabActivityTest.addCar(cars);
        ListView list = cars.findViewById(R.id.lst_vech_history);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(cars.isFinishing());
        shadowOf(screen).receiveResult(carsAsked.intent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        Wallet.settle();
        assertEquals("YGN 1A-2222-Car", ((TextView) screen.findViewById(R.id.toll_add_vehicle_text)).getText().toString());

        tap(screen.findViewById(R.id.toll_route));
        Home.touchRow(list(screen, "TollGenerateQR"), "Yangon - Mandalay Expressway");
        tap(screen.findViewById(R.id.toll_source));
        Home.touchRow(list(screen, "Source"), "Htauk Kyant (0 mi)");
        Wallet.settle();
        // Back on the page: the source picked shows, the destination row under it.
        TextView source = screen.findViewById(R.id.toll_source);
        assertTrue(Home.onScreen(source) && source.getText().toString().contains("Yangon"));
        tap(screen.findViewById(R.id.toll_destination));
        Home.touchRow(list(screen, "Destination"), "Naypyitaw (170 mi)");
        Wallet.settle();
        tap(screen.findViewById(R.id.toll_button_submit));

        shown(screen, "Toll Information");
        screen.findViewById(R.id.toll_info_submit).performClick();
        Wallet.settle();
        shown(screen, "Toll Confirmation");
        screen.findViewById(R.id.toll_confirmation_submit).performClick();
        PinEntry.enter(screen, "111111");
        Wallet.settle();

        Fragment receipt = shown(screen, "Toll Receipt");
        assertEquals("2", ((TextView) receipt.getView().findViewById(R.id.item_paid_tollgate)).getText().toString());
        assertEquals("2,500 MMK", ((TextView) receipt.getView().findViewById(R.id.total_amount_value)).getText().toString());
        assertEquals(payer - 2500, server.store().account("00959420000001").balance, 0.001);
        assertEquals(2500, server.store().account("00959420000201").balance, 0.001);
        Store.Transaction kept = server.store().transactionsOf("00959420000001").get(0);
        assertEquals("00959420000201", kept.destination);
        assertEquals(2500, kept.amount, 0.001);
    }
}
