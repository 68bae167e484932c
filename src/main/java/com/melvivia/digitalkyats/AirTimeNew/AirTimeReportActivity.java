package com.melvivia.digitalkyats.AirTimeNew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.AirTimeReportModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.DbHelper;

/**
 * Resale / main balance (airtime) report, opened from the reports hub: the airtime sales stored
 * in the AirTimeReports table, newest first.
 */
public class AirTimeReportActivity extends BaseActivity {

    private ArrayList<AirTimeReportModel> reports = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_time_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.resale_main_balance_report);
        }
        // Filter codes 0 put no condition on amount, selling amount, operator, status or range.
        reports = DbHelper.getInstance().queryAirTimeReports("CreateDate", "Desc", 0, 0, 0, 0, 0);
        findViewById(R.id.txt_no_record).setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recycler_air_time_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RowHolder>() {
            @Override
            public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.air_time_report_row, parent, false));
            }

            @Override
            public void onBindViewHolder(RowHolder holder, int position) {
                AirTimeReportModel report = reports.get(position);
                holder.number.setText(report.getDestinationNumber());
                holder.operator.setText(report.getTelcoName());
                holder.amount.setText(AppUtils2.formatAmountPlain(report.getAirtimeAmount(), AirTimeReportActivity.this));
                holder.sellingAmount.setText(AppUtils2.formatAmountPlain(report.getSellingAmount(), AirTimeReportActivity.this));
                holder.status.setText(report.getStatus());
                holder.date.setText(report.getCreateDate());
            }

            @Override
            public int getItemCount() {
                return reports.size();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView number, operator, amount, sellingAmount, status, date;

        RowHolder(View view) {
            super(view);
            number = view.findViewById(R.id.txt_destination_number);
            operator = view.findViewById(R.id.txt_operator);
            amount = view.findViewById(R.id.txt_airtime_amount);
            sellingAmount = view.findViewById(R.id.txt_selling_amount);
            status = view.findViewById(R.id.txt_status);
            date = view.findViewById(R.id.txt_date);
        }
    }
}
