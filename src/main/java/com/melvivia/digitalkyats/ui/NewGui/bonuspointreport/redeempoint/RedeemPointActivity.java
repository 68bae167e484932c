package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint;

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
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint.database.RedeemPointDatabase;

import java.util.ArrayList;
import java.util.List;

import garteto.TransactionRecord;

/**
 * Redeem point report, opened from the bonus point report menu. Rows are the ones the redeem
 * point database holds (RedeemPointModel table), newest first.
 */
public class RedeemPointActivity extends BaseActivity {

    /** File name of the redeem point database. */
    public static final String DATABASE = "redeem_point";

    private RedeemPointAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.redeem_points);
        }
        emptyText = findViewById(R.id.txt_no_record);
        RecyclerView recyclerView = findViewById(R.id.recycler_point_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedeemPointAdapter(this);
        recyclerView.setAdapter(adapter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RedeemPointDatabase database = Room.databaseBuilder(getApplicationContext(), RedeemPointDatabase.class, DATABASE).build();
                final List<TransactionRecord> rows = new ArrayList<>();
                Gson gson = new Gson();
                for (JsonObject row : BonusPointReportActivity.readRows(database, "RedeemPointModel")) {
                    rows.add(gson.fromJson(row, TransactionRecord.class));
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
