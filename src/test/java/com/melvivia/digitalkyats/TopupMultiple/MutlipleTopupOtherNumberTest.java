package com.melvivia.digitalkyats.TopupMultiple;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.Auto_Topup_Tab_Topup_fragment;
import com.melvivia.digitalkyats.TopupMultiple.Fragment.NewTopup_Tab_TopupData_Fragment;
import com.melvivia.digitalkyats.TopUp.New_Topup_Confirmation;
import com.melvivia.digitalkyats.TopUp.Topup_Plan_Activity;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.BottomFragment;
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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MutlipleTopupOtherNumberTest {

    private StubServer server;
    private ActivityController<MutlipleTopupOtherNumber> controller;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The home's "top-up other number" tile's screen. */
    private MutlipleTopupOtherNumber open() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.topup_other));
        controller = Robolectric.buildActivity(MutlipleTopupOtherNumber.class, Home.next(MutlipleTopupOtherNumber.class)).setup();
        Wallet.settle();
        return controller.get();
    }

    private static Intent next(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Another (Telenor) number typed twice, an amount on the plan screen, confirm: paid to Telenor's wallet. */
    @Test
    public void topUpOtherNumber() {
        MutlipleTopupOtherNumber screen = open();
        View row = ((LinearLayout) screen.findViewById(R.id.container)).getChildAt(0);
        typeNumber(row, "09790012345");
        row.findViewById(R.id.TopupAmount).performClick();
        Wallet.settle();
        Intent plans = next(Topup_Plan_Activity.class);
        assertEquals("Telenor", plans.getStringExtra("operator"));
        Topup_Plan_Activity planScreen = Robolectric.buildActivity(Topup_Plan_Activity.class, plans).setup().get();
        Wallet.settle();
        Fragment topup = null;
        for (Fragment f : planScreen.getSupportFragmentManager().getFragments()) {
            if (f instanceof Auto_Topup_Tab_Topup_fragment) topup = f;
        }
        ((TextView) topup.getView().findViewById(R.id.topup_amt_fieldId)).setText("3000");
        assertTrue(Home.onScreen(topup.getView().findViewById(R.id.topup_amt_btnId)));
        topup.getView().findViewById(R.id.topup_amt_btnId).performClick();
        New_Topup_Confirmation confirm = Robolectric.buildActivity(New_Topup_Confirmation.class,
                next(New_Topup_Confirmation.class)).setup().get();
        Wallet.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        confirm.findViewById(R.id.text_topupconfm_btn).performClick();
        Wallet.settle();
        next(com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull.class);
        assertEquals(497000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(3000, server.store().account("00959420000102").balance, 0.001);
    }

    /**
     * From the favourites: the row's contact button offers the kept top-up favourites (fetched from the server),
     * one is picked and the row takes its number; its plans open for the number's operator.
     */
    @Test
    public void numberFromFavourites() {
        JsonObject favourite = new JsonObject();
        favourite.addProperty("id", "1");
        favourite.addProperty("name", "Ma Hla");
        favourite.addProperty("number", "00959790012345");
        favourite.addProperty("transactionType", "TOPUPOTHER");
        favourite.addProperty("photoUrl", "");
        favourite.addProperty("date", "14-Dec-2026 10:00:00");
        JsonArray kept = new JsonArray();
        kept.add(favourite);
        server.store().favourites.put("00959420000001", kept);
        MutlipleTopupOtherNumber screen = open();
        View row = ((LinearLayout) screen.findViewById(R.id.container)).getChildAt(0);
        row.findViewById(R.id.multiple_topup_contact_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TopupDialog choice = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopupDialog) choice = (TopupDialog) f;
        }
        choice.getView().findViewById(R.id.add_fav).performClick();
        Intent pick = next(FavListActivity.class);
        FavListActivity favourites = Robolectric.buildActivity(FavListActivity.class, pick).setup().get();
        RecyclerView list = favourites.findViewById(R.id.fav_list_recycler);
        assertTrue(Home.shows(list, "Ma Hla"));
        list.getChildAt(0).findViewById(R.id.view_foreground).performClick();
        favourites.findViewById(R.id.fav_list_done).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(favourites).getResultCode(), shadowOf(favourites).getResultIntent());
        Wallet.settle();
        assertEquals("09790012345", ((TextView) row.findViewById(R.id.TopupNumber)).getText().toString());
        row.findViewById(R.id.TopupAmount).performClick();
        Wallet.settle();
        assertEquals("Telenor", next(Topup_Plan_Activity.class).getStringExtra("operator"));
    }

    /**
     * The plan screen for one row of several (the list left under it): the amount typed and Top-Up pressed, or
     * where the page has no amount field (MPT, Mytel) the offer tapped; its result goes back to the list.
     */
    private void choosePlan(String amount) {
        controller.pause().stop();
        Intent plans = next(Topup_Plan_Activity_Multiple.class);
        Topup_Plan_Activity_Multiple planScreen = Robolectric.buildActivity(Topup_Plan_Activity_Multiple.class, plans).setup().get();
        Wallet.settle();
        Fragment topup = null;
        for (Fragment f : planScreen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewTopup_Tab_TopupData_Fragment) topup = f;
        }
        ListView offers = topup.getView().findViewById(R.id.newtopuptab1_Listview);
        if (topup.getView().findViewById(R.id.topup_amt_fieldId).isShown()) {
            ((TextView) topup.getView().findViewById(R.id.topup_amt_fieldId)).setText(amount);
            topup.getView().findViewById(R.id.topup_amt_btnId).performClick();
        } else {
            assertTrue(Home.onScreen(offers.getChildAt(1)) && Home.shows(offers.getChildAt(1), amount));
            Home.tapText(offers, amount);
        }
        Wallet.settle();
        controller.restart();
        shadowOf(controller.get()).receiveResult(plans, shadowOf(planScreen).getResultCode(), shadowOf(planScreen).getResultIntent());
        controller.resume();
        Wallet.settle();
    }

    /** A number typed in a row's two number fields. */
    private static void typeNumber(View row, String number) {
        ((TextView) row.findViewById(R.id.TopupNumber)).setText(number);
        ((TextView) row.findViewById(R.id.ConfirmTopupNumber)).setText(number);
    }

    /** Submit touched: the confirmation opens and settles. */
    private static Topup_Confirmation_Multiple confirmation(MutlipleTopupOtherNumber screen) {
        screen.findViewById(R.id.new_send_money_submit_button).performClick();
        Topup_Confirmation_Multiple confirm = Robolectric.buildActivity(Topup_Confirmation_Multiple.class,
                next(Topup_Confirmation_Multiple.class)).setup().get();
        Wallet.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return confirm;
    }

    /** Several numbers at once: two numbers (Telenor, Mytel), a plan for each, one confirmation pays both operators. */
    @Test
    public void topUpTwoNumbers() {
        MutlipleTopupOtherNumber screen = open();
        LinearLayout rows = screen.findViewById(R.id.container);
        typeNumber(rows.getChildAt(0), "09790012345");
        screen.findViewById(R.id.fab_add).performClick();
        choosePlan("3000");
        assertEquals(2, rows.getChildCount());
        // "Recharge 1" and its operator stand apart; the number starts off the screen's edge
        View first = rows.getChildAt(0);
        assertTrue(first.findViewById(R.id.operatorName).getLeft() > first.findViewById(R.id.rechargecount1).getRight());
        int[] at = new int[2];
        first.findViewById(R.id.TopupNumber).getLocationInWindow(at);
        assertTrue(at[0] > 0);
        typeNumber(rows.getChildAt(1), "09690012345");
        rows.getChildAt(1).findViewById(R.id.TopupAmount).performClick();
        choosePlan("5,000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Home.onScreen(screen.findViewById(R.id.new_send_money_submit_button)));
        Topup_Confirmation_Multiple confirm = confirmation(screen);
        confirm.findViewById(R.id.pay_button).performClick();
        Wallet.settle();
        PaymentSuccesful_MultipleTopup receipt = Robolectric.buildActivity(PaymentSuccesful_MultipleTopup.class,
                next(PaymentSuccesful_MultipleTopup.class)).setup().get();
        Wallet.settle();
        assertTrue(Home.shows(receipt.findViewById(R.id.pager), "09790012345"));
        assertTrue(Home.shows(receipt.findViewById(R.id.pager), "09690012345"));
        assertTrue(Home.shows(receipt.findViewById(R.id.pager), "3,000 MMK") && Home.shows(receipt.findViewById(R.id.pager), receipt.getString(R.string.amount)));
        assertFalse(receipt.findViewById(R.id.receipt_kickback).isShown());
        assertEquals(receipt.getString(R.string.title_activity_transaction_successfull), receipt.getTitle().toString());
        assertTrue(receipt.getSupportFragmentManager().findFragmentById(R.id.bottom_container) instanceof BottomFragment);
        assertEquals(492000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(3000, server.store().account("00959420000102").balance, 0.001);
        assertEquals(5000, server.store().account("00959420000104").balance, 0.001);
    }

    /**
     * Two numbers whose first the cash-back check refuses (the server keeps no wallet under Telenor's number):
     * the confirmation lists the Mytel top-up alone, and pay sends it to Mytel's wallet.
     */
    @Test
    public void topUpAfterRefusedCashBack() {
        server.store().operator("Telenor").merchantNumber = "00959420000199";
        MutlipleTopupOtherNumber screen = open();
        LinearLayout rows = screen.findViewById(R.id.container);
        typeNumber(rows.getChildAt(0), "09790012345");
        screen.findViewById(R.id.fab_add).performClick();
        choosePlan("3000");
        typeNumber(rows.getChildAt(1), "09690012345");
        rows.getChildAt(1).findViewById(R.id.TopupAmount).performClick();
        choosePlan("5,000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Topup_Confirmation_Multiple confirm = confirmation(screen);
        assertEquals(1, ((ListView) confirm.findViewById(R.id.list)).getAdapter().getCount());
        confirm.findViewById(R.id.pay_button).performClick();
        Wallet.settle();
        next(PaymentSuccesful_MultipleTopup.class);
        assertEquals(495000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(5000, server.store().account("00959420000104").balance, 0.001);
    }

    /**
     * A fresh screen, the number typed, then (given a confirmation) the confirmation typed and the amount tapped:
     * the screen opened, or the last message shown.
     */
    private String enter(String number, String confirmation) {
        MutlipleTopupOtherNumber screen = open();
        View row = ((LinearLayout) screen.findViewById(R.id.container)).getChildAt(0);
        ((TextView) row.findViewById(R.id.TopupNumber)).setText(number);
        if (confirmation != null) {
            ((TextView) row.findViewById(R.id.ConfirmTopupNumber)).setText(confirmation);
            row.findViewById(R.id.TopupAmount).performClick();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) return next.getComponent().getClassName();
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown == null ? null : ((TextView) shown.findViewById(R.id.dialog_editext)).getText().toString();
    }

    /** A number of no operator's series is refused; the confirmation must be typed and equal the number. */
    @Test
    public void numberValidation() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.str_incorret_number), enter("09312345678", null));
        assertEquals(app.getString(R.string.enter_confirm_mobile_number), enter("09790012345", "09"));
        assertEquals(app.getString(R.string.source_andDestination_not_matched), enter("09790012345", "0979001234"));
        assertEquals(Topup_Plan_Activity.class.getName(), enter("09960012345", "09960012345"));
    }
}
