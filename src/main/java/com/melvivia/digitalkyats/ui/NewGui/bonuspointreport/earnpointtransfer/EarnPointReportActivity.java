package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer;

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
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.database.EarnPointDatabase;

import java.util.ArrayList;
import java.util.List;

import garteto.TransactionItem2;

/**
 * Earn point transfer report, opened from the bonus point report menu. Rows are the ones the earn
 * point database holds (EarnPointModel table), newest first; the sent and received points of a row
 * are shown in its transfer and received point columns.
 */
public class EarnPointReportActivity extends BaseActivity {

    /** File name of the earn point database. */
    public static final String DATABASE = "earn_point";

    private EarnPointAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.bonus_points_trans);
        }
        emptyText = findViewById(R.id.txt_no_record);
        RecyclerView recyclerView = findViewById(R.id.recycler_point_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EarnPointAdapter(this);
        recyclerView.setAdapter(adapter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                EarnPointDatabase database = Room.databaseBuilder(getApplicationContext(), EarnPointDatabase.class, DATABASE).build();
                final List<TransactionItem2> rows = new ArrayList<>();
                Gson gson = new Gson();
                for (JsonObject row : BonusPointReportActivity.readRows(database, "EarnPointModel")) {
                    TransactionItem2 item = gson.fromJson(row, TransactionItem2.class);
                    item.setMerchantName(row.has("sentPoint") ? row.get("sentPoint").getAsString() : null);
                    item.setDisplayName(row.has("receivePoint") ? row.get("receivePoint").getAsString() : null);
                    rows.add(item);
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
