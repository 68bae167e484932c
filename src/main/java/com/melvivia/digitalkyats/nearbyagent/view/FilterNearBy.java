/*
 * Full-screen dialog where the user picks a sort order and a category for the nearby list, then
 * applies them through the host activity, which must be a NearByServices. The sort and category
 * rows open a FilterBottomSheetFragment with this dialog as its FilterListener. The sheet's choice
 * comes back through onSortSelected or onCategorySelected, which update both the labels here and
 * the positions stored on the host. Applying sends the label texts, not the positions, to the
 * host. The position, map flag and address header arrive as arguments from newInstance.
 */
package com.melvivia.digitalkyats.nearbyagent.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.nearbyagent.NearByServices;

import java.util.ArrayList;

import garteto.FilterListener;
import garteto.PlaceRecord;

public class FilterNearBy extends DialogFragment implements View.OnClickListener, FilterListener {


    @Bind(R.id.close)
    AppCompatImageView close;
    @Bind(R.id.rel_root)
    RelativeLayout relRoot;

    @Bind(R.id.lin_sort_by)
    LinearLayout linSortBy;
    @Bind(R.id.lin_sort_by_)
    LinearLayout linSortBy_;

    @Bind(R.id.view_sort)
    View viewSort;

    @Bind(R.id.txt_sort_by_selection)
    CustomTextView txtSortBySelection;
    @Bind(R.id.lin_filter_by)
    LinearLayout linFilterBy;
    @Bind(R.id.txt_filter_by_selection)
    CustomTextView txtFilterBySelection;
    @Bind(R.id.lin_cate_by)
    LinearLayout linCateBy;
    @Bind(R.id.txt_cate_selection)
    CustomTextView txtCateSelection;
    @Bind(R.id.txt_current_location)
    CustomTextView txtCurrentLocation;
    @Bind(R.id.currentLoction)
    LinearLayout currentLoction;
    private int sortPosition = 0;
    private int categoryPosition = -1;
    /**
     * Chooses which tab's agent list supplies the categories: 0 to 3 pick firstTabAgents to
     * fourthTabAgents, and any other value gives an empty list.
     */
    private int listPosition = 0;
    private String addressHeader;

    private boolean isMap;

    private NearByServices host;

    public static FilterNearBy newInstance(int position, boolean isMap, String addressHeader) {
        Bundle args = new Bundle();
        args.putInt("pos", position);
        args.putString("addressHeader", addressHeader);
        args.putBoolean("isMap", isMap);
        FilterNearBy fragment = new FilterNearBy();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Without a window or an activity, the default dialog is returned untouched, because the
        // settings below need both.
        if (dialog.getWindow() == null || getActivity() == null) {
            return dialog;
        }

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // close is wired here rather than through @OnClick; onClick handles only that id.
        view.findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_filter_near_by_location_layout, container, false);
        ButterKnife.bind(this, view);
        // initViews needs the views bound on the line above, and it calls getDialog(), which
        // DialogFragment has already created by the time onCreateView runs.
        initViews();

        return view;
    }

    private void initViews() {

        this.readArguments();
        // The activity is cast to NearByServices; any other host throws ClassCastException here.
        host = (NearByServices) getActivity();
        this.setupKeyListener();

        // An empty stored category shows the default label instead.
        txtCateSelection.setText(host.getSelectedCategory().isEmpty() ? getString(R.string.default_rm) : host.getSelectedCategory());
        this.txtSortBySelection.setText(sortLabel(host.getSortPosition()));

        // In map mode both sort rows and their separator are hidden, leaving only the category and
        // location rows.
        if (isMap) {
            linSortBy.setVisibility(View.GONE);
            linSortBy_.setVisibility(View.GONE);
            viewSort.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a sort position to its label: 0 is default, 1 is A to Z, 2 is Z to A, in the same order
     * as the sheet's sort options. A position outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String sortLabel(int position) {
        return (new String[]{
                getString(R.string.default_rm), getString(R.string.name_a_z), getString(R.string.name_z_a)
        }[position]);
    }

    /**
     * Reads the values newInstance stored and fills the address header text, so it must run after
     * binding.
     */
    private void readArguments() {
        this.listPosition = getArguments().getInt("pos");
        isMap = getArguments().getBoolean("isMap");
        addressHeader = getArguments().getString("addressHeader");
        this.txtCurrentLocation.setText(addressHeader);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close)
            dismiss();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @OnClick({R.id.currentLoction, R.id.lin_sort_by, R.id.lin_sort_by_, R.id.lin_cate_by, R.id.lin_cate_by_, R.id.tv_ok})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            // Sends the current label texts and the map flag to the host after dismissing.
            case R.id.tv_ok:
                dismiss();
                host.applyFilter(txtSortBySelection.getText().toString(),
                        txtCateSelection.getText().toString(), isMap
                );
                break;
            case R.id.currentLoction:
                dismiss();
                // Works like OK, but also passes the shown address text and listPosition.
                host.applyFilterAtLocation(txtSortBySelection.getText().toString(),
                        txtCateSelection.getText().toString(),
                        isMap,
                        txtCurrentLocation.getText().toString(),
                        listPosition
                );
                break;
            // Both category rows open the sheet in "filter" mode, and both sort rows open it in
            // "sort" mode. A click on lin_filter_by, which the binder also routes here, matches no
            // case.
            case R.id.lin_cate_by:
            case R.id.lin_cate_by_:
                showFilterSheet("filter");
                break;

            case R.id.lin_sort_by:
            case R.id.lin_sort_by_:
                showFilterSheet("sort");
                break;
        }
    }

    private void setupKeyListener() {

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back dismisses the dialog; returning false still lets the default handling
                // receive the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
    }

    private void showFilterSheet(String mode) {
        // getTag() is still null because the sheet has not been shown yet, so it is added without
        // a tag.
        FilterBottomSheetFragment filterSheet = new FilterBottomSheetFragment(mode, this, host.getSortPosition(), host.getCategoryPosition(), buildCategoryOptions(mode));
        filterSheet.show(getActivity().getSupportFragmentManager(), filterSheet.getTag());
    }

    /**
     * In "filter" mode the list starts with the default label, then every non-empty category from
     * the selected tab in list order, duplicates included; the sheet removes the duplicates.
     * Example: listPosition 1 with categories "Bank", "", "Bank" and null gives [default, "Bank",
     * "Bank"], shown as [default, "Bank"]. Any other mode gives an empty list, which the sort
     * sheet does not read.
     */
    private ArrayList<String> buildCategoryOptions(String mode) {
        if (mode.equalsIgnoreCase("filter")) {
            ArrayList<String> filters = new ArrayList<>(0);
            filters.add(getString(R.string.default_rm));
            ArrayList<PlaceRecord> placeRecords = listPosition == 0 ? host.firstTabAgents :
                    listPosition == 1 ? host.secondTabAgents :
                            listPosition == 2 ? host.thirdTabAgents :
                                    listPosition == 3 ? host.fourthTabAgents : new ArrayList<>();

            if (placeRecords.size() > 0) {
                for (PlaceRecord p : placeRecords) {
                    if (p.getCategory() != null && !p.getCategory().isEmpty()) {
                        filters.add(p.getCategory());
                    }
                }
            }
            return filters;
        }

        return new ArrayList<>();
    }

    @Override
    public void onSortSelected(String sort, int position) {
        sortPosition = position;
        // The host keeps the position, so the next sheet and sortLabel start from it.
        host.setSortPosition(position);
        txtSortBySelection.setText(sort);
    }

    @Override
    public void onCategorySelected(String category, int position) {
        // The host gets both the position and the text; initViews shows the stored text when the
        // dialog opens again.
        categoryPosition = position;
        txtCateSelection.setText(category);
        host.setCategoryPosition(position);
        host.setSelectedCategory(category);
        txtCateSelection.setVisibility(View.VISIBLE);
    }
}
