package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankCounterServiceActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** J26: the "flat_icon_bank_counter_deposit" tile's intent; the counter banks come from the server behind a token. */
    @Test
    public void bankCounterDeposit() {
        BankCounterServiceActivity screen = Robolectric.buildActivity(BankCounterServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankCounterServiceActivity.class)).setup().get();
        Wallet.settle();
        SelectBankOperator banks = (SelectBankOperator) screen.getSupportFragmentManager().findFragmentByTag("SelectBankOperator");
        RecyclerView list = banks.getView().findViewById(R.id.my_recycler_view);
        // letter headers c, y and the two seeded banks
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("bankcounter/banks/charges/all")));
    }
}
