package com.melvivia.digitalkyats.TopUp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Accessability_Service;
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

import java.time.Duration;
import java.util.Arrays;

import garteto.AppPreferences;
import garteto.DbHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoRechargeActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Home.open("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The side menu's auto top-up and the password it asks for: the screen. */
    private AutoRechargeActivity open() {
        NewHomeScreen home = Home.current();
        Home.tapMenu(home, home.getString(R.string.nav_auto_top_up));
        Home.reenterPassword(home, "111111");
        return Home.opened(AutoRechargeActivity.class);
    }

    private static void setUp(AutoRechargeActivity screen, String minimum, int amountIndex) {
        ((TextView) screen.findViewById(R.id.minimum_amount_edittext_auto_enter)).setText(minimum);
        Spinner amounts = screen.findViewById(R.id.sp_auto_amt);
        // A pick from the drop-down: the spinner selects the item and reports it to its listener.
        amounts.setSelection(amountIndex);
        amounts.getOnItemSelectedListener().onItemSelected(amounts, amounts.getSelectedView(), amountIndex, amountIndex);
        Wallet.settle();
        TextView submit = screen.findViewById(R.id.auto_topup_terms);
        assertEquals(screen.getString(R.string.Submit), submit.getText().toString());
        submit.performClick();
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_editext)).getText().toString();
    }

    /** A minimum balance and the amount to top up by are kept as the auto top-up setting. */
    @Test
    public void saveAutoTopup() {
        AutoRechargeActivity screen = open();
        setUp(screen, "2000", 2);
        assertEquals(screen.getString(R.string.auto_topup_added_success), shownMessage());
        assertEquals(Arrays.asList("2000", "3,000"), DbHelper.getInstance().getAutoTopups());
        assertEquals("ON", AppPreferences.getInstance().getValue("AUTOTOPUP_TOGGLE_Status", ""));
        // Opened again, the saved setting shows read-only.
        AutoRechargeActivity again = open();
        assertEquals("2,000", ((TextView) again.findViewById(R.id.minimum_amount_edittext_auto_enter)).getText().toString());
        assertTrue(!again.findViewById(R.id.minimum_amount_edittext_auto_enter).isEnabled());
    }

    /** Whether an activity of this class was started since the last look (the others are passed over). */
    private static boolean started(Class<?> type) {
        Intent intent;
        boolean found = false;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            found |= intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
        }
        return found;
    }

    /**
     * The auto top-up at its time: the operator's reply to the screen's balance dial, read by the accessibility service, shows a
     * balance under the kept minimum: the low-balance prompt opens and, after the password, the kept amount is
     * topped up.
     */
    @Test
    public void lowBalanceTopsUp() {
        setUp(open(), "2000", 2);
        Accessability_Service reader = Robolectric.setupService(Accessability_Service.class);
        // A balance at the minimum opens nothing.
        AccessibilityEvent reply = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        reply.getText().add("Your main balance is 2,000 Ks. Valid till 31-12-2027");
        reader.onAccessibilityEvent(reply);
        assertFalse(started(AutoTopupPopupActivity.class));
        reply = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        reply.getText().add("Your main balance is 1,500 Ks. Valid till 31-12-2027");
        reader.onAccessibilityEvent(reply);
        AutoTopupPopupActivity prompt = Robolectric.buildActivity(AutoTopupPopupActivity.class,
                Home.next(AutoTopupPopupActivity.class)).setup().get();
        // The prompt's own OK shows its word; the message over it takes the finger on its OK.
        TextView promptOk = prompt.findViewById(R.id.tv_ok_auto_act);
        assertEquals(prompt.getString(R.string.ok), promptOk.getText().toString());
        assertTrue(Home.onScreen(promptOk));
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok);
        assertTrue(Home.onScreen(ok));
        Home.touch(ok, ok.getWidth() / 2f, ok.getHeight() / 2f);
        Home.reenterPassword(prompt, "111111");
        New_Topup_Confirmation confirm = Robolectric.buildActivity(New_Topup_Confirmation.class,
                Home.next(New_Topup_Confirmation.class)).setup().get();
        Wallet.settle();
        // The button ignores taps within 5 s of the clock's start (elapsedRealtime since boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        confirm.findViewById(R.id.text_topupconfm_btn).performClick();
        Wallet.settle();
        assertEquals(497000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(3000, server.store().account("00959420000101").balance, 0.001);
    }

    /** The setting is refused with an empty minimum, no amount chosen, or a minimum under 1,000. */
    @Test
    public void refusedSettings() {
        AutoRechargeActivity screen = open();
        setUp(screen, "", 0);
        assertEquals(screen.getString(R.string.auto_topup_enter_minimum_phone_no), shownMessage());
        screen = open();
        setUp(screen, "5000", 0);
        assertEquals(screen.getString(R.string.auto_topupselectamount), shownMessage());
        screen = open();
        setUp(screen, "999", 1);
        assertEquals(screen.getString(R.string.auto_topup_min_onethousand), shownMessage());
        assertEquals(0, DbHelper.getInstance().getAutoTopups().size());
    }
}
