package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J50: a toll ticket (home tile -> TollTicketActivity): default vehicle, route, gates, fees, PIN, payment, receipt. */
@RunWith(RobolectricTestRunner.class)
public class TollTicketActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
        server.store().setVehicles("00959420000001", JsonParser.parseString("[{\"CarNumber\":\"1A-1111\",\"CarName\":\"Car\","
                + "\"IsDefaultCar\":true,\"ClassificationId\":\"1\",\"VehicleTypeId\":\"1\",\"DivisionCode\":\"YGN\",\"CategoryId\":\"1\","
                + "\"LicenseNo\":\"YGN 1A-1111\",\"VehicleBrandId\":\"2\",\"VehicleModelId\":\"3\",\"Vehiclecolor\":\"White\","
                + "\"CreatedDate\":\"2026-01-01T10:00:00\"}]").getAsJsonArray());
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

    @Test
    public void tollPaid() {
        double payer = server.store().account("00959420000001").balance;
        TollTicketActivity screen = Robolectric.buildActivity(TollTicketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TollTicketActivity.class)).setup().get();
        Wallet.settle();
        assertEquals("YGN 1A-1111-Car", ((TextView) screen.findViewById(R.id.toll_add_vehicle_text)).getText().toString());

        screen.findViewById(R.id.toll_route).performClick();
        Wallet.settle();
        ((TollGenerateQRFragment) shown(screen, "TollGenerateQR")).onItemClick(null, 0);
        screen.findViewById(R.id.toll_source).performClick();
        Wallet.settle();
        ((DestinationSelectFragment) shown(screen, "Source")).onItemClick(null, 0);      // Htauk Kyant
        Wallet.settle();
        screen.findViewById(R.id.toll_destination).performClick();
        Wallet.settle();
        ((DestinationSelectFragment) shown(screen, "Destination")).onItemClick(null, 2); // Naypyitaw
        Wallet.settle();
        screen.findViewById(R.id.toll_button_submit).performClick();
        Wallet.settle();

        shown(screen, "Toll Information");
        screen.findViewById(R.id.toll_info_submit).performClick();
        Wallet.settle();
        shown(screen, "Toll Confirmation");
        screen.findViewById(R.id.toll_confirmation_submit).performClick();
        PinEntry.enter(screen, "111111");
        Wallet.settle();

        Fragment receipt = shown(screen, "Toll Receipt");
        assertEquals("2", ((TextView) receipt.getView().findViewById(R.id.item_paid_tollgate)).getText().toString());
        assertEquals(payer - 2500, server.store().account("00959420000001").balance, 0.001);
        assertEquals(2500, server.store().account("00959420000201").balance, 0.001);
        Store.Transaction kept = server.store().transactionsOf("00959420000001").get(0);
        assertEquals("00959420000201", kept.destination);
        assertEquals(2500, kept.amount, 0.001);
    }
}
