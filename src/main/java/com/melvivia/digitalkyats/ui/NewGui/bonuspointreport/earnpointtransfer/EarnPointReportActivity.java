package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer;

import android.content.ContentValues;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.PointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.database.EarnPointDatabase;

import java.util.List;

import garteto.EarnPointTransaction;

/**
 * Earn point transfer report: the earn point database's rows (EarnPointModel table); the sent and
 * received points of a row are shown in its transfer and received point columns.
 */
public class EarnPointReportActivity extends PointReportActivity<EarnPointTransaction> {

    /** File name of the earn point database. */
    public static final String DATABASE = "earn_point";

    private EarnPointAdapter adapter;

    @Override
    protected int title() {
        return R.string.bonus_points_trans;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return adapter = new EarnPointAdapter(this);
    }

    @Override
    protected RoomDatabase openDatabase() {
        return Room.databaseBuilder(getApplicationContext(), EarnPointDatabase.class, DATABASE).build();
    }

    @Override
    protected String table() {
        return "EarnPointModel";
    }

    @Override
    protected String kind() {
        return "LOYALTYPOINTTRF";
    }

    /** The points go to the received column of a credit (its sent column 0), to the sent one of the others. */
    @Override
    protected void fill(ContentValues row) {
        boolean credit = row.getAsString("points").contains("CR");
        row.put("sentPoint", credit ? "0" : row.getAsString("transferpoint"));
        row.put("receivePoint", credit ? row.getAsString("transferpoint") : "0");
    }

    @Override
    protected EarnPointTransaction toItem(JsonObject row, Gson gson) {
        EarnPointTransaction item = gson.fromJson(row, EarnPointTransaction.class);
        item.setMerchantName(row.has("sentPoint") ? row.get("sentPoint").getAsString() : null);
        item.setDisplayName(row.has("receivePoint") ? row.get("receivePoint").getAsString() : null);
        return item;
    }

    @Override
    protected void showItems(List<EarnPointTransaction> items) {
        adapter.setItems(items);
    }
}
