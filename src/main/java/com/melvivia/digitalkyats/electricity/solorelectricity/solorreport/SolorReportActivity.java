package com.melvivia.digitalkyats.electricity.solorelectricity.solorreport;

import android.app.Activity;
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
import com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.SolorReportResponseModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import garteto.ShareUtils;
import garteto.SolorReportPresenter;
import garteto.SolorReportView;

/**
 * Solar electricity bill report, opened from the reports hub. The presenter fetches the bills for
 * the user's account; the search box filters them through the presenter, and the toolbar icons
 * export the shown bills as PDF or Excel.
 */
public class SolorReportActivity extends BaseActivity implements SolorReportView {

    private SolorReportPresenter presenter;
    private SolorReportAdapter adapter;
    private List<Result> results = new ArrayList<>();
    private TextView emptyText;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solor_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.solor_ele_report);
        }
        emptyText = findViewById(R.id.txt_no_record);
        searchEdit = findViewById(R.id.edt_search);
        RecyclerView recyclerView = findViewById(R.id.recycler_solor_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SolorReportAdapter(this);
        recyclerView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.applyFilter(results, "all", 0, "amount", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.img_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.items.isEmpty())
                    presenter.exportPdf(adapter.items, "All", "All", SolorReportActivity.this);
            }
        });
        findViewById(R.id.img_excel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.items.isEmpty())
                    presenter.prepareCsvExport(adapter.items);
            }
        });
        presenter = new SolorReportPresenter(this);
        presenter.runAction(1, false);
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
    public void showLoading() {
        showProgress(this, getString(R.string.please_wait));
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    /**
     * The presenter passes the exported file's path as title and its kind ("pdf" or "Excel") as
     * message.
     */
    @Override
    public void showDialog(final String title, final String message) {
        new AlertDialog.Builder(this)
                .setMessage(title)
                .setPositiveButton(R.string.share, (dialog, which) -> ShareUtils.shareFile(SolorReportActivity.this, title,
                        message.equalsIgnoreCase("pdf") ? "application/pdf" : "application/vnd.ms-excel", getString(R.string.solor_ele_report)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showResults(List<Result> updatedItems, List<Result> emptyListSize) {
        adapter.setItems(updatedItems);
        emptyText.setVisibility(updatedItems == null || updatedItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReportLoaded(SolorReportResponseModel data) {
        results = data.getResult() != null ? data.getResult() : new ArrayList<Result>();
        presenter.applyFilter(results, "all", 0, "amount", searchEdit.getText().toString());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getAccountNumber() {
        return AppPreferences.getInstance().getPref("MOBILENO", "");
    }
}
