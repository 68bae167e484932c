package com.melvivia.digitalkyats.ui.NewGui.AddVehicle;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A vehicle added through the vehicle form (type, division, number, brand and model from the server), then kept. */
@RunWith(RobolectricTestRunner.class)
public class AddVehicleTabActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static void pick(AddVehicleTabActivity form, String tag, int position) {
        ListView list = form.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.categorylist_view);
        android.view.View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(Home.onScreen(row));
        Home.touch(list, row.getWidth() / 2f, (row.getTop() + row.getBottom()) / 2f);
    }

    /**
     * The form the vehicle list opened when it had no vehicle (its request for a result): a Passenger Car 1A/2222 of
     * Yangon, licence A12345, Toyota Probox, submitted; the form's result handed back to the list, its notice closed.
     */
    public static void addCar(NewAddCarActivity cars) {
        ShadowActivity.IntentForResult asked = shadowOf(cars).getNextStartedActivityForResult();
        assertNotNull(asked);
        AddVehicleTabActivity form = Robolectric.buildActivity(AddVehicleTabActivity.class, asked.intent).setup().get();
        Wallet.settle();
        ListView categories = form.findViewById(R.id.lst_vech_type);
        categories.performItemClick(null, 0, 0);                        // Passenger
        Wallet.settle();
        pick(form, "SelectSubCatgType", 0);                            // Car
        assertTrue(Home.onScreen(form.findViewById(R.id.txt_enter_vehicle_no)));
        ((TextView) form.findViewById(R.id.txt_enter_vehicle_no)).setText("1A/2222");
        form.findViewById(R.id.select_vehicle_reg_layout).performClick();
        Wallet.settle();
        android.view.View divisions = form.getSupportFragmentManager().findFragmentByTag("SelectVehDivFragment").getView();
        assertEquals(((android.view.View) divisions.getParent()).getHeight(), divisions.getHeight());   // the list covers the form
        assertEquals(android.graphics.PixelFormat.OPAQUE, divisions.getBackground().getOpacity());
        Home.touchRow(divisions.findViewById(R.id.recyclerView), "(YGN)");   // Yangon
        ((TextView) form.findViewById(R.id.txt_enter_vehicle_licno)).setText("A12345");
        form.findViewById(R.id.txt_enter_vehicle_brand).performClick();
        Wallet.settle();
        pick(form, "SelectVechBrandType", 0);                          // Toyota
        form.findViewById(R.id.txt_enter_vehicle_model).performClick();
        Wallet.settle();
        pick(form, "SelectVechModelType", 1);                          // Probox
        assertTrue(Home.onScreen(form.findViewById(R.id.btn_submit)));
        form.findViewById(R.id.btn_submit).performClick();
        Wallet.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(cars).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        Wallet.settle();
        android.app.Dialog added = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(added.findViewById(R.id.tv_msg).getBottom() <= added.findViewById(R.id.dialog_okbutton).getTop());   // OK under the message
        added.findViewById(R.id.dialog_okbutton).performClick();   // "added"
    }

    /** The side menu's "Add vehicle": no vehicle yet, so the list opens the form; the vehicle is kept with its type. */
    @Test
    public void vehicleAdded() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapMenu(home, home.getString(R.string.nav_add_vehicle));
        Home.reenterPassword(home, "111111");
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        Home.leave();
        NewAddCarActivity cars = Robolectric.buildActivity(NewAddCarActivity.class, intent).setup().get();
        Wallet.settle();
        addCar(cars);

        assertEquals(1, server.store().vehicles("00959420000001").size());
        JsonObject kept = server.store().vehicles("00959420000001").get(0).getAsJsonObject();
        assertEquals("1A-2222", kept.get("CarNumber").getAsString());
        assertEquals("1", kept.get("VehicleTypeId").getAsString());
        assertEquals("1", kept.get("ClassificationId").getAsString());   // the Car type
        assertEquals("2", kept.get("VehicleBrandId").getAsString());
        assertEquals("4", kept.get("VehicleModelId").getAsString());
    }
}
