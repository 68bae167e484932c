package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import garteto.ApiJsonHelper;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.RetrofitClients;
import garteto.PointReportResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A bonus point report, opened from the bonus point report menu: asks the server for the signed-in
 * account's point report of its kind and keeps the records in one table of its own Room database,
 * then lists that table's rows of the account (subcribercode), newest transdate first, read off the
 * main thread into the report's model and handed to its adapter. The columns carry the JSON names of the report models.
 */
public abstract class PointReportActivity<T> extends BaseActivity {

    private TextView emptyText;
    /** The signed-in account: the table lists its rows only (another account of the phone keeps its own there). */
    private String account;

    /** The report's title. */
    protected abstract int title();

    /** The list's adapter. */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /** The report's database; called off the main thread. */
    protected abstract RoomDatabase openDatabase();

    /** The table the rows come from. */
    protected abstract String table();

    /** The report's kind, as the server's point report takes it (transtype). */
    protected abstract String kind();

    /** Columns of the report's own, filled from a record's row before it is kept. */
    protected void fill(ContentValues row) {
    }

    /** A row in the report's model. */
    protected abstract T toItem(JsonObject row, Gson gson);

    /** Hands the rows to the adapter. */
    protected abstract void showItems(List<T> items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title());
        }
        emptyText = findViewById(R.id.txt_no_record);
        RecyclerView recyclerView = findViewById(R.id.recycler_point_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(createAdapter());
        account = AppPreferences.getInstance().getString("MOBILENO", "");
        Bundle params = new Bundle();
        params.putString("agentcode", account);
        params.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        params.putString("transtype", kind());
        RetrofitClients.createXmlServiceRetrofit().create(ApiService.class)
                .postUrlPointReport(1043, ApiJsonHelper.buildRequest(ApiUrls.serviceUrl + ";requesttype=LOYALTYREPORT", params))
                .enqueue(new Callback<PointReportResponse>() {
                    @Override
                    public void onResponse(Call<PointReportResponse> call, Response<PointReportResponse> response) {
                        PointReportResponse.ResponseBody reply = response.body() == null ? null : response.body().getResponse();
                        list(reply != null && "0".equals(reply.getResultCode()) ? reply.getRecords() : null);
                    }

                    @Override
                    public void onFailure(Call<PointReportResponse> call, Throwable t) {
                        list(null);
                    }
                });
    }

    /** Keeps the server's records (none: the table as it is; a transid kept already is replaced), then lists the table. */
    private void list(final List<PointReportResponse.TransactionRecord> records) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RoomDatabase database = openDatabase();
                if (records != null) {
                    SupportSQLiteDatabase table = database.getOpenHelper().getWritableDatabase();
                    for (PointReportResponse.TransactionRecord record : records) {
                        ContentValues row = new ContentValues();
                        row.put("transid", record.getTransId());
                        row.put("transdate", record.getTransDate());
                        row.put("subcribercode", record.getSubscriberCode());
                        row.put("transferpoint", record.getTransferPoint());
                        row.put("validatedate", record.getValidateDate());
                        row.put("openingpoint", record.getOpeningPoint());
                        row.put("closingpoint", record.getClosingPoint());
                        row.put("merchantcode", record.getMerchantCode());
                        row.put("comments", record.getComments());
                        row.put("points", record.getPoints());
                        fill(row);
                        table.insert(table(), SQLiteDatabase.CONFLICT_REPLACE, row);
                    }
                }
                final List<T> rows = new ArrayList<>();
                Gson gson = new Gson();
                Cursor cursor = database.query("SELECT * FROM `" + table() + "` WHERE `subcribercode` = ? ORDER BY `transdate` DESC",
                        new Object[]{account});
                try {
                    while (cursor.moveToNext()) {
                        JsonObject row = new JsonObject();
                        for (int i = 0; i < cursor.getColumnCount(); i++) {
                            row.addProperty(cursor.getColumnName(i), cursor.getString(i));
                        }
                        rows.add(toItem(row, gson));
                    }
                } finally {
                    cursor.close();
                }
                database.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showItems(rows);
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
