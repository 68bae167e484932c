package com.melvivia.digitalkyats.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TopupTransactionSurvey;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.DbHelper;

/**
 * The top-up report: the top-ups stored in topup_details, newest first, as a list. The filter,
 * amount, operator and recharge-type spinners use the same arrays as TOPUP_Chartview, and their
 * positions are the codes DbHelper.queryTopupTransactions takes (0 and 1: no filter); the search
 * text matches the amount or the beneficiary number.
 */
public class Successfull_Transaction extends BaseActivity implements AdapterView.OnItemSelectedListener {

    private Spinner filterSpinner, amountSpinner, operatorSpinner, rechargeTypeSpinner;
    private EditText searchText;
    private ListView listView;
    private View emptyView;
    private TopupAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successfull_transaction);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.top_up_report));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        filterSpinner = setupSpinner(R.id.filter_spinner, R.array.filter_arrays);
        amountSpinner = setupSpinner(R.id.amount_spinner, R.array.amount_arrays);
        operatorSpinner = setupSpinner(R.id.operator_spinner, R.array.operator_arrays);
        rechargeTypeSpinner = setupSpinner(R.id.recharetype_spinner, R.array.recharetype_arrays);
        listView = findViewById(R.id.topup_list);
        emptyView = findViewById(R.id.topup_empty);
        adapter = new TopupAdapter();
        listView.setAdapter(adapter);
        searchText = findViewById(R.id.topup_search);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadTopups();
            }
        });
        loadTopups();
    }

    private Spinner setupSpinner(int id, int arrayId) {
        Spinner spinner = findViewById(id);
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, arrayId, R.layout.spinner_item_topup);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(this);
        return spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        loadTopups();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void loadTopups() {
        ArrayList<TopupTransactionSurvey> topups = DbHelper.getInstance().queryTopupTransactions("_id", "DESC",
                filterSpinner.getSelectedItemPosition(), amountSpinner.getSelectedItemPosition(),
                operatorSpinner.getSelectedItemPosition(), rechargeTypeSpinner.getSelectedItemPosition(), 0,
                searchText.getText().toString().trim());
        adapter.clear();
        adapter.addAll(topups);
        emptyView.setVisibility(topups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** One row per top-up: beneficiary, amount, then operator, type, date and cashback. */
    private class TopupAdapter extends ArrayAdapter<TopupTransactionSurvey> {
        TopupAdapter() {
            super(Successfull_Transaction.this, R.layout.row_topup_report);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_topup_report, parent, false);
            TopupTransactionSurvey topup = getItem(position);
            ((TextView) row.findViewById(R.id.topup_row_number)).setText(topup.getTopupDetailBenificary());
            ((TextView) row.findViewById(R.id.topup_row_amount)).setText(AppUtils2.formatAmountPlain(topup.getTopupDetailAmount(), getContext()) + " MMK");
            ((TextView) row.findViewById(R.id.topup_row_details)).setText(AppUtils2.toSafeString(topup.getTopupDetailOperator()) + " · "
                    + AppUtils2.toSafeString(topup.getTrans_Type()) + " · " + AppUtils2.toSafeString(topup.getTopupDetailDatetime())
                    + " · " + AppUtils2.toSafeString(topup.getCashBack()));
            return row;
        }
    }
}
