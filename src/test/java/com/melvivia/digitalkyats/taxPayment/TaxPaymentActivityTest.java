package com.melvivia.digitalkyats.taxPayment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.taxPayment.fragments.TaxDivisionStateFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.TaxTownshipFragment;
import com.melvivia.digitalkyats.taxPayment.fragments.commercialTax.CommercialTaxFragment;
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
     * the tax types come from the server; commercial tax opens the division list, a division its townships, a township the
     * commercial tax form (beyond: open).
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
        tapIn(screen, R.id.recyclerView_divCode_list, "Yangon Region");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.replace_layout) instanceof TaxTownshipFragment);
        tapIn(screen, R.id.recyclerView_divCode_list, "Kamayut");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.replace_layout) instanceof CommercialTaxFragment);
    }

    /** Taps the row showing text in the list (listId) of the fragment shown. */
    private static void tapIn(TaxPaymentActivity screen, int listId, String text) {
        RecyclerView list = screen.getSupportFragmentManager().findFragmentById(R.id.replace_layout).getView()
                .findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(R.id.tv_autostreetDivision)).getText())) {
                row.findViewById(R.id.llMain).performClick(); // the row's tap view (row_nrc_code_list)
                Wallet.settle();
                return;
            }
        }
        throw new AssertionError("No " + text + " shown");
    }
}
