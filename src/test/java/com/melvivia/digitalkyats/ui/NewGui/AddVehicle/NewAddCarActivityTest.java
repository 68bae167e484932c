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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** J51: the drawer's "Add vehicle" screen lists the account's vehicles and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class NewAddCarActivityTest {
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

    private static String car(String number, String name, boolean isDefault, String created) {
        return "{\"CarNumber\":\"" + number + "\",\"CarName\":\"" + name + "\",\"IsDefaultCar\":" + isDefault
                + ",\"ClassificationId\":\"1\",\"VehicleTypeId\":\"1\",\"DivisionCode\":\"YGN\",\"CategoryId\":\"1\","
                + "\"LicenseNo\":\"YGN " + number + "\",\"VehicleBrandId\":\"2\",\"VehicleModelId\":\"3\",\"Vehiclecolor\":\"White\","
                + "\"CreatedDate\":\"" + created + "\"}";
    }

    @Test
    public void vehiclesListedAndOneDeleted() {
        server.store().setVehicles("00959420000001", JsonParser.parseString("[" + car("1A-1111", "Car", true, "2026-01-01T10:00:00")
                + "," + car("2B-2222", "Truck", false, "2026-02-01T10:00:00") + "]").getAsJsonArray());

        NewAddCarActivity screen = Robolectric.buildActivity(NewAddCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewAddCarActivity.class).putExtra("isFromHome", true)).setup().get();
        Wallet.settle();
        ListView list = screen.findViewById(R.id.lst_vech_history);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("YGN 2B-2222", ((TextView) second.findViewById(R.id.tv_car_number)).getText().toString());

        second.findViewById(R.id.img_delete_car).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_car_dialog_okbutton).performClick();
        Wallet.settle();

        JsonArray kept = server.store().vehicles("00959420000001");
        assertEquals(1, kept.size());
        assertEquals("1A-1111", kept.get(0).getAsJsonObject().get("CarNumber").getAsString());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.vehicle_delete_msg), ((TextView) done.findViewById(R.id.tv_msg)).getText().toString());
    }
}
