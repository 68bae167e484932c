/*
 * Lists the sub-categories of one business main category, whose name arrives in the
 * BUSINESS_MAIN_CATEGORY argument. The arguments are read first because loading compares each
 * model entry's main category with that name. The matching entry's sub-category names and emoji
 * strings feed ItemPickerAdapter in mode 2. The hosting activity must implement
 * LocationSelectionListener; it is captured in onAttach and passed to the adapter, which reports
 * picks through it.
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

public class BusinessSubCategoryFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<String> subCategories, subCategoryEmojis;
    BusinessCategoryModel categoryModel;
    ItemPickerAdapter adapter;
    LocationSelectionListener listener;
    View rootView;
    /**
     * Stays null when no arguments were given; equalsIgnoreCase(null) then returns false, so no
     * entry matches and the list is empty.
     */
    String mainCategory;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Must come before setupRecyclerView, since loadSubCategories filters on mainCategory.
        readArguments();
        setupRecyclerView();
    }

    private void readArguments() {
        if (getArguments() != null) {
            mainCategory = getArguments().getString("BUSINESS_MAIN_CATEGORY");

        }
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_divCode_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_small)));
        categoryModel = new BusinessCategoryModel();
        loadSubCategories();
        setupAdapter();
    }

    private void loadSubCategories() {
        // Starting from empty lists means the adapter still gets non-null lists when no main
        // category matches.
        subCategories = new ArrayList<>();
        subCategoryEmojis = new ArrayList<>();
        for (BusinessCategoryModel category : categoryModel.getBusinessCategoryModel(getActivity())) {
            // The comparison ignores case, and the loop does not stop at a match, so if several
            // entries match, the last one's lists win.
            if (category.getMainCategory().equalsIgnoreCase(mainCategory)) {
                subCategories = category.getListOfSubCategory();
                subCategoryEmojis = category.getListOfSubCategoryEmoji();
            }
        }
    }

    private void setupAdapter() {
        // Emoji strings take the place of the icon array used by the category screen, and mode 2
        // marks this as the sub-category list.
        adapter = new ItemPickerAdapter(getActivity(), subCategories, subCategoryEmojis, listener, 2);
        recyclerView.setAdapter(adapter);
    }
}
