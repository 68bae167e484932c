package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.adapter.OfflineSMSAdapter;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.MessageDatabase;

/**
 * Lists the offline SMS cash requests kept in MessageDatabase, newest first, with each one's status.
 */
public class OfflineRequestsActivity extends CICOBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_offline_requests);
        Toolbar toolbar = findViewById(R.id.app_bar);
        ((CustomTextView) toolbar.findViewById(R.id.textTitle)).setText(getString(R.string.toolbar_offline_requests));
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new OfflineSMSAdapter(this, new MessageDatabase(this).getAllMessages()));
    }

    @Override
    public Context getActivityContext() {
        return getApplicationContext();
    }
}
