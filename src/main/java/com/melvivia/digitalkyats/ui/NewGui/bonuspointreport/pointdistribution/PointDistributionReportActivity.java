package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.PointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.database.PointDistributionDatabase;

import java.util.List;

import garteto.TransactionSummary;

/**
 * Point distribution report: the point distribution database's rows (PointDistributionModel table).
 */
public class PointDistributionReportActivity extends PointReportActivity<TransactionSummary> {

    /** File name of the point distribution database. */
    public static final String DATABASE = "point_distribution";

    private PointDistributionAdapter adapter;

    @Override
    protected int title() {
        return R.string.point_distribution;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return adapter = new PointDistributionAdapter(this);
    }

    @Override
    protected RoomDatabase openDatabase() {
        return Room.databaseBuilder(getApplicationContext(), PointDistributionDatabase.class, DATABASE).build();
    }

    @Override
    protected String table() {
        return "PointDistributionModel";
    }

    @Override
    protected String kind() {
        return "LOYALTYDISTRIBUTION";
    }

    @Override
    protected TransactionSummary toItem(JsonObject row, Gson gson) {
        return gson.fromJson(row, TransactionSummary.class);
    }

    @Override
    protected void showItems(List<TransactionSummary> items) {
        adapter.setItems(items);
    }
}
