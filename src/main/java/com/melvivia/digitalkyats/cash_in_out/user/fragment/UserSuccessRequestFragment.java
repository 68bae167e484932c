/*
 * Lists the user's completed cash transfers. Each resume shows the progress bar and calls
 * fetchSuccessRequests on the transfer manager from ServiceLocator. The reply arrives as an
 * ACTION_GET_SUCCESS_REQUESTS broadcast, which receiver5 handles. On success it replaces the list
 * contents with the parsed JSON array, reverses it and shows it through a SuccessRequestsAdapter
 * that is reused while it stays attached. Unlike the pending list, nothing here is filtered.
 */
package com.melvivia.digitalkyats.cash_in_out.user.fragment;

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

import garteto.AppConstants.ApiResult;
import garteto.CashInOutRepository;
import garteto.DialogUtils;
import garteto.ServiceLocator;
import garteto.SuccessRequestsAdapter;

public class UserSuccessRequestFragment extends CICOBaseFragment {

    public UserSuccessRequestFragment() {
        // Required empty public constructor
    }

    ListView listView;

    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.c_fragment_success_requests, container, false);

        initViews(view);

        IntentFilter filter5 = new IntentFilter();
        filter5.addAction(CashInOutRepository.ACTION_GET_SUCCESS_REQUESTS);
        // The receiver is registered after initViews, so requests already exists when a broadcast
        // is handled.
        setReceiver(receiver5, filter5);

        return view;
    }

    @Override
    public void onResume() {

        showProgress();

        // The fetch repeats on every resume, so returning to the screen reloads the completed
        // list.
        ServiceLocator.getInstance().getTransferManager(getActivity()).fetchSuccessRequests();

        super.onResume();
    }

    ArrayList<ItemSuccessRequests> requests;
    SuccessRequestsAdapter adapter;

    public void initViews(View view) {

        listView = view.findViewById(R.id.list_success_requests);

        progressBar = view.findViewById(R.id.progress);

        // A new empty list is created for each created view. A later onCreateView therefore starts
        // empty, and the adapter check below then builds a new adapter for the new list view.
        requests = new ArrayList<>();

    }

    /**
     * The null check covers calls made before initViews has set progressBar.
     */
    private void showProgress() {
        if (progressBar != null && !progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    BroadcastReceiver receiver5 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(CashInOutRepository.ACTION_GET_SUCCESS_REQUESTS)) {
                // A missing status extra defaults to FAILURE, so the snackbar is shown.
                int status = intent.getIntExtra("KEY_STATUS", ApiResult.FAILURE.ordinal());
                String data = intent.getStringExtra("KEY_DATA");
                hideProgress();

                if (status == ApiResult.SUCCESS.ordinal()) {
                    Type listType = new TypeToken<List<ItemSuccessRequests>>() {
                    }.getType();
                    Gson gson = new Gson();

                    // data must be a JSON array. The parsed list replaces the field's contents and
                    // is then reversed in place.
                    List<ItemSuccessRequests> parsed = gson.fromJson(data, listType);
                    requests.clear();
                    requests.addAll(parsed);
                    Collections.reverse(requests);

                    // The adapter is built on the first successful response and for a new list
                    // view. Later responses reuse it.
                    if (adapter == null || listView.getAdapter() != adapter) {
                        adapter = new SuccessRequestsAdapter(requests, getActivity());
                        listView.setAdapter(adapter);
                    } else {
                        // The attached adapter was built over this same requests object, so
                        // notifying it shows the refreshed contents.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the previous entries stay on screen with a generic error
                    // snackbar.
                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_generic));
                }
            }
        }
    };
}
