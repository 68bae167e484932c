package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.BonusPointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.database.PointDistributionDatabase;

import java.util.ArrayList;
import java.util.List;

import garteto.TransactionSummary;

/**
 * Point distribution report, opened from the bonus point report menu. Rows are the ones the point
 * distribution database holds (PointDistributionModel table), newest first.
 */
public class PointDistributionReportActivity extends BaseActivity {

    /** File name of the point distribution database. */
    public static final String DATABASE = "point_distribution";

    private PointDistributionAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.point_distribution);
        }
        emptyText = findViewById(R.id.txt_no_record);
        RecyclerView recyclerView = findViewById(R.id.recycler_point_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PointDistributionAdapter(this);
        recyclerView.setAdapter(adapter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PointDistributionDatabase database = Room.databaseBuilder(getApplicationContext(), PointDistributionDatabase.class, DATABASE).build();
                final List<TransactionSummary> rows = new ArrayList<>();
                Gson gson = new Gson();
                for (JsonObject row : BonusPointReportActivity.readRows(database, "PointDistributionModel")) {
                    rows.add(gson.fromJson(row, TransactionSummary.class));
                }
                database.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(rows);
                        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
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
