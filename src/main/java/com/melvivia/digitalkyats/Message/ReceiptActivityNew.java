package com.melvivia.digitalkyats.Message;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;

import garteto.DbHelper;

/**
 * Receipt of one stored transaction, opened from the receipt list with its id ("itemID") and the
 * name shown for the other party ("receiptName").
 */
public class ReceiptActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.transaction_receipt_report);
        String itemId = getIntent().getStringExtra("itemID");
        String receiptName = getIntent().getStringExtra("receiptName");

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        for (TransationModel transaction : DbHelper.getInstance().getTransactions()) {
            if (transaction.getTransatId() != null && transaction.getTransatId().equals(itemId)) {
                addRow(content, "Name", receiptName);
                addRow(content, "Number", transaction.getDestination());
                addRow(content, "Transaction ID", transaction.getTransatId());
                addRow(content, "Type", transaction.getTrnastionType());
                addRow(content, "Amount", transaction.getAmount());
                addRow(content, "Date", String.valueOf(transaction.getmTranscationDate()));
                addRow(content, "Balance", transaction.getmWalletbalance());
                addRow(content, "Remarks", transaction.getComments());
                break;
            }
        }

        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    private void addRow(LinearLayout content, String title, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView valueView = new TextView(this);
        valueView.setText(value);
        row.addView(valueView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(row);
    }
}
