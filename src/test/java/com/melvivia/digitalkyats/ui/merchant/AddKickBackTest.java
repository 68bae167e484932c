package com.melvivia.digitalkyats.ui.merchant;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.MerchantSettingActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddKickBackTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The merchant's side menu: settings, the password again, then "View kick-back amount": the slab list. */
    private static ViewKickback slabs(String mobile, String password) {
        NewHomeScreen home = Home.open(mobile, password);
        Home.tapMenu(home, home.getString(R.string.settings));
        Home.reenterPassword(home, password);
        Home.touchRow(Home.opened(MerchantSettingActivity.class).findViewById(R.id.setting_Screen_list), "View kick-back amount");
        return Home.opened(ViewKickback.class);
    }

    /** The slab list's add button: the slab screen it opened. */
    private static AddKickBack add(ViewKickback list) {
        list.findViewById(R.id.floating_button_add).performClick();
        return Home.opened(AddKickBack.class);
    }

    /** The slab typed with the fixed type and submitted. */
    private static AddKickBack fill(AddKickBack screen, String min, String max, String amount) {
        ((TextView) screen.findViewById(R.id.add_kickbac_editext_minmumval)).setText(min);
        ((TextView) screen.findViewById(R.id.add_kickbac_editext_maxmumval)).setText(max);
        ((TextView) screen.findViewById(R.id.add_kickbac_editext_points)).setText(amount);
        tap(screen, R.id.radio_fixed);
        tap(screen, R.id.add_kickbac_submit);
        return screen;
    }

    /** Taps the control of the slab screen, once it is on the screen. */
    private static void tap(AddKickBack screen, int id) {
        assertTrue(Home.onScreen(screen.findViewById(id)));
        screen.findViewById(id).performClick();
        Wallet.settle();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_editext)).getText().toString();
    }

    /**
     * From the home: the merchant's settings, "view kick-back", its add button; a slab (1,000-50,000 MMK, 100 MMK fixed)
     * submitted is kept by the server, and the success dialog's OK lists it.
     */
    @Test
    public void addKickBackSlab() {
        ViewKickback list = slabs("00959420000003", "333333");
        assertEquals(0, ((ListView) list.findViewById(R.id.kb_listview)).getCount());
        assertNotNull(((FloatingActionButton) list.findViewById(R.id.floating_button_add)).getDrawable());   // its add icon
        AddKickBack screen = fill(add(list), "1000", "50000", "100");
        assertEquals(screen.getString(R.string.successfully_added), dialogText());
        assertEquals(1, server.store().kickbackSlabs.size());
        assertEquals("00959420000003", server.store().kickbackSlabs.get(0).merchant);
        assertEquals("Fixed", server.store().kickbackSlabs.get(0).type);

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ListView slabs = Home.opened(ViewKickback.class).findViewById(R.id.kb_listview);
        assertEquals(1, slabs.getCount());
        View row = slabs.getAdapter().getView(0, null, slabs);
        assertEquals("50000", ((TextView) row.findViewById(R.id.max_id)).getText().toString());
        assertEquals(screen.getString(R.string.label_fixed), ((TextView) row.findViewById(R.id.dis_id)).getText().toString());
        assertEquals("100", ((TextView) row.findViewById(R.id.amt_id)).getText().toString());
    }

    /**
     * At payment: Golden Tea House adds a 2% slab for 10,001-100,000 MMK from its settings; Su Su pays it 20,000
     * from the pay tile: the fee screen shows the slab's 400 (not a flat rate), which reaches Su Su's kick-back balance.
     */
    @Test
    public void slabKickBackAtPayment() {
        AddKickBack add = add(slabs("00959420000501", "950501"));
        ((TextView) add.findViewById(R.id.add_kickbac_editext_minmumval)).setText("10001");
        ((TextView) add.findViewById(R.id.add_kickbac_editext_maxmumval)).setText("100000");
        ((TextView) add.findViewById(R.id.add_kickbac_editext_points)).setText("2");
        tap(add, R.id.radio_percentage);
        tap(add, R.id.add_kickbac_submit);
        assertEquals("Percentage", server.store().kickbackSlabs.get(0).type);

        double kickback = server.store().account("00959420000002").kickback;
        FeeCalculation_Activity confirm = Home.feeScreen(Home.open("00959420000002", "222222"), "09420000501", "20000", "222222");
        String shown = ((TextView) confirm.findViewById(R.id.confirmation_Screen_textview_kickback_amount_uer)).getText().toString();
        assertTrue(shown, shown.contains("400"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // the pay button's double-press guard
        confirm.findViewById(R.id.mconformation_submit_button).performClick();
        Wallet.settle();
        assertEquals(kickback + 400, server.store().account("00959420000002").kickback, 0.001);
        assertEquals(120000 - 20000, server.store().account("00959420000002").balance, 0.001);
    }

    /**
     * Ratio slab, typed as on a phone: the points keyed one digit at a time stay 150 (not 051); with the per-amount
     * still empty, Done on the points field sends nothing; with it filled, Done keeps the slab as typed.
     */
    @Test
    public void ratioSlabTypedKeyByKey() {
        AddKickBack screen = add(slabs("00959420000003", "333333"));
        ((TextView) screen.findViewById(R.id.add_kickbac_editext_minmumval)).setText("1000");
        ((TextView) screen.findViewById(R.id.add_kickbac_editext_maxmumval)).setText("50000");
        tap(screen, R.id.radio_ratio);
        EditText points = screen.findViewById(R.id.add_kickbac_editext_points);
        points.requestFocus();
        for (char key : "150".toCharArray()) {
            int code = KeyEvent.KEYCODE_0 + (key - '0');
            points.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            points.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        assertEquals("150", points.getText().toString());

        points.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Wallet.settle();
        assertEquals(0, server.store().kickbackSlabs.size());

        ((TextView) screen.findViewById(R.id.add_kickbac_editext_perAmount)).setText("1000");
        points.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Wallet.settle();
        assertEquals(1, server.store().kickbackSlabs.size());
        assertEquals("R", server.store().kickbackSlabs.get(0).type);
        assertEquals(150, server.store().kickbackSlabs.get(0).amount, 0.001);
        assertEquals(1000, server.store().kickbackSlabs.get(0).perAmount, 0.001);
    }

    /** Slab rules: max must exceed min (checked on the phone), an overlapping range is refused by the server. */
    @Test
    public void slabRangeRules() {
        ViewKickback list = slabs("00959420000003", "333333");
        AddKickBack screen = fill(add(list), "5000", "1000", "100");
        assertEquals(screen.getString(R.string.max_greater_min), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().kickbackSlabs.size());

        fill(add(list), "1000", "50000", "100");
        fill(add(list), "20000", "90000", "300");
        assertEquals("Kick Back Slab OverLap", dialogText());
        assertEquals(1, server.store().kickbackSlabs.size());
    }
}
