/*
 * Shows one tab's list of nearby places in a RecyclerView and lets the user narrow, reorder,
 * search and act on it. The host NearByAgentActivity owns three tab lists, and newInstance passes
 * the tab index in. setup picks that tab's list as displayedMerchants. Every list change goes
 * through showMerchants, which records the list on screen in merchantList and hands it to the
 * adapter. Category filtering and searching start from merchantList, so they work on whatever is
 * currently shown, while a category reset goes back to displayedMerchants. Row taps come back
 * through onAgentClick.
 */
package com.melvivia.digitalkyats.nearbyagent.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.nearbyagent.adapter.NearByAgentListAdapter;
import com.melvivia.digitalkyats.nearbyagent.ui.NearByAgentActivity;
import com.melvivia.digitalkyats.ui.NewGui.promotions.CategoryList;
import com.melvivia.digitalkyats.ui.NewGui.promotions.MerchantDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garteto.AppUtils2;
import garteto.CategoryFilterDialog;
import garteto.CategoryLoader;
import garteto.CategoryFilterListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import garteto.PermissionManager;
import garteto.PlaceRecord;

/**
 * Handed to the adapter as its listener in setupRecyclerView, which is how row taps reach
 * onAgentClick.
 */
public class NearByAgentFragment extends Fragment implements NearByAgentListAdapter.OnAgentClickListener {
    @Bind(R.id.location_main_name)
    CustomTextView locationMainName;
    @Bind(R.id.txt_current_location)
    CustomTextView txtCurrentLocation;
    @Bind(R.id.lin_current_location)
    LinearLayout linCurrentLocation;
    @Bind(R.id.category)
    AppCompatImageView category;
    @Bind(R.id.category_image)
    AppCompatImageView categoryImage;
    @Bind(R.id.category_layout)
    LinearLayout categoryLayout;
    @Bind(R.id.category_view)
    View viewCategory;
    @Bind(R.id.sort)
    AppCompatImageView sort;
    @Bind(R.id.sort_image)
    AppCompatImageView sortImage;
    @Bind(R.id.sort_layout)
    LinearLayout sortLayout;
    @Bind(R.id.sort_view)
    View viewd;
    @Bind(R.id.filter)
    AppCompatImageView filter;
    @Bind(R.id.filter_image)
    AppCompatImageView filterImage;
    @Bind(R.id.to_text)
    CustomTextView toText;
    @Bind(R.id.filter_layout)
    LinearLayout filterLayout;
    @Bind(R.id.mapSortFilterLayout)
    LinearLayout mapSortFilterLayout;
    @Bind(R.id.lin_sort_filter)
    LinearLayout linSortFilter;
    @Bind(R.id.rv_near_by_merchant)
    RecyclerView rvNearByMerchant;
    @Bind(R.id.item_progress_bar)
    ProgressBar itemProgressBar;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.text)
    CustomTextView text;
    @Bind(R.id.emptyTextImageLayout)
    LinearLayout emptyTextImageLayout;
    @Bind(R.id.llinear_contact_item_row)
    RelativeLayout llinearContactItemRow;
    @Bind(R.id.lin_no_record_found)
    LinearLayout linNoRecordFound;
    /**
     * The list currently on screen; only showMerchants assigns it, and setup's first refresh does
     * so before any click can arrive.
     */
    public List<PlaceRecord> merchantList;
    /**
     * Points at the activity's own tab list rather than a copy, so sorting this object in place
     * also reorders the activity's list.
     */
    public List<PlaceRecord> displayedMerchants;
    private NearByAgentListAdapter adapter;
    private NearByAgentActivity activity;
    private ArrayList<CategoryList> categoryList;
    /**
     * Loaded in setupDefaults. sortMerchants compares the incoming sort name against these
     * ignoring case, and a name matching none of them leaves the order unchanged.
     */
    private String sortAmountHighToLow;
    private String sortAmountLowToHigh;
    private String sortNameAtoZ;
    private String sortNameZtoA;
    /**
     * Kept so showMessageDialog can refuse to open a second dialog while one is still showing.
     */
    private Dialog messageDialog;
    /**
     * Tab index 0 to 2 from the arguments. It selects the activity list and, for tab 2, a
     * different empty-list message.
     */
    private int currentTab = 0;
    /**
     * A reused buffer: each search clears and refills it, and the adapter is given this same list
     * object every time.
     */
    private List<PlaceRecord> searchResults = new ArrayList<>();

    /**
     * Starts with an empty list so size checks are safe before the first refresh. Fragments need a
     * public no-argument constructor for the framework to recreate them.
     */
    public NearByAgentFragment() {
        displayedMerchants = new ArrayList<>();
    }

    /**
     * The tab goes into the arguments bundle so it survives fragment recreation. setup reads it
     * with getArguments, so instances must be created through this method.
     */
    public static NearByAgentFragment newInstance(int currentTab) {
        NearByAgentFragment fragment = new NearByAgentFragment();
        Bundle args = new Bundle();
        args.putInt("currentTab", currentTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_by_agent, container,
                false);
        // Binding must happen before setup, because every step of setup touches bound views.
        ButterKnife.bind(this, view);
        setup();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setup() {
        // Assigned first because the recycler setup and the refresh both read the activity. The
        // cast requires the host to be a NearByAgentActivity.
        activity = (NearByAgentActivity) getActivity();
        setupRecyclerView();
        currentTab = getArguments().getInt("currentTab");
        refreshMerchantsForTab();
        // Runs after the first refresh. It hides the three indicator images and loads the sort
        // labels and categories that later clicks rely on.
        setupDefaults();
    }

    private void setupDefaults() {
        sortAmountHighToLow = getString(R.string.amount_h_l);
        sortAmountLowToHigh = getString(R.string.amount_l_h);
        sortNameAtoZ = getString(R.string.name_a_z);
        sortNameZtoA = getString(R.string.name_z_a);
        sortNameZtoA = getString(R.string.name_z_a);
        filterImage.setVisibility(View.GONE);
        sortImage.setVisibility(View.GONE);
        categoryImage.setVisibility(View.GONE);
        categoryList = CategoryLoader.loadCategories();
        image.setVisibility(View.GONE);
    }

    public void refreshMerchantsForTab() {
        setCurrentLocationText(activity.cutNull(activity.currentLocationName));
        // Each tab shows its own list held by the activity
        switch (currentTab) {
            // A tab outside 0 to 2 matches no case and keeps the previous list. On the first call
            // that is the constructor's empty list, so the panel is hidden and the no-record text
            // shows.
            case 0:
                displayedMerchants = activity.firstTabRecords;
                break;
            case 1:
                displayedMerchants = activity.secondTabRecords;
                break;
            case 2:
                displayedMerchants = activity.thirdTabRecords;
                break;
        }
        // The category, sort and filter panel is hidden whenever the tab has nothing to act on.
        if (displayedMerchants.size() == 0) {
            mapSortFilterLayout.setVisibility(View.GONE);
        } else {
            mapSortFilterLayout.setVisibility(View.VISIBLE);
        }
        // Tells the activity whether there is more than one record. With 1 record it passes false;
        // with 2 it passes true.
        if (displayedMerchants.size() > 1) {
            activity.setHasMultipleRecords(true);
        } else {
            activity.setHasMultipleRecords(false);
        }

        showMerchants(displayedMerchants);
    }

    private void setupRecyclerView() {
        adapter = new NearByAgentListAdapter(this);
        // Uses the activity as the context, which is why setup assigns the activity before calling
        // this method.
        rvNearByMerchant.setLayoutManager(new LinearLayoutManager(activity));
        rvNearByMerchant.setItemAnimator(new DefaultItemAnimator());
        rvNearByMerchant.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. Calls from the activity into methods that
        // touch views must wait for the next onCreateView.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.category_layout, R.id.sort_layout, R.id.filter_layout, R.id.lin_current_location})
    public void onViewClicked(View view) {
        // Category checks the full tab list, while sort and filter check the list on screen. After
        // a category filter with zero matches, category still opens but sort and filter report no
        // record.
        switch (view.getId()) {
            case R.id.category_layout:
                if (displayedMerchants.size() > 0) {
                    showCategoryDialog();
                } else {
                    activity.showMessage(getString(R.string.no_record));
                }
                break;
            case R.id.sort_layout:
                openSortOrFilter("sort");
                break;
            case R.id.filter_layout:
                openSortOrFilter("filter");
                break;
            case R.id.lin_current_location:
                activity.openCurrentLocation();
                break;
        }

    }

    private void showCategoryDialog() {
        new CategoryFilterDialog(getActivity(), categoryList, new CategoryFilterListener() {
            @Override
            public void onSelected(int nTab) {
            }

            @Override
            public void onApply(Bundle data) {
                // A null bundle changes nothing. Otherwise isReset decides between filtering and
                // restoring the tab's full list.
                if (data != null) {
                    boolean reset = data.getBoolean("isReset");
                    if (!reset) {
                        setCategoryImageVisible(false);
                        categoryImage.setVisibility(View.VISIBLE);
                        String mCode = data.getString("mCode");
                        String sCode = data.getString("sCode");
                        String subCatValue = data.getString("sub_category");
                        String categoryCodeValue = data.getString("category");
                        // Only the sub-category value decides the match. Because
                        // filterByMerchantName scans the list on screen, applying a second
                        // category narrows the previous result further.
                        filterByMerchantName(activity.cutNull(subCatValue), activity.cutNull(categoryCodeValue));
                    } else {
                        // Reset: show the tab's full list and clear sort and filter selections
                        showMerchants(displayedMerchants);
                        categoryImage.setVisibility(View.GONE);
                        setFilterImageVisible(true);
                        setSortImageVisible(true);
                        // A position of -1 clears the highlighted option in the activity's sort
                        // and filter adapters, and notifying redraws them. The layouts and
                        // separators that an empty match hid are then shown again.
                        activity.sortAdapter.selectedPosition = -1;
                        activity.sortAdapter.notifyDataSetChanged();
                        activity.filterAdapter.selectedPosition = -1;
                        activity.filterAdapter.notifyDataSetChanged();
                        sortLayout.setVisibility(View.VISIBLE);
                        filterLayout.setVisibility(View.VISIBLE);
                        viewCategory.setVisibility(View.VISIBLE);
                        viewd.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).show();
    }

    private void openSortOrFilter(String name) {
        // Checks the list on screen, not the full tab list, so an empty filter or category result
        // blocks opening the panel.
        if (merchantList.size() > 0) {
            activity.openSortFilter(name);
        } else {
            activity.showMessage(getString(R.string.no_record));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showMerchants(List<PlaceRecord> merchants) {
        // Scrolls back to the top before the list is swapped in.
        rvNearByMerchant.smoothScrollToPosition(0);
        // Stores the reference, not a copy. Later searches, category filters and the sort/filter
        // check all read this list.
        this.merchantList = merchants;
        if (merchants.size() == 0) {
            // Tab 2 has its own empty-list message; tabs 0 and 1 share the generic one.
            if (currentTab == 2) {
                text.setText(getString(R.string.no_records_mer));
            } else {
                text.setText(getString(R.string.no_record));
            }
            linNoRecordFound.setVisibility(View.VISIBLE);
            rvNearByMerchant.setVisibility(View.GONE);
        } else {
            linNoRecordFound.setVisibility(View.GONE);
            rvNearByMerchant.setVisibility(View.VISIBLE);
        }
        // The adapter receives the same list object that merchantList now refers to.
        adapter.setAgents(merchants);
    }

    @Override
    public void onAgentClick(PlaceRecord merchant, boolean isCall) {
        // A null record is ignored. Otherwise isCall picks between dialling and opening the
        // details screen.
        if (merchant != null) {
            if (isCall) {
                // The number goes through toInternationalNumber here, and dialPhone applies
                // normalizeMobileNumber again before building the tel: URI.
                String phone = activity.cutNull(merchant.getPhoneNumber());
                callMerchant(AppUtils2.toInternationalNumber(phone));
            } else {
                openMerchantDetails(merchant);
            }
        }
    }

    private void openMerchantDetails(PlaceRecord merchant) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("nearbyAgent", merchant);
        bundle.putSerializable("whereFrom", "NearByAgentFragment");
        // FROM_CICO is written only while the fragment is attached, copying the activity's
        // fromCico flag. When detached, the key is simply absent.
        if (getActivity() != null) {
            boolean isFromCICO = ((NearByAgentActivity) getActivity()).fromCico;
            if (isFromCICO) {
                bundle.putBoolean("FROM_CICO", isFromCICO);
            } else {
                bundle.putBoolean("FROM_CICO", false);
            }
        }
        // The details screen is started for a result under request code 1013, which the activity
        // uses to recognise its reply.
        activity.startResultActivity(MerchantDetails.class, bundle, null, 1013);
    }

    private void callMerchant(final String phone) {
        // A blank number shows the generic error instead of asking for the permission.
        if (!phone.equalsIgnoreCase("")) {
            PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionListener() {
                @Override
                public void onResult(PermissionManager.PermissionResult result) {
                    // Only dials when CALL_PHONE is granted, because ACTION_CALL places the call
                    // directly and needs that permission.
                    if (result.isGranted(Manifest.permission.CALL_PHONE)) {
                        dialPhone(phone);
                    }
                }

                @Override
                public void onDenied(PermissionManager.PermissionDenial denied, String... permissions) {
                    // On denial, PermissionManager shows a rationale explaining why the call
                    // permission is needed.
                    PermissionManager.getInstance().showRationale(getString(R.string.permission_title),
                            getString(R.string.permission_msg_call), null, denied);
                }
            }, Manifest.permission.CALL_PHONE);
        } else {
            activity.showMessage(activity.getString(R.string.something_wrong));
        }
    }

    private void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + AppUtils2.normalizeMobileNumber(phone)));
        startActivity(intent);
    }

    private void filterByMerchantName(String subCatValue, String CategoryCode) {
        // An empty sub-category returns without changing the list or any layout.
        if (subCatValue.equalsIgnoreCase(""))
            return;
        List<PlaceRecord> filteredMerchants = new ArrayList<>();
        PlaceRecord merchant;
        for (int i = 0; i < merchantList.size(); i++) {
            merchant = merchantList.get(i);
            // Case-insensitive substring match on the record's sub-category. For example, the
            // value "food" keeps a record whose sub-category is "Fast Food".
            if (activity.cutNull(merchant.getSubCategory()).toLowerCase().contains(subCatValue.toLowerCase())) {
                filteredMerchants.add(merchant);
            }
        }
        // With no matches, a dialog names the sub-category and the sort/filter controls and
        // separators are hidden. The empty list is still shown, so the no-record text appears.
        if (filteredMerchants.size() == 0) {
            showMessageDialog(getActivity(), String.format(getString(R.string.no_merchants), activity.cutNull(subCatValue)));
            sortLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            viewCategory.setVisibility(View.GONE);
            viewd.setVisibility(View.GONE);
        } else {
            sortLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            viewCategory.setVisibility(View.VISIBLE);
            viewd.setVisibility(View.VISIBLE);
        }
        showMerchants(filteredMerchants);
    }

    void showMessageDialog(Context context, String message) {
        // Prevents stacking dialogs when filters with no matches are applied in quick succession.
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }

        messageDialog = new Dialog(context);
        messageDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature must run before setContentView, otherwise Android throws, so this
        // order must stay.
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setContentView(R.layout.show_message_registration);
        ImageView alert = (ImageView) messageDialog.findViewById(R.id.alert);
        CustomTextView dialog_editext = (CustomTextView) messageDialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_ok = (CustomTextView) messageDialog.findViewById(R.id.tv_ok);
        dialog_editext.setText(message);
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        // Together with setCanceledOnTouchOutside(false), this lets the back key close the dialog
        // but not a tap outside it.
        messageDialog.setCancelable(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

    public void searchMerchants(String query, int nTab) {
        // A null query is ignored. An empty query restores the unfiltered list on screen through
        // showMerchants.
        if (query == null) {
            return;
        }
        searchResults.clear();
        if (query.length() > 0) {
            PlaceRecord merchant;
            // Matches the query against business name or first name, ignoring case. merchantList
            // is not replaced, so every keystroke searches the same base list: typing "ab" then
            // "abc" scans it twice, and deleting characters widens the result again.
            for (int i = 0; i < merchantList.size(); i++) {
                merchant = merchantList.get(i);
                if (activity.cutNull(merchant.getBusinessName()).toLowerCase().contains(query.toLowerCase()) ||
                        activity.cutNull(merchant.getFirstName()).toLowerCase().contains(query.toLowerCase())) {
                    searchResults.add(merchant);
                }
            }
            // Only toggles visibility; the empty text is left as showMerchants last set it.
            if (searchResults.size() == 0) {
                linNoRecordFound.setVisibility(View.VISIBLE);
                rvNearByMerchant.setVisibility(View.GONE);
            } else {
                linNoRecordFound.setVisibility(View.GONE);
                rvNearByMerchant.setVisibility(View.VISIBLE);
            }
            adapter.setAgents(searchResults);
        } else {
            showMerchants(merchantList);
        }
    }

    /**
     * Sorts the given list in place, so a list owned by the activity is reordered there too. A
     * sort name matching no label skips sorting, but the list is still shown.
     */
    public void sortMerchants(String clearLabel, String sortName, List<PlaceRecord> merchantList) {
        if (sortName.equalsIgnoreCase(sortAmountHighToLow)) {
            Collections.sort(merchantList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareAmountDescending((PlaceRecord) o1, (PlaceRecord) o2);
                }

                public int compareAmountDescending(PlaceRecord o1, PlaceRecord o2) {
                    // Arguments are swapped for descending order. Balances 5.0 and 20.0 put 20.0
                    // first.
                    return Double.compare(o2.getOkDollarBalance(), o1.getOkDollarBalance());
                }
            });
        } else if (sortName.equalsIgnoreCase(sortAmountLowToHigh)) {
            Collections.sort(merchantList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareAmountAscending((PlaceRecord) o1, (PlaceRecord) o2);
                }

                public int compareAmountAscending(PlaceRecord o1, PlaceRecord o2) {
                    return Double.compare(o1.getOkDollarBalance(), o2.getOkDollarBalance());

                }
            });
        } else if (sortName.equalsIgnoreCase(sortNameAtoZ)) {
            Collections.sort(merchantList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareNameAscending((PlaceRecord) o1, (PlaceRecord) o2);
                }

                public int compareNameAscending(PlaceRecord merchant1, PlaceRecord merchant2) {
                    // Compares business names ignoring case, so every record must have a non-null
                    // business name.
                    return merchant1.getBusinessName().compareToIgnoreCase(merchant2.getBusinessName());
                }
            });
        } else if (sortName.equalsIgnoreCase(sortNameZtoA)) {
            Collections.sort(merchantList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareNameDescending((PlaceRecord) o1, (PlaceRecord) o2);
                }

                public int compareNameDescending(PlaceRecord merchant1, PlaceRecord merchant2) {
                    return merchant2.getBusinessName().compareToIgnoreCase(merchant1.getBusinessName());
                }
            });
        }
        // The sorted list becomes merchantList, so a later search works on the sorted order.
        showMerchants(merchantList);
    }

    public void showMerchantList(List<PlaceRecord> merchantList) {
        showMerchants(merchantList);
    }

    /**
     * Keeps only records whose business name equals sCode, ignoring case. Unlike the sub-category
     * filter, it leaves the sort and filter layouts as they are.
     */
    public void filterByCategory(String mCode, String sCode, List<PlaceRecord> merchantList) {
        List<PlaceRecord> newMerchantList = new ArrayList<>();
        for (PlaceRecord merchant : merchantList) {
            if (merchant.getBusinessName().equalsIgnoreCase(sCode)) {
                newMerchantList.add(merchant);
            }
        }
        showMerchants(newMerchantList);
    }

    /**
     * The parameter reads as "clear": true hides the indicator and false shows it. The two setters
     * below follow the same rule.
     */
    public void setSortImageVisible(boolean clearSorting) {
        if (clearSorting) {
            sortImage.setVisibility(View.GONE);
        } else {
            sortImage.setVisibility(View.VISIBLE);
        }
    }

    public void setFilterImageVisible(boolean clearFilter) {
        if (clearFilter) {
            filterImage.setVisibility(View.GONE);
        } else {
            filterImage.setVisibility(View.VISIBLE);
        }
    }

    public void setCategoryImageVisible(boolean clearFilter) {
        if (clearFilter) {
            categoryImage.setVisibility(View.GONE);
        } else {
            categoryImage.setVisibility(View.VISIBLE);
        }
    }

    public void setCurrentLocationText(String getNormalLine) {
        txtCurrentLocation.setText(activity.cutNull(getNormalLine));
    }

    public void displayMerchants(List<PlaceRecord> merchantList) {
        showMerchants(merchantList);
    }

    /**
     * Undoes the hiding done by a category filter that found no matches.
     */
    public void showFilterSortViews() {
        sortLayout.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.VISIBLE);
        viewCategory.setVisibility(View.VISIBLE);
        viewd.setVisibility(View.VISIBLE);
    }

    public LinearLayout getCategoryLayout() {
        return categoryLayout;
    }
}
