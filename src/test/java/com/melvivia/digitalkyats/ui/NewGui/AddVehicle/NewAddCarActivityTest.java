package com.melvivia.digitalkyats.ui.NewGui.AddVehicle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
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

import com.melvivia.digitalkyats.ui.NewGui.toll.TollTicketActivity;

import garteto.AppPreferences;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The side menu's "Add vehicle" screen lists the account's vehicles and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class NewAddCarActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static String car(String number, String name, boolean isDefault, String created) {
        return car(number, name, isDefault, created, "1");
    }

    private static String car(String number, String name, boolean isDefault, String created, String type) {
        return "{\"CarNumber\":\"" + number + "\",\"CarName\":\"" + name + "\",\"IsDefaultCar\":" + isDefault
                + ",\"ClassificationId\":\"1\",\"VehicleTypeId\":\"" + type + "\",\"DivisionCode\":\"YGN\",\"CategoryId\":\"1\","
                + "\"LicenseNo\":\"YGN " + number + "\",\"VehicleBrandId\":\"2\",\"VehicleModelId\":\"3\",\"Vehiclecolor\":\"White\","
                + "\"CreatedDate\":\"" + created + "\"}";
    }

    /** The side menu's "Add vehicle" and the password it asks for: the vehicle list. */
    private static NewAddCarActivity fromMenu() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapMenu(home, home.getString(R.string.nav_add_vehicle));
        Home.reenterPassword(home, "111111");
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        Home.leave();
        NewAddCarActivity screen = Robolectric.buildActivity(NewAddCarActivity.class, intent).setup().get();
        Wallet.settle();
        return screen;
    }

    @Test
    public void vehiclesListedAndOneDeleted() {
        server.store().setVehicles("00959420000001", JsonParser.parseString("[" + car("1A-1111", "Car", true, "2026-01-01T10:00:00")
                + "," + car("2B-2222", "Truck", false, "2026-02-01T10:00:00") + "]").getAsJsonArray());

        NewAddCarActivity screen = fromMenu();
        ListView list = screen.findViewById(R.id.lst_vech_history);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("YGN 2B-2222", ((TextView) second.findViewById(R.id.tv_car_number)).getText().toString());

        second.findViewById(R.id.img_delete_car).performClick();
        Wallet.settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        View question = ((android.view.ViewGroup) ask.findViewById(R.id.add_car_dialog_okbutton).getParent()).getChildAt(0);
        assertEquals(screen.getString(R.string.are_you_want_delete), ((TextView) question).getText().toString());
        assertTrue(question.getBottom() <= ask.findViewById(R.id.add_car_dialog_cancelbutton).getTop());   // the buttons under the question
        ask.findViewById(R.id.add_car_dialog_okbutton).performClick();
        Wallet.settle();

        JsonArray kept = server.store().vehicles("00959420000001");
        assertEquals(1, kept.size());
        assertEquals("1A-1111", kept.get(0).getAsJsonObject().get("CarNumber").getAsString());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.vehicle_delete_msg), ((TextView) done.findViewById(R.id.tv_msg)).getText().toString());
    }

    /** The toll screen's vehicle row opens the list; tapping another vehicle makes it the default, kept by the server, shown back on the toll screen. */
    @Test
    public void defaultVehicleChosenFromTheTollScreen() {
        server.store().setVehicles("00959420000001", JsonParser.parseString("[" + car("1A-1111", "Car", true, "2026-01-01T10:00:00")
                + "," + car("2B-2222", "Truck", false, "2026-02-01T10:00:00") + "]").getAsJsonArray());
        Wallet.signIn("00959420000001", "111111");
        TollTicketActivity toll = Robolectric.buildActivity(TollTicketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TollTicketActivity.class)).setup().get();
        Wallet.settle();
        toll.findViewById(R.id.toll_add_vehicle).performClick();
        Intent intent = shadowOf(toll).getNextStartedActivityForResult().intent;

        NewAddCarActivity screen = Robolectric.buildActivity(NewAddCarActivity.class, intent).setup().get();
        Wallet.settle();
        ListView list = screen.findViewById(R.id.lst_vech_history);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Wallet.settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.vehicle_default_success), ((TextView) done.findViewById(R.id.tv_msg)).getText().toString());
        done.findViewById(R.id.dialog_okbutton).performClick();
        JsonArray kept = server.store().vehicles("00959420000001");
        assertFalse(kept.get(0).getAsJsonObject().get("IsDefaultCar").getAsBoolean());
        assertTrue(kept.get(1).getAsJsonObject().get("IsDefaultCar").getAsBoolean());
        assertEquals("YGN 2B-2222-Truck", AppPreferences.getInstance().get("DefaultCars", ""));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);   // the default again: back to the toll screen
        assertTrue(screen.isFinishing());
        shadowOf(toll).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("YGN 2B-2222-Truck", ((TextView) toll.findViewById(R.id.toll_add_vehicle_text)).getText().toString());
    }

    /** Deleting the default: the oldest vehicle of another type takes its place (the older one of the same type does not). */
    @Test
    public void deletedDefaultReplacedByOldestOfAnotherType() {
        server.store().setVehicles("00959420000001", JsonParser.parseString("[" + car("1A-1111", "Car", true, "2026-01-01T10:00:00")
                + "," + car("4D-4444", "Van", false, "2025-12-01T10:00:00")
                + "," + car("3C-3333", "Bus", false, "2026-02-01T10:00:00", "2") + "]").getAsJsonArray());
        NewAddCarActivity screen = fromMenu();
        ListView list = screen.findViewById(R.id.lst_vech_history);
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_delete_car).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_car_dialog_okbutton).performClick();
        Wallet.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbutton).performClick();

        JsonArray kept = server.store().vehicles("00959420000001");
        assertEquals(2, kept.size());
        for (int i = 0; i < kept.size(); i++) {
            String number = kept.get(i).getAsJsonObject().get("CarNumber").getAsString();
            assertEquals(number, number.equals("3C-3333"), kept.get(i).getAsJsonObject().get("IsDefaultCar").getAsBoolean());
        }
        assertEquals("YGN 3C-3333-Bus", AppPreferences.getInstance().get("DefaultCars", ""));
        // The vehicle summary sent with the list names each kept vehicle once.
        StubServer.Request saved = null;
        for (StubServer.Request request : server.received()) {
            if (request.path.endsWith(garteto.ApiUrls.addVehiclePath)) saved = request;
        }
        assertEquals("YGN 4D-4444-Van,YGN 3C-3333-Bus", JsonParser.parseString(saved.body).getAsJsonObject().get("Message").getAsString());
    }
}
