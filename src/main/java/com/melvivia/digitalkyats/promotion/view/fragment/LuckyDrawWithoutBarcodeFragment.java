/*
 * Shows a refreshable list of lucky-draw promotions, lets the user filter and sort it through a
 * floating-action-button dialog, and opens a detail screen for a tapped item. setupViews wires the
 * views, hands the shared filterMap to MyFabFragment and starts the first load.
 * PromotionCallbackRouter reports back through onPromotionsLoaded, which builds the adapter and
 * keeps an unfiltered copy in allPromotions. onApply re-filters or re-sorts from that copy, and
 * onResultsChanged updates the count and empty state. Tapping an item sends its code to the
 * router's scanProduct, and onScanResult pushes LuckyWithoutBarcodeDetailFragment onto the back
 * stack.
 */
package com.melvivia.digitalkyats.promotion.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.google.gson.Gson;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.collection.ArrayMap;
import garteto.LocationUpdateListener;
import garteto.OnContactActionListener;
import garteto.LuckyPromotionAdapter;
import garteto.PromotionCampaign;
import garteto.PromotionCallbackRouter;
import garteto.PromotionItem;
import garteto.PromotionListCallback;
import garteto.PromotionScanCallback;
import garteto.PromotionScanResult;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LuckyDrawWithoutBarcodeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LuckyDrawWithoutBarcodeFragment extends Fragment implements AAH_FabulousFragment.ApplyListener,
        AAH_FabulousFragment.SelectionListener,LuckyPromotionAdapter.ItemListener,
        PromotionListCallback, PromotionScanCallback,LocationUpdateListener {

    private ShimmerRecyclerView productList;
    private SwipeRefreshLayout swipeRefresh;
    private FloatingActionButton fab;
    private ConstraintLayout noRecordLayout;
    private CustomTextView promotionCountText;
    /**
     * Receives onToggleChanged calls when the item count or the visible screen changes; it must be
     * set through setControllers before a load or scan result arrives, because those paths call it
     * without a null check.
     */
    private OnContactActionListener tabController;
    private LuckyPromotionAdapter adapter;
    private View rootView;
    /**
     * The list handed to the adapter on each load that has items.
     */
    private List<PromotionItem> promotions;
    /**
     * A separate list holding the last loaded items; onApply passes a fresh copy of it to the
     * adapter as the base for every filter or sort.
     */
    private List<PromotionItem> allPromotions;
    private List<String> filterOptions;
    /**
     * Selection map shared with the filter dialog; setupViews clears it before binding it again,
     * so a recreated view starts with no selections.
     */
    private ArrayMap<String, List<String>> filterMap = new ArrayMap<>();
    /**
     * setControllers may set this, but setupViews replaces it with this fragment, so scans started
     * by item taps use this fragment as their callback.
     */
    private PromotionScanCallback promotionListener;
    private LuckyPromotionAdapter.ItemListener adapterListener;
    private MyFabFragment filterFragment;

    public static LuckyDrawWithoutBarcodeFragment newInstance() {
        Bundle args = new Bundle();
        LuckyDrawWithoutBarcodeFragment fragment = new LuckyDrawWithoutBarcodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the tab controller that the load and scan callbacks use; the scan listener stored
     * here is overwritten once setupViews runs.
     */
    public void setControllers(OnContactActionListener tabController, PromotionScanCallback promotionListener){
        this.tabController = tabController;
        this.promotionListener = promotionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapterListener = this;
        // Registers for location updates on the shared session state; onDestroy clears the
        // registration so the session stops calling this fragment once it is gone.
        CrashActivity.getInstance().sessionState.setLocationListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lucky_draw_without_barcode, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up only while the fragment is attached to an activity that has a window,
        // because the soft-input mode is set on that window.
        if (getActivity() != null && getActivity().getWindow() != null) {
            setupViews(view);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void setupViews(View view){
        // Logs the screen event with the stored name and mobile number, each an empty string when
        // absent, before the views are looked up by id.
        String nameID = AppPreferences.getInstance().getString("names", "");
        String myaccout = AppPreferences.getInstance().getString("MOBILENO", "");
        AnalyticsLogger.logEvent("LuckyWheelList",nameID,myaccout);
        promotionListener = this;
        productList = (ShimmerRecyclerView) view.findViewById(R.id.list);
        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.topup_datapack_swipe_refresh_layout);
        fab = (FloatingActionButton)view.findViewById(R.id.fab);
        noRecordLayout = (ConstraintLayout) view.findViewById(R.id.no_record);
        promotionCountText = (CustomTextView) view.findViewById(R.id.number_promotion);
        filterMap.clear();
        filterFragment = MyFabFragment.newInstance();
        // Binds the shared filterMap and this fragment as the dialog's callback target, so applied
        // selections come back through onApply.
        filterFragment.bindLuckyDrawSource(filterMap,this,this, this);
        filterFragment.attachFab(fab);
        fab.setOnClickListener(this::showFilterDialog);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);
        swipeRefresh.setOnRefreshListener(createRefreshListener());
        loadPromotions(false);

    }

    private void showFilterDialog(View view) {
        /**
         * Show filter fragment here
         */
        if (getActivity() != null && !filterFragment.isAdded()) {
            filterFragment.show(getActivity().getSupportFragmentManager(), filterFragment.getTag());
        }
    }

    private void loadPromotions(boolean refresh){
        // Turns the spinner on before the request; the router is given swipeRefresh and the
        // refresh flag, and onPromotionsLoaded turns the spinner off.
        swipeRefresh.setRefreshing(true);
        PromotionCallbackRouter promotionRouter = new PromotionCallbackRouter(this, promotionListener);
        promotionRouter.loadPromotions(getActivity(), false, swipeRefresh, refresh);
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return () -> onRefresh();
    }

    private void onRefresh() {
        loadPromotions(true);
    }

    /**
     * Filters from the last load that had items; null until such a load arrives.
     */
    public List<String> getFilterList() {
        return filterOptions;
    }

    /**
     * Builds a new list on each call, holding "A-Z" then "Z-A".
     */
    public List<String> getSortingOptions() {
        List<String> list = new ArrayList<>();
        list.add("A-Z");
        list.add("Z-A");
        return list;
    }

    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    @Override
    public void onPromotionsLoaded(List<PromotionCampaign> promotions, List<PromotionItem> promotionItems,
                                   List<String> filters) {
        try {
        // A null list and an empty list both take the no-record branch, which hides the count and
        // the button and turns the toggle off.
        if(promotionItems!=null && promotionItems.size() !=0) {
            this.filterOptions = filters;
            noRecordLayout.setVisibility(View.GONE);
            fab.setVisibility(View.VISIBLE);
            promotionCountText.setVisibility(View.VISIBLE);
                // Fewer than two items turn the toggle off: one item gives onToggleChanged(false,
                // 0), and three give onToggleChanged(true, 1).
                if(promotionItems.size() < 2) {
                    tabController.onToggleChanged(false, 0);
                }
                else
                    tabController.onToggleChanged(true, 1);

            this.promotions = promotionItems;
            // A new list holding the same items, kept as the unfiltered base that onApply works
            // from.
            allPromotions = new ArrayList<>();
            allPromotions.addAll(promotionItems);
            swipeRefresh.setRefreshing(false);
            // For five items, this shows the no_of_product string followed by " - 5".
            promotionCountText.setText(getString(R.string.no_of_product) + " - " + this.promotions.size());
            if (this.promotions.size() > 0) {
                // A new adapter, with this fragment as its item listener, is built on every load
                // that has items, so a refresh replaces the earlier adapter.
                adapter = new LuckyPromotionAdapter(this.promotions, getContext(), false, adapterListener);
                productList = (ShimmerRecyclerView) rootView.findViewById(R.id.list);
                Context context = rootView.getContext();
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                productList.setLayoutManager(layoutManager);
                productList.addOnScrollListener(scrollListener);
                productList.setItemAnimator(new DefaultItemAnimator());
                productList.setAdapter(adapter);
            }
            else{
                promotionCountText.setText(getString(R.string.no_record));
            }
        }else {
            noRecordLayout.setVisibility(View.VISIBLE);
            promotionCountText.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            tabController.onToggleChanged(false, 0);
        }
        }catch (Exception e){
            if (getActivity() != null) {
                promotionCountText.setText(getString(R.string.something_wrong));
            }
        }

    }

    /**
     * Asks the router to look up the product by its code, passing promotionListener as the
     * callback for the result.
     */
    private void openProductDetails(String productID){
        PromotionCallbackRouter promotionRouter = new PromotionCallbackRouter();
        promotionRouter.scanProduct(getActivity(), productID, promotionListener, 2);
    }

    /**
     * Passes the search keyword to the adapter's Filter; it does nothing until a load with items
     * has built an adapter.
     */
    public void filterPromotions(String keyword) {
        if (adapter != null) {
            adapter.getFilter().filter(keyword);
        }
    }
    /**
     * Hides the button while the list moves and shows it again once scrolling stops;
     * onPromotionsLoaded adds this listener to the list on every load that has items.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fab.show();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView,
                               int dx, int dy) {
            // Movement in either direction hides the button: downward hides it every time, upward
            // only when it is currently shown.
            if (dy > 0) {
                // Scroll Down
                fab.hide();
            }
            else if (dy < 0) {
                // Scroll Up
                if (fab.isShown()) {
                    fab.hide();
                }
            }
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    public void onApply(Object object) {
        if(!object.toString().equalsIgnoreCase("swiped_down")) { //This could be an empty list.
            ArrayMap<String, List<String>> result  =(ArrayMap<String, List<String>>) object;
            List<PromotionItem> original =  new ArrayList<>(allPromotions);
            // Each "filter" or "sorting" entry is applied in map order, and each gets the same
            // full copy as its base. For example, a map holding both keys makes two adapter calls,
            // and other keys are skipped. An empty map passes null as the filter selection.
            if(result.size()!=0) {
                for (Map.Entry<String, List<String>> entry : result.entrySet()) {
                    Log.d("k9res", "entry.key: " + entry.getKey());
                    switch (entry.getKey()) {
                        case "filter":
                            adapter.filterItems(entry.getValue(), original);
                            break;
                        case "sorting":
                            adapter.sortItems(entry.getValue(), original);
                            break;
                        default:
                            break;
                    }
                }
            }else{
                adapter.filterItems(null, original);
            }
        }
    }

    /**
     * This and the other empty callbacks below are required by the implemented interfaces and do
     * nothing here.
     */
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
    public void onError(int errorType) {

    }

    @Override
    public void onStatusCode(int statusCode) {

    }

    @Override
    public void myCurrentLocation(Location location) {

    }

    @Override
    public void newLocation(Location location) {

    }

    @Override
    public void onScanResult(PromotionScanResult scanResult) {
        // A null result or a detached fragment does nothing. Otherwise the toggle is turned off
        // and the detail fragment gets the result as JSON under "data".
        if(scanResult!=null) {
            if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
                return;
            tabController.onToggleChanged(false,0);
            Bundle bundle = new Bundle();
            bundle.putString("data",new Gson().toJson(scanResult));
            Fragment fragment = LuckyWithoutBarcodeDetailFragment.newInstance();
            fragment.setArguments(bundle);
            // Adding rather than replacing keeps this list underneath, and the back-stack entry
            // lets Back return to it. commitAllowingStateLoss lets the commit go through even
            // after the activity state has been saved.
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .add(R.id.container, fragment, LuckyWithoutBarcodeDetailFragment.class.getName())
                    .addToBackStack(LuckyDrawWithoutBarcodeFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        CrashActivity.getInstance().sessionState.setLocationListener(null);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int p) {
        // Rows without an item code are ignored. The Bundle holds barcodeStatus and productID, but
        // only productID is read back and passed on.
        if(adapter!=null && !TextUtils.isEmpty(adapter.getItemCode(p))) {
            Bundle data = new Bundle();
            data.putBoolean("barcodeStatus", false);
            data.putString("productID",adapter.getItemCode(p));
            openProductDetails(data.getString("productID"));
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResultsChanged(int count) {
        // Called with the adapter's new count. A positive count shows the list with the literal
        // text "Number of Products - N", zero shows the no-record layout, and a negative count
        // changes nothing.
        if(promotionCountText!=null && count > 0){
            String numberOf = "Number of Products" + " - " + count;
            promotionCountText.setText(numberOf);
            noRecordLayout.setVisibility(View.GONE);
            fab.setVisibility(View.VISIBLE);
            productList.setVisibility(View.VISIBLE);
            promotionCountText.setVisibility(View.VISIBLE);
        }else if(count == 0){
            noRecordLayout.setVisibility(View.VISIBLE);
            fab.setVisibility(View.GONE);
            promotionCountText.setVisibility(View.GONE);
            productList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {

    }
}
