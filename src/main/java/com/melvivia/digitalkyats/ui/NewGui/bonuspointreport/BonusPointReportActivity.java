package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.EarnPointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.PointDistributionReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint.RedeemPointActivity;

/**
 * Bonus point reports menu, opened from the reports hub: the earn point transfer, point
 * distribution and redeem point reports, each listing the rows of its own Room database.
 */
public class BonusPointReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_point_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.bonus_points);
        }
        ListView list = findViewById(R.id.list_bonus_point_reports);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.bonus_points_trans), getString(R.string.point_distribution),
                        getString(R.string.redeem_points)}));
        final Class<?>[] reports = {EarnPointReportActivity.class, PointDistributionReportActivity.class, RedeemPointActivity.class};
        list.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(this, reports[position]));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
