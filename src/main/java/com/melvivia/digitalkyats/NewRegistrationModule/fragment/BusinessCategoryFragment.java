/*
 * Lists the business main categories in a vertical RecyclerView with small dividers. Category
 * names come from BusinessCategoryModel, and the icons come from the separate array
 * ApiUrls.businessCategoryIcons. Both are handed to ItemPickerAdapter in mode 1. The hosting
 * activity must implement LocationSelectionListener: it is captured in onAttach and passed to the
 * adapter, which uses it to report picks. onViewCreated drives the setup in order: bind the list,
 * load the names, then attach the adapter.
 */
package com.melvivia.digitalkyats.NewRegistrationModule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.DividerItemDecoration;
import com.melvivia.digitalkyats.model.BusinessCategoryModel;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import garteto.ItemPickerAdapter;
import garteto.LocationSelectionListener;
import garteto.ApiUrls;

public class BusinessCategoryFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<String> categories;
    BusinessCategoryModel categoryModel;
    ItemPickerAdapter adapter;
    int[] icons;
    LocationSelectionListener listener;
    View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the hosting activity does not implement
        // LocationSelectionListener.
        listener = (LocationSelectionListener) context;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nrc_div_code, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        setupRecyclerView();
    }
    
    private void setupRecyclerView() {
        // The inflated layout must contain recyclerView_divCode_list, or this lookup returns null.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_divCode_list);
        layoutManager = new LinearLayoutManager(getActivity());
        // Marks the RecyclerView's own size as independent of item changes, letting it skip
        // relayout of itself when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_small)));
        categoryModel = new BusinessCategoryModel();
        // The icon array comes from ApiUrls and the names from the model, so the adapter gets
        // them as two separate sources.
        icons = ApiUrls.businessCategoryIcons;
        // Must run before setupAdapter, which hands the filled categories list to the adapter.
        loadCategories();
        setupAdapter();
    }

    private void loadCategories() {
        categories = new ArrayList<>();
        // Collects one main-category name per model entry, in the order the model returns them.
        for (BusinessCategoryModel category : categoryModel.getBusinessCategoryModel(getActivity())) {
            categories.add(category.getMainCategory());
        }
    }

    private void setupAdapter() {
        // Mode 1 here, against mode 2 in the sub-category screen; the adapter receives the
        // listener so picks reach the activity.
        adapter = new ItemPickerAdapter(getActivity(), categories, icons, listener, 1);
        recyclerView.setAdapter(adapter);
    }
}
