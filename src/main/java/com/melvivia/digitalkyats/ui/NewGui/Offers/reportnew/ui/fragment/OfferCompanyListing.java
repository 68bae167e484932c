/*
 * Shows a list of offer categories fetched from the server and reports the tapped one to the host
 * activity. initialize sets up the RecyclerView and the adapter, which shares the two lists, and
 * then starts the request. The response is handled on the main thread: an "All" entry is put in
 * front, and the result is copied into both the visible list and the master copy. notifyData
 * filters the visible list from the master copy for search text. onItemClick forwards a debounced
 * selection, with the fragment's flag, to the RangeCallback host, and onDestroy disposes of a
 * pending request.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.LookupListAdapter;
import garteto.CommonUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import garteto.ItemEventListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.PaymentOption;
import garteto.RangeCallback;
import garteto.RetrofitClients;
import com.google.gson.reflect.TypeToken;

import retrofit2.Response;

public class OfferCompanyListing extends Fragment implements ItemEventListener {


    /**
     * Time of the last accepted click, taken from SystemClock.elapsedRealtime; onItemClick uses it
     * to drop taps less than a second apart.
     */
    private long mLastClickTime = 0;
    ProgressBar progress;
    /**
     * Kept so onDestroy can cancel the category request if it is still running.
     */
    private DisposableObserver<Response<JsonObject>> disposable;


    LookupListAdapter adapter;
    RangeCallback communicator;

    /**
     * List is what the adapter displays; copyList keeps every loaded category and is the source
     * notifyData filters from. Both are changed in place only, because the adapter holds these
     * same references.
     */
    ArrayList<OfferModel> List, copyList;

    /**
     * The flag is read back in onItemClick and passed to the host; when the arguments are missing,
     * 0 is sent instead.
     */
    public static OfferCompanyListing newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        OfferCompanyListing fragment = new OfferCompanyListing();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RangeCallback, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        communicator = (RangeCallback) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize(view);
    }


    private void initialize(View view) {
        if (getActivity() != null) {
            view.findViewById(R.id.next).setVisibility(View.GONE);
            RecyclerView recyclerView = ((RecyclerView) view.findViewById(R.id.my_recycler_view));
            progress = view.findViewById(R.id.progress);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
            // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line between rows.
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
            // The adapter and lists must exist before callOffersCategory, because its result is
            // written into them.
            setData(recyclerView);
            callOffersCategory();
        }
    }

    private void callOffersCategory() {
        progress.setVisibility(View.VISIBLE);
        ApiService service = RetrofitClients.createRxRetrofit(ApiUrls.offerCategories).create(ApiService.class);
        // The request runs on the io scheduler and the observer callbacks run on the main thread,
        // so the callbacks can touch views directly.
        disposable = service.getAllPromotionCategory(143354678, ApiJsonHelper.buildBaseParams()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {

                        // Drops results that arrive after the fragment is detached or after the
                        // app has stopped running.
                        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity())) {
                            return;
                        }

                        if (jsonObjectResponse.code() == 200 && jsonObjectResponse.body() != null) {
                            // The result is accepted only when the HTTP status is 200 and the body
                            // carries both Code 200 and a Data field; any other response leaves
                            // the list unchanged, and only onComplete hides the spinner.
                            if (jsonObjectResponse.body().has("Code") && jsonObjectResponse.body().has("Data") && jsonObjectResponse.body().get("Code").getAsInt() == 200) {
                                // Data holds the category array as a JSON string, so it is read as
                                // a string and parsed again with Gson into OfferModel objects; an
                                // empty parsed list is not shown.
                                if (!TextUtils.isEmpty(jsonObjectResponse.body().get("Data").getAsString())) {
                                    String dataJson = jsonObjectResponse.body().get("Data").getAsString();
                                    ArrayList<OfferModel> list = new Gson().fromJson(dataJson, new TypeToken<ArrayList<OfferModel>>() {
                                    }.getType());
                                    if (list != null && list.size() > 0) {
                                        settingDataInView(list);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                            // On failure only the spinner is hidden; the list keeps whatever it
                            // showed before.
                            progress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                            progress.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void settingDataInView(ArrayList<OfferModel> list) {
        // Adds a synthetic first entry named with the "all" string resource resolved for the "en"
        // locale; for categories [Food, Travel] the shown list becomes [All, Food, Travel].
        OfferModel offerModel = new OfferModel();
        offerModel.setCategoryName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.all, "en"));
        list.add(0, offerModel);
        // Both lists are refilled in place, and copyList is copied from List after the insert, so
        // the "All" entry can be found by search too.
        List.clear();
        List.addAll(list);
        copyList.clear();
        copyList.addAll(List);
        adapter.notifyDataSetChanged();
    }


    /**
     * Creates the empty lists and an adapter that shares them, passing the ordinal of COMPANY_LIST
     * as the list type.
     */
    private void setData(RecyclerView recyclerView) {
        List = new ArrayList<>();
        copyList = new ArrayList<>();
        copyList.addAll(List);
        adapter = new LookupListAdapter(List, this, copyList, getActivity(), PaymentOption.LookupListType.COMPANY_LIST.ordinal());
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the visible list from copyList, keeping entries whose category name contains
     * searchText, ignoring case. An empty search keeps every entry, because every string contains
     * the empty string. For [All, Food, Travel] and "fo" only Food remains; for "xyz" the list is
     * empty and the adapter's footer is turned on.
     */
    public void notifyData(String searchText) {
        String textSearch = searchText.toLowerCase();
        List.clear();
        if (copyList.size() != 0 || !textSearch.isEmpty()) {
            for (int i = 0; i < copyList.size(); i++) {
                String engNum = copyList.get(i).getCategoryName().toLowerCase();
                String engName = copyList.get(i).getCategoryName().toLowerCase();
                if (engNum.contains(textSearch) || engName.contains(textSearch)) {
                    List.add(copyList.get(i));
                }
            }
        }
        if (List.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public <T> void onItemClick(T item, int position, T data) {
        // Debounce: a tap within 1000 ms of the last accepted one is ignored. elapsedRealtime is
        // monotonic, so changes to the wall clock do not affect the check.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Passes the tapped item, its position and the flag from newInstance to the host; the last
        // argument is always 0.
        communicator.onRangeSelected(item, position, getArguments() != null ? getArguments().getInt("flag", 0) : 0, 0);

    }

    @Override
    public void retrieveInternet(int check) {
        // Only shows the spinner; nothing in this method restarts the request.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> void onSendClicked(T item, int position, int feature) {

    }

    @Override
    public <T> void onDeleteClicked(T item, int position, int feature) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request that is still running, so its callbacks do not fire after the fragment
        // is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
