/*
 * Shows the nearby places of one category around a given location, loaded from a search API in
 * pages and then narrowed by search text, category type and sort order. newInstance puts the
 * category and location into the arguments. onViewCreated binds the views, reads the arguments and
 * wires swipe refresh, scroll paging and the adapter, whose setup starts the first load. Each
 * response fills the fragment's own lists and one of the host activity's four tab lists, which
 * search and applyFilter later read by the host's selected tab. The host activity is cast,
 * unchecked, to both NearByServices and ListingListener.
 */
package com.melvivia.digitalkyats.nearbyagent.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.nearbyagent.NearByServices;
import com.melvivia.digitalkyats.nearbyagent.adapter.NearByServicesListAdapter;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.NearByResponseModel;
import com.melvivia.digitalkyats.ui.NewGui.promotions.MerchantDetails;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garteto.AppConstants;
import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.AppUtils2;
import io.reactivex.observers.DisposableObserver;
import garteto.PagedScrollListener;
import io.reactivex.schedulers.Schedulers;
import garteto.ItemEventListener;
import garteto.ListingListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.ApiService;
import garteto.PermissionManager;
import garteto.PlaceRecord;
import garteto.RetrofitClients;

import retrofit2.Response;
import retrofit2.Retrofit;

public class NearByListing extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, ListingListener, ItemEventListener {


    /**
     * Holds the records from the latest response that have valid locations, reduced to township
     * matches when search text is set. updateViewState and showResults use whether it is empty to
     * choose between the empty state and the list state.
     */
    private ArrayList<PlaceRecord> agents;
    /**
     * Host context, set in onAttach. Loading, empty and list states are forwarded to it.
     */
    ListingListener listener;
    private Location location;

    public NearByServicesListAdapter adapter;
    private NearByServices services;
    /**
     * Request currently in flight. loadAgents disposes the previous one before it starts another,
     * so only the newest response is handled, and onDestroyView disposes it as well.
     */
    private DisposableObserver<Response<NearByResponseModel>> subscription;
    private boolean fromRefresh;
    private String sortPriceHighToLow;
    private String sortPriceLowToHigh;
    private String sortNameAToZ;
    private String sortNameZToA;
    String searchQuery = "";
    private ArrayList<PlaceRecord> agentsBackup;

    /**
     * Holds a snapshot of what was last shown. It is replaced by a new list, never edited in
     * place.
     */
    private ArrayList<PlaceRecord> displayedList = new ArrayList<>();


    /**
     * Number of records asked for per request, and also the step between page offsets.
     */
    private int pageSize = 100;

    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.progress)
    ProgressBar bar;

    /**
     * category comes from the arguments and chooses which host tab list a response fills. On the
     * unfiltered path, 0 and 10 go to the first tab, 11 to the second, 7 to the third and 2 to the
     * fourth. offset is the start index sent with the request.
     */
    private int category = 0, offset = 0;
    private boolean pending = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked: a context that does not implement ListingListener makes this
        // throw ClassCastException.
        listener = (ListingListener) context;

    }

    /**
     * location must not be null, because loadAgents reads its latitude and longitude for every
     * request.
     */
    public static NearByListing newInstance(int categoryID, Location location) {
        Bundle args = new Bundle();
        NearByListing fragment = new NearByListing();
        args.putInt(AppConstants2.KEY_CATEGORY_ID, categoryID);
        args.putParcelable(AppConstants2.KEY_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Binding must come before any use of recyclerView, swipeRefreshLayout or bar below.
        ButterKnife.bind(this, rootView);

        // services is used throughout loading, filtering and search, so the host activity must be
        // a NearByServices.
        services = (NearByServices) getActivity();
        bar.setVisibility(View.GONE);


        agents = new ArrayList<>();
        agentsBackup = new ArrayList<PlaceRecord>();
        // This needs the fragment to be attached, because loadSortLabels calls getString. Without
        // arguments, location stays null and category stays 0.
        readArguments();
        swipeRefreshLayout.setOnRefreshListener(this);

        setupRefresh();

        setupLoadMore();
        setupAdapter();
    }

    /**
     * Paging arithmetic: with pageSize 100, page 1 gives offset 100 and page 2 gives offset 200. A
     * refresh resets offset to 0.
     */
    private void setupLoadMore() {
        PagedScrollListener scrollListener = new PagedScrollListener(createLayoutManager()) {
            @Override
            public void onLoadMore(int page) {
                // Paging stops once the fragment is detached, since loadAgents needs the host
                // activity.
                if (getActivity() != null) {
                    offset = page * pageSize;
                    loadAgents();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void readArguments() {
        loadSortLabels();
        if (getArguments() != null) {
            location = getArguments().getParcelable(AppConstants2.KEY_LOCATION);
            category = getArguments().getInt(AppConstants2.KEY_CATEGORY_ID);


        }

    }

    private void setupAdapter() {
        // Runs from onViewCreated and again on every refresh. Clearing both lists and creating a
        // fresh adapter drops the old records before the reload starts.
        agents.clear();
        agentsBackup.clear();
        recyclerView.setHasFixedSize(true);
        // The spinner stays on until updateViewState or onComplete turns it off.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setLayoutManager(createLayoutManager());

        adapter = new NearByServicesListAdapter(
                recyclerView,
                getActivity(),
                this,
                location,
                getActivity()
        );

        adapter.setDataLoaded(true);

        recyclerView.setAdapter(adapter);


        // This call does not reset offset; onRefresh sets it to 0 before calling setupAdapter.
        loadAgents();

    }

    private LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private void setupRefresh() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.near_by_listing_layout, container, false);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {

        fromRefresh = true;


        // Refresh restarts paging at the first record, and the rows are blanked before
        // setupAdapter rebuilds the adapter and reloads.
        offset = 0;
        swipeRefreshLayout.setRefreshing(true);

        agents.clear();
        adapter.updateAgentsWithMode(new ArrayList<PlaceRecord>(), services.listMode);

        setupAdapter();

        // setupAdapter has already built its request by this point, so these host resets do not
        // change that request. They do apply when onNext handles the response and when the tab is
        // selected again.
        services.setSortPosition(0);

        services.setSearchText("");
        services.setFilterPosition(0);
        services.clearFilters();
        services.loadTab(services.selectedTab);

        // After 2000 ms the host selects the current tab again. A no-argument Handler posts to the
        // looper of the calling thread, which here is the UI thread that runs onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                services.selectTab(services.selectedTab);
            }
        }, 2000);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Acts as the call action. obj is cast to PlaceRecord and its number is normalized before
     * CALL_PHONE is requested; a record with no number shows a toast instead.
     */
    @Override
    public <T> void onDeleteClicked(T obj, int index, int arg) {
        if (obj != null) {
            PlaceRecord co = (PlaceRecord) obj;
            if (co.getPhoneNumber() != null) {
                requestCallPermission(AppUtils2.normalizeMobileNumber(co.getPhoneNumber()));
            } else {
                AppUtils2.showToast(getContext(), getString(R.string.contact_number_avilable));
            }

        }

    }


    /**
     * Puts the record and its origin into the extras for MerchantDetails. FROM_CICO copies the
     * host's fromCico flag, and is left out when the fragment is detached. The wait dialog shown
     * by onSendClicked is hidden just before the activity starts.
     */
    private void openDetails(PlaceRecord agent) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("nearbyAgent", agent);
        bundle.putSerializable("whereFrom", "NearByAgentFragment");

        if (getActivity() != null) {
            if (((NearByServices) getActivity()).fromCico) {
                bundle.putBoolean("FROM_CICO", services.fromCico);
            } else {
                bundle.putBoolean("FROM_CICO", false);
            }

        }

        Intent merchantDetails = new Intent(getActivity(), MerchantDetails.class);
        merchantDetails.putExtras(bundle);
        hideWaitDialog();
        startActivity(merchantDetails);

    }


    @Override
    public <T> void onSendClicked(T obj, int index, int arg) {
        if (obj != null) {
            showWaitDialog();
            openDetails((PlaceRecord) obj);
        }


    }

    private void showWaitDialog() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait), false);
    }

    private void hideWaitDialog() {
        AppUtils2.hideProgressDialog();
    }

    @Override
    public void retrieveInternet(int msg) {
    }

    @Override
    public <T> void onItemClick(T obj, int index, T arg) {

    }

    private void requestCallPermission(final String phone) {
        // A null or empty number gives a generic error toast. Granting dials at once; denial shows
        // the call rationale through PermissionManager.
        if (phone != null && !phone.equalsIgnoreCase("")) {
            PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionListener() {
                @Override
                public void onResult(PermissionManager.PermissionResult permissionResult) {
                    if (permissionResult.isGranted(Manifest.permission.CALL_PHONE)) {
                        dialPhone(phone);
                    }
                }

                @Override
                public void onDenied(PermissionManager.PermissionDenial permissionDenial, String... strings) {

                    PermissionManager.getInstance().showRationale(getString(R.string.permission_title), getString(R.string.permission_msg_call), null, permissionDenial);
                }
            }, Manifest.permission.CALL_PHONE);
        } else {
            AppUtils2.showToast(getContext(), getString(R.string.something_wrong));
        }
    }

    private void dialPhone(String phoneNo) {
        // ACTION_CALL places the call with no dialer step, which is why the CALL_PHONE permission
        // is requested first.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + AppUtils2.normalizeMobileNumber(phoneNo)));
        startActivity(callIntent);
    }

    @Override
    public void showLoading() {
        listener.showLoading();

    }

    @Override
    public void showListState() {

    }

    @Override
    public void hideLoading() {
        listener.hideLoading();
    }

    @Override
    public void showEmptyState() {

    }

    /**
     * Builds one search request from the location, the host's distance filter, pageSize, offset,
     * category, cico mode, search text, sort option and request type. It runs on the io scheduler
     * and delivers results on the main thread. The host is marked not loaded until onLoadFinished
     * runs in onNext or onError.
     */
    private void loadAgents() {


        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity()))
            return;

        services.setLoaded(false);
        Retrofit retrofit = RetrofitClients.createRxRetrofit(AppConstants.BASE_URL);
        ApiService api = retrofit.create(ApiService.class);
        // Disposing the earlier observer means a slow earlier page cannot overwrite a newer one.
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();

        subscription = api.searchUserContactsForOkDollar(ApiJsonHelper.buildSearchRequest(location.getLatitude(), location.getLongitude(), services.getDistanceFilter(), pageSize, offset, category, isCico(), getSearchText(), services.getSortOption(), services.requestType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<NearByResponseModel>>() {

                    @Override
                    public void onNext(final Response<NearByResponseModel> model) {
                        // Each callback repeats this guard because the response can arrive after
                        // the fragment has detached.
                        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity())) {
                            return;
                        }

                        // Any code other than 200 skips every list update but still reaches
                        // onLoadFinished and updateViewState, which leaves agents as it was.
                        if (model.code() == HttpURLConnection.HTTP_OK) {
                            // A 200 response with empty content takes the last else, which clears
                            // this category's tab list.
                            if (model.body() != null && model.body().getContent().size() > 0) {
                                final List<PlaceRecord> data = ApiJsonHelper.convertContents(model.body().getContent());
                                if (services.resetPending) {
                                    services.resetFilters();
                                }
                                // With no search text, all records with valid locations replace
                                // the lists. With search text, only records whose township matches
                                // are kept.
                                if (toText(services.getSearchText()).isEmpty()) {
                                    agents.clear();
                                    agentsBackup.clear();

                                    // Example: 30 records come back and 28 have valid locations.
                                    // agents, agentsBackup and displayedList then hold those 28,
                                    // and so does the matching tab list, because it is filtered
                                    // again the same way.
                                    agents.addAll(ApiJsonHelper.filterValidLocations(data));
                                    agentsBackup.addAll(agents);

                                    displayedList = new ArrayList<>(0);
                                    displayedList.addAll(agents);
                                    // showAllCategories overrides category and fills the first
                                    // tab. Only the first-tab cases call onAgentsUpdated here; the
                                    // other tabs only report onTabLoaded with index 1 to 3.
                                    if (services.showAllCategories) {

                                        services.firstTabAgents.clear();
                                        services.firstTabAgents.addAll(ApiJsonHelper.filterValidLocations(data));
                                        services.onTabLoaded(0);
                                        services.onAgentsUpdated();
                                    } else if (category == 0 || category == 10) {
                                        services.firstTabAgents.clear();
                                        services.firstTabAgents.addAll(ApiJsonHelper.filterValidLocations(data));
                                        services.onTabLoaded(0);
                                        services.onAgentsUpdated();
                                    } else if (category == 11) {
                                        services.secondTabAgents.clear();
                                        services.secondTabAgents.addAll(ApiJsonHelper.filterValidLocations(data));
                                        services.onTabLoaded(1);
                                    } else if (category == 7) {
                                        services.thirdTabAgents.clear();
                                        services.thirdTabAgents.addAll(ApiJsonHelper.filterValidLocations(data));
                                        services.onTabLoaded(2);
                                    } else if (category == 2) {
                                        services.fourthTabAgents.clear();
                                        services.fourthTabAgents.addAll(ApiJsonHelper.filterValidLocations(data));
                                        services.onTabLoaded(3);
                                    }

                                } else {
                                    agents.clear();
                                    agentsBackup.clear();

                                    // The target tab list is cleared first, then refilled record
                                    // by record in the loop below.
                                    if (services.showAllCategories) {
                                        services.firstTabAgents.clear();
                                    } else if (category == 0) {
                                        services.firstTabAgents.clear();
                                    } else if (category == 11) {
                                        services.secondTabAgents.clear();
                                    } else if (category == 7) {
                                        services.thirdTabAgents.clear();
                                    } else if (category == 2) {
                                        services.fourthTabAgents.clear();
                                    }


                                    // keep only the places whose township matches the current search text
                                    for (PlaceRecord place : ApiJsonHelper.filterValidLocations(data)) {
                                        // Matching is a case-insensitive substring test: search
                                        // text "ab" keeps township "Cab" but not "Cb". onTabLoaded
                                        // runs once for each match, not once per response.
                                        if (place != null &&
                                                getDisplayText(place).toLowerCase()
                                                        .contains(services.getSearchText().toLowerCase())) {

                                            agents.add(place);
                                            agentsBackup.add(place);
                                            if (services.showAllCategories) {
                                                services.firstTabAgents.add(place);
                                            } else if (category == 0) {
                                                services.firstTabAgents.add(place);
                                                services.onTabLoaded(0);
                                            } else if (category == 11) {
                                                services.secondTabAgents.add(place);
                                                services.onTabLoaded(1);
                                            } else if (category == 7) {
                                                services.thirdTabAgents.add(place);
                                                services.onTabLoaded(2);
                                            } else if (category == 2) {
                                                services.fourthTabAgents.add(place);
                                                services.onTabLoaded(3);
                                            }
                                        }
                                    }
                                    services.onAgentsUpdated();
                                }

                            } else {
                                // Empty content clears the category's tab list; on this path
                                // category 9 also maps to the first tab.
                                if (services.showAllCategories) {
                                    services.firstTabAgents.clear();
                                } else if (category == 0 || category == 9 || category == 10) {
                                    services.firstTabAgents.clear();
                                } else if (category == 11) {
                                    services.secondTabAgents.clear();
                                } else if (category == 7) {
                                    services.thirdTabAgents.clear();
                                } else if (category == 2) {
                                    services.fourthTabAgents.clear();
                                }

                            }
                        }
                        // Runs for every response code, including the empty and non-200 paths.
                        if (category == 2) {
                            services.refreshFourthTab();
                        }
                        services.onLoadFinished();
                        updateViewState();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity())) {
                            return;
                        }
                        // Errors are only logged. onLoadFinished and updateViewState still run, so
                        // the spinner stops and the state follows the current agents.
                        e.printStackTrace();

                        services.onLoadFinished();
                        updateViewState();

                    }

                    @Override
                    public void onComplete() {
                        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity())) {
                            return;
                        }
                        // updateViewState in onNext has already stopped the spinner; this stops it
                        // again when the stream ends.
                        swipeRefreshLayout.setRefreshing(false);

                    }
                });
    }

    private String getDisplayText(PlaceRecord place) {
        // The township name is the only text the search path of onNext matches against. A null
        // name becomes the adapter's safe string.
        return toText(place.getTownShipName());
    }

    private boolean isCico() {
        return services.cicoMode;
    }

    private void updateViewState() {

        // Empty or list state follows agents. Category 10 then shows the host's first-tab list
        // instead of agents.
        swipeRefreshLayout.setRefreshing(false);

        if (agents.isEmpty()) {
            services.setEmptyState(true);
            adapter.setShowFooter(true);
            listener.showEmptyState();
        } else {
            services.setEmptyState(false);
            adapter.setShowFooter(false);
            listener.showListState();
        }

        if (category == 10) {
            adapter.updateAgentsWithMode(services.firstTabAgents, services.listMode);
        } else {
            adapter.setAgents(agents);
        }


    }

    /**
     * The pending request is disposed when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
    }

    public void applyFilter(String sortName, String type) {
        // The current tab's list is passed with showAllCategory false, so when both sort and type
        // are empty nothing changes.
        filterAndSort(sortName, type, getCurrentList(), false);


    }

    private void filterAndSort(String sortName, String type, ArrayList<PlaceRecord> agentsCopy, boolean showAllCategory) {
        applyFilterList(sortName, type, agentsCopy, showAllCategory);
    }

    private ArrayList<PlaceRecord> getCurrentList() {

        // A selected tab outside 0 to 3 gives a new empty list, so filtering then shows nothing.
        return (services.selectedTab == 0 ? services.firstTabAgents : (services.selectedTab == 1 ? services.secondTabAgents : (services.selectedTab == 2 ? services.thirdTabAgents : (services.selectedTab == 3 ? services.fourthTabAgents : new ArrayList<PlaceRecord>()))));
    }


    private void loadSortLabels() {
        sortPriceHighToLow = getString(R.string.amount_h_l);
        sortPriceLowToHigh = getString(R.string.amount_l_h);
        sortNameAToZ = getString(R.string.name_a_z);
        sortNameZToA = getString(R.string.name_z_a);
        sortNameZToA = getString(R.string.name_z_a);
    }

    public void applyFilterList(String sortName, String type, ArrayList<PlaceRecord> agentsCopy, boolean showAllCategory) {
        // Returns early only when sort, type and showAllCategory are all unset. applyFilterListAll
        // passes true, so it always continues.
        if (toText(sortName).isEmpty() &&
                toText(type).isEmpty()
                && !showAllCategory) {
            return;
        }

        ArrayList<PlaceRecord> categoryFilterList = new ArrayList<>(0);
        // A type that is set and is not the default label keeps only records whose category equals
        // it, ignoring case. Records with no category are dropped, and agentsCopy then points at
        // the new list.
        if (type != null && !type.isEmpty() && !getString(R.string.default_rm).equalsIgnoreCase(type)) {
            for (PlaceRecord p : agentsCopy) {

                if (p.getCategory() != null && !p.getCategory().isEmpty()) {
                    if (p.getCategory().equalsIgnoreCase(type)) {
                        categoryFilterList.add(p);
                    }
                }
            }
            agentsCopy = categoryFilterList;
        }

        // sortName is compared with the four labels from loadSortLabels; a name that matches none
        // keeps the current order. Collections.sort reorders the list in place, so with no type
        // filter the host's tab list itself gets reordered.
        if (!getString(R.string.default_rm).equalsIgnoreCase(sortName)) {
            if (sortName.equalsIgnoreCase(sortPriceHighToLow)) {
                Collections.sort(agentsCopy, new Comparator<PlaceRecord>() {
                    @Override
                    public int compare(PlaceRecord lhs, PlaceRecord rhs) {
                        // Passing the operands reversed sorts descending: balances 5, 20, 10
                        // become 20, 10, 5.
                        return Double.compare(rhs.getOkDollarBalance(), lhs.getOkDollarBalance());
                    }
                });
            } else if (sortName.equalsIgnoreCase(sortPriceLowToHigh)) {


                Collections.sort(agentsCopy, new Comparator<PlaceRecord>() {
                    @Override
                    public int compare(PlaceRecord lhs, PlaceRecord rhs) {
                        return Double.compare(lhs.getOkDollarBalance(), rhs.getOkDollarBalance());
                    }
                });
            } else if (sortName.equalsIgnoreCase(sortNameAToZ)) {
                Collections.sort(agentsCopy, new Comparator<PlaceRecord>() {
                    @Override
                    public int compare(PlaceRecord lhs, PlaceRecord rhs) {
                        if (lhs == null && rhs == null) {
                            return 0;
                        }


                        // The key is the business name, then the first name, then "". Records with
                        // neither name therefore come first from A to Z.
                        return getSortKey(lhs).compareToIgnoreCase(getSortKey(rhs));
                    }
                });
            } else if (sortName.equalsIgnoreCase(sortNameZToA)) {
                Collections.sort(agentsCopy, new Comparator<PlaceRecord>() {
                    @Override
                    public int compare(PlaceRecord lhs, PlaceRecord rhs) {
                        if (lhs == null && rhs == null) {
                            return 0;
                        }
                        // Swapping the operands of the A-to-Z comparison gives Z to A.
                        return getSortKey(rhs).compareToIgnoreCase(getSortKey(lhs));
                    }
                });
            }
        }
        // showResults passes the list to the adapter and scrolls to the top. notifyListChanged
        // then sets the empty or list state again, this time from this list.
        showResults(agentsCopy);

        notifyListChanged(agentsCopy);
    }

    private String getSortKey(PlaceRecord place) {
        if (place.getBusinessName() != null && !place.getBusinessName().isEmpty()) {
            return place.getBusinessName();
        } else if (place.getFirstName() != null && !place.getFirstName().isEmpty()) {
            return place.getFirstName();
        } else {
            return "";
        }
    }

    private void notifyListChanged(List<PlaceRecord> agentsCopy) {
        swipeRefreshLayout.setRefreshing(false);

        // The state is decided from the given list, not from agents.
        if (agentsCopy.isEmpty()) {
            services.setEmptyState(true);
            adapter.setShowFooter(true);
            listener.showEmptyState();
        } else {
            services.setEmptyState(false);
            adapter.setShowFooter(false);
            listener.showListState();
        }

        adapter.notifyDataSetChanged();
    }

    private void showResults(ArrayList<PlaceRecord> agentsCopy) {

        displayedList = new ArrayList<>();


        displayedList.addAll(agentsCopy);


        swipeRefreshLayout.setRefreshing(false);

        // The state here follows agents, the last loaded records, not agentsCopy;
        // notifyListChanged, run right after by applyFilterList, decides it again from agentsCopy.
        if (agents.isEmpty()) {
            services.setEmptyState(true);
            adapter.setShowFooter(true);
            listener.showEmptyState();
        } else {
            services.setEmptyState(false);
            adapter.setShowFooter(false);
            listener.showListState();
        }

        adapter.updateAgentsWithMode(agentsCopy, services.listMode);

        recyclerView.smoothScrollToPosition(0);


    }

    public void search(String nameQuery) {
        // The runnable reads the searchQuery field when it runs. Earlier posts are not cancelled,
        // so every pending run uses the latest query.
        searchQuery = toText(nameQuery).toLowerCase();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ArrayList<PlaceRecord> tags = new ArrayList<>(0);

                // Tab 0 to 2 picks its own list, and any other index falls back to the fourth tab.
                ArrayList<PlaceRecord> placeRecords = services.selectedTab == 0 ? services.firstTabAgents :
                        (services.selectedTab == 1 ? services.secondTabAgents : (services.selectedTab == 2 ? services.thirdTabAgents : services.fourthTabAgents));
                for (PlaceRecord place : placeRecords) {
                    // Each field is tested as a case-insensitive substring, except the phone
                    // number, which is not lowercased. An empty query matches every record,
                    // because "" is contained in every string.
                    if (toText(place.getBusinessName()).toLowerCase().contains(searchQuery)
                            ||
                            toText(place.getFirstName()).toLowerCase().contains(searchQuery)
                            ||
                            toText(place.getLastName()).toLowerCase().contains(searchQuery)
                            ||
                            toText(place.getCategory()).toLowerCase().contains(searchQuery)
                            ||
                            toText(place.getPhoneNumber()).contains(searchQuery)
                            ||
                            toText(place.getTownShipName()).toLowerCase().contains(searchQuery)) {

                        tags.add(place);
                    }
                }

                adapter.updateAgentsWithMode(tags, services.listMode);
                notifyListChanged(tags);
            }
        }, 1000);
    }

    private String toText(Object object) {
        // Delegates to the adapter, so it only works once setupAdapter has run.
        return adapter.toSafeString(object);
    }

    public void applyFilterListAll(String sortName, String type, ArrayList<PlaceRecord> agentsCopy) {
        // Passing true continues even with an empty sort and type, so the given list is still
        // shown and the state refreshed.
        applyFilterList(sortName, type, agentsCopy, true);
    }

    private String getSearchText() {
        return toText(services.getSearchText());
    }
}
