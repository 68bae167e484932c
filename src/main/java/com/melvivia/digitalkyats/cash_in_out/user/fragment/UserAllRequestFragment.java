/*
 * Shows every cash request of the current user in a list, newest first. Each resume shows the
 * progress bar and asks the request broadcaster from ServiceHolder to fetch all requests. The
 * result comes back as a broadcast with action ACTION_ALL_REQUESTS, which receiver3 handles. On
 * success the JSON array in KEY_DATA is parsed, reversed and shown through a new
 * AllRequestsAdapter. On failure a generic error snackbar appears, and the progress bar is hidden
 * in both cases.
 */
package com.melvivia.digitalkyats.cash_in_out.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemAllRequests;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import garteto.AllRequestsAdapter;
import garteto.AppConstants.ApiResult;
import garteto.DialogUtils;
import garteto.RequestBroadcaster2;
import garteto.ServiceHolder;
import garteto.CicoPreferences;

public class UserAllRequestFragment extends CICOBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    ListView listView;

    CicoPreferences session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_request_fragment, container, false);

        initViews(view);

        // The preferences object is created here, but nothing else in this class reads it.
        session=new CicoPreferences(getActivity());

        IntentFilter filter4 = new IntentFilter();
        filter4.addAction(RequestBroadcaster2.ACTION_ALL_REQUESTS);
        // receiver3 goes to the base class's setReceiver with a filter holding only
        // ACTION_ALL_REQUESTS. That is the one action receiver3 acts on, and any other action is
        // only logged.
        setReceiver(receiver3, filter4);

        return view;
    }

    private void initViews(View view) {

        listView = view.findViewById(R.id.list_agent_cash_in_all_request);
        progressBar = view.findViewById(R.id.progress);
    }

    ArrayList<ItemAllRequests> requests;
    AllRequestsAdapter adapter ;

    ProgressBar progressBar;

    @Override
    public void onResume() {
        // The bar is shown before the fetch starts, so it stays up until the broadcast arrives.
        // Because the fetch runs on every resume, coming back to this screen reloads the list.
        showProgress();
        ServiceHolder.getInstance().getRequestBroadcaster(getActivity()).fetchAllRequests();
        super.onResume();
    }

    /**
     * The null check covers a call made before initViews has set progressBar. isShown also takes
     * the ancestors' visibility into account.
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

    public final String tag = UserAllRequestFragment.class.getSimpleName();

    BroadcastReceiver receiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RequestBroadcaster2.ACTION_ALL_REQUESTS)) {
                Log.e(tag, ":: All request done ..");
                // If the extra is absent, the status defaults to FAILURE's ordinal, so the error
                // path runs. Both sides are compared as enum ordinals.
                int status = intent.getIntExtra("KEY_STATUS", ApiResult.FAILURE.ordinal());
                String data = intent.getStringExtra("KEY_DATA");
                hideProgress();
                if (status == ApiResult.SUCCESS.ordinal()) {
                    new TypeToken<ItemAllRequests>() {
                    }.getType();
                    Gson gson = new Gson();
                    // KEY_DATA must hold a JSON array of request objects. For example,
                    // "[{...},{...}]" becomes a two-element array, which is then copied into a
                    // mutable ArrayList.
                    ItemAllRequests[] jsonAllDataInArrayFormat = gson.fromJson(data, ItemAllRequests[].class);
                    requests = new ArrayList<>(Arrays.asList(jsonAllDataInArrayFormat));
                    ArrayList<ItemAllRequests> filteredRequests = new ArrayList<>();
                    for (ItemAllRequests item : requests) {
                        filteredRequests.add(item);
                    }
                    requests = new ArrayList<>(filteredRequests);
                    // newest first
                    Collections.reverse(requests);

                    // The adapter is built on the first successful response. Later responses
                    // give it a new instance over the latest list.
                    if (adapter == null) {
                        adapter = new AllRequestsAdapter(requests, getActivity());

                        listView.setAdapter(adapter);
                    } else {
                        adapter = new AllRequestsAdapter(requests, getActivity());
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.notifyDataSetInvalidated();
                    }
                } else {
                    // A generic error string is used, so the reason for the failure is not shown
                    // to the user.
                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_generic));
                }
            } else {
                // Reached only when the intent's action differs from ACTION_ALL_REQUESTS.
                Log.e(tag, ":: Wrong action ..");
            }
        }

    };
}
