/*
 * Runs a full-screen filter dialog with near-by, sort and category rows plus current-location
 * rows. Tapping a row records selectedTab and opens FilterBottomSheetFragmentPayto with that row's
 * title, options and saved index. The sheet calls back onSelected, which updates the row, stores
 * "label@index" and reloads every row from preferences. OK saves the current tab's row again and
 * calls onFilterApplied on the host, while the current-location rows call
 * onCurrentLocationSelected and save without applying. Views are bound in onCreateView and unbound
 * in onDestroyView.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.app.Dialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.FilterListener;

/**
 * Full-screen dialog for choosing the near-by, sort and category filters. Each choice is kept in
 * AppPreferences as "label@index". The host activity must implement MerchantPromotionListener.
 */
public class FilterPayTo extends DialogFragment implements View.OnClickListener,FilterBottomSheetFragmentPayto.Callback2, FilterListener {
    private int firstIndex = 0;
    private int secondIndex = -1;
    /**
     * Filled from the "pos" argument in readArguments.
     */
    private int position = 0;
    @Bind(R.id.close)
    AppCompatImageView close;
    @Bind(R.id.view_line)
    View view_line;
    @Bind(R.id.txt_near_by)
    CustomTextView txtNearBy;
    @Bind(R.id.lin_near_by)
    LinearLayout linNearBy;
    @Bind(R.id.txt_sort_by)
    CustomTextView txtSortBy;
    @Bind(R.id.lin_sort_by)
    LinearLayout linSortBy;
    @Bind(R.id.txt_cate_by)
    CustomTextView txtCateBy;
    @Bind(R.id.lin_cate_by)
    LinearLayout linCateBy;
    @Bind(R.id.txt_current_location)
    CustomTextView txtCurrentLocation;
    @Bind(R.id.currentLoction)
    LinearLayout currentLoction;
    @Bind(R.id.tv_ok)
    CustomButton tvOk;
    @Bind(R.id.tv_cancel)
    CustomButton tvCancel;
    @Bind(R.id.lin_btn)
    LinearLayout linBtn;
    @Bind(R.id.rel_root)
    RelativeLayout relRoot;
    /**
     * Holds the last index returned by any sheet, shared across tabs, and saveSelection appends it
     * to whichever tab is current.
     */
    private int selectedIndex = 0;
    private String addressHeader;
    private boolean isMapView;

    /**
     * Each array is a stored preference split on "@": element 0 is the label shown, and element 1
     * is the index string that indexFor parses.
     */
    private String[] filterSelection, sortSelection, cateSelection;

    /**
     * Set once in onAttach from the host context.
     */
    private NearByMerchantPromotionFragment.MerchantPromotionListener listener;

    /**
     * Arguments travel in a Bundle under "pos", "isMap" and "addressHeader", so they survive the
     * system recreating the fragment, and readArguments reads the same keys back.
     */
    public static FilterPayTo newInstance(int pos,boolean isMapView,String addressHeader) {
        Bundle data = new Bundle();
        data.putInt("pos", pos);
        data.putString("addressHeader", addressHeader);
        data.putBoolean("isMap", isMapView);

        FilterPayTo nearByLocationDialogFragment = new FilterPayTo();
        nearByLocationDialogFragment.setArguments(data);
        return nearByLocationDialogFragment;
    }

    /**
     * The host context must implement MerchantPromotionListener, otherwise attaching throws a
     * RuntimeException before any listener call can be reached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NearByMerchantPromotionFragment.MerchantPromotionListener) {
            listener = (NearByMerchantPromotionFragment.MerchantPromotionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnGreenFragmentListener");
        }
    }

    /**
     * Keeps the soft keyboard hidden for both the dialog and the activity window, and clears the
     * window background so the layout draws its own. All of this is skipped when either window is
     * unavailable.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && getActivity() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        return dialog;
    }

    /**
     * Setting this as the listener replaces the debouncing listener the binder put on close, so
     * taps on close reach onClick instead of onViewClicked.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the dialog fragment attaches the returned view
        // itself. Binding must come before setupViews, which uses the bound fields.
        View view = inflater.inflate(R.layout.fragment_filter_near_by_location_layout_pay_to, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * readArguments must run before loadSavedSelections, which uses addressHeader and isMapView.
     * getDialog() is already available because a DialogFragment creates its dialog before
     * onCreateView.
     */
    private void setupViews() {
        readArguments();
        setupKeyListener();
        loadSavedSelections();
    }

    private void loadSavedSelections() {

        // Each selection is stored as "label@index"; a label of "_" shows the default text
        cateSelection = AppPreferences.getInstance().getValue(AppPreferences.getInstance().CATE_SELECTION, "").split("@");
        sortSelection = AppPreferences.getInstance().getValue(AppPreferences.getInstance().SORT_SELECTION, "").split("@");
        filterSelection = AppPreferences.getInstance().getValue(AppPreferences.getInstance().FILTER_SELECTION, "").split("@");

        // For example, a stored "Name A-Z@1" shows "Name A-Z", while "_@0" shows the default text.
        if (filterSelection[0].equalsIgnoreCase("_"))
            txtNearBy.setText(getString(R.string.all));
        else
            txtNearBy.setText(filterSelection[0]);

        if (sortSelection[0].equalsIgnoreCase("_"))
            txtSortBy.setText(getString(R.string.default_rm));
        else
            txtSortBy.setText(sortSelection[0]);

        if (cateSelection[0].equalsIgnoreCase("_"))
            txtCateBy.setText(getString(R.string.default_rm));
        else
            txtCateBy.setText(cateSelection[0]);

        txtCurrentLocation.setText(addressHeader);
        // On the map view the sort row and its separator line are removed from the layout.
        if (isMapView) {
            linSortBy.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

    }

    /**
     * Assumes the arguments were set through newInstance.
     */
    private void readArguments() {
        position = getArguments().getInt("pos");
        isMapView = getArguments().getBoolean("isMap");
        addressHeader = getArguments().getString("addressHeader");

    }


    /**
     * Handles only close, which is wired here in onViewCreated.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound fields once the view is gone.
        ButterKnife.unbind(this);

    }

    private void setupKeyListener() {
        // Back dismisses the dialog. Returning false leaves the key event unconsumed, so the
        // dialog's own handling still runs.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });

    }

    /**
     * 0 is near-by, 1 is sort and 2 is category. It is set before a sheet opens and read by
     * onSelected and saveSelection to pick the preference key.
     */
    int selectedTab = 0;

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    /**
     * The sheet is shown on the activity's fragment manager and reports back to this fragment
     * through the callbacks below.
     */
    private void showFilterSheet(String filterType) {
        FilterBottomSheetFragmentPayto filterSheet = new FilterBottomSheetFragmentPayto(this,
                titleFor(filterType), optionsFor(filterType), indexFor(filterType));
        filterSheet.show(getActivity().getSupportFragmentManager(), filterSheet.getTag());
    }

    /**
     * Parses the saved index so the sheet opens on the current choice, for example "Name Z-A@2"
     * gives 2. Unknown types give 0.
     */
    private int indexFor(String type) {
        switch (type) {
            case "near":
                return Integer.parseInt(filterSelection[1]);
            case "sort":
                return Integer.parseInt(sortSelection[1]);
            case "cate":
                return Integer.parseInt(cateSelection[1]);
            default:
                return 0;
        }
    }

    /**
     * An unknown type yields the empty list created above.
     */
    private ArrayList<String> optionsFor(String type) {
        ArrayList<String> options = new ArrayList<>(0);
        switch (type) {
            case "near":
                options = nearOptions();
                break;
            case "sort":
                options = sortOptions();
                break;
            case "cate":
                options = cateOptions();
                break;

        }
        return options;
    }

    private ArrayList<String> cateOptions() {
        return null;
    }

    /**
     * The list order defines the indices that are stored: default is 0, A-Z is 1 and Z-A is 2.
     */
    private ArrayList<String> sortOptions() {
        return new ArrayList<String>() {{
            add(getString(R.string.default_rm));
            add(getString(R.string.name_a_z));
            add(getString(R.string.name_z_a));
        }};
    }

    /**
     * Indices 0 to 3 follow this order and are stored after the "@".
     */
    private ArrayList<String> nearOptions() {
        return new ArrayList<String>() {{
            add(getString(R.string.all_new));
            add(getString(R.string.oks_agent_nearby));
            add(getString(R.string.ok_office_nearby));
            add(getString(R.string.merchant_nearby));
        }};
    }

    /**
     * An unknown type gives an empty title.
     */
    private String titleFor(String type) {
        String title = "";
        switch (type) {
            case "near":
                title = getString(R.string.near_by_str);
                break;
            case "sort":
                title = getString(R.string.label_sortby);
                break;
            case "cate":
                title = getString(R.string.category);
                break;
        }
        return title;
    }

    /**
     * Records the sort index reported through Callback2.
     */
    @Override
    public void onSortSelected(String optionName, int optionIndex) {
        firstIndex = optionIndex;
    }

    /**
     * Records the category index reported through Callback2.
     */
    @Override
    public void onCategorySelected(String optionName, int optionIndex) {
        secondIndex = optionIndex;
    }


    /**
     * Taps on tv_cancel, lin_btn and rel_root arrive here but match no case, so they do nothing.
     */
    @OnClick({R.id.close, R.id.lin_near_by, R.id.lin_sort_by, R.id.lin_cate_by, R.id.currentLoction, R.id.tv_ok, R.id.tv_cancel, R.id.lin_btn, R.id.rel_root, R.id.currentLoction_})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.lin_near_by:
                selectedTab = 0;
                showFilterSheet("near");
                break;
            case R.id.lin_sort_by:
                selectedTab = 1;
                showFilterSheet("sort");
                break;
            case R.id.lin_cate_by:
                selectedTab = 2;
                showFilterSheet("cate");
                break;
            case R.id.currentLoction:
            case R.id.currentLoction_:
                dismiss();
                listener.onCurrentLocationSelected();
                // Saves with false, so the host is not told a filter was applied.
                saveSelection(false);
                break;

            case R.id.tv_ok:
                dismiss();
                // Falls into the default case, which only breaks.
                saveSelection(true);
            default:
                break;
        }

    }

    private void saveSelection(boolean isOkClicked) {
        switch (selectedTab){
            case 0:
                AppPreferences.getInstance().putValue(AppPreferences.getInstance().FILTER_SELECTION,
                            txtNearBy.getText().toString() + "@" + selectedIndex);
                break;
            case 1:
                AppPreferences.getInstance().putValue(AppPreferences.getInstance().SORT_SELECTION,
                            txtSortBy.getText().toString() + "@" + selectedIndex);
                break;
            case 2:
                AppPreferences.getInstance().putValue(AppPreferences.getInstance().CATE_SELECTION,
                            txtCateBy.getText().toString() + "@" + selectedIndex);
                break;
        }
        if (isOkClicked){
            listener.onFilterApplied();
        }

    }

    /**
     * Stores the picked option for the current tab and then reloads all three arrays, so the next
     * indexFor sees the new index. For example, picking index 2 on the sort tab stores "option@2",
     * and the sort sheet next opens on 2.
     */
    @Override
    public void onSelected(String option, int index) {
        selectedIndex = index;
        switch (selectedTab) {
            case 0:
                txtNearBy.setText(option);
                AppPreferences.getInstance().putValue(AppPreferences.getInstance().FILTER_SELECTION, option + "@" + index);
                break;
            case 1:
                txtSortBy.setText(option);
                AppPreferences.getInstance().putValue(AppPreferences.getInstance().SORT_SELECTION, option + "@" + index);
                break;
            case 2:
                txtCateBy.setText(option);
                AppPreferences.getInstance().putValue(AppPreferences.getInstance().CATE_SELECTION, option + "@" + index);
                break;
        }

        loadSavedSelections();

    }
}
