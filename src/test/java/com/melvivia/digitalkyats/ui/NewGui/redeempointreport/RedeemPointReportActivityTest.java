package com.melvivia.digitalkyats.ui.NewGui.redeempointreport;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

import java.time.Duration;

import garteto.LoyaltyDao;
import garteto.LoyaltyDatabaseHolder;
import garteto.LoyaltyModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43: the loyalty report, opened from the reports hub, lists the transfer/redeem records the loyalty table keeps. */
@RunWith(RobolectricTestRunner.class)
public class RedeemPointReportActivityTest {

    @Before
    public void setUp() {
        Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static LoyaltyModel record(String transId, String type, String sent, String balance) {
        LoyaltyModel row = new LoyaltyModel();
        row.setTransId(transId);
        row.setType(type);
        row.setShopName("Corner Shop");
        row.setMerchantNo("00959420000003");
        row.setDestinationNo("00959420000002");
        row.setSentPoint(sent);
        row.setBalancePoint(balance);
        row.setDataTime("13-Dec-2026 10:15:00");
        row.setComment("");
        return row;
    }

    private static View laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void hubOpensReportOfKeptRecords() throws Exception {
        // Records the points transfer and the redeem screens keep after their transactions (Room: no main-thread writes).
        Thread write = new Thread(() -> {
            LoyaltyDao dao = LoyaltyDatabaseHolder.getInstance(RuntimeEnvironment.getApplication()).getDatabase().loyaltyDao();
            dao.insert(record("7100001", "LOYALTY TRANSFER", "200", "1000"));
            dao.insert(record("7100002", "LOYALTY REDEEM", "500", "500"));
        });
        write.start();
        write.join();

        NewReportGui hub = Robolectric.buildActivity(NewReportGui.class,
                new Intent(RuntimeEnvironment.getApplication(), NewReportGui.class)).setup().get();
        Wallet.settle();
        RecyclerView options = (RecyclerView) laidOut(hub.findViewById(R.id.trasnaction_option_recyclerview));
        String loyalty = hub.getString(R.string.layalty_report);
        View row = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView title = options.getChildAt(i).findViewById(R.id.title);
            if (title != null && loyalty.contentEquals(title.getText())) {
                row = options.getChildAt(i);
            }
        }
        assertNotNull("no '" + loyalty + "' option", row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(RedeemPointReportActivity.class.getName(), next.getComponent().getClassName());

        RedeemPointReportActivity report = Robolectric.buildActivity(RedeemPointReportActivity.class, next).setup().get();
        Wallet.settle();
        RecyclerView rows = (RecyclerView) laidOut(report.findViewById(R.id.recycler_redeem_report));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, report.findViewById(R.id.txt_no_record).getVisibility());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.txt_cus_name)).getText()).append(' ')
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.txt_type)).getText()).append(' ')
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.txt_merchant_number)).getText()).append('\n');
        }
        assertTrue(shown.toString(), shown.toString().contains("7100001 LOYALTY TRANSFER"));
        assertTrue(shown.toString(), shown.toString().contains("7100002 LOYALTY REDEEM"));
        assertTrue(shown.toString(), shown.toString().contains("9420000003"));
    }
}
