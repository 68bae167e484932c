package com.melvivia.digitalkyats.nearbyagent;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.cashInOutModule.CashOutHomeActivity;
import com.melvivia.digitalkyats.nearbyagent.view.FilterBottomSheetFragment;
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
import com.melvivia.digitalkyats.PlayLocation;
import com.melvivia.digitalkyats.Maps;
import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.R;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agents near the phone, from the cash-out screen's "find agents" way. */
@RunWith(RobolectricTestRunner.class)
public class NearByServicesTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(16.8409);
            fix.setLongitude(96.1735);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).setLastKnownLocation(provider, fix);
        }
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The home's cash-out tile, its "find agents" way: the agents near the phone. */
    private static NearByServices open() {
        return start().get();
    }

    private static ActivityController<NearByServices> start() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.home_payto_cash_out));
        Home.tapWay(Home.opened(CashOutHomeActivity.class), R.drawable.ok_agent_nearby);
        ActivityController<NearByServices> screen = Robolectric.buildActivity(NearByServices.class, Home.next(NearByServices.class)).setup();
        Wallet.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Wallet.settle();
        return screen;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void agentsNearby() {
        NearByServices screen = open();
        // each tab's word whole, on one line
        com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            for (int c = 0; c < tabs.getTabAt(i).view.getChildCount(); c++) {
                View word = tabs.getTabAt(i).view.getChildAt(c);
                assertTrue(!(word instanceof TextView) || !word.isShown() || ((TextView) word).getLineCount() == 1);
            }
        }
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        assertTrue("the agent is listed", shows(root, "Kyaw Cash Agent"));
        // with its shop's hours (08:00-20:00) and the most it cashes in (500,000)
        assertTrue("its hours", shows(root, "08:00 AM - 08:00 PM"));
        assertTrue("its cash-in limit", shows(root, "500,000"));
        // the bar's title, white on its blue
        TextView title = screen.findViewById(R.id.toolbar_title);
        assertTrue(shows(title, "Nearby") && title.getCurrentTextColor() == android.graphics.Color.WHITE);
    }

    /** The map page (the list/map button): the places of the same search as markers at their shops, the camera on the phone. */
    @Test
    @Config(shadows = {PlayLocation.Availability.class, Maps.MapView.class, Maps.MapFragment.class})
    public void agentsOnTheMap() {
        NearByServices screen = open();
        assertTrue(Home.onScreen(screen.findViewById(R.id.img_map_list)));
        screen.findViewById(R.id.img_map_list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wallet.settle();
        // The camera on the phone, a marker titled with its name at each place found.
        assertEquals(new LatLng(16.8409, 96.1735), Maps.last().target());
        java.util.Map<String, LatLng> marked = new java.util.HashMap<>();
        for (Maps.Marker marker : Maps.last().markers()) {
            marked.put(marker.title(), marker.position());
        }
        assertEquals(new LatLng(16.8461, 96.1740), marked.get("Kyaw Cash Agent"));
        assertEquals(new LatLng(16.8050, 96.1560), marked.get("Mya Cash Agent"));
    }

    /** The filter's sort sheet, open while the screen is re-created (turned): a sort picked then shows in the filter. */
    @Test
    public void sortSheetKeptAcrossRecreation() {
        ActivityController<NearByServices> controller = start();
        controller.get().findViewById(R.id.img_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().getSupportFragmentManager().findFragmentByTag("FilterNearBy").getView().findViewById(R.id.lin_sort_by).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        Wallet.settle();
        NearByServices screen = controller.get();
        FilterBottomSheetFragment sheet = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FilterBottomSheetFragment) {
                sheet = (FilterBottomSheetFragment) fragment;
            }
        }
        Home.touchRow(sheet.getView().findViewById(R.id.rv_business_name), screen.getString(R.string.name_a_z), R.id.rel_root);
        Wallet.settle();
        TextView sort = screen.getSupportFragmentManager().findFragmentByTag("FilterNearBy").getView().findViewById(R.id.txt_sort_by_selection);
        assertEquals(screen.getString(R.string.name_a_z), sort.getText().toString());
    }

    /** The place picker (the current location's line): a division typed is searched near its point (states asset). */
    @Test
    public void divisionTypedInThePlacePicker() throws InterruptedException {
        NearByServices screen = open();
        assertTrue(Home.onScreen(screen.findViewById(R.id.txt_current_loc)));
        screen.findViewById(R.id.txt_current_loc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = screen.getSupportFragmentManager().findFragmentByTag("SelectNearByLocation").getView();
        ((TextView) picker.findViewById(R.id.edt_search)).setText("Mandalay Region");
        for (int i = 0; i < 600 && picker.findViewById(R.id.pro_loading).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);   // the suggestions are asked on a background thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, picker.findViewById(R.id.pro_loading).getVisibility());
    }
}
