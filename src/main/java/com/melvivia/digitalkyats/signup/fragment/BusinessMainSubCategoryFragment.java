/*
 * Shows the sub categories of one main business category as a sorted, searchable list and reports
 * the tapped entry to the host activity. newInstance stores the main category name and a
 * registration flag in the arguments, and onAttach keeps the host as the RangeCallback.
 * onViewCreated calls initViews, which fills visibleItems from loadSubCategories, sorts it by key
 * and copies it into allItems. Each filter call then rebuilds visibleItems from allItems.
 * onItemClick forwards a selection, and its last argument depends on the registration flag.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.BusinessCategoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.KeyValuePair;
import garteto.LookupListAdapter;
import garteto.ItemEventListener;
import garteto.RangeCallback;
import garteto.PaymentOption;
import androidx.recyclerview.widget.DividerItemDecoration;

public class BusinessMainSubCategoryFragment extends Fragment implements ItemEventListener {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so the
     * data travels in the arguments Bundle that newInstance sets.
     */
    public BusinessMainSubCategoryFragment() {
    }

    LookupListAdapter adapter;
    /**
     * These are the rows the adapter currently shows; filter clears and refills this same list
     * object rather than assigning a new one.
     */
    ArrayList<KeyValuePair> visibleItems;
    /**
     * The full sorted list is filled once in initViews, and filter only reads it after that.
     */
    ArrayList<KeyValuePair> allItems;
    ProgressBar progressBar;
    RangeCallback listener;
    BusinessCategoryModel categoryModel;
    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds since boot. The
     * starting value of 0 lets the first click through once the device has been up for at least a
     * second.
     */
    private long lastClickTime = 0;

    @NonNull
    public static BusinessMainSubCategoryFragment newInstance(String condition, boolean isRegistered) {
        Bundle data = new Bundle();
        BusinessMainSubCategoryFragment fragment = new BusinessMainSubCategoryFragment();
        data.putString("BusinessName", condition);
        data.putBoolean("accountType",isRegistered);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement RangeCallback throws ClassCastException here, at
        // attach time; onItemClick relies on this reference.
        listener = (RangeCallback) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        View btnNext = view.findViewById(R.id.next);
        btnNext.setVisibility(View.GONE);

        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // This must be created before loadSubCategories runs two lines below, because that method
        // reads categoryModel.
        categoryModel = new BusinessCategoryModel();
        visibleItems = new ArrayList<>();
        visibleItems.addAll(loadSubCategories());
        // Sorting happens before the copy into allItems, so both lists start in the same key
        // order.
        Collections.sort(visibleItems, new NameComparator());
        allItems = new ArrayList<>();
        allItems.addAll(visibleItems);

        adapter = new LookupListAdapter(visibleItems, allItems, getActivity(), this, PaymentOption.LookupListType.BUSINESS_SUB_CAT.ordinal());
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
    }

    class NameComparator implements Comparator {
        public int compare(Object o1, Object o2) {

            return compareByName((KeyValuePair) o1, (KeyValuePair) o2);
        }

        /**
         * String.compareTo is case-sensitive, so a key such as "Zinc" sorts before "apple". A null
         * key throws NullPointerException.
         */
        public int compareByName(KeyValuePair s1, KeyValuePair s2) {

            return s1.getKey().compareTo(s2.getKey());
        }
    }

    /**
     * Only valid after onViewCreated, because visibleItems, allItems and adapter are assigned in
     * initViews. Matching is a case-insensitive substring test on the key, so "tea" keeps "Green
     * Tea". An empty query keeps every entry, because any string contains "".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        visibleItems.clear();
        if (allItems.size() != 0 || !charText.isEmpty()) {
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).getKey().toLowerCase().contains(charText)) {
                    visibleItems.add(allItems.get(i));
                }
            }
        }
        if (visibleItems.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }
        adapter.notifyDataSetChanged();
    }

    // Collects the sub categories of the main category passed in the arguments.
    private ArrayList<KeyValuePair> loadSubCategories() {
        ArrayList<BusinessCategoryModel> arrayList = categoryModel.getBusinessCategoryModel(getActivity());
        ArrayList<KeyValuePair> items = new ArrayList<>();
        for (BusinessCategoryModel model : arrayList) {
            String mainCategory = model.getMainCategory();
            // The arguments must be set, as newInstance does. The name is compared ignoring case,
            // so "food" matches "Food", and every model with that main category appends its sub
            // categories in list order.
            String category = getArguments().getString("BusinessName");
            if (mainCategory.equalsIgnoreCase(category)) {
                items.addAll(model.getBusinessSubCategoryModelArrayList());
            }
        }
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain next, my_recycler_view and progress, because initViews uses all
        // three without null checks.
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @Override
    public <T> void onItemClick(T item, int position, T pos) {
        // Ignore clicks that follow the previous one within a second.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Registered accounts pass -1 as the last callback argument and others pass 0; the third
        // argument is always the BUSINESS_SUB_CAT ordinal.
        if(getArguments().getBoolean("accountType")){
            listener.onRangeSelected(item, position, PaymentOption.LookupListType.BUSINESS_SUB_CAT.ordinal(), -1);
        }else {
            listener.onRangeSelected(item, position, PaymentOption.LookupListType.BUSINESS_SUB_CAT.ordinal(), 0);
        }
    }

    @Override
    public <T> void onSendClicked(T item, int position, int action) {
    }

    @Override
    public <T> void onDeleteClicked(T item, int position, int action) {
    }

    @Override
    public void retrieveInternet(int action) {
        // This shows the spinner, and it needs the view to exist, because progressBar is assigned
        // in initViews.
        progressBar.setVisibility(View.VISIBLE);
    }
}
