package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.NewReportGui;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.EarnPointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.database.EarnPointDatabase;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.PointDistributionReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.database.PointDistributionDatabase;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint.RedeemPointActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint.database.RedeemPointDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J43: the reports hub opens the bonus point reports, which list the rows of their Room databases. */
@RunWith(RobolectricTestRunner.class)
public class BonusPointReportActivityTest {

    @Before
    public void setUp() {
        Wallet.start();
        Wallet.signIn("00959420000001", "111111");
        // The three report screens as the manifest declares them (no action bar: they set their toolbar).
        for (Class<?> report : new Class<?>[]{EarnPointReportActivity.class, PointDistributionReportActivity.class, RedeemPointActivity.class}) {
            ActivityInfo info = new ActivityInfo();
            info.name = report.getName();
            info.packageName = RuntimeEnvironment.getApplication().getPackageName();
            info.theme = R.style.AppTheme_NoActionBar;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        }
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static final String COLUMNS = "`transid`,`transdate`,`subcribercode`,`transferpoint`,`validatedate`,`closingpoint`,`merchantcode`,`comments`,`points`,`type`";

    /** Rows into a report table (columns as its Room schema; no line of the app writes them). Room: not on the main thread. */
    private static void keep(final Class<? extends RoomDatabase> type, final String name, final String sql, final Object[]... rows) throws Exception {
        Thread write = new Thread(() -> {
            RoomDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), type, name).build();
            for (Object[] row : rows) {
                db.getOpenHelper().getWritableDatabase().execSQL(sql, row);
            }
            db.close();
        });
        write.start();
        write.join();
    }

    private static View laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Opens the report the menu row starts and returns its rows as "id|number|points" lines once read. */
    private static String open(BonusPointReportActivity menu, int position, Class<? extends Activity> report) throws Exception {
        ListView list = menu.findViewById(R.id.list_bonus_point_reports);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(report.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(report, next).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_point_report);
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        laidOut(rows);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.append(((TextView) row.findViewById(R.id.txt_trans_id)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.txt_buyer_number)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.txt_transfer_point)).getText()).append('\n');
        }
        return shown.toString();
    }

    @Test
    public void hubOpensEarnDistributionAndRedeemReports() throws Exception {
        keep(EarnPointDatabase.class, EarnPointReportActivity.DATABASE,
                "INSERT INTO `EarnPointModel` (" + COLUMNS + ",`sentPoint`,`receivePoint`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{"8100001", "2026-12-13 10:15:00", "00959420000001", "300", "2027-06-13 10:15:00", "700", "00959420000003", "Corner Shop", "DR", "EARN", "300", "0"});
        keep(PointDistributionDatabase.class, PointDistributionReportActivity.DATABASE,
                "INSERT INTO `PointDistributionModel` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?)",
                new Object[]{"8200001", "2026-12-12 09:00:00", "00959420000002", "1500", "2027-06-12 09:00:00", "8500", "00959420000002", "", "DR", "DISTRIBUTION"});
        keep(RedeemPointDatabase.class, RedeemPointActivity.DATABASE,
                "INSERT INTO `RedeemPointModel` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?)",
                new Object[]{"8300001", "2026-12-10 18:30:00", "00959420000001", "200", "2027-06-10 18:30:00", "500", "00959420000003", "Corner Shop", "DR", "REDEEM"},
                new Object[]{"8300002", "2026-12-11 08:05:00", "00959420000001", "50", "2027-06-11 08:05:00", "450", "00959420000003", "Corner Shop", "DR", "REDEEM"});

        NewReportGui hub = Robolectric.buildActivity(NewReportGui.class,
                new Intent(RuntimeEnvironment.getApplication(), NewReportGui.class)).setup().get();
        Wallet.settle();
        RecyclerView options = (RecyclerView) laidOut(hub.findViewById(R.id.trasnaction_option_recyclerview));
        View loyalty = options.getChildAt(12);
        assertNotNull(loyalty);
        assertEquals(hub.getString(R.string.layalty_report), ((TextView) loyalty.findViewById(R.id.title)).getText().toString());
        // The hub's position switch: a personal account's twelfth option is the bonus point report.
        hub.onItemClick(loyalty, 12);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(BonusPointReportActivity.class.getName(), next.getComponent().getClassName());
        BonusPointReportActivity menu = Robolectric.buildActivity(BonusPointReportActivity.class, next).setup().get();

        assertEquals("8100001|(+95)09420000003|300\n", open(menu, 0, EarnPointReportActivity.class));
        assertEquals("8200001|(+95)09420000002|1,500\n", open(menu, 1, PointDistributionReportActivity.class));
        assertEquals("8300002|(+95)09420000003|50\n8300001|(+95)09420000003|200\n", open(menu, 2, RedeemPointActivity.class));
    }
}
