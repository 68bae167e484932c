package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A bonus point report, opened from the bonus point report menu: the rows of one table of its own
 * Room database, newest transdate first, read off the main thread into the report's model and
 * handed to its adapter. The columns carry the JSON names of the report models.
 */
public abstract class PointReportActivity<T> extends BaseActivity {

    private TextView emptyText;

    /** The report's title. */
    protected abstract int title();

    /** The list's adapter. */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /** The report's database; called off the main thread. */
    protected abstract RoomDatabase openDatabase();

    /** The table the rows come from. */
    protected abstract String table();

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
        new Thread(new Runnable() {
            @Override
            public void run() {
                RoomDatabase database = openDatabase();
                final List<T> rows = new ArrayList<>();
                Gson gson = new Gson();
                Cursor cursor = database.query("SELECT * FROM `" + table() + "` ORDER BY `transdate` DESC", null);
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
