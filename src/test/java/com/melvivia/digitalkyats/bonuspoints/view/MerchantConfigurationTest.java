package com.melvivia.digitalkyats.bonuspoints.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rows of an advertiser merchant's "Merchant configuration" tile: bonus configuration (its earning rules,
 * added and edited), dummy wallet configuration, shop name and shop details, loyalty wallet transfer and pull-out.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantConfigurationTest {

    private static final String MERCHANT = "00959420000501", DUMMY = "00959420000002";
    private StubServer server;
    private NewHomeScreen home;

    @Before
    public void setUp() {
        server = Wallet.start();
        home = Home.open(MERCHANT, "950501");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The tile, the password asked again, the row touched where it shows: the screen it opened. */
    private BonusPointsActivity openRow(int row, int title) {
        return openRow(row, title, false);
    }

    /** As above; turned: the phone turned then, the screen built again from its saved state. */
    private BonusPointsActivity openRow(int row, int title, boolean turned) {
        Home.tapTile(home, home.getString(R.string.merchant_configuration_new));
        Home.reenterPassword(home, "950501");
        ActivityController<BonusPointsActivity> screen = Robolectric.buildActivity(BonusPointsActivity.class, Home.next(BonusPointsActivity.class)).setup();
        Wallet.settle();
        View view = screen.get().findViewById(row);
        assertTrue(Home.scrolledTo(view));
        Home.tapText(view, screen.get().getString(title));
        if (turned) {
            screen.recreate();
            Wallet.settle();
        }
        return screen.get();
    }

    private static void type(BonusPointsActivity screen, int field, String text) {
        TextView view = screen.findViewById(field);
        assertTrue(Home.scrolledTo(view));
        view.setText(text);
        Wallet.settle();
    }

    private static void press(BonusPointsActivity screen, int id) {
        Home.touchWhereShown(screen.findViewById(id));
        Wallet.settle();
    }

    private static String text(BonusPointsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private double points(String holder) {
        double sum = 0;
        for (Store.Points p : server.store().loyaltyPoints) {
            if (p.holder.equals(holder) && p.merchant.equals(MERCHANT)) {
                sum += p.points;
            }
        }
        return sum;
    }

    /** The merchant's rules page: its rows laid out. */
    private static RecyclerView rules(BonusPointsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        Home.relayout(list);
        return list;
    }

    /**
     * A rule added from + (range, amount, points, dates from the picker, days valid, status inactive), listed; then
     * edited from its row.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bonusConfiguration() {
        BonusPointsActivity screen = openRow(R.id.point_configuration, R.string.bonus_configuration);
        assertTrue(screen.findViewById(R.id.frame_container_no_record).isShown());
        press(screen, R.id.fab);
        type(screen, R.id.max_range_editText, "50000");
        type(screen, R.id.min_range_editText, "1000");
        type(screen, R.id.per_amount_editText, "1000");
        type(screen, R.id.points_editText, "5");
        press(screen, R.id.start_date_editText);
        Dialog picker = ShadowDialog.getLatestDialog();
        Home.pickDays(picker, 1, 28); // both open at this month, the empty field giving no date
        assertEquals("28", text(screen, R.id.expire_date_editText));
        for (int field : new int[]{R.id.start_date_editText, R.id.end_date_editText}) { // opened again: at the dates picked
            press(screen, field);
            picker = ShadowDialog.getLatestDialog();
            assertEquals(String.format(Locale.ENGLISH, "%tY-%<tm-01 %<tY-%<tm-28", Calendar.getInstance()), Home.shownRange(picker));
            Home.touchWhereShown(((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE));
        }
        press(screen, R.id.inactive);
        press(screen, R.id.submit);

        assertEquals(1, server.store().loyaltyRules.size());
        JsonObject rule = server.store().loyaltyRules.get(0);
        assertEquals("INACTIVE", rule.get("status").getAsString());
        Calendar now = Calendar.getInstance();
        assertEquals(String.format(Locale.ENGLISH, "%tY-%<tm-01 00:00:00", now), rule.get("startdate").getAsString());
        assertEquals("5", rule.get("point").getAsString());
        RecyclerView list = rules(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        String first = String.format(Locale.ENGLISH, "01-%tb-%<tY", now);
        assertTrue(Home.shows(list, first));

        // The rule's row opens it filled in; 8 points a 1,000 kyats now.
        Home.touchRow(list, first);
        assertEquals(rule.get("serialno").getAsString(), text(screen, R.id.ref_editText));
        type(screen, R.id.points_editText, "8");
        press(screen, R.id.submit);
        assertEquals(1, server.store().loyaltyRules.size());
        assertEquals("8", rule.get("point").getAsString());
        assertTrue(Home.shows(rules(screen), "8"));
    }

    /** A rule's minimum must be at least 1 and below the maximum: another one is wiped and the form goes no further. */
    @Test
    public void ruleRangeChecks() {
        BonusPointsActivity screen = openRow(R.id.point_configuration, R.string.bonus_configuration);
        press(screen, R.id.fab);
        type(screen, R.id.max_range_editText, "50000");
        for (String refused : new String[]{"50000", "0.5"}) {
            ((TextView) screen.findViewById(R.id.min_range_editText)).setText(refused);
            assertEquals(refused, "", text(screen, R.id.min_range_editText));
            assertTrue(refused, !screen.findViewById(R.id.per_amount_editText).isShown());
        }
        type(screen, R.id.min_range_editText, "49999");
        assertTrue(screen.findViewById(R.id.per_amount_editText).isShown());
        assertTrue(server.store().loyaltyRules.isEmpty());
    }

    /** The merchant's dummy wallet picked from its list (its own wallet once the page's list has loaded). */
    private static void pickDummy(BonusPointsActivity screen) {
        press(screen, R.id.merchant_selection);
        Home.touchRow((RecyclerView) screen.findViewById(R.id.list_item), DUMMY);
        assertEquals(DUMMY, text(screen, R.id.configuration_txt));
    }

    /** Dummy wallet configuration: the merchant's dummy wallet from its list, its self wallet switched on. */
    @Test
    public void dummyWalletConfiguration() {
        BonusPointsActivity screen = openRow(R.id.dummy_wallet_configuration, R.string.dummy_config);
        pickDummy(screen);
        press(screen, R.id.dummy_wallet_on);
        press(screen, R.id.point_trans_btn);
        assertEquals("T", server.store().cashiers.get(2).get("SelfWallet").getAsString());
        assertEquals("Transaction Successful", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The phone turned on dummy wallet configuration, then on loyalty transfer: each still picks the dummy wallet and
     * sends, and the turned screen's bar shows their titles and the loyalty wallet.
     */
    @Test
    public void configurationOnRotation() {
        BonusPointsActivity screen = openRow(R.id.dummy_wallet_configuration, R.string.dummy_config, true);
        assertEquals(screen.getString(R.string.dummy_config), text(screen, R.id.toolbar_title));
        pickDummy(screen);
        assertEquals(screen.getString(R.string.merchant_search), text(screen, R.id.toolbar_title));
        press(screen, R.id.dummy_wallet_on);
        press(screen, R.id.point_trans_btn);
        assertEquals("T", server.store().cashiers.get(2).get("SelfWallet").getAsString());

        screen = openRow(R.id.loyality_top_up, R.string.loyalty_top_up);
        type(screen, R.id.points_editText, "1000");
        press(screen, R.id.point_trans_btn);
        screen = openRow(R.id.loyality_transfer, R.string.loyalty_transfer, true);
        pickDummy(screen);
        assertEquals(screen.getString(R.string.merchant_search), text(screen, R.id.toolbar_title));
        type(screen, R.id.points_editText, "300");
        press(screen, R.id.point_trans_btn);
        assertEquals(300, points(DUMMY), 0);
        assertTrue(screen.findViewById(R.id.amount_text).isShown());
        assertEquals("700", text(screen, R.id.amount_text));
    }

    /** The alert's message shown now, closed. */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.dialog_editext)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /** Shop name: another shop's name is refused; a new one is kept, the shop placed on the map; shop details show it. */
    @Test
    public void shopNameAndDetails() {
        BonusPointsActivity screen = openRow(R.id.shop_create, R.string.shop_name);
        assertEquals("Golden Tea House", text(screen, R.id.receiver_editText));
        type(screen, R.id.receiver_editText, "corner shop");
        press(screen, R.id.point_trans_btn);
        assertEquals(screen.getString(R.string.shop_name_already), alert());
        assertEquals("Golden Tea House", text(screen, R.id.receiver_editText));
        assertEquals("Golden Tea House", server.store().profile(MERCHANT).get("BusinessName").getAsString());

        PlayLocation.at(16.8421, 96.1751); // the phone at the shop, in Kamayut
        type(screen, R.id.receiver_editText, "Golden Tea Garden");
        press(screen, R.id.point_trans_btn);
        assertEquals(screen.getString(R.string.shop_name_created_success), alert());
        assertEquals("Golden Tea Garden", server.store().profile(MERCHANT).get("BusinessName").getAsString());
        assertTrue(((RadioButton) screen.findViewById(R.id.active)).isChecked());   // Active shown, left as it was
        assertEquals("ACTIVE", server.store().profile(MERCHANT).get("ShopStatus").getAsString());
        assertEquals(1, server.store().shops.size());
        JsonObject shop = server.store().shops.get(0);
        assertEquals("Golden Tea Garden|Kamayut|Yangon", shop.get("ShopName").getAsString() + "|"
                + shop.get("Township").getAsString() + "|" + shop.get("City").getAsString());

        screen = openRow(R.id.shop_home, R.string.shop_details);
        assertEquals("Golden Tea Garden", text(screen, R.id.shop_name_value));
        assertEquals("06:00 to 21:00", text(screen, R.id.working_hors_txt));
    }

    /**
     * Loyalty top-up fills the merchant's loyalty wallet; transfer moves its points to the dummy wallet (more than it
     * holds is refused), pull-out takes some back; the bar shows the loyalty wallet each time.
     */
    @Test
    public void loyaltyTransferAndPullout() {
        BonusPointsActivity screen = openRow(R.id.loyality_top_up, R.string.loyalty_top_up);
        type(screen, R.id.points_editText, "1000");
        press(screen, R.id.point_trans_btn);
        assertEquals(1000, points(MERCHANT), 0);

        screen = openRow(R.id.loyality_transfer, R.string.loyalty_transfer);
        pickDummy(screen);
        type(screen, R.id.points_editText, "1500");
        press(screen, R.id.point_trans_btn);
        assertEquals("Insufficient points", ShadowToast.getTextOfLatestToast());
        assertEquals(0, points(DUMMY), 0);

        screen = openRow(R.id.loyality_transfer, R.string.loyalty_transfer);
        pickDummy(screen);
        type(screen, R.id.points_editText, "300");
        press(screen, R.id.point_trans_btn);
        assertEquals(700, points(MERCHANT), 0);
        assertEquals(300, points(DUMMY), 0);
        assertEquals("700", text(screen, R.id.amount_text));

        screen = openRow(R.id.loyality_pull_out, R.string.loyalty_pullout);
        pickDummy(screen);
        type(screen, R.id.points_editText, "100");
        press(screen, R.id.point_trans_btn);
        assertEquals(800, points(MERCHANT), 0);
        assertEquals(200, points(DUMMY), 0);
        assertEquals("800", text(screen, R.id.amount_text));
    }
}
