/*
 * Lists saved bank accounts on one page of the send-to-bank pager. The Position argument chooses
 * between DbHelper's own-account and other-account lists, which are shown through a
 * LookupListAdapter that reports taps back to this fragment. Send and delete taps are debounced by
 * one shared timestamp and forwarded to the host activity's BankEventListener together with this
 * page's Position.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

import garteto.AppConstants2;
import garteto.BankEventListener;
import garteto.LookupListAdapter;
import garteto.DbHelper;
import garteto.ItemEventListener;
import garteto.PaymentOption;

public class SendMoneyToBankList extends Fragment implements View.OnClickListener,ItemEventListener {


    /**
     * Shared by send and delete: a send at 5000 ms followed by a delete at 5600 ms gives 600 <
     * 1000, so the delete is ignored.
     */
    private long lastClickTime = 0;
    LookupListAdapter adapter;
    ProgressBar progressBar;
    BankEventListener listener;

    @Override
    public void retrieveInternet(int code) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The host activity must implement BankEventListener, or this cast throws
            // ClassCastException.
            listener = (BankEventListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View parentView) {

        // The next button and the progress bar stay hidden, because the list is read from DbHelper
        // at once.
        parentView.findViewById(R.id.next).setVisibility(View.GONE);
        RecyclerView recyclerView = parentView.findViewById(R.id.my_recycler_view);
        progressBar = parentView.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.gray_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
       // Position equal to the FROM_MY_ACCOUNT ordinal loads own accounts; any other value loads
       // other accounts.
       if (getArguments().getInt(AppConstants2.Position) == PaymentOption.TransferSource.FROM_MY_ACCOUNT.ordinal()) {
        adapter = new LookupListAdapter(DbHelper.getInstance().getMyAccounts(),PaymentOption.LookupListType.
                FROM_EXISTING_BANK_LIST.ordinal(),SendMoneyToBankList.this,getActivity());
           adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
       } else {
           adapter = new LookupListAdapter(DbHelper.getInstance().getOtherAccounts(),PaymentOption.LookupListType.
                   FROM_EXISTING_BANK_LIST.ordinal(),SendMoneyToBankList.this,getActivity());
           adapter.setShowError(true);
           recyclerView.setAdapter(adapter);
       }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public <T> void onItemClick(T pos, int type, T pos1) {

    }

    @Override
    public <T> void onSendClicked(T pos, int type, int pos1) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Passes this page's Position as the third argument, so the host can tell which list the
        // tapped item came from.
        listener.onMoved(pos, type, getArguments().getInt(AppConstants2.Position));
    }

    @Override
    public <T> void onDeleteClicked(T pos, int type, int pos1) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Same one-second guard as onSendClicked, then forwards the tap to the host's onSwapped.
        listener.onSwapped(pos, type, getArguments().getInt(AppConstants2.Position));

    }
}
