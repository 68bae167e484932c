package com.melvivia.digitalkyats.taxPayment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.taxPayment.fragments.TaxDivisionStateFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.TaxTownshipFragment;
import com.melvivia.digitalkyats.ui.home.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaxPaymentActivityTest {

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * J38, the tax screen's start (HomeRootActivity.openTaxPayment): the tax service's token, the wallet's payment check and
     * the tax types come from the server; commercial tax opens the division list, a division its townships (beyond: open).
     */
    @Test
    public void taxTypesFromServer() {
        TaxPaymentActivity screen = Robolectric.buildActivity(TaxPaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxPaymentActivity.class)).setup().get();
        Wallet.settle();
        RecyclerView types = screen.findViewById(R.id.rv_tax_type);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        assertEquals(3, types.getAdapter().getItemCount());
        Home.tapText(types, "Commercial Tax");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.replace_layout) instanceof TaxDivisionStateFragment);
        tapFirstRow(screen);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.replace_layout) instanceof TaxTownshipFragment);
    }

    /** Taps the first row of the division list shown. */
    private static void tapFirstRow(TaxPaymentActivity screen) {
        RecyclerView list = screen.getSupportFragmentManager().findFragmentById(R.id.replace_layout).getView()
                .findViewById(R.id.recyclerView_divCode_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.llMain).performClick();
        Wallet.settle();
    }
}
