/*
 * Shows the saved global searches that appear while the search field is empty. Once the view is
 * inflated and bound, populateList loads the entries from the database helper and keeps those
 * whose headline passes the filter. It hands them to a list adapter, with this fragment as the
 * item listener. A tapped item goes to the host activity through deliver, and taps less than one
 * second apart are dropped.
 */
package com.melvivia.digitalkyats.ui.home.homesearch;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.Iterator;

import garteto.LookupListAdapter;
import garteto.CountryDetector;
import garteto.DbHelper;
import garteto.ItemEventListener;
import garteto.PaymentItem;
import garteto.PaymentOption;
import garteto.ResultReceiver;

public class HotSearchFragment extends Fragment implements ItemEventListener {
    @Bind(R.id.tv_search_hot)
    CustomTextView tvSearch_hot;
    @Bind(R.id.rv_homeSearch)
    RecyclerView rvHomeSearch;
    @Bind(R.id.progress)
    ProgressBar progress;

    /**
     * Time of the last accepted tap, from elapsedRealtime, which ignores wall-clock changes.
     * Starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;
    LookupListAdapter adapter;
    ResultReceiver listener;
    ArrayList<PaymentItem> allItems;
    ArrayList<PaymentItem> filteredItems;
    CountryDetector searchFilter;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host that is an Activity but not a ResultReceiver throws ClassCastException here; a
        // non-Activity context leaves listener null.
        if (activity instanceof Activity) {
            listener = (ResultReceiver) activity;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so the fields used by populateList are set.
        populateList();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.home_hot_search_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void populateList() {
        rvHomeSearch.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        rvHomeSearch.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvHomeSearch.setLayoutManager(layoutManager);
        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();
        searchFilter = CountryDetector.withActivity(getActivity());

        allItems = DbHelper.getInstance().getGlobalSearches(true);

        // Only items whose headline the filter allows are kept; if none pass, the adapter gets an
        // empty list.
        final Iterator<PaymentItem> it = allItems.iterator();
        while (it.hasNext()) {
            PaymentItem item = it.next();
            final String headline = item.getHeadline();
            if (searchFilter.isAllowed(headline)) {
                filteredItems.add(item);
            }
        }
        // The adapter needs the host activity, so nothing is attached once the fragment is
        // detached.
        if (getActivity() != null) {
            rvHomeSearch.setVisibility(View.VISIBLE);
            adapter = new LookupListAdapter(getActivity(), filteredItems, PaymentOption.LookupListType.FROM_SEARCH_HOME.ordinal(), this);
            adapter.setShowError(true);
            rvHomeSearch.setAdapter(adapter);
            tvSearch_hot.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }

    }

    @Override
    public <T> void onItemClick(T object, int requestCode, T object1) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        // Only accepted taps update the time. Taps at 0 s, 0.5 s and 1.2 s deliver the first and
        // third, because 1.2 s is measured from 0 s.
        lastClickTime = SystemClock.elapsedRealtime();
        listener.deliver(object, requestCode);

    }

    @Override
    public <T> void onDeleteClicked(T object, int requestCode, int position) {

    }

    @Override
    public <T> void onSendClicked(T object, int requestCode, int position) {

    }

    @Override
    public void retrieveInternet(int position) {

        // Shows the progress bar; within this class only populateList hides it again.
        progress.setVisibility(View.VISIBLE);
    }
}
