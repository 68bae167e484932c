/*
 * Shows the current promotions in a list, with a floating button that opens a sort and filter
 * sheet, and pull-to-refresh. Once the view exists, it binds the views, wires a MyFabFragment to
 * the shared filterMap and starts a load through PromotionCallbackRouter. The results arrive in
 * onPromotionsLoaded, which keeps an untouched copy in allPromotions and builds the adapter.
 * onApply reapplies sort and filter choices to a copy of that list, and onItemClick finds the
 * campaign holding the tapped row's product and hands it to the PackageCallback given through
 * setController. The fragment is the location listener of a shared LocationHelper from onCreate
 * until onDestroy.
 */
package com.melvivia.digitalkyats.promotion.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.fabanim.MyFabFragment;
import com.melvivia.digitalkyats.fabanim.animation.AAH_FabulousFragment;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import garteto.AnalyticsLogger;
import garteto.AppPreferences;
import androidx.collection.ArrayMap;
import garteto.LocationHelper;
import garteto.LocationUpdateListener;
import garteto.PackageCallback;
import garteto.PromotionAdapter;
import garteto.PromotionCampaign;
import garteto.PromotionCallbackRouter;
import garteto.PromotionItem;
import garteto.PromotionListCallback;
import garteto.ProductEntry;
import garteto.PromotionScanCallback;
import garteto.PromotionScanResult;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class CurrentPromotionFragment extends Fragment implements AAH_FabulousFragment.SelectionListener, AAH_FabulousFragment.ApplyListener, PromotionAdapter.ItemListener, PromotionListCallback, PromotionScanCallback, LocationUpdateListener {

    /**
     * Hides the floating button while the list scrolls and shows it again once scrolling stops, so
     * it does not sit over rows; it is attached only after a non-empty load.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fab.show();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // && binds tighter than ||, so a downward scroll always calls hide(), while an upward one
            // does so only while the button is shown.
            if (dy > 0 || dy < 0 && fab.isShown()) {
                fab.hide();
            }
        }
    };

    /**
     * Switches between list and empty layout for a count: a count of 3 with the label bound shows
     * "Number of Promotion(s) - 3". A count of zero hides the list, label and button even if the
     * label is unbound, and negative counts change nothing.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onResultsChanged(int results) {
        if (countText != null && results > 0) {
            String text = "Number of Promotion(s) - " + results;
            countText.setText(text);
            noRecordLayout.setVisibility(View.GONE);
            fab.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
        } else if (results == 0) {
            noRecordLayout.setVisibility(View.VISIBLE);
            fab.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

        }
    }

    /**
     * These location, scan and sheet callbacks take no action here; events are received and
     * ignored.
     */
    @Override
    public void myCurrentLocation(Location location) {

    }

    @Override
    public void newLocation(Location location) {

    }

    @Override
    public void onStatusCode(int status) {

    }

    @Override
    public void onScanResult(PromotionScanResult scanResult) {

    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onDismiss() {

    }

    private FloatingActionButton fab;
    private ShimmerRecyclerView recyclerView;
    private CustomTextView countText;
    private ConstraintLayout noRecordLayout;
    /**
     * Set to this fragment and passed to each PromotionCallbackRouter as its scan callback.
     */
    private PromotionScanCallback presenter;
    private SwipeRefreshLayout swipeRefresh;
    private AAH_FabulousFragment.ApplyListener fabFilterListener;
    private AAH_FabulousFragment.SelectionListener fabSortListener;
    private MyFabFragment fabFragment;
    private List<String> options;
    /**
     * Backs the adapter and is indexed by onItemClick, so its positions are taken as the adapter's
     * row positions.
     */
    private List<PromotionItem> promotions = new ArrayList<>();
    /**
     * Untouched copy of the last non-empty load; every onApply starts from it.
     */
    private List<PromotionItem> allPromotions;
    /**
     * Campaigns searched by onItemClick to find the one owning a tapped product.
     */
    private List<PromotionCampaign> promotionGroups;
    private PromotionAdapter.ItemListener adapterListener;
    private PromotionAdapter adapter;
    /**
     * Shared with the sheet fragment, which receives this same map; cleared each time the sheet is
     * rebuilt.
     */
    private ArrayMap<String, List<String>> filterMap = new ArrayMap<>();
    /**
     * Null until setController is called; both a tapped row and an empty load call into it.
     */
    private PackageCallback listener;
    private LocationHelper eventBus;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handed to the adapter so row taps come back to onItemClick.
        adapterListener = this;
        // Registered before any view exists and cleared in onDestroy.
        eventBus = CrashActivity.getInstance().sessionState;
        eventBus.setLocationListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_current_promotion, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up only in setupViews, so without an activity and window none of the
        // view fields get set.
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Resizes the layout when the soft keyboard opens instead of panning over it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setupViews(view);
        }
    }

    private void setupViews(View view) {
        // Logs the screen visit with the values stored under "names" and "MOBILENO", or empty
        // strings when they are absent.
        AnalyticsLogger.logEvent("CurrentPromotion", AppPreferences.getInstance().getString("names", ""),
                AppPreferences.getInstance().getString("MOBILENO", ""));
        fabFilterListener = this;
        fabSortListener = this;
        presenter = this;
        countText = view.findViewById(R.id.number_promotion);
        recyclerView = view.findViewById(R.id.list);
        fab = view.findViewById(R.id.fab);
        noRecordLayout = view.findViewById(R.id.no_record);
        swipeRefresh = view.findViewById(R.id.topup_datapack_swipe_refresh_layout);
        filterMap.clear();
        fabFragment = MyFabFragment.newInstance();
        // The sheet reports choices back to this fragment through both listeners; setupFab below
        // repeats this wiring on a new instance.
        fabFragment.bindPromotionSource(filterMap, fabFilterListener, fabSortListener, this);
        fabFragment.attachFab(fab);
        fab.setOnClickListener(this::showFabFragment);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);
        swipeRefresh.setOnRefreshListener(createRefreshListener());
        // Ends by starting the first load.
        setupFab();
    }

    private void showFabFragment(View view) {
        // isAdded stops a second tap from showing the sheet while it is already added, which the
        // fragment manager would reject.
        if (getActivity() != null && !fabFragment.isAdded()) {
            fabFragment.show(getActivity().getSupportFragmentManager(), fabFragment.getTag());
        }
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::onRefresh;
    }

    private void onRefresh() {
        // true marks a user pull; the first load in setupFab passes false.
        fetchPromotions(true);
    }

    private void fetchPromotions(boolean isRefresh) {
        // A new router is built for each load, and its results come back through
        // onPromotionsLoaded.
        new PromotionCallbackRouter(this, presenter).loadPromotions(getActivity(), true, swipeRefresh, isRefresh);
    }

    /**
     * Options from the last non-empty load; null before one arrives.
     */
    public List<String> getOptions() {
        return options;
    }


    /**
     * Returns a new list of the two fixed sort labels on each call.
     */
    public List<String> getSortOptions() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add("A-Z");
        arrayList.add("Z-A");
        return arrayList;
    }

    /**
     * Ignored once detached. With five items, for example, the label reads the no_of_promotion
     * string followed by " - 5". A null or empty list shows the empty layout, stops the spinner
     * and clears the callback's loading state. Any exception while updating views is printed and
     * otherwise swallowed.
     */
    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    @Override
    public void onPromotionsLoaded(List<PromotionCampaign> promotionGroups, List<PromotionItem> promotions, List<String> options) {
        try {
            if (getActivity() != null) {
                // Null and empty results both take the empty-layout branch.
                if (promotions != null && promotions.size() != 0) {
                    this.promotionGroups = promotionGroups;
                    noRecordLayout.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                    this.countText.setVisibility(View.VISIBLE);
                    this.promotions = promotions;
                    // A separate copy, so the baseline used by onApply stays intact if the
                    // adapter's list changes.
                    allPromotions = new ArrayList<>();
                    allPromotions.addAll(promotions);
                    swipeRefresh.setRefreshing(false);
                    this.options = options;
                    adapter = new PromotionAdapter(this.promotions, getContext(), false, adapterListener);
                    this.countText.setText(getActivity().getResources().getString(R.string.no_of_promotion) + " - " + this.promotions.size());
                    if (this.promotions.size() > 0) {
                        recyclerView = rootView.findViewById(R.id.list);
                        recyclerView.addOnScrollListener(scrollListener);
                        Context context = rootView.getContext();
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                    } else {
                        noRecordLayout.setVisibility(View.VISIBLE);
                        this.countText.setVisibility(View.GONE);
                        fab.setVisibility(View.GONE);
                    }
                } else {
                    noRecordLayout.setVisibility(View.VISIBLE);
                    this.countText.setVisibility(View.GONE);
                    fab.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // Requires setController to have been called.
                    listener.setLoading(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-registers the location listener and rebuilds the sheet around the same filterMap before
     * loading with isRefresh false.
     */
    private void setupFab() {
        eventBus = CrashActivity.getInstance().sessionState;
        eventBus.setLocationListener(this);
        fabSortListener = this;
        filterMap.clear();
        fabFragment = MyFabFragment.newInstance();
        fabFragment.bindPromotionSource(filterMap, fabFilterListener, fabSortListener, this);
        fabFragment.attachFab(fab);
        fetchPromotions(false);
    }

    /**
     * The value "swiped_down" means the sheet closed without choices; any other value is cast to
     * the choice map. Each apply starts from a fresh copy of allPromotions, so earlier filters do
     * not stack, and nothing happens before a non-empty load.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onApply(Object data) {
        if (!data.toString().equalsIgnoreCase("swiped_down")) {
            // This local map shadows the field of the same name.
            ArrayMap<String, List<String>> filterMap = (ArrayMap<String, List<String>>) data;
            if (allPromotions != null && allPromotions.size() > 0) {

                List<PromotionItem> promotions = new ArrayList<>(allPromotions);

                // Each entry holds the choices made for one option type
                if (filterMap.size() != 0) {
                    for (Map.Entry<String, List<String>> filterItem : filterMap.entrySet()) {
                        switch (filterItem.getKey()) {
                            // Keys other than "sorting" and "filter" are skipped.
                            case "sorting":
                                adapter.sortItems(filterItem.getValue(), promotions);
                                break;
                            case "filter":
                                adapter.filterItems(filterItem.getValue(), promotions);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // An empty map passes null as the filter choice.
                    adapter.filterItems(null, promotions);
                }
            }
        }
    }

    /**
     * Text search through the adapter's Filter; does nothing before the first load builds an
     * adapter.
     */
    public void filterPromotions(String s) {
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
    }

    /**
     * Takes the first campaign whose products include the tapped item's product id. With product
     * "P2" and campaigns A [P1] and B [P2, P3], B is passed on. If no campaign matches, a new
     * empty PromotionCampaign is passed instead.
     */
    @Override
    public void onItemClick(int position) {

        PromotionCampaign promotionCampaign = new PromotionCampaign();

        PromotionItem promotionItem = promotions.get(position);

        for (PromotionCampaign promotion : promotionGroups) {
            boolean isContain = false;
            // The inner loop keeps scanning after a match; the flag stays true either way.
            for (ProductEntry product : promotion.getProducts()) {
                if (product.getProductId().equals(promotionItem.getProductId())) {
                    isContain = true;
                }
            }

            if (isContain) {
                promotionCampaign = promotion;
                break;
            }
        }

        // Requires setController to have been called.
        listener.onPackageLoaded(promotionCampaign);
    }

    public void setController(PackageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // Cleared so the shared helper no longer calls into this fragment after it is destroyed.
        eventBus.setLocationListener(null);
        super.onDestroy();
    }
}
