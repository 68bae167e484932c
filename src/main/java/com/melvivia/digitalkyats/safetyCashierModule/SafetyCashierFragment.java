/*
 * Shows the signed-in user's cashier profiles in a pull-to-refresh list and marks those that match
 * an active merchant. onViewCreated binds the views, hands the shared profiles list to the adapter
 * and calls refreshData; fetchProfiles then runs an Rx request off the main thread and passes its
 * reply to handleProfileResponse on the main thread. That method rebuilds profiles from a JSON
 * string nested in the reply and merges in email addresses. If any profile has status 1 it calls
 * fetchMerchantList, whose callback marks matching profiles through applyMerchantList. The lists
 * are changed in place and redrawn by finishLoading, which stops the spinner and picks the
 * adapter's footer.
 */
package com.melvivia.digitalkyats.safetyCashierModule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.KickBackModel;
import com.melvivia.digitalkyats.model.MerchantListModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.adapter.OfferListingAdapter;

import java.util.ArrayList;

import garteto.SafetyCashierProfile;
import garteto.ItemBinder;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ItemEventListener;
import garteto.ScreenHelper;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SafetyCashierFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv_safety_cashier)
    RecyclerView rv_safety_cashier;
    @Bind(R.id.sr_safety_cashier)
    SwipeRefreshLayout sr_safety_cashier;
    @Bind(R.id.pb_loader)
    ProgressBar pb_loader;
    private ItemBinder hostListener;
    /**
     * Holds the profile request's subscription so onDestroy can dispose it.
     */
    private DisposableObserver<Response<JsonObject>> disposable;
    private ItemEventListener listingListener;
    /**
     * profiles is the same list object the adapter shows, so it is only ever cleared and refilled,
     * never replaced. activeProfiles is a same-order copy that applyMerchantList updates by index.
     */
    private ArrayList<SafetyCashierProfile> profiles, activeProfiles;
    private OfferListingAdapter adapter;
    /**
     * Set when any parsed profile has status 1, and it alone decides whether the merchant list is
     * fetched. It is reset only when the reply contains DummyProfile.
     */
    private boolean hasActiveProfile = false;

    public SafetyCashierFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are an empty Bundle, so the fragment takes no parameters.
     */
    public static SafetyCashierFragment newInstance() {
        SafetyCashierFragment fragment = new SafetyCashierFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException on attach.
        hostListener = (ItemBinder) context;
        listingListener = (ItemEventListener) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_safety_cashier, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this, view);
        // The lists are created before the adapter because the adapter is given profiles itself
        // and shows whatever is later put into it.
        profiles = new ArrayList<>();
        activeProfiles = new ArrayList<>();
        rv_safety_cashier.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv_safety_cashier.setLayoutManager(mLayoutManager);
        adapter = new OfferListingAdapter(getActivity(), listingListener, profiles, 3);
        adapter.setInternetEnabled(true);
        rv_safety_cashier.setAdapter(adapter);

        sr_safety_cashier.setOnRefreshListener(this);
        // Starts the first load as soon as the view exists.
        refreshData();
    }

    public void refreshData() {
        // When not logged in, the login screen is opened and the spinner is never started.
        if (AppUtils2.isLoggedIn()) {
            // The spinner stays on until finishLoading or onError turns it off.
            sr_safety_cashier.setRefreshing(true);
            fetchProfiles();
        } else {
            ScreenHelper screenHelper = new ScreenHelper(getActivity(), getActivity());
            screenHelper.startLoginActivity(ScreenHelper.requestCodeAO, ScreenHelper.requestCodeSmallA);
        }
    }

    private void fetchProfiles() {
        int serviceType = 143354678;
        // Results are observed on the main thread so the handlers can touch views, while the
        // network work runs on the io scheduler. The observer is raw, so onNext must cast the item
        // back to a Response.
        disposable = RetrofitClients.createRxRetrofit(ApiUrls.profileServiceUrl).create(ApiService.class).retrieveDummy(serviceType,
                ApiJsonHelper.buildSimParams()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object object) {
                        Response<JsonObject> response = (Response<JsonObject>) object;
                        handleResponse(response);
                    }

                    public void handleResponse(Response<JsonObject> response) {
                        handleProfileResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // The reply can arrive after the fragment is detached, so views are
                        // touched only while an activity is still present and running. The footer
                        // is shown only when the list is empty.
                        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                            sr_safety_cashier.setRefreshing(false);
                            if (profiles.isEmpty()) {
                                adapter.setIsFooterEnabled(true);
                            } else {
                                adapter.setIsFooterEnabled(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleProfileResponse(Response<JsonObject> response) {
        try {
            // Both the HTTP status and the body's own Code must be 200, and the body must carry
            // both Code and Data. Any miss just ends loading with the current list.
            if (getActivity() != null && AppUtils2.isAppRunning(getActivity()) && response.code() == 200 && response.body() != null && response.body().has("Code") && response.body().has("Data")) {

                if (response.body().get("Code").getAsInt() == 200) {
                    // Data holds JSON as a string, so it is parsed a second time with org.json.
                    if (!TextUtils.isEmpty(response.body().get("Data").getAsString())) {
                        String data = response.body().get("Data").getAsString();
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject profileJson = new JSONObject(data);
                            if (profileJson.has("DummyProfile")) {
                                JSONArray DummyProfile = profileJson.getJSONArray("DummyProfile");
                                // Old entries are cleared only when the reply has a DummyProfile
                                // array. A reply without it keeps the previous profiles on screen.
                                profiles.clear();
                                activeProfiles.clear();
                                hasActiveProfile = false;
                                if (DummyProfile.length() > 0) {
                                    for (int index = 0; index < DummyProfile.length(); index++) {
                                        JSONObject dummyProJson = DummyProfile.getJSONObject(index);
                                        SafetyCashierProfile cashierProfile = new SafetyCashierProfile();
                                        // Each field is copied only when its key is present, so
                                        // missing keys leave the profile's defaults.
                                        if (dummyProJson.has("ID"))
                                            cashierProfile.setId(dummyProJson.getString("ID"));
                                        if (dummyProJson.has("Name"))
                                            cashierProfile.setName(dummyProJson.getString("Name"));
                                        if (dummyProJson.has("PhoneNumber"))
                                            cashierProfile.setPhoneNumber(dummyProJson.getString("PhoneNumber"));
                                        if (dummyProJson.has("Status"))
                                            cashierProfile.setStatus(dummyProJson.getLong("Status"));
                                        if (dummyProJson.has("ProfilePic"))
                                            cashierProfile.setProfilePic(dummyProJson.getString("ProfilePic"));
                                        if (dummyProJson.has("DOB"))
                                            cashierProfile.setDob(dummyProJson.getString("DOB"));
                                        if (dummyProJson.has("NRC"))
                                            cashierProfile.setNrc(dummyProJson.getString("NRC"));
                                        if (dummyProJson.has("Is_Active"))
                                            cashierProfile.setIsActive(dummyProJson.getString("Is_Active"));
                                        if (dummyProJson.has("ProfilePic"))
                                            cashierProfile.setProfilePic(dummyProJson.getString("ProfilePic"));
                                        if (dummyProJson.has("State"))
                                            cashierProfile.setState(dummyProJson.getString("State"));
                                        if (dummyProJson.has("Township"))
                                            cashierProfile.setTownship(dummyProJson.getString("Township"));
                                        if (dummyProJson.has("VillageName"))
                                            cashierProfile.setVillageName(dummyProJson.getString("VillageName"));
                                        if (dummyProJson.has("CityName"))
                                            cashierProfile.setCityName(dummyProJson.getString("CityName"));
                                        if (dummyProJson.has("Gender"))
                                            cashierProfile.setGender(dummyProJson.getString("Gender"));
                                        if (dummyProJson.has("IDPhoto"))
                                            cashierProfile.setIdPhoto(dummyProJson.getString("IDPhoto"));
                                        if (dummyProJson.has("IDPhoto1"))
                                            cashierProfile.setIdPhoto1(dummyProJson.getString("IDPhoto1"));
                                        if (dummyProJson.has("EmailId")) {
                                            cashierProfile.setEmailId(dummyProJson.getString("EmailId"));
                                        }

                                        // A missing key, or a JSON null that getString returns as
                                        // the text null, gives false instead of making getBoolean
                                        // throw.
                                        if (dummyProJson.has("ForgotFlag") && !dummyProJson.getString("ForgotFlag").equalsIgnoreCase("null")) {
                                            cashierProfile.setForgotFlag(dummyProJson.getBoolean("ForgotFlag"));
                                        } else {
                                            cashierProfile.setForgotFlag(false);
                                        }

                                        // Status is read as a number, and a value of 1 is what
                                        // triggers the merchant lookup.
                                        if (cashierProfile.getStatus() == 1) {
                                            hasActiveProfile = true;
                                        }
                                        profiles.add(cashierProfile);
                                    }
                                }
                            }

                            //region Email Id
                            if (profileJson.has("EmailList")) {
                                // Each EmailList entry is matched to profiles by phone number,
                                // ignoring case. Every matching profile takes its EmailId, which
                                // overrides the one from DummyProfile. For example, an entry with
                                // DummyMerOkAccNum 0912 gives its email to each profile whose
                                // phone is 0912. set replaces in place without a structural
                                // change, so the loop keeps iterating.
                                JSONArray emailList = profileJson.getJSONArray("EmailList");
                                if (emailList.length() > 0) {
                                    for (int index = 0; index < emailList.length(); index++) {
                                        JSONObject emailJson = emailList.getJSONObject(index);
                                        if (emailJson != null && emailJson.has("DummyMerOkAccNum") && emailJson.has("EmailId")) {
                                            int emailIdIndex = 0;
                                            for (SafetyCashierProfile model : profiles) {
                                                if (model.getPhoneNumber().equalsIgnoreCase(emailJson.getString("DummyMerOkAccNum"))) {
                                                    model.setEmailId(emailJson.getString("EmailId"));
                                                    profiles.set(emailIdIndex, model);
                                                }
                                                emailIdIndex++;
                                            }
                                        }
                                    }
                                }
                            }
                            //endregion
                        }
                        // activeProfiles is refreshed only from a non-empty list, which keeps it
                        // the same size as profiles for the index-based updates in
                        // applyMerchantList.
                        if (profiles.size() > 0) {
                            activeProfiles.clear();
                            activeProfiles.addAll(profiles);
                        }
                    }
                }

                // The merchant request is made only when a status-1 profile exists; otherwise
                // loading ends here.
                if (hasActiveProfile) {
                    fetchMerchantList();
                } else {
                    finishLoading(true);
                }
            } else {
                finishLoading(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishLoading(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the Rx callbacks from reaching views after the fragment is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void fetchMerchantList() {

        Bundle bundle = new Bundle();
        // The credentials come from stored preferences, and empty strings are sent when the keys
        // are absent.
        bundle.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        bundle.putString("pin", AppPreferences.getInstance().getPin(getActivity()));
        bundle.putString("securetoken", AppPreferences.getInstance().getString("token", ""));

        // The request type is appended to the service URL, and the bundle is turned into request
        // parameters by the helper.
        Call stringCall = RetrofitClients.createBfRetrofit().create(ApiService.class).postUrlStatus(100052, ApiJsonHelper.buildUrlWithBundle(ApiUrls.agentServiceUrl + ";requesttype=MERCHANTLIST", bundle));
        stringCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                        if (response.code() == 200 && response.body() != null) {
                            // The reply is read as UTF-8 text and checked by substring. A zero
                            // result code means success, while text mentioning Secure Token sends
                            // the user to log in and also ends loading.
                            String body = new String(response.body().bytes(), "UTF-8");
                            if (body.contains("<resultcode>0</resultcode>")) {
                                MerchantListModel merchantListModel = new MerchantListModel(body);
                                applyMerchantList(merchantListModel);
                            } else if (body.contains("Secure Token")) {
                                ScreenHelper screenHelper = new ScreenHelper(getActivity(), getActivity());
                                screenHelper.startLoginActivity(ScreenHelper.requestCodeAO, ScreenHelper.requestCodeSmallA);
                                finishLoading(true);
                            } else {
                                finishLoading(true);
                            }
                        } else {
                            finishLoading(true);
                        }
                    }
                } catch (Exception e) {
                    // Failures are handled only while the activity is still running, so a late
                    // failure changes no views.
                    if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                        finishLoading(true);
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                    finishLoading(true);
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * With isReload false the spinner is left as it is. notifyDataSetChanged is needed because the
     * lists were changed in place.
     */
    public void finishLoading(boolean isReload) {
        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
            if (isReload) {
                sr_safety_cashier.setRefreshing(false);
            }
            if (profiles.isEmpty()) {
                adapter.setIsFooterEnabled(true);
            } else {
                adapter.setIsFooterEnabled(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For each merchant whose status equals ACTIVE, ignoring case, every profile with the same
     * mobile number is marked active in both lists at the same index. For example, a merchant 0912
     * with status active that matches profile index 2 updates profiles[2] and activeProfiles[2].
     * This relies on activeProfiles having been copied from profiles before this call.
     */
    private void applyMerchantList(MerchantListModel merchantList) {
        // Mark profiles whose phone number belongs to an active merchant
        ArrayList<KickBackModel> merchantListModelArrayList = merchantList.getMerchantListarryModel();
        if (merchantListModelArrayList != null && merchantListModelArrayList.size() > 0) {
            for (KickBackModel innerMerModel : merchantListModelArrayList) {
                if (innerMerModel.get_ML_status().equalsIgnoreCase("ACTIVE")) {
                    int index = 0;
                    for (SafetyCashierProfile cashierProfile : profiles) {
                        if (cashierProfile.getPhoneNumber().equalsIgnoreCase(innerMerModel.get_ML_mobileno())) {
                            cashierProfile.setActive(true);
                            profiles.set(index, cashierProfile);
                            activeProfiles.set(index, cashierProfile);
                        }
                        index++;
                    }
                }
            }
        }
        finishLoading(true);
    }

    @Override
    public void onRefresh() {
        // The spinner is switched off first, and refreshData turns it back on only if the user is
        // logged in.
        sr_safety_cashier.setRefreshing(false);
        refreshData();
    }

    /**
     * Serializes the current profiles with Gson, including any emails and active flags merged in
     * above.
     */
    public String getProfilesJson() {
        return new Gson().toJson(profiles);
    }
}
