package com.melvivia.digitalkyats.ui.merchant;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddKickBackTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
        Wallet.signIn("00959420000003", "333333");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** ViewKickback's add button intent; a slab typed with the fixed type and submitted. */
    private AddKickBack addSlab(String min, String max, String amount) {
        AddKickBack screen = Robolectric.buildActivity(AddKickBack.class,
                new Intent(RuntimeEnvironment.getApplication(), AddKickBack.class)).setup().get();
        Wallet.settle();
        ((TextView) screen.findViewById(R.id.add_kickbac_editext_minmumval)).setText(min);
        ((TextView) screen.findViewById(R.id.add_kickbac_editext_maxmumval)).setText(max);
        ((TextView) screen.findViewById(R.id.add_kickbac_editext_points)).setText(amount);
        screen.findViewById(R.id.radio_fixed).performClick();
        screen.findViewById(R.id.add_kickbac_submit).performClick();
        Wallet.settle();
        return screen;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_editext)).getText().toString();
    }

    /** J48: the merchant adds a kick-back slab (1,000-50,000 MMK, 100 MMK fixed): the server keeps it, the screen says so. */
    @Test
    public void addKickBackSlab() {
        AddKickBack screen = addSlab("1000", "50000", "100");
        assertEquals(screen.getString(R.string.successfully_added), dialogText());
        assertEquals(1, server.store().kickbackSlabs.size());
        assertEquals("00959420000003", server.store().kickbackSlabs.get(0).merchant);
        assertEquals(50000, server.store().kickbackSlabs.get(0).maxRange, 0.001);
        assertEquals("Fixed", server.store().kickbackSlabs.get(0).type);
    }

    /** Slab rules: max must exceed min (checked on the phone), an overlapping range is refused by the server. */
    @Test
    public void slabRangeRules() {
        AddKickBack screen = addSlab("5000", "1000", "100");
        assertEquals(screen.getString(R.string.max_greater_min), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().kickbackSlabs.size());

        addSlab("1000", "50000", "100");
        addSlab("20000", "90000", "300");
        assertEquals("Kick Back Slab OverLap", dialogText());
        assertEquals(1, server.store().kickbackSlabs.size());
    }
}
