package com.melvivia.digitalkyats.voting.view;

import android.app.Activity;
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
import com.melvivia.digitalkyats.voting.adapter.VotingReportAdapter;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import garteto.ShareUtils;
import garteto.VoteListResponse;
import garteto.VoteRecord;
import garteto.VotingDialogView;
import garteto.VotingMarker;
import garteto.VotingReportPresenter;

/**
 * Voting system report, opened from the reports hub: the votes sent from this account. The
 * presenter loads them, the search box filters them, and the toolbar icons export the shown rows
 * as PDF or Excel.
 */
public class VotingSystemReportActivity extends BaseActivity implements VotingDialogView, VotingMarker {

    private VotingReportPresenter presenter;
    private VotingReportAdapter adapter;
    private List<VoteRecord> records = new ArrayList<>();
    private TextView emptyText;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voting_system_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.voting_system_report);
        }
        emptyText = findViewById(R.id.txt_no_record);
        searchEdit = findViewById(R.id.edt_search);
        RecyclerView recyclerView = findViewById(R.id.recycler_voting_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VotingReportAdapter(this);
        recyclerView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                presenter.applyFilters(records, "All", "All", "All", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.img_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.items.isEmpty())
                    presenter.generateReport(adapter.items, 0, 0, "", "All", VotingSystemReportActivity.this);
            }
        });
        findViewById(R.id.img_excel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.items.isEmpty())
                    presenter.exportCsv(adapter.items);
            }
        });
        presenter = new VotingReportPresenter(this);
        showProgress(this, getString(R.string.please_wait));
        presenter.loadReport(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The votes of this account are asked for by its mobile number. */
    @Override
    public String getVotingCode() {
        return AppPreferences.getInstance().getPref("MOBILENO", "");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showOptions(List<VoteRecord> filtered) {
        adapter.setItems(filtered);
        emptyText.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVotingDetails(VoteListResponse response) {
        records = response.getResults() != null ? response.getResults() : new ArrayList<VoteRecord>();
        presenter.applyFilters(records, "All", "All", "All", searchEdit.getText().toString());
    }

    /**
     * The presenter passes the exported file's path as title and its kind ("pdf" or "Excel") as
     * message.
     */
    @Override
    public void showDialog(final String title, final String message) {
        new AlertDialog.Builder(this)
                .setMessage(title)
                .setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareUtils.shareFile(VotingSystemReportActivity.this, title,
                                message.equalsIgnoreCase("pdf") ? "application/pdf" : "application/vnd.ms-excel",
                                getString(R.string.voting_system_report));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showMessage(String message) {
        if (message.equals("no_record")) {
            records = new ArrayList<VoteRecord>();
            showProgressBar();
        } else {
            showToast(message);
        }
    }

    /** Called when no filter applies (all types, all dates, no search text): every loaded vote is shown. */
    @Override
    public void showProgressBar() {
        showOptions(records);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void dismissDialog() {
        hideProgress();
    }
}
