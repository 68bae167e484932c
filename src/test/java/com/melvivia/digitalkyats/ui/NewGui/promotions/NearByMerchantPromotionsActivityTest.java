package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.Maps;
import com.melvivia.digitalkyats.PlayLocation;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.model.nearbymerchant.NearByMerchant;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agents and merchants near the phone (Play services' location and the map through the test's stand-ins),
 * from the home's no-balance dialog, filtered by kind, to one's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayLocation.Availability.class, PlayLocation.ClientBuilder.class, PlayLocation.FusedApi.class,
        PlayLocation.FusedClient.class, PlayLocation.Settings.class, Maps.MapFragment.class, Maps.Initializer.class})
public class NearByMerchantPromotionsActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        PlayLocation.at(16.8409, 96.1735);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Wallet.settle();
        }
    }

    /** The names in the screen's list, top to bottom. */
    private static List<String> rows(NearByMerchantPromotionsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        try {
            java.lang.reflect.Field shown = NearByMerchantAdapter.class.getDeclaredField("merchants");
            shown.setAccessible(true);
            for (Object m : (List<?>) shown.get(list.getAdapter())) {
                names.add(((NearByMerchant) m).getBusinessName());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return names;
    }

    /** The filter dialog: the row (near-by kind or sort) opened, the option at this place picked, OK. */
    private static void filter(NearByMerchantPromotionsActivity screen, int row, int option) {
        assertTrue(Home.onScreen(screen.findViewById(R.id.filter_layouts)));
        screen.findViewById(R.id.filter_layouts).performClick();
        idle(1);
        FilterPayTo dialog = (FilterPayTo) screen.getSupportFragmentManager().findFragmentByTag(FilterPayTo.class.getName());
        dialog.getView().findViewById(row).performClick();
        idle(1);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FilterBottomSheetFragmentPayto) {
                RecyclerView options = f.getView().findViewById(R.id.rv_business_name);
                options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                options.layout(0, 0, 720, 1280);
                assertTrue(Home.onScreen(options.getChildAt(option).findViewById(R.id.radio_btn_selection)));
                options.getChildAt(option).findViewById(R.id.radio_btn_selection).performClick();
            }
        }
        idle(1);
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        idle(3);
    }

    private int searches() {
        int count = 0;
        for (StubServer.Request r : server.received()) {
            if (r.path.contains("SearchUserContactsForOkDollar")) count++;
        }
        return count;
    }

    private String lastSearch() {
        String body = null;
        for (StubServer.Request r : server.received()) {
            if (r.path.contains("SearchUserContactsForOkDollar")) body = r.body;
        }
        return body;
    }

    /** An empty wallet's home: its pay shortcut's no-balance dialog, its agents-nearby button: the screen. */
    private static NearByMerchantPromotionsActivity fromNoBalanceDialog() {
        return start().get();
    }

    private static ActivityController<NearByMerchantPromotionsActivity> start() {
        NewHomeScreen home = Home.open("00959420000101", "910101");
        home.findViewById(R.id.header_inner_pay_to).performClick();
        Wallet.settle();
        DialogFragment noBalance = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ContinueDialog");
        idle(1);
        noBalance.getView().findViewById(R.id.tv_cancel).performClick();
        ActivityController<NearByMerchantPromotionsActivity> screen = Robolectric.buildActivity(NearByMerchantPromotionsActivity.class,
                Home.next(NearByMerchantPromotionsActivity.class)).setup();
        idle(3);
        return screen;
    }

    /** An empty wallet's pay button offers the agents nearby: all near the fix, nearest first, on the map; one's details; merchants only. */
    @Test
    public void nearbyFromTheNoBalanceDialogToDetails() {
        NearByMerchantPromotionsActivity screen = fromNoBalanceDialog();
        assertTrue(lastSearch().contains("\"latitude\":16.8409,\"longitude\":96.1735"));
        assertEquals(Arrays.asList("Golden Tea House", "Kyaw Cash Agent", "Mya Cash Agent"), rows(screen));
        // the list has the room under the map; the radar went with its layout
        assertTrue(Home.onScreen(screen.findViewById(R.id.recyclerView)));
        assertFalse(screen.findViewById(R.id.radarView).isShown());
        Maps.Map map = Maps.last();
        assertEquals(3, map.markers().size());
        Maps.Marker kyaw = null;
        for (Maps.Marker m : map.markers()) {
            if ("Kyaw Cash Agent".equals(m.title())) kyaw = m;
        }
        assertEquals(16.8461, kyaw.position().latitude, 1e-6);

        map.clickInfoWindow(kyaw);
        Intent details = shadowOf(screen).getNextStartedActivityForResult().intent;
        MerchantDetails shown = Robolectric.buildActivity(MerchantDetails.class, details).setup().get();
        idle(1);
        assertEquals("Kyaw Cash Agent", ((TextView) shown.findViewById(R.id.merchant_contact_name)).getText().toString());
        assertEquals("09420000301", ((TextView) shown.findViewById(R.id.merchant_contact_no)).getText().toString());
        assertEquals("08:00 AM - 08:00 PM", ((TextView) shown.findViewById(R.id.merchant_service)).getText().toString());

        filter(screen, R.id.lin_near_by, 3);                       // merchants nearby
        assertTrue(lastSearch().contains("\"types\":[2]"));
        assertEquals(Arrays.asList("Golden Tea House"), rows(screen));

        int searches = searches();
        assertTrue(Home.onScreen(screen.findViewById(R.id.relativeLayoutLocation)));
        screen.findViewById(R.id.relativeLayoutLocation).performClick();   // the place: "my current location" again
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        LocationSelectActivity picker = Robolectric.buildActivity(LocationSelectActivity.class, pick).setup().get();
        picker.findViewById(R.id.ll_myCurent).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(3);
        assertEquals(searches + 1, searches());
        assertTrue(lastSearch().contains("\"latitude\":16.8409,\"longitude\":96.1735"));
    }

    /** The filter's near-by sheet, open while the screen is re-created (turned): the kind picked in it then applies. */
    @Test
    public void nearBySheetKeptAcrossRecreation() {
        ActivityController<NearByMerchantPromotionsActivity> controller = start();
        controller.get().findViewById(R.id.filter_layouts).performClick();
        idle(1);
        controller.get().getSupportFragmentManager().findFragmentByTag(FilterPayTo.class.getName()).getView().findViewById(R.id.lin_near_by).performClick();
        idle(1);
        controller.recreate();
        idle(1);
        NearByMerchantPromotionsActivity screen = controller.get();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FilterBottomSheetFragmentPayto) {
                RecyclerView options = f.getView().findViewById(R.id.rv_business_name);
                options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                options.layout(0, 0, 720, 1280);
                options.getChildAt(3).findViewById(R.id.radio_btn_selection).performClick();
            }
        }
        idle(1);
        screen.getSupportFragmentManager().findFragmentByTag(FilterPayTo.class.getName()).getView().findViewById(R.id.tv_ok).performClick();
        idle(3);
        assertTrue(lastSearch().contains("\"types\":[2]"));
        assertEquals(Arrays.asList("Golden Tea House"), rows(screen));
    }

    /** Filter and sort rules: agents only (nearest first, then names Z-A), wallet offices (none near: the no-record view). */
    @Test
    public void kindsAndSortOrders() {
        NearByMerchantPromotionsActivity screen = fromNoBalanceDialog();
        filter(screen, R.id.lin_near_by, 1);                       // wallet agents
        assertTrue(lastSearch().contains("\"types\":[8,9,11]"));
        assertEquals(Arrays.asList("Kyaw Cash Agent", "Mya Cash Agent"), rows(screen));
        filter(screen, R.id.lin_sort_by, 2);                       // names Z-A
        assertEquals(Arrays.asList("Mya Cash Agent", "Kyaw Cash Agent"), rows(screen));
        filter(screen, R.id.lin_near_by, 2);                       // wallet offices: none here
        assertTrue(lastSearch().contains("\"types\":[7]"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_no_record).getVisibility());
    }

    /** A wallet holding 0.99 Ks: a merchant's make-payment shows the no-balance message and stays, opening no payment screen. */
    @Test
    public void makePaymentRefusedWithLessThanOneKyat() {
        server.store().account("00959420000101").balance = 0.99;
        NearByMerchantPromotionsActivity screen = fromNoBalanceDialog();
        Maps.Map map = Maps.last();
        for (Maps.Marker m : map.markers()) {
            if ("Kyaw Cash Agent".equals(m.title())) map.clickInfoWindow(m);
        }
        Intent details = shadowOf(screen).getNextStartedActivityForResult().intent;
        MerchantDetails shown = Robolectric.buildActivity(MerchantDetails.class, details).setup().get();
        idle(1);
        View pay = shown.findViewById(R.id.make_payment);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        assertEquals(shown.getString(R.string.no_balance), ShadowToast.getTextOfLatestToast());
        assertFalse(shown.isFinishing());
    }
}
