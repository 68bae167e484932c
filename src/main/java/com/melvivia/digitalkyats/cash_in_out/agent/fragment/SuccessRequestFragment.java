/*
 * Lists completed cash transfers. onResume shows the progress bar and asks the transfer manager
 * from ServiceLocator to fetch them. resultReceiver then takes the ACTION_GET_SUCCESS_REQUESTS
 * broadcast, parses its JSON, reverses the list and shows it through a new SuccessRequestsAdapter.
 * This fragment applies no rating filter and sets no click listener.
 */
package com.melvivia.digitalkyats.cash_in_out.agent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemSuccessRequests;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import garteto.AppConstants;
import garteto.CashInOutRepository;
import garteto.DialogUtils;
import garteto.ServiceLocator;
import garteto.SuccessRequestsAdapter;

public class SuccessRequestFragment extends CICOBaseFragment {
    ListView listSuccessRequests;
    /**
     * Starts empty in bindViews and is replaced by the list from each successful parse.
     */
    ArrayList<ItemSuccessRequests> successRequests;
    SuccessRequestsAdapter adapter;

    ProgressBar progressBar;

    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CashInOutRepository.ACTION_GET_SUCCESS_REQUESTS)) {
                // A missing status extra counts as failure and leads to the generic snackbar.
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                String data = intent.getStringExtra("KEY_DATA");

                hideProgress();
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    Type type = new TypeToken<List<ItemSuccessRequests>>() {
                    }.getType();
                    successRequests = new Gson().fromJson(data, type);

                    // Reversed in place, so a server order of A, B, C is displayed as C, B, A.
                    Collections.reverse(successRequests);

                    adapter = new SuccessRequestsAdapter(successRequests, getActivity());
                    listSuccessRequests.setAdapter(adapter);
                } else {
                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_generic));
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.c_fragment_success_requests, container, false);

        // Views are bound before the receiver is registered, so listSuccessRequests is already set
        // when a result is handled.
        bindViews(rootView);

        IntentFilter filter = new IntentFilter();
        filter.addAction(CashInOutRepository.ACTION_GET_SUCCESS_REQUESTS);
        setReceiver(resultReceiver, filter);

        return rootView;
    }

    @Override
    public void onResume() {
        // The spinner stays up until resultReceiver handles the response to this fetch.
        showProgress();
        // The result is delivered to resultReceiver
        ServiceLocator.getInstance().getTransferManager(getActivity()).fetchSuccessRequests();

        super.onResume();
    }

    public void bindViews(View view) {
        listSuccessRequests = (ListView) view.findViewById(R.id.list_success_requests);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        successRequests = new ArrayList<>();
    }

    private void showProgress() {
        if (progressBar != null) {
            if (!progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
