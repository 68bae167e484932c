package com.melvivia.digitalkyats.TopUp;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.CashbackDialog;
import com.melvivia.digitalkyats.TopupMultiple.MutlipleTopupOtherNumber;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.model.TopupOfferModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Topup_Plan_ActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The home's my-number tile (titled with the signed-in number): the plans for that number. */
    private static Topup_Plan_Activity myNumber() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, "09420000001");
        return Home.opened(Topup_Plan_Activity.class);
    }

    /** The home's other-number tile, a Mytel number typed twice, its amount button: the plans for that number. */
    private static Topup_Plan_Activity mytel() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.topup_other));
        View row = ((LinearLayout) Home.opened(MutlipleTopupOtherNumber.class).findViewById(R.id.container)).getChildAt(0);
        ((TextView) row.findViewById(R.id.TopupNumber)).setText("09690012345");
        ((TextView) row.findViewById(R.id.ConfirmTopupNumber)).setText("09690012345");
        row.findViewById(R.id.TopupAmount).performClick();
        Wallet.settle();
        return Home.opened(Topup_Plan_Activity.class);
    }

    private static Fragment page(Topup_Plan_Activity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Own number, a plan touched (its confirmation), then a typed top-up amount, confirm: the amount goes to the operator's merchant wallet. */
    @Test
    public void topUpOwnNumber() {
        Topup_Plan_Activity screen = myNumber();
        Fragment topup = page(screen, Auto_Topup_Tab_Topup_fragment.class);
        ListView plans = topup.getView().findViewById(R.id.newtopuptab1_Listview);
        View plan = plans.getChildAt(0); // the smallest plan, 1,000
        assertTrue(Home.onScreen(plan.findViewById(R.id.topup_tab_row)));
        Home.touch(plans, plan.getWidth() / 2f, (plan.getTop() + plan.getBottom()) / 2f);
        assertEquals("1000", Home.next(New_Topup_Confirmation.class).getStringExtra("amount"));
        // The bar under the offers asks for a typed amount; tapped, it opens the amount field and Top up.
        assertTrue(Home.onScreen(topup.getView().findViewById(R.id.topup_amt_fieldId_dummy)));
        topup.getView().findViewById(R.id.topup_amt_fieldId_dummy).performClick();
        ((TextView) topup.getView().findViewById(R.id.topup_amt_fieldId)).setText("2000");
        assertTrue(Home.onScreen(topup.getView().findViewById(R.id.topup_amt_btnId)));
        topup.getView().findViewById(R.id.topup_amt_btnId).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(New_Topup_Confirmation.class.getName(), next.getComponent().getClassName());
        New_Topup_Confirmation confirm = Robolectric.buildActivity(New_Topup_Confirmation.class, next).setup().get();
        Wallet.settle();
        // The button ignores taps within 5 s of the clock's start (elapsedRealtime since boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Home.touchWhereShown(confirm.findViewById(R.id.text_topupconfm_btn));
        Intent receipt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransactionSucessFull.class.getName(), receipt.getComponent().getClassName());
        assertEquals("2000", ((TransationModel) receipt.getSerializableExtra("MODEL")).getAmount());
        assertEquals(498000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(2000, server.store().account("00959420000101").balance, 0.001);
        Store.Transaction paid = server.store().transactionsOf("00959420000101").get(0);
        assertEquals("#OK-0-MPT-09420000001-TopUpPlan-na#", paid.comments);
        TransactionSucessFull shown = Robolectric.buildActivity(TransactionSucessFull.class, receipt).setup().get();
        assertEquals(shown.getString(R.string.title_activity_transaction_successfull), shown.getTitle().toString());
        assertEquals("2,000 MMK", ((TextView) shown.findViewById(R.id.receipt_amount)).getText().toString());
        assertEquals("498,000", ((TextView) shown.findViewById(R.id.receipt_balance)).getText().toString());
    }

    /** The amount typed on the plan screen and Top-Up pressed: the screen opened next, or the message shown. */
    private static String typeAmount(Topup_Plan_Activity screen, String amount) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before (the home screen after login)
        }
        Fragment topup = page(screen, Auto_Topup_Tab_Topup_fragment.class);
        ((TextView) topup.getView().findViewById(R.id.topup_amt_fieldId)).setText(amount);
        topup.getView().findViewById(R.id.topup_amt_btnId).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) return next.getComponent().getClassName();
        Dialog shown = ShadowDialog.getLatestDialog();
        return ((TextView) shown.findViewById(R.id.dialog_editext)).getText().toString();
    }

    /**
     * A typed amount must lie between the smallest and the largest of the operator's offers (MPT: 1,000 and
     * 5,000); Mytel (offers 1,000 to 50,000) also takes only whole thousands; an empty field is asked for.
     */
    @Test
    public void amountLimits() {
        Application app = RuntimeEnvironment.getApplication();
        Topup_Plan_Activity own = myNumber();
        assertEquals(app.getString(R.string.topup_amt_text), typeAmount(own, ""));
        assertEquals(app.getString(R.string.topup_100k_limit), typeAmount(own, "500"));
        assertEquals(app.getString(R.string.topup_100k_limit), typeAmount(own, "6000"));
        assertEquals(New_Topup_Confirmation.class.getName(), typeAmount(own, "4500"));
        Topup_Plan_Activity mytel = mytel();
        assertEquals(app.getString(R.string.topup_denomination), typeAmount(mytel, "2500"));
        assertEquals(app.getString(R.string.topup_50k_limit), typeAmount(mytel, "60000"));
        assertEquals(New_Topup_Confirmation.class.getName(), typeAmount(mytel, "2000"));
    }

    /** Two progress bars on the plan screen: one's title size, a bar made after it and its title colour leave the other's title as set. */
    @Test
    public void progressBarsKeepTheirTitles() {
        Topup_Plan_Activity screen = myNumber();
        TopupCircularProgressBar first = new TopupCircularProgressBar(screen);
        first.setTitleSize(40);
        TopupCircularProgressBar second = new TopupCircularProgressBar(screen);
        second.setTitleColor(Color.RED);
        assertEquals(40, first.titlePaint.getTextSize(), 0.001);
        assertNotEquals(Color.RED, first.titlePaint.getColor());
    }

    /**
     * A plan with a cashback offer touched: the cashback choice; the phone turned while it shows: the screen comes back
     * without it (its offer is not kept), to be touched again.
     */
    @Test
    public void cashbackChoiceOnRotation() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, "09420000001");
        ActivityController<Topup_Plan_Activity> controller = Robolectric.buildActivity(Topup_Plan_Activity.class, Home.next(Topup_Plan_Activity.class)).setup();
        Wallet.settle();
        ListView plans = page(controller.get(), Auto_Topup_Tab_Topup_fragment.class).getView().findViewById(R.id.newtopuptab1_Listview);
        // the server's "CustomJsonData" of a cashback offer (the stand-in's plans carry none)
        ((TopupOfferModel) plans.getItemAtPosition(0)).setTopupCustomJsonData("{\"popup\":true,\"eload_msg\":\"5% back\",\"main_balance\":\"3% back\"}");
        View plan = plans.getChildAt(0);
        Home.touch(plans, plan.getWidth() / 2f, (plan.getTop() + plan.getBottom()) / 2f);
        Wallet.settle();
        assertTrue(page(controller.get(), Auto_Topup_Tab_Topup_fragment.class).getChildFragmentManager().getFragments().get(0) instanceof CashbackDialog);

        controller.recreate();
        Wallet.settle();
        Fragment topup = page(controller.get(), Auto_Topup_Tab_Topup_fragment.class);
        assertTrue(topup.getChildFragmentManager().getFragments().isEmpty());
    }
}
