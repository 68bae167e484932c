package com.melvivia.digitalkyats.CashIn_CashOut_Report;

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


import static org.junit.Assert.assertEquals;

/** J56: the cash-in/out report (reports hub -> CashInCashOutReport) lists the account's cash transfers the server holds. */
@RunWith(RobolectricTestRunner.class)
public class CashInCashOutReportTest {

    @Before
    public void setUp() throws Exception {
        Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void cashTransfersListed() {
        CashInCashOutReport report = Robolectric.buildActivity(CashInCashOutReport.class,
                new Intent(RuntimeEnvironment.getApplication(), CashInCashOutReport.class)).setup().get();
        Wallet.settle();
        RecyclerView list = report.findViewById(R.id.last_tranation_historydetails_listview);
        assertEquals(2, list.getAdapter().getItemCount());    // a cash-in and a cash-out of this number; the third is another's
    }
}
