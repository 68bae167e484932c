/*
 * Shows a searchable list of business main categories, taken from
 * BusinessCategoryModel.getBusinessCategoryModel and sorted by main category name. setupViews
 * fills categories, the first list handed to the adapter, and filteredCategories, the full copy
 * that filterCategories scans to rebuild categories in place. A tap is debounced for one second
 * and forwarded to the host activity's RangeCallback with the BUSINESS_MAIN_CAT ordinal as its
 * flag.
 */
package com.melvivia.digitalkyats.signup.fragment;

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
import com.melvivia.digitalkyats.model.BusinessCategoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.LookupListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ItemEventListener;
import garteto.PaymentOption;
import garteto.RangeCallback;

public class BusinessMainCategoryFragment extends Fragment implements ItemEventListener {
    /**
     * List shared with the adapter by reference; filterCategories clears and refills this object,
     * so it must not be reassigned after the adapter is built.
     */
    ArrayList<BusinessCategoryModel> categories;
    LookupListAdapter adapter;
    RangeCallback listener;
    BusinessCategoryModel businessCategory;
    ProgressBar progressBar;
    /**
     * Full, sorted copy of the categories; read by filterCategories and never changed.
     */
    ArrayList<BusinessCategoryModel> filteredCategories;
    private long mLastClickTime = 0;

    public BusinessMainCategoryFragment() {
    }

    public static BusinessMainCategoryFragment newInstance() {

        // The arguments bundle is empty; nothing in this class reads it.
        Bundle args = new Bundle();

        BusinessMainCategoryFragment fragment = new BusinessMainCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RangeCallback or this cast throws ClassCastException.
        listener = (RangeCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
    }

    private void setupViews(View view) {
        // The shared layout's "next" control is not used here and is hidden.
        view.findViewById(R.id.next).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        categories = new ArrayList<>();
        businessCategory = new BusinessCategoryModel();
        categories.addAll(businessCategory.getBusinessCategoryModel(getActivity()));

        // String.compareTo in MainCategoryComparator makes this sort case-sensitive, with
        // uppercase initials before lowercase ones.
        Collections.sort(categories, new MainCategoryComparator());

        filteredCategories = new ArrayList<>();
        filteredCategories.addAll(categories);
        adapter = new LookupListAdapter(categories, getActivity(), filteredCategories, this, PaymentOption.LookupListType.BUSINESS_MAIN_CAT.ordinal());
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
    }

    public void filterCategories(String text) {
        // Lower-casing the query and each category name makes matching case-insensitive.
        text = text.toLowerCase();

        categories.clear();
        // When the full list is empty and the query is empty the scan is skipped and categories
        // stays empty.
        if (!(filteredCategories.size() == 0 && text.isEmpty())) {
            for (int i = 0; i < filteredCategories.size(); i++) {
                final String text1 = filteredCategories.get(i).getMainCategory().toLowerCase();
                // Only the main category name is searched; an empty query matches every entry
                // because contains("") is true.
                if (text1.contains(text)) {
                    categories.add(filteredCategories.get(i));
                }
            }
        }

        // The footer is shown only when nothing matched.
        if (categories.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public <T> void onDeleteClicked(T entity, int position, int flag) {

    }

    @Override
    public <T> void onSendClicked(T entity, int position, int flag) {

    }

    @Override
    public <T> void onItemClick(T entity, int position, T name) {
        // Taps less than 1000 ms after the last accepted one are dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // The flag is the BUSINESS_MAIN_CAT ordinal, which tells the host which picker produced
        // the choice; the last argument is always 0.
        listener.onRangeSelected(entity, position, PaymentOption.LookupListType.BUSINESS_MAIN_CAT.ordinal(), 0);
    }

    @Override
    public void retrieveInternet(int position) {
        // Only shows the progress bar; this class never hides it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    class MainCategoryComparator implements Comparator<BusinessCategoryModel> {

        @Override
        public int compare(BusinessCategoryModel left, BusinessCategoryModel right) {
            return compareCategories(left, right);
        }

        public int compareCategories(BusinessCategoryModel left, BusinessCategoryModel right) {
            return left.getMainCategory().compareTo(right.getMainCategory());
        }
    }
}
