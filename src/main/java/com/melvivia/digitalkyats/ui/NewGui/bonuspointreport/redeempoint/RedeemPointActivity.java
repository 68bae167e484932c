package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.PointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint.database.RedeemPointDatabase;

import java.util.List;

import garteto.TransactionRecord;

/**
 * Redeem point report: the redeem point database's rows (RedeemPointModel table).
 */
public class RedeemPointActivity extends PointReportActivity<TransactionRecord> {

    /** File name of the redeem point database. */
    public static final String DATABASE = "redeem_point";

    private RedeemPointAdapter adapter;

    @Override
    protected int title() {
        return R.string.redeem_points;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return adapter = new RedeemPointAdapter(this);
    }

    @Override
    protected RoomDatabase openDatabase() {
        return Room.databaseBuilder(getApplicationContext(), RedeemPointDatabase.class, DATABASE).build();
    }

    @Override
    protected String table() {
        return "RedeemPointModel";
    }

    @Override
    protected String kind() {
        return "LOYALTYREDEEM";
    }

    @Override
    protected TransactionRecord toItem(JsonObject row, Gson gson) {
        return gson.fromJson(row, TransactionRecord.class);
    }

    @Override
    protected void showItems(List<TransactionRecord> items) {
        adapter.setItems(items);
    }
}
