package com.melvivia.digitalkyats.Message;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

import garteto.DbHelper;
import garteto.ReceiptAdapter;

/**
 * Transaction receipt report: every stored transaction, newest first, grouped by day. Tapping a
 * row opens its receipt (ReceiptActivityNew).
 */
public class Receipt extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.transaction_receipt_report);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ReceiptAdapter adapter = new ReceiptAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        adapter.setTransactions(DbHelper.getInstance().getTransactions());
    }
}
