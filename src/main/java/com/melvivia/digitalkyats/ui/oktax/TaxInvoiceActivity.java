package com.melvivia.digitalkyats.ui.oktax;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import garteto.ConfirmPaymentAdapter;
import garteto.LabelValueItem;
import garteto.ServiceConstants;

/**
 * Invoice of a tax payment. OkTaxHistoryActivity and OkTaxReceiptActivity open it with the payment
 * as ';'-separated "title=value" text under scannedTaxQrKey and its date and time under
 * taxTransDateTimeKey; each pair is one row, the date and time the last.
 */
public class TaxInvoiceActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<LabelValueItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_invoice);
        setupToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.tax_invoice_rv);
        parseExtras();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ConfirmPaymentAdapter(this, items, false));
    }

    private void parseExtras() {
        items = new ArrayList<>();
        String data = getIntent().getStringExtra(ServiceConstants.scannedTaxQrKey);
        if (data != null) {
            for (String pair : data.split(";")) {
                String[] split = pair.split("=");
                if (split.length > 1) {
                    LabelValueItem item = new LabelValueItem();
                    item.setTitle(split[0].trim());
                    item.setValue(split[1].trim());
                    items.add(item);
                }
            }
        }
        String dateTime = getIntent().getStringExtra(ServiceConstants.taxTransDateTimeKey);
        if (dateTime != null && !dateTime.isEmpty()) {
            LabelValueItem item = new LabelValueItem();
            item.setTitle(getString(R.string.transaction_date_time));
            item.setValue(dateTime);
            items.add(item);
        }
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        View toolbar = LayoutInflater.from(this).inflate(R.layout.header_tax_payment_toolbar, null);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.back_arrow);
        CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.title);
        ImageView historyIcon = (ImageView) toolbar.findViewById(R.id.history);
        historyIcon.setVisibility(View.INVISIBLE);
        historyIcon.setEnabled(false);
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(toolbar);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            ((Toolbar) toolbar.getParent()).setContentInsetsAbsolute(0, 0);
        }
        title.setText(getResources().getString(R.string.invoce_trans));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
