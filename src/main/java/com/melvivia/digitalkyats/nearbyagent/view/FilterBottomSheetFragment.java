/*
 * Bottom sheet that lists either sort options or categories, reports the chosen one to a
 * FilterListener, then closes. mode picks the list: "sort", in any case, shows three fixed sort
 * labels, and anything else shows the categories with duplicates removed. The listener and choices
 * come in through the constructor. mode, the selections and categories are written to the saved
 * state and read back in onCreate, while onAttach finds a listener again when the fragment is
 * rebuilt without one.
 */
package com.melvivia.digitalkyats.nearbyagent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.nearbyagent.adapter.BusinessNameAdapter;
import com.melvivia.digitalkyats.nearbyagent.adapter.SortAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import garteto.FilterListener;

/**
 * State comes in through the constructor instead of arguments, and is kept in the saved state for
 * a re-creation. Lint flags that, and this annotation silences the check.
 */
@SuppressLint("ValidFragment")
public class FilterBottomSheetFragment extends BottomSheetDialogFragment implements BusinessNameAdapter.OnSelectListener, SortAdapter.OnSortSelectListener {

    @Bind(R.id.txt_title)
    CustomTextView txtTitle;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.sort_content)
    LinearLayout sortContent;
    @Bind(R.id.rv_business_name)
    RecyclerView rvBusinessName;
    @Bind(R.id.img_closes)
    ImageView imgClose;

    private String mode = "";
    private SortAdapter sortAdapter;
    private BusinessNameAdapter businessNameAdapter;
    private int selectedSort = 0;
    private int selectedCategory = 0;
    /**
     * Not kept in the saved state; onAttach looks it up again after re-creation.
     */
    private FilterListener listener;

    private ArrayList<String> categories;

    public FilterBottomSheetFragment(String mode, FilterListener listener, int selectedSort, int selectedCategory, ArrayList<String> categories) {
        this.mode = mode;
        this.listener = listener;
        this.selectedSort = selectedSort;
        this.selectedCategory = selectedCategory;
        this.categories = categories;

    }

    public FilterBottomSheetFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Re-created by the system through the empty constructor: the filter dialog that opened it is the listener.
        if (listener == null) {
            // Every FilterListener in the parent manager is checked without stopping, so if
            // several match, the last one in the list wins.
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment instanceof FilterListener) {
                    listener = (FilterListener) fragment;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, when the constructor has already filled these
        // fields.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getString("mode");
            selectedSort = savedInstanceState.getInt("selectedSort");
            selectedCategory = savedInstanceState.getInt("selectedCategory");
            categories = savedInstanceState.getStringArrayList("categories");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mode", mode);
        outState.putInt("selectedSort", selectedSort);
        outState.putInt("selectedCategory", selectedCategory);
        outState.putStringArrayList("categories", categories);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_bootom_sheet, container, false);
        // Binding must come before setupViews, which uses txtTitle, rvBusinessName and imgClose.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupViews();
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupViews() {

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if (mode.equalsIgnoreCase("sort")) {
            showSortOptions();
        } else {
            showCategoryOptions();
        }
    }

    private void showSortOptions() {
        txtTitle.setText(getString(R.string.label_sortby));
        this.sortAdapter = new SortAdapter(selectedSort, this, defaultSortOptions());
        this.rvBusinessName.setAdapter(sortAdapter);
    }


    private void showCategoryOptions() {
        txtTitle.setText(getString(R.string.category));
        this.businessNameAdapter = new BusinessNameAdapter(selectedCategory, this, uniqueValues(categories));
        this.rvBusinessName.setAdapter(businessNameAdapter);
    }

    private ArrayList<String> uniqueValues(ArrayList<String> arrayList) {
        // A LinkedHashSet keeps the first occurrence of each string, in order: ["Default", "Bank",
        // "Shop", "Bank"] becomes ["Default", "Bank", "Shop"].
        LinkedHashSet<String> uniqueValue = new LinkedHashSet<>(arrayList);
        return new ArrayList<>(uniqueValue);
    }

    private ArrayList<String> defaultSortOptions() {
        // The order here (default, A to Z, Z to A) matches FilterNearBy.sortLabel. The position
        // reported back is stored on the host and later turned into a label by that index.
        return new ArrayList<String>() {{
            add(getString(R.string.default_rm));
            add(getString(R.string.name_a_z));
            add(getString(R.string.name_z_a));
        }};
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onSortSelected(String sortText, int sortType) {
        // The listener is updated before the sheet closes.
        listener.onSortSelected(sortText, sortType);
        dismiss();
    }

    @Override
    public void onSelected(String category, int position) {
        listener.onCategorySelected(category, position);
        dismiss();
    }
}
