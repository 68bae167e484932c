/*
 * Lists the user's own cash transfer requests and reloads them on every resume and on
 * pull-to-refresh. Each load shows the progress bar and asks the transfer manager to fetch; the
 * result arrives as a local broadcast carrying a status and a JSON payload. The receiver hides
 * both progress indicators, then either parses the JSON into CashTransferRequest objects and
 * attaches a new PendingRequestAdapter, or shows a generic error snackbar.
 */
package com.melvivia.digitalkyats.cash_in_out.general.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferRequest;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import garteto.AppConstants;
import garteto.CashInOutRepository;
import garteto.DialogUtils;
import garteto.PendingRequestAdapter;
import garteto.ServiceLocator;
import garteto.CicoPreferences;

public class MyRequestsFragment extends CICOBaseFragment {
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    ProgressBar progressBar;

    PendingRequestAdapter adapter;
    ArrayList<CashTransferRequest> requests;
    CicoPreferences session;

    /**
     * Handed to setReceiver in onCreateView with a filter containing only ACTION_GET_MY_REQUESTS.
     */
    BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CashInOutRepository.ACTION_GET_MY_REQUESTS)) {
                // A missing status reads as FAILURE, so only an explicit SUCCESS ordinal reaches
                // the parsing branch.
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                String data = intent.getStringExtra("KEY_DATA");
                // Progress is hidden before the status check, so both success and failure stop the
                // spinner and the swipe indicator.
                hideProgress();
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    // The anonymous TypeToken subclass keeps the List<CashTransferRequest> element
                    // type that erasure would otherwise lose.
                    Type listType = new TypeToken<List<CashTransferRequest>>() {
                    }.getType();
                    // Gson reads a JSON array into the list; for example a payload of "[]" gives
                    // an empty list and an empty ListView.
                    requests = new Gson().fromJson(data, listType);
                    // The adapter holds the previous list, so a fresh one is attached for the new data
                    adapter = new PendingRequestAdapter(requests, getActivity());
                    listView.setAdapter(adapter);
                } else {
                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_generic));
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fragment_my_requests, container, false);
        session = new CicoPreferences(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction(CashInOutRepository.ACTION_GET_MY_REQUESTS);
        // The filter holds the single action the receiver handles.
        setReceiver(receiver2, filter);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // A fetch starts on every resume, so returning to this screen always reloads the list.
        showProgress();
        ServiceLocator.getInstance().getTransferManager(getActivity()).fetchMyRequests();
        super.onResume();
    }

    public void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        listView = (ListView) view.findViewById(R.id.list_agent_cash_in_pending);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });
        // A swipe reloads through the same call as onResume; the swipe indicator stops in
        // hideProgress when the result broadcast arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showProgress();
                ServiceLocator.getInstance().getTransferManager(getActivity()).fetchMyRequests();
            }
        });
    }


    private void showProgress() {
        // isShown also requires visible ancestors, so this skips only when the bar is already on
        // screen.
        if (progressBar != null && !progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
        // Stops the swipe indicator whether or not the load was started by a swipe.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
