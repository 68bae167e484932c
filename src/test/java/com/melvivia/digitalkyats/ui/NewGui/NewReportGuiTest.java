package com.melvivia.digitalkyats.ui.NewGui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewTransationDitails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import garteto.DbHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewReportGuiTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** J53: the drawer's "Reports" hub keeps the account's first page of transactions and opens the statement. */
    @Test
    public void hubKeepsTransactionsAndOpensStatement() {
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "");

        NewReportGui hub = Robolectric.buildActivity(NewReportGui.class,
                new Intent(RuntimeEnvironment.getApplication(), NewReportGui.class)).setup().get();
        Wallet.settle();
        assertEquals(1, DbHelper.getInstance().getTransactions().size());

        RecyclerView options = hub.findViewById(R.id.trasnaction_option_recyclerview);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 4000);
        String statement = hub.getString(R.string.all_trans_details_report);
        View row = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView title = options.getChildAt(i).findViewById(R.id.title);
            if (title != null && statement.contentEquals(title.getText())) {
                row = options.getChildAt(i);
            }
        }
        assertNotNull("no '" + statement + "' option", row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(NewTransationDitails.class.getName(), next.getComponent().getClassName());
    }
}
