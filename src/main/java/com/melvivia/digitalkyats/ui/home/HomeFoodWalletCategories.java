/*
 * Fetches a list of dashboard menu categories from the back-office API and shows it as a vertical,
 * divided list. Tapping a row passes that category to the host's print-QR screen. onAttach
 * captures the host as a RequestMoneyListener, and onViewCreated sets up the list before starting
 * the request. The asynchronous Retrofit callback either refills the list or hides the progress
 * bar and shows a connection dialog. The adapter and the items list are created once in initViews,
 * and later responses refill that same list in place.
 */
package com.melvivia.digitalkyats.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.LookupListAdapter;
import garteto.CommonUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ItemEventListener;
import garteto.MenuCategory;
import garteto.PaymentOption;
import garteto.RequestMoneyListener;
import garteto.RetrofitClients;
import garteto.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFoodWalletCategories extends Fragment implements ItemEventListener {
    ProgressBar progressBar;
    LookupListAdapter adapter;
    /**
     * The adapter is bound to items; backupItems receives a second parse of the same response.
     */
    ArrayList<MenuCategory> items, backupItems;
    /**
     * Elapsed-realtime timestamp of the last accepted tap, used by onItemClick to debounce taps.
     */
    private long lastClickTime = 0;


    RequestMoneyListener qrNavigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Receives openPrintQR for a tapped row. It is set only when the attached context is
            // an Activity.
            this.qrNavigator = (RequestMoneyListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View rootView){
        RecyclerView recyclerView;
        View next = rootView.findViewById(R.id.next);
        // The next button in the shared layout is hidden because this list has no next step.
        next.setVisibility(View.GONE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        // Progressbar
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        // Stays visible until a response or a failure arrives.
        progressBar.setVisibility(View.VISIBLE);


        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
        // Dividers
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        items = new ArrayList<>();
        backupItems = new ArrayList<>();
        // The adapter starts on the empty list; updateList fills the same instance and notifies
        // it, so items must not be replaced with a new list.
        adapter = new LookupListAdapter(PaymentOption.LookupListType.FROM_SEARCH_HOME_FOOD.ordinal(), items, getActivity(), this);
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);

        // Called last, because its callbacks use progressBar, items and adapter.
        loadCategories();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }



    @Override
    public <T> void onItemClick(T item, int position, T name) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The tapped category is passed unchanged to the host's print-QR screen.
        qrNavigator.openPrintQR(item);
    }

    @Override
    public <T> void onDeleteClicked(T id, int menuid, int position) {

    }

    @Override
    public <T> void onSendClicked(T menuname, int menuid, int qty) {

    }

    @Override
    public void retrieveInternet(int msg) {
        // Only shows the progress bar again; no new request is issued here.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void loadCategories(){
        // Builds a Retrofit service with the long-timeout client for the back-office base URL.
        ApiService jsonHandler = RetrofitClients.createLongTimeoutRetrofit(ApiUrls.bo).create(ApiService.class);
        // enqueue runs the request off the main thread; Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so views can be touched there.
        jsonHandler.getDashBoardCategoryIcons(10012, ApiJsonHelper.buildAppInfoJson()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // If the fragment has detached before the reply arrives, nothing is done.
                if (getActivity() != null) {
                    if (response.code() == 200) {
                        // A 200 reply must also pass the helper's success check before it is
                        // shown; otherwise the same connection dialog as for a failed request
                        // appears.
                        if (ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                            updateList(response.body().toString());
                        } else {
                            progressBar.setVisibility(View.GONE);
                            CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                            commonUtils.showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);

                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                        commonUtils.showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);

                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                    // Network failures and timeouts end in the same dismissable dialog, after the
                    // progress bar is hidden.
                    commonUtils.showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
                }

            }
        });


    }
    private void updateList(String json) {
        progressBar.setVisibility(View.GONE);
        // Clears and refills the lists in place, so the adapter's reference stays valid. The
        // second parse gives backupItems list objects separate from the ones the adapter shows.
        items.clear();
        items.addAll(ApiJsonHelper.parseDataItems(json));
        backupItems.clear();
        backupItems.addAll(ApiJsonHelper.parseDataItems(json));

        // A full refresh, because the whole list may have changed.
        adapter.notifyDataSetChanged();
    }
}
