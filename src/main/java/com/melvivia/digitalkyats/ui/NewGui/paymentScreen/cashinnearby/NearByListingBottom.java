/*
 * Shows a full-screen dialog listing nearby agents around a location passed in its arguments.
 * onViewCreated binds the views and reverse-geocodes the location into locality and fullAddress.
 * setupRecycler then builds the adapter over the shared items list and sends the search request
 * with RxJava. The response replaces items, and refreshView shows the empty footer when nothing is
 * left. Swipe-to-refresh clears the list and repeats the same setup. Adapter callbacks either dial
 * an item's phone number once CALL_PHONE is granted, or close the dialog and hand the item to the
 * host activity.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen.cashinnearby;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.NearByResponseModel;

import java.util.ArrayList;
import java.util.List;

import garteto.AppConstants;
import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.AppUtils2;
import io.reactivex.observers.DisposableObserver;
import garteto.FeeActionListener;
import io.reactivex.schedulers.Schedulers;
import garteto.ItemEventListener;
import garteto.LocalizedAddressListener;
import garteto.LocationFinder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.ApiService;
import garteto.PermissionManager;
import garteto.PlaceRecord;
import garteto.RetrofitClients;
import garteto.FontConverter;

import retrofit2.Response;

public class NearByListingBottom extends DialogFragment implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ItemEventListener {

    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    public NearByServicesListAdapterCashIn adapter;
    @Bind(R.id.progress)
    ProgressBar bar;
    @Bind(R.id.ll_viewMore)
    LinearLayout ll_viewMore;
    /**
     * Written only by the reverse-geocode callbacks in fetchAddress; both stay empty until a
     * callback runs.
     */
    private String locality = "", fullAddress = "";
    /**
     * Page index sent with the search request; onRefresh resets it to 0.
     */
    private int page = 0;
    /**
     * Read from the arguments in requestAddress; the adapter and fetchNearByServices both use it,
     * and the search dereferences it, so newInstance needs a non-null location.
     */
    private Location location;
    private FeeActionListener callback;
    /**
     * Keeps the in-flight search so onDestroyView can dispose it; each setupRecycler call
     * overwrites it.
     */
    private DisposableObserver<Response<NearByResponseModel>> subscription;
    /**
     * One list shared by reference with the adapter and filled in place, so the adapter shows new
     * contents after notifyDataSetChanged.
     */
    private ArrayList<PlaceRecord> items;

    public NearByListingBottom() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style, together with the MATCH_PARENT layout set in onStart, makes the
        // dialog fill the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart; the null check skips resizing when there is no
        // window.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FeeActionListener, or this cast throws
        // ClassCastException on attach; onSendClicked reports the chosen item through it.
        callback = (FeeActionListener) context;
    }

    public static NearByListingBottom newInstance(int requestCode, Location location) {
        // The request code and location go into the arguments so they survive re-creation of the
        // fragment.
        Bundle args = new Bundle();
        NearByListingBottom fragment = new NearByListingBottom();
        args.putInt(AppConstants2.KEY_REQUEST_CODE, requestCode);
        args.putParcelable(AppConstants2.KEY_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The progress bar stays hidden; the swipe layout's spinner shows loading instead.
        bar.setVisibility(View.GONE);

        items = new ArrayList<>();

        // This must run before setupRecycler, because it sets the location field that the adapter
        // and the search both read.
        requestAddress();

        swipeRefreshLayout.setOnRefreshListener(this);

        startRefreshing();
        setupRecycler();

        ll_viewMore.setOnClickListener(view1 -> onViewMoreClicked(view1));
    }

    private void onViewMoreClicked(View view) {
        dismiss();
    }

    private void requestAddress() {
        // With no arguments or no location, location stays null and no geocode starts.
        if (getArguments() != null) {
            location = (Location) getArguments().getParcelable(AppConstants2.KEY_LOCATION);
            if (location != null)
                fetchAddress(location.getLatitude(), location.getLongitude());
        }
    }


    private void fetchAddress(Double lat, Double lng) {
        LocationFinder.getInstance()
                .withContext(getContext())
                .findNear(lat, lng, new LocalizedAddressListener() {
                    @Override
                    public void onLocationEnglish(String locality, String subLocality,
                                                  String streetName, String state
                            , Address address, String languageCode) {
                        // Acts for any language code other than "my". Example: locality "Yangon",
                        // street " Main St " and subLocality "North" give "Yangon,Main St, North";
                        // an empty locality drops the "Yangon," prefix.
                        if (!languageCode.equalsIgnoreCase("my")) {
                            NearByListingBottom.this.locality = AppUtils2.toSafeString((Object) locality).isEmpty() ? "" : locality + ",";
                            fullAddress = NearByListingBottom.this.locality + streetName.trim() + ", " + subLocality.trim();

                            // An address equal to this literal, ignoring case, is cleared to
                            // empty.
                            if (fullAddress.equalsIgnoreCase(",  Township, "))
                                fullAddress = "";
                        }
                    }

                    @Override
                    public void onLocationBurmese(String locality, String subLocality,
                                                  String streetName, String state
                            , Address address, String languageCode) {

                        // Builds the address only for the codes "my" and "mm".
                        if (languageCode.equalsIgnoreCase("my") ||
                                languageCode.equalsIgnoreCase("mm")) {

                            // Here locality is the callback parameter, which shadows the field, so
                            // this callback leaves the field locality unchanged.
                            locality = AppUtils2.toSafeString((Object) locality).isEmpty() ? "" : locality + ",";

                            NearByListingBottom.this.fullAddress = locality + streetName.trim() + ", " + subLocality.trim();

                            // Every hyphen becomes the character U+104A with a space on each side.
                            fullAddress = fullAddress.replace("-", " \u104a ");

                            // An address equal to this literal is cleared to empty.
                            if (fullAddress.equalsIgnoreCase(",  \u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039, ")) {
                                NearByListingBottom.this.fullAddress = "";
                            }
                        }
                        // Only "my", not "mm", passes the trimmed address through
                        // FontConverter.convertToZawgyi.
                        if (languageCode.equalsIgnoreCase("my")) {
                            fullAddress = FontConverter.convertToZawgyi(fullAddress.trim());
                        }
                    }

                });
    }

    private void setupRecycler() {
        // setupRecycler is also the refresh path, so the list is emptied before the adapter is
        // rebuilt.
        items.clear();

        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout.setRefreshing(true);

        recyclerView.setLayoutManager(createLayoutManager());

        // The adapter receives this fragment as its ItemEventListener, which routes the delete and
        // send callbacks below back here.
        adapter = new NearByServicesListAdapterCashIn(getActivity(),
                items, NearByListingBottom.this, location);
        adapter.setShowContent(true);
        recyclerView.setAdapter(adapter);

        fetchNearByServices();
    }

    private LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private void startRefreshing() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.near_by_listing_layout_cash_in, container, false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {
        // Resets paging and empties both the list and the adapter, then rebuilds the adapter and
        // sends a fresh search through setupRecycler.
        page = 0;
        swipeRefreshLayout.setRefreshing(true);
        items.clear();
        adapter.setAgents(new ArrayList<>());
        setupRecycler();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The generic item click and retrieveInternet callbacks do nothing; only onDeleteClicked and
     * onSendClicked act.
     */
    @Override
    public <T> void onItemClick(T t, int requestCode, T data) {

    }

    @Override
    public void retrieveInternet(int requestCode) {

    }

    @Override
    public <T> void onDeleteClicked(T t, int pos, int requestCode) {
        // Treats the item as a PlaceRecord and starts the call flow with its normalised phone
        // number. A null item is ignored, and an item of another type throws ClassCastException.
        if (t != null) {
            PlaceRecord record = ((PlaceRecord) t);
            String mPhone = record.getPhoneNumber();
            requestCall(AppUtils2.normalizeMobileNumber(mPhone));
        }
    }

    @Override
    public <T> void onSendClicked(T t, int pos, int requestCode) {
        if (t != null) {
            // The dialog closes before the item goes to the host activity with code 2.
            dismiss();
            callback.onItemClick(t, 2);
        }
    }


    private void requestCall(String mPhone) {
        // A null or empty number shows a generic error toast instead of asking for the permission.
        if (mPhone != null && !mPhone.equalsIgnoreCase("")) {
            PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionListener() {
                @Override
                public void onResult(PermissionManager.PermissionResult permissionResult) {

                    // Dials only when CALL_PHONE is granted; a denial shows a rationale built from
                    // the permission title and call message strings.
                    if (permissionResult.isGranted(Manifest.permission.CALL_PHONE)) {
                        dialNumber(mPhone);
                    }
                }

                @Override
                public void onDenied(PermissionManager.PermissionDenial permissionDenial, String... deniedPermissions) {
                    PermissionManager.getInstance()
                            .showRationale(getString(R.string.permission_title),
                                    getString(R.string.permission_msg_call), null, permissionDenial);
                }
            }, Manifest.permission.CALL_PHONE);


        } else {
            AppUtils2.showToast(getContext(), getString(R.string.something_wrong));
        }
    }

    private void dialNumber(String no) {
        Intent intentCall = new Intent(Intent.ACTION_CALL);
        // The number passes through normalizeMobileNumber a second time here. ACTION_CALL places
        // the call directly, which is why CALL_PHONE is requested first.
        intentCall.setData(Uri.parse("tel:" + AppUtils2.normalizeMobileNumber(no)));
        startActivity(intentCall);
    }


    private void fetchNearByServices() {
        // The request needs an attached activity, a running app and arguments. Otherwise nothing
        // is sent, and the refresh spinner that setupRecycler started stays on.
        if (getActivity() != null && AppUtils2.isAppRunning(getActivity()) && getArguments() != null) {

            ApiService apiClient = RetrofitClients
                    .getClient(AppConstants.BASE_URL)
                    .create(ApiService.class);

            // The request code (0 when missing) goes as the request type, which the search
            // ignores outside cash-in/out mode.
            int requestCode = getArguments().
                    getInt(AppConstants2.KEY_REQUEST_CODE);

            // The request runs on the IO scheduler and its results arrive on the main thread, so
            // the callbacks below can update views. The location coordinates, 100 and the current
            // page go into the request.
            subscription = apiClient.searchUserContactsForOkDollar(ApiJsonHelper.buildSearchRequest(
                    location.getLatitude(), location.getLongitude(), "",
                    100, page, 0, false, "", 0, requestCode))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<Response<NearByResponseModel>>() {


                        @Override
                        public void onNext(Response<NearByResponseModel> responseResponse) {
                            handleResponse(responseResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the error is logged and refreshView stops the spinner;
                            // items is still empty from setupRecycler, so the footer shows.
                            if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                                e.printStackTrace();
                                refreshView();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Stops the spinner again after onNext has already called refreshView.
                            if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        private void handleResponse(Response<NearByResponseModel> responseResponse) {

                            if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {

                                // Only an HTTP 200 with a non-empty content list replaces items.
                                // For example, a 500 response leaves items empty and refreshView
                                // shows the footer.
                                if (responseResponse.code() == 200 && responseResponse.body() != null &&
                                        responseResponse.body().getContent().size() > 0) {

                                    List<PlaceRecord> records = ApiJsonHelper.convertContents(
                                            responseResponse.body().getContent());

                                    // filterValidLocations can drop records, so even a successful
                                    // response may leave items empty and show the footer.
                                    if (!records.isEmpty()) {
                                        items.clear();
                                        items.addAll(ApiJsonHelper.filterValidLocations(records));
                                    }
                                }
                                refreshView();
                            }
                        }
                    });
        }
    }

    private void refreshView() {

        // The footer is shown exactly when items is empty, then the adapter redraws from the
        // shared list.
        swipeRefreshLayout.setRefreshing(false);
        if (items.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The search is disposed only when the activity is present and the app is running;
        // otherwise the subscription is left as it is.
        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }
}
