/*
 * Shows a paged, pull-to-refresh list of promotion offers fetched from a remote service, filters
 * it by promotion code through notifyData, and opens a terms dialog that leads to a details
 * screen. onViewCreated binds views, reads the category offer from the arguments and builds the
 * list, which starts the first request; scrolling and refreshing start further requests through
 * callOffersCategory. Each request first reverse-geocodes the Location argument into division and
 * township codes, then getData packs those codes, the paging window and device details into the
 * request map. Results are appended to two parallel lists: one backs the adapter, the other is the
 * unfiltered copy that searches filter from.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.adapter.OfferListingAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import garteto.DbHelper;
import garteto.LocationRepository;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ItemEventListener;
import garteto.AppConstants2;
import garteto.RequestMoneyListener;
import garteto.PagedScrollListener;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.FontConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class OffersUserListingFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ItemEventListener {

    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.progress)
    ProgressBar bar;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Host activity, cast in onAttach; promoDialog calls validateSearch on it.
     */
    RequestMoneyListener requestMoneyDataPassing;
    /**
     * Items the adapter currently shows; notifyData replaces its content with the filtered subset.
     */
    private ArrayList<OfferModel> offerModelArrayList;
    /**
     * Every item received since the last refresh, kept unfiltered so a search can be widened
     * again.
     */
    private ArrayList<OfferModel> offerModelCopyArrayList;
    /**
     * Paging window sent to the service: offset is recomputed as limit times the page number on
     * each load-more and reset to 0 on refresh.
     */
    private int limit = 30, offset = 0;
    /**
     * divID and townID hold raw names taken from the geocoded address; currentDivID and
     * currentTownID hold the codes looked up from them and are only sent when both are non-empty.
     */
    private String currentDivID, currentTownID,townID,divID;
    private OfferModel offersCategoryDetailsData;
    private OfferListingAdapter offerListingAdapter;
    private Location location;
    private DisposableObserver<Response<JsonObject>> disposable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RequestMoneyListener, otherwise this cast throws
        // ClassCastException when the fragment is attached.
        requestMoneyDataPassing = (RequestMoneyListener)context;
    }
    /**
     * Builds the fragment with the category offer, a Location parcelable read by
     * getDataFromLatLng, and a flag stored under the AccessToken key; when that flag is false,
     * getData adds the offer's category id to the request.
     */
    public static OffersUserListingFragment newInstance(OfferModel offersCategoryDetailsData, Parcelable parcelable, boolean screenViewStatus) {
        Bundle bundle = new Bundle();
        OffersUserListingFragment fragment = new OffersUserListingFragment();
        bundle.putSerializable(AppConstants2.Data, offersCategoryDetailsData);
        bundle.putParcelable(AppConstants2.LocalTransactionType, parcelable);
        bundle.putSerializable(AppConstants2.AccessToken, screenViewStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before anything below touches them, and both lists must exist before
        // initializeRecyclerView clears them.
        ButterKnife.bind(this, view);
        bar.setVisibility(View.GONE);
        offerModelArrayList = new ArrayList<>();
        offerModelCopyArrayList = new ArrayList<>();
        initializeRefresh();
        // Arguments are read before the list is set up because setting it up starts a request, and
        // getData may need the category offer.
        getDataFromArguments();
        initializeRecyclerView();
    }


    private void getDataFromArguments() {
        if (getArguments() != null) {
            offersCategoryDetailsData = (OfferModel) getArguments().getSerializable(AppConstants2.Data);
        }
    }

    private void initializeRecyclerView() {
        // Clearing both lists here makes a refresh start from an empty list instead of appending
        // to stale results.
        offerModelArrayList.clear();
        offerModelCopyArrayList.clear();
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.gray_color));
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each time the listener asks for another page, the offset becomes limit times
        // current_page, so page 2 with a limit of 30 requests from offset 60; the getActivity
        // check skips loads once the fragment is detached.
        PagedScrollListener mycustomCaseEndlessRecyclerViewScrollListener = new PagedScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (getActivity() != null) {
                    OffersUserListingFragment.this.offset = limit * current_page;
                    callOffersCategory();
                }

            }
        };
        // Removing earlier listeners keeps a refresh from leaving an old paging listener attached
        // alongside the new one.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(mycustomCaseEndlessRecyclerViewScrollListener);
        // A fresh adapter is created on every initialization and given offerModelArrayList, so
        // list changes show after notifyDataSetChanged.
        offerListingAdapter = new OfferListingAdapter(getActivity(), offerModelArrayList,this,2);
        offerListingAdapter.setInternetEnabled(true);
        recyclerView.setAdapter(offerListingAdapter);
        callOffersCategory();
    }

    private void initializeRefresh() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(true);
    }
    /**
     * Reads the Location argument on every call and reverse-geocodes it to at most one address,
     * which onReceivedAddress turns into division and township codes; with no location or no
     * address, the codes from the previous call stay in place.
     */
    private void getDataFromLatLng() {

        if (getArguments() != null) {
            location = getArguments().getParcelable(AppConstants2.LocalTransactionType);
        }

        if (location != null) {
            Geocoder geoCoder = new Geocoder(getActivity(), Locale.ENGLISH);
            try {
                // getFromLocation blocks while it resolves the address and throws IOException when
                // the lookup hits an I/O problem; that exception is only logged, leaving the codes
                // unchanged.
                List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                if (addresses != null && addresses.size() > 0) {
                    onReceivedAddress(addresses.get(0), "en", true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds the form fields for the offers request from stored preferences, database ids, the
     * paging window and location data; any exception thrown while filling it is logged and the map
     * is returned with only the fields put before that point.
     */
    private Map<String, String> getData() {
        Map<String, String> map = new HashMap<>();
        try {
            PackageInfo info = CrashActivity.getAppContext().getPackageManager().
                    getPackageInfo(CrashActivity.getAppContext().getPackageName(), 0);

            map.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            map.put("Simid", DbHelper.getInstance().getSimId());
            map.put("MSID", DbHelper.getInstance().getCustomerId());
            map.put("OSType", "0");
            map.put("OTP", "0");
            map.put("Limit", String.valueOf(this.limit));
            map.put("OffSet", String.valueOf(offset));

            map.put("BalanceAmount", AppPreferences.getInstance().getBalance(getActivity()));
            map.put("AndroidbuildNumber", String.valueOf(info.versionCode));
            // Default location values, replaced below when a location or resolved codes are available
            map.put("Lat", "16.820498");
            map.put("Long", "96.131676");
            map.put("GDivCode", "YANGDIVI");
            map.put("GTownshipCode", "KAMARYOU");

            // The real coordinates override the defaults only when a Location argument was
            // supplied.
            if (location != null) {
                map.put("Lat", String.valueOf(location.getLatitude()));
                map.put("Long", String.valueOf(location.getLongitude()));
            }
            // Both codes must be non-empty to replace the default pair, so the division and
            // township sent always come from the same source.
            if
            (!TextUtils.isEmpty(currentDivID) && !TextUtils.isEmpty(currentTownID)) {
                map.put("GDivCode", currentDivID);
                map.put("GTownshipCode", currentTownID);
            }

            // The category filter is added only when the flag passed to newInstance is false.
            if (getArguments() != null && !getArguments().getBoolean(AppConstants2.AccessToken))
            {
                map.put("categoryId",offersCategoryDetailsData.getCategoryId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * Derives division and township names from the address, normalizes them using the resource
     * strings, then looks up their codes into currentDivID and currentTownID for getData.
     */
    public void onReceivedAddress(final Address address, final String language, boolean _firstAttempt) {
        String divisionName = "";
        String placeName = "";
        // Only a first attempt refreshes divID and townID from the address; otherwise the names
        // kept from an earlier call are reused.
        if (_firstAttempt) {
             divID = address.getAdminArea() != null ? address.getAdminArea() : "";

            // The township name falls back from sub-admin area to sub-locality to an empty string.
            townID = address.getSubAdminArea() != null ? address.getSubAdminArea() : address.getSubLocality() != null ? address.getSubLocality() : "";
        }
        divisionName = address.getLocality() != null ? address.getLocality() : "";
        placeName = address.getFeatureName() != null ? address.getFeatureName() : "";
        if (language.equalsIgnoreCase("my")) {
            divisionName = address.getLocality() != null ? address.getLocality() : "";
            divisionName = FontConverter.convertToZawgyi(divisionName);
            placeName = address.getFeatureName() != null ? address.getFeatureName() : "";
            placeName = FontConverter.convertToZawgyi(placeName);
        }
        String exampleStringDiv = getResources().getString(R.string.txt_json_div);
        String exampleString2 = getResources().getString(R.string.txt_json_region);
        String exampleStringMyanmar = getResources().getString(R.string.txt_json_myanmar);

        if (!divID.isEmpty() || divID != null) {
            // When the division contains the txt_json_myanmar text and the township contains the
            // region text, the division is rebuilt from the township with the region text swapped
            // for the division text.
            if (divID.contains(exampleStringMyanmar) && townID.contains(exampleString2)) {
                divID = townID.replace(exampleString2, exampleStringDiv);
            }
            if (townID != null) {
                if (townID.contains(exampleString2)) {
                    divID = townID.replace(exampleString2, exampleStringDiv);
                }
                // A trailing " Township" is stripped so the lookup gets the bare name, for example
                // "X Township" becomes "X".
                if (townID.contains(" Township")) {
                    townID = townID.replace(" Township", "");
                }
            } else {
                townID = "";
            }
            // A locality carrying the region text also overrides the division, so this check can
            // replace an earlier choice.
            if (divisionName.contains(exampleString2)) {
                divID = divisionName.replace(exampleString2, exampleStringDiv);
                divisionName = divisionName.replace(exampleString2, "");

            }
            if (divID.contains(exampleString2)) {
                divID = divID.replace(exampleString2, exampleStringDiv);
            }
            currentDivID = LocationRepository.getInstance().lookupCityCode(divID, false);
            currentTownID = LocationRepository.getInstance().lookupTownShipCode(townID, false);
            String lang = AppPreferences.getInstance().getString("lang", "my");
            if (lang.equalsIgnoreCase("my")) {
                LocationRepository.getInstance().findCityNameByCode(divID);
                LocationRepository.getInstance().findTownShipKeyInDivision(townID, currentDivID);
            } else {
                LocationRepository.getInstance().findCityIdByCode(divID);
                LocationRepository.getInstance().findTownShipParentCode(townID, currentDivID);
            }
        }

    }

    @Override
    public void retrieveInternet(int mTag)
    {

    }
    /**
     * Starts one page request: it refreshes the location codes, builds the form map and posts it
     * to the offers service, running the call on the io scheduler and delivering results on the
     * main thread.
     */
    private void callOffersCategory() {

        getDataFromLatLng();
        disposable = RetrofitClients
                .createRxRetrofit(ApiUrls.OFFERS_URL)
                .create(ApiService.class).getAllPromotionCategory(143354678,
                        getData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        if (getActivity() != null) {
                            if (AppUtils2.isAppRunning(getActivity())) {
                                if (response.code() == 200 && response.body() != null) {
                                    // Items are only added when the envelope's Code is 200 and its
                                    // Data field is a non-empty string, which is itself JSON
                                    // parsed into a list of OfferModel.
                                    if (response.body().has("Code") && response.body().has("Data")) {
                                        if (response.body().get("Code").getAsInt() == 200 && !TextUtils.isEmpty(response.body().get("Data").getAsString()))
                                        {
                                            String itemOffers = response.body().get("Data").getAsString();
                                            Gson gson = new Gson();
                                            ArrayList<OfferModel> offerModelList = gson.fromJson(itemOffers, new TypeToken<ArrayList<OfferModel>>() {
                                            }.getType());
                                            if (offerModelList != null && offerModelList.size() > 0) {
                                                // New pages are appended to both lists so the
                                                // unfiltered copy keeps every loaded item for
                                                // notifyData.
                                                offerModelArrayList.addAll(offerModelList);
                                                offerModelCopyArrayList.addAll(offerModelList);

                                            }

                                        }
                                        // The footer is switched on only while the shown list is
                                        // empty, and this is rechecked after every response that
                                        // has Code and Data.
                                        if (offerModelArrayList.isEmpty()) {
                                            offerListingAdapter.setIsFooterEnabled(true);
                                        } else {
                                            offerListingAdapter.setIsFooterEnabled(false);
                                        }
                                        offerListingAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }
                    }

                    // On failure the loaded items are kept; the spinner and progress bar are
                    // hidden and the footer state is recomputed from the current list.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            if (AppUtils2.isAppRunning(getActivity())) {
                                bar.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);

                                if (offerModelArrayList.isEmpty()) {
                                    offerListingAdapter.setIsFooterEnabled(true);
                                } else {
                                    offerListingAdapter.setIsFooterEnabled(false);
                                }
                                offerListingAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // onComplete hides the spinner and progress bar after a successful response;
                    // footer and data updates already happened in onNext.
                    @Override
                    public void onComplete() {
                        if (getActivity() != null) {
                            if (AppUtils2.isAppRunning(getActivity())) {
                                bar.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.offer_status_layout, container, false);
    }

    /**
     * Cancels any request still running so its late result cannot append into the cleared lists,
     * then rebuilds the list from offset 0 and starts the first page again.
     */
    @Override
    public void onRefresh() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        this.offset = 0;
        initializeRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            if (AppUtils2.isAppRunning(getActivity())) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * Shows the tapped offer's terms in a dialog; with language "my" or "MY" it prefers
     * getTermsConditionB when that is non-empty and falls back to getTermsCondition, while other
     * languages use getTermsCondition. If getTermsCondition is empty, the message stays empty even
     * when getTermsConditionB has text.
     */
    @Override
    public <T> void onItemClick(T itemData, int position, T data)
    {
        String userSelectedLanguage = AppPreferences.getInstance().getString("lang", "en");
        String message = "";
        OfferModel offerModel = (OfferModel) itemData;
        if (!TextUtils.isEmpty(offerModel.getTermsCondition())) {
            switch (userSelectedLanguage) {
                case "MY":
                case "my":
                    message = TextUtils.isEmpty(offerModel.getTermsConditionB()) ? offerModel.getTermsCondition() : offerModel.getTermsConditionB();
                    break;
                default:
                    message = offerModel.getTermsCondition();
                    break;
            }
        }
        promoDialog(message,offerModel);
    }
    /**
     * Builds a rounded, untitled dialog showing shareVal as HTML; OK dismisses it and opens the
     * details screen for the offer, Cancel only dismisses.
     */
    public void promoDialog(String shareVal, final OfferModel offerModel) {
        if (getActivity() != null) {

            requestMoneyDataPassing.validateSearch();
            final Dialog customDialog = new Dialog(getActivity());
            if(customDialog.getWindow() != null) {
                customDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            }
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.promot_code_dialog);
            CustomTextView description = customDialog.findViewById(R.id.promo_dialog_description);
            CustomTextView title = customDialog.findViewById(R.id.promo_dialog_title);
            CustomTextView customTextButton = customDialog.findViewById(R.id.promo_ok_text_button);
            CustomTextView customTextCancel = customDialog.findViewById(R.id.promo_cancel);

            description.setText(Html.fromHtml(shareVal));
            customTextButton.setText(R.string.dialog_ok);
            customTextCancel.setVisibility(View.VISIBLE);
            title.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);

            customDialog.setCancelable(true);
            customTextButton.setOnClickListener(v -> {
                customDialog.dismiss();
                redirection(offerModel);
            });
            customTextCancel.setOnClickListener(v -> {
                customDialog.dismiss();
            });

            customDialog.show();
        }
    }

    /**
     * Stores the offer's promotion code in preferences under "promoCode" and starts the details
     * activity with the offer and the list currently shown, serialized to JSON, so after a search
     * only the matching items are passed.
     */
    private void redirection(OfferModel offerModel) {

        AppPreferences.getInstance().put("promoCode", (Object) offerModel.getPromotionCode());
        Intent detailsIntent = new Intent(getActivity(), OffersDetailsFillingActivity.class);
        detailsIntent.putExtra("position", 0);
        detailsIntent.putExtra("Type", "9955");
        detailsIntent.putExtra("PROMO", offerModel);
        Gson gson = new Gson();
        detailsIntent.putExtra("ListData", gson.toJson(offerModelArrayList));
        // If the details activity is already in the task, the activities above it are closed and
        // it receives this intent.
        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(detailsIntent);

    }

    @Override
    public <T> void onDeleteClicked(T data, int position, int type)
    {

    }

    @Override
    public <T> void onSendClicked(T data, int position, int type)
    {

    }
    /**
     * Filters the shown list by promotion code, case-insensitively, from the unfiltered copy; for
     * example the query "ab" keeps a code "ABC" and drops "XY", and an empty query restores every
     * loaded item because every string contains the empty string.
     */
    public void notifyData(String text) {
        if (getActivity() != null) {
            if (offerModelCopyArrayList != null && offerModelArrayList != null && offerListingAdapter != null) {

                String query = text.toLowerCase();
                offerModelArrayList.clear();
                if (offerModelCopyArrayList.size() != 0 || !query.isEmpty()) {
                    for (int i = 0; i < offerModelCopyArrayList.size(); i++) {
                        if (offerModelCopyArrayList.get(i).getPromotionCode().toLowerCase().contains(query)) {
                            offerModelArrayList.add(offerModelCopyArrayList.get(i));
                        }

                    }
                }
                if (offerModelArrayList.isEmpty()) {
                    offerListingAdapter.setIsFooterEnabled(true);
                } else {
                    offerListingAdapter.setIsFooterEnabled(false);
                }
                offerListingAdapter.notifyDataSetChanged();
            }
        }
    }
}
