package com.melvivia.digitalkyats.ui.NewGui;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.AirTimeNew.AddWithdrawReportActivity;
import com.melvivia.digitalkyats.AirTimeNew.AirTimeReportActivity;
import com.melvivia.digitalkyats.CashIn_CashOut_Report.CashInCashOutReport;
import com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew.MerchantSurveyActivity;
import com.melvivia.digitalkyats.Message.Receipt;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.SendMoneyReport.SendMoneyToBankReport;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.bill_payment_history.BillPaymentHistory;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorreport.SolorReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity.OfferListActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.BonusPointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.redeempointreport.RedeemPointReportActivity;
import com.melvivia.digitalkyats.ui.NewTransactionDitails_Chartview;
import com.melvivia.digitalkyats.ui.NewTransationDitails;
import com.melvivia.digitalkyats.ui.Successfull_Transaction;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.voting.view.VotingSystemReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import garteto.DbHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The side menu's Reports hub, after the login, opens every report it lists by a touch on its row, for a personal and a merchant account. */
@RunWith(RobolectricTestRunner.class)
public class NewReportGuiTest {

    StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static final Map<Integer, Class<? extends Activity>> REPORTS = new LinkedHashMap<>();

    static {
        REPORTS.put(R.string.all_trans_details_report, NewTransationDitails.class);
        REPORTS.put(R.string.transaction_statistics_report, NewTransactionDitails_Chartview.class);
        REPORTS.put(R.string.top_up_report, Successfull_Transaction.class);
        REPORTS.put(R.string.transaction_receipt_report, Receipt.class);
        REPORTS.put(R.string.bill_payments_report, BillPaymentHistory.class);
        REPORTS.put(R.string.send_money_to_bank_report, SendMoneyToBankReport.class);
        REPORTS.put(R.string.resale_main_balance_report, AirTimeReportActivity.class);
        REPORTS.put(R.string.add_withdraw_report_report, AddWithdrawReportActivity.class);
        REPORTS.put(R.string.offer_report_report, OfferListActivity.class);
        REPORTS.put(R.string.sent_received_report, CashInCashOutReport.class);
        REPORTS.put(R.string.merchant_survey_details_report, MerchantSurveyActivity.class);
        REPORTS.put(R.string.voting_system_report, VotingSystemReportActivity.class);
        REPORTS.put(R.string.solor_ele_report, SolorReportActivity.class);
        REPORTS.put(R.string.bonus_points, BonusPointReportActivity.class);
        REPORTS.put(R.string.layalty_report, RedeemPointReportActivity.class);
    }

    /** Every option the hub lists, touched where its row shows, opens its report; returns the options' count. */
    private static int openEach(NewReportGui hub) {
        RecyclerView options = hub.findViewById(R.id.trasnaction_option_recyclerview);
        Map<String, Class<? extends Activity>> byLabel = new LinkedHashMap<>();
        for (Map.Entry<Integer, Class<? extends Activity>> report : REPORTS.entrySet()) {
            byLabel.put(hub.getString(report.getKey()), report.getValue());
        }
        RecyclerView.Adapter adapter = options.getAdapter();
        int opened = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(options, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            String label = ((TextView) row.itemView.findViewById(R.id.title)).getText().toString();
            assertNotNull(label, byLabel.get(label));
            Home.report(hub, label, byLabel.get(label));
            opened++;
        }
        return opened;
    }

    /** A personal account: the hub keeps the account's first page of transactions and opens each of its 14 reports. */
    @Test
    public void personalAccountOpensEveryReport() throws Exception {
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "");
        NewHomeScreen home = Home.open("00959420000001", "111111");
        NewReportGui hub = Home.reports(home, "111111");
        assertEquals(1, DbHelper.getInstance().getTransactions().size());
        assertEquals(14, openEach(hub));
    }

    /** A merchant: its hub (with the merchant survey) opens each of its 14 reports. */
    @Test
    public void merchantOpensEveryReport() throws Exception {
        NewHomeScreen home = Home.open("00959420000003", "333333");
        NewReportGui hub = Home.reports(home, "333333");
        assertEquals(14, openEach(hub));
    }
}
