package com.melvivia.digitalkyats.AirTimeNew;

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

import garteto.ReportRecyclerAdapter;

import static org.junit.Assert.assertEquals;

/** J56: the add/withdraw report (reports hub -> AddWithdrawReportActivity) lists the account's counter deposits the server holds. */
@RunWith(RobolectricTestRunner.class)
public class AddWithdrawReportActivityTest {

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
    public void depositsListed() {
        AddWithdrawReportActivity report = Robolectric.buildActivity(AddWithdrawReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddWithdrawReportActivity.class)).setup().get();
        Wallet.settle();
        RecyclerView list = report.findViewById(R.id.sendmoney_recycler);
        assertEquals(ReportRecyclerAdapter.class, list.getAdapter().getClass());   // not the empty state's adapter
        assertEquals(1, list.getAdapter().getItemCount());    // the seed holds one deposit of this number, one of another
    }
}
