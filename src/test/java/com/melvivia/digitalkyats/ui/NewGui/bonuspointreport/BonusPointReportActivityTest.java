package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.NewReportGui;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.EarnPointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.PointDistributionReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint.RedeemPointActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J43: the side menu's reports hub, a personal account's bonus points row: the bonus point reports menu and its three
 * reports (the earn point transfer, point distribution and redeem point tables, which no code of the app writes: empty).
 */
@RunWith(RobolectricTestRunner.class)
public class BonusPointReportActivityTest {

    @Before
    public void setUp() {
        Wallet.start();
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

    /** Opens the report the menu row starts; returns it once its table has been read. */
    private static Activity open(BonusPointReportActivity menu, int position, Class<? extends Activity> report) throws Exception {
        ListView list = menu.findViewById(R.id.list_bonus_point_reports);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(report.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(report, next).setup().get();
        for (int i = 0; i < 100 && screen.findViewById(R.id.txt_no_record).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void hubOpensEarnDistributionAndRedeemReports() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapMenu(home, home.getString(R.string.nav_reports));
        Home.reenterPassword(home, "111111");
        Intent hubIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        Home.leave();
        NewReportGui hub = Robolectric.buildActivity(NewReportGui.class, hubIntent).setup().get();
        Wallet.settle();
        RecyclerView options = hub.findViewById(R.id.trasnaction_option_recyclerview);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 4000);
        Home.tapText(options, hub.getString(R.string.bonus_points));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(BonusPointReportActivity.class.getName(), next.getComponent().getClassName());
        BonusPointReportActivity menu = Robolectric.buildActivity(BonusPointReportActivity.class, next).setup().get();

        Activity earn = open(menu, 0, EarnPointReportActivity.class);
        assertEquals(0, ((RecyclerView) earn.findViewById(R.id.recycler_point_report)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, earn.findViewById(R.id.txt_no_record).getVisibility());
        open(menu, 1, PointDistributionReportActivity.class);
        open(menu, 2, RedeemPointActivity.class);
    }
}
