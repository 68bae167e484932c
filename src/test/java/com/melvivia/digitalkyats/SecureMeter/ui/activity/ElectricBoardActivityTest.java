package com.melvivia.digitalkyats.SecureMeter.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElectricBoardActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
    }

    /** The home's electricity tile opens its panel; its secure-meter item opens the boards. */
    private static ElectricBoardActivity fromHome() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.home_electricity));
        Home.tapTile(home, home.getString(R.string.secure_meter));
        return Home.opened(ElectricBoardActivity.class);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * The secure-meter item's screen (the home's electricity panel) gets its token and lists the boards; picking one, the
     * typed account's meter is looked up, the amount paid: it leaves the wallet and the receipt shows the meter's code.
     */
    @Test
    public void buyPrepaidMeterCode() {
        ElectricBoardActivity boards = fromHome();
        Wallet.settle();
        RecyclerView list = boards.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();

        SelectedElectricBoardActivity board = Robolectric.buildActivity(SelectedElectricBoardActivity.class,
                shadowOf(boards).getNextStartedActivity()).setup().get();
        assertEquals("Yangon Secure Power", ((TextView) board.findViewById(R.id.tvCompanyName)).getText().toString());
        ((TextView) board.findViewById(R.id.etAccountId)).setText("100200300");
        board.findViewById(R.id.imgInfo).performClick();
        Wallet.settle();
        assertEquals("SM4455667788", ((TextView) board.findViewById(R.id.tvMeterNumber)).getText().toString());
        ((TextView) board.findViewById(R.id.etAmount)).setText("5000");
        board.findViewById(R.id.btnPay).performClick();
        Wallet.settle();

        Intent next = shadowOf(board).getNextStartedActivity();
        SecureMeterReceiptActivity receipt = Robolectric.buildActivity(SecureMeterReceiptActivity.class, next).setup().get();
        String code = ((TextView) receipt.findViewById(R.id.tvMeterPin)).getText().toString();
        assertTrue(code, code.matches("[0-9]{20}"));
        assertEquals(500000 - 5000, server.store().account("00959420000001").balance, 0.001);
    }

    /** Refusals: an account the board does not know shows no pay button; an empty amount is not sent. */
    @Test
    public void unknownAccountAndEmptyAmountRefused() {
        ElectricBoardActivity boards = fromHome();
        Wallet.settle();
        RecyclerView list = boards.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        SelectedElectricBoardActivity board = Robolectric.buildActivity(SelectedElectricBoardActivity.class,
                shadowOf(boards).getNextStartedActivity()).setup().get();

        ((TextView) board.findViewById(R.id.etAccountId)).setText("999999999");
        board.findViewById(R.id.imgInfo).performClick();
        Wallet.settle();
        assertEquals("Account not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, board.findViewById(R.id.btnPay).getVisibility());

        ((TextView) board.findViewById(R.id.etAccountId)).setText("100200300");
        board.findViewById(R.id.imgInfo).performClick();
        Wallet.settle();
        int sent = server.received().size();
        board.findViewById(R.id.btnPay).performClick();
        Wallet.settle();
        assertEquals(board.getString(R.string.please_enter_amount), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.received().size());
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
    }
}
