package com.melvivia.digitalkyats.ui.NewGui.redeempointreport;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import garteto.LoyaltyDatabaseHolder;
import garteto.LoyaltyModel;
import garteto.LoyaltyReportExporter;
import garteto.LoyaltyReportCallback;
import garteto.ShareUtils;

/**
 * Loyalty (redeem point) report, opened from the reports hub. Rows are the signed-in account's
 * records saved in the loyalty database (transfers, distributions, redeems); the search box filters them and the toolbar icons export the shown rows
 * as PDF or Excel.
 */
public class RedeemPointReportActivity extends BaseActivity implements LoyaltyReportCallback {

    private RedeemPointAdapter adapter;
    private LoyaltyReportExporter exporter;
    private List<LoyaltyModel> records = new ArrayList<>();
    private List<LoyaltyModel> shown = new ArrayList<>();
    private TextView emptyText;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_point_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.layalty_report);
        }
        emptyText = findViewById(R.id.txt_no_record);
        searchEdit = findViewById(R.id.edt_search);
        RecyclerView recyclerView = findViewById(R.id.recycler_redeem_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedeemPointAdapter(this);
        recyclerView.setAdapter(adapter);
        exporter = new LoyaltyReportExporter(this, this, this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.img_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!shown.isEmpty())
                    exporter.buildPdfReport(shown);
            }
        });
        findViewById(R.id.img_excel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!shown.isEmpty())
                    exporter.exportCsv(shown);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LoyaltyModel> all = LoyaltyDatabaseHolder.getInstance(RedeemPointReportActivity.this).getDatabase().loyaltyDao()
                        .getAllOf(AppPreferences.getInstance().getString("MOBILENO", ""));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        records = all != null ? all : new ArrayList<LoyaltyModel>();
                        filter();
                    }
                });
            }
        }).start();
    }

    private void filter() {
        exporter.filterTransactions(records, "all", getString(R.string.merchant_number), getString(R.string.type_prompt),
                "fromDate", searchEdit.getText().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadStarted() {
        showProgress(this, getString(R.string.please_wait));
    }

    @Override
    public void onFilterResult(final List<LoyaltyModel> filteredList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shown = filteredList;
                adapter.setItems(filteredList);
                emptyText.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** fileType is "pdf" or "Excel". */
    @Override
    public void onFileSaved(final String filePath, final String fileType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                new AlertDialog.Builder(RedeemPointReportActivity.this)
                        .setMessage(filePath)
                        .setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ShareUtils.shareFile(RedeemPointReportActivity.this, filePath,
                                        fileType.equalsIgnoreCase("pdf") ? "application/pdf" : "application/vnd.ms-excel",
                                        getString(R.string.layalty_report));
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }
}
