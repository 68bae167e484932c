package com.melvivia.digitalkyats.bill_payment_history;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.NewReportGui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.DbHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BillPaymentHistoryTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * J57: a post-paid bill paid earlier (the biller's wallet record, as BillRoutes keeps it) and a plain transfer; once
     * the reports hub has synced the transactions, the "flat_icon_bill_payment" tile's history lists the bill only.
     */
    @Test
    public void paidBillListed() {
        server.store().transfer("BILLPAY", "00959420000001", "BILL:mobile:92123456", 12500, 200,
                "#OKBILLPAYMENT-PostPaid-92123456-11/26-PAYMENTTYPE:POSTPAID");
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "");

        Robolectric.buildActivity(NewReportGui.class, new Intent(RuntimeEnvironment.getApplication(), NewReportGui.class)).setup();
        Wallet.settle();
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), BillPaymentHistory.class);

        BillPaymentHistory history = Robolectric.buildActivity(BillPaymentHistory.class, tile).setup().get();
        Wallet.settle();
        RecyclerView list = history.findViewById(R.id.last_tranation_historydetails_listview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, DbHelper.getInstance().getBillPayments().size());
        assertEquals("POSTPAID", DbHelper.getInstance().getBillPayments().get(0).getTrnastionType());
    }
}
