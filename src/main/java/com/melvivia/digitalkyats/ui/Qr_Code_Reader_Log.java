/*
 * Lists the OTP log entries stored in the database in a ListView through TransactionLogAdapter,
 * under a custom action bar with logout hidden and the header recoloured. The toolbar back control
 * and the back key both go through onBackPressed, which reapplies the saved language and fades
 * out.
 */
package com.melvivia.digitalkyats.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;

import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.DbHelper;
import garteto.TransactionLogAdapter;

public class Qr_Code_Reader_Log extends BaseActivity {
    ArrayList<TransationModel> transactions;
    TransactionLogAdapter adapter;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_reader_log);
        setCustomActionBar();
        buttonLogout.setVisibility(View.GONE);
        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.primary_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.primary_color));
        mTitleOfHeader.setVisibility(View.GONE);
        findViewById(R.id.img_toolbar).setVisibility(View.VISIBLE);
        custom_action_bar_lay_back.setOnClickListener(view -> {
            goBack(view);
        });
        listView = (ListView) findViewById(R.id.listView1);
        transactions = new ArrayList<TransationModel>();
        loadTransactions();
    }

    private void goBack(View v) {
        onBackPressed();
    }

    public void loadTransactions() {
        // Empties the list held by the previous adapter, then a fresh list and adapter replace it,
        // so calling this again refreshes the screen.
        transactions.clear();
        transactions = DbHelper.getInstance().getOtpLogs();
        adapter = new TransactionLogAdapter(getApplicationContext(), transactions);
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reapplies the stored "lang" preference once the screen is left, and then sets the fade
        // transition.
        changeLang(AppPreferences.getInstance().getValue("lang", ""));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public <T> void response(int status, T data) {

    }
}
