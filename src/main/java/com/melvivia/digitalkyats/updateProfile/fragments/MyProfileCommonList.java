/*
 * Shows a one-column list of choices for a profile or fee screen and reports the chosen row back
 * to the hosting activity. The integer argument "from" picks the list. For the address-type screen
 * the rows come from a string-array resource. For the ownership-type screen they are parsed from a
 * JSON argument and labelled in the app language. For any other selector the row list handed to
 * the adapter stays empty. The host activity must implement both RangeCallback and EventTracker: a
 * tap on a custom-entry last row and the Next button go to EventTracker, and other taps go to
 * RangeCallback.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import garteto.ItemEventListener;
import garteto.RangeCallback;
import garteto.ResultsAdapter;
import garteto.EventTracker;
import garteto.OwnershipType;
import garteto.AppPreferences;
import androidx.recyclerview.widget.DividerItemDecoration;

import retrofit2.Call;

import static garteto.DocumentType.*;

public class MyProfileCommonList extends Fragment implements ItemEventListener {
    /**
     * Host activity seen as EventTracker; it receives Next taps and taps on the custom-entry last
     * row.
     */
    private EventTracker clickHandler;
    /**
     * Time of the last accepted row tap from SystemClock.elapsedRealtime; it starts at 0, so the
     * first tap always passes the 500 ms check.
     */
    private long lastClickTime = 0;
    private ProgressBar progressBar;
    private Call<CommomResponse> call;
    /**
     * Host activity seen as RangeCallback; it receives ordinary row selections.
     */
    private RangeCallback listener;
    /**
     * Row labels handed to the adapter; its size also defines which position counts as the last,
     * custom-entry row.
     */
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Copy of items, built next to it for the two lists that are filled here.
     */
    private ArrayList<String> displayItems;
    private ResultsAdapter adapter;
    /**
     * Parsed ownership records in the same order as items, so a tapped position indexes straight
     * into this list.
     */
    private ArrayList<OwnershipType> ownershipItems;

    public MyProfileCommonList() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These casts make attaching fail with ClassCastException if the host activity lacks
        // RangeCallback or EventTracker.
        listener = (RangeCallback) context;
        clickHandler = (EventTracker) context;
    }

    /**
     * Stores the list selector under "from" and an optional JSON payload under "Fetching Data";
     * initViews reads both keys by these exact names.
     */
    public static MyProfileCommonList newInstance(int from, String data) {
        Bundle args = new Bundle();
        MyProfileCommonList fragment = new MyProfileCommonList();
        args.putInt("from", from);
        args.putString("Fetching Data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // Without an activity or arguments the whole setup is skipped and the list gets no
        // adapter.
        if (getActivity() != null && getArguments() != null && getActivity().getResources() != null) {

            ((Button) view.findViewById(R.id.next)).setOnClickListener(v -> onNextClicked(v));

            RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
            progressBar = view.findViewById(R.id.progress);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // The selector is compared with enum ordinals, so reordering the DocumentType
            // constants changes which integer picks this branch. Address types keep the order of
            // the address_type resource array.
            if ((getArguments() != null ? getArguments().getInt("from", 0) : 0) == BUSINESS_DETAILS_ADDRESS_TYPE.ordinal()) {
                items = new ArrayList<>();
                items = new ArrayList<>(
                        Arrays.asList(getResources().getStringArray(R.array.address_type)));
                displayItems = new ArrayList<>();
                displayItems.addAll(items);
            }
            if ((getArguments() != null ? getArguments().getInt("from", 0) : 0) == BUSINESS_DETAILS_OWNERSHIP_TYPE.ordinal()) {
                String fetchedData = getArguments().getString("Fetching Data");
                // The TypeToken keeps the generic element type, so Gson builds OwnershipType
                // objects rather than maps.
                ownershipItems = new Gson().fromJson(fetchedData, new TypeToken<ArrayList<OwnershipType>>() {
                }.getType());
                items = new ArrayList<>();
                // Show the label that matches the app language
                for (OwnershipType data : ownershipItems) {
                    // The "lang" preference chooses the label, ignoring case. "my" gives getNameMy
                    // and "mm" gives getNameMm. Any other value, including the default "" when
                    // unset, gives getName.
                    if (AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("my")) {
                        items.add(data.getNameMy());
                    } else if (AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("mm")) {
                        items.add(data.getNameMm());
                    } else items.add(data.getName());
                }
                displayItems = new ArrayList<>();
                displayItems.addAll(items);
            }
            // Every selector except OTHERS_SERVICE_CASH_BACK_MOBILE gets the adapter and a hidden
            // spinner; for that one the list has no adapter and the progress bar keeps its layout
            // visibility.
            if (getArguments().getInt("from", 0) != OTHERS_SERVICE_CASH_BACK_MOBILE.ordinal()) {
                adapter = new ResultsAdapter(getActivity(), items, getArguments().getInt("from", 0), this);
                adapter.setShowItems(true);
                recyclerView.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends Next to the host with a null item and the selector, so the host decides what Next
     * means for this list.
     */
    private void onNextClicked(View v) {
        if (getArguments() != null)
            clickHandler.onItemSelected(null, getArguments().getInt("from", 0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_profile_common_list, container, false);
    }

    /**
     * The parameter items shadows the field. Inside this method this.items is the label list used
     * to find the last row, while plain items is the value the adapter passes with the tap.
     */
    @Override
    public <T> void onItemClick(T items, int position, T options) {
        // Ignore taps that follow the previous one within 500 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        // Ignored taps do not move the timestamp. For example, taps at 0, 400 and 800 ms give two
        // accepted taps, at 0 and 800.
        lastClickTime = SystemClock.elapsedRealtime();
        if (getArguments() != null) {
            // The last row of these lists opens a screen for entering a custom value
            if (getArguments().getInt("from", 0) == OCCUPATION.ordinal() && position == this.items.size() - 1) {
                // Each custom-entry branch sends logEventWithDetails a fixed numeric code, a list
                // tag and two string resources.
                clickHandler.logEventWithDetails(134, "OccupationList",
                        getResources().getString(R.string.personal_occupation),
                        getResources().getString(R.string.enter_occupation));
            } else if (getArguments().getInt("from", 0) == STUDENT_DETAILS_EDUCATION_ORGANIZATION.ordinal() && position == this.items.size() - 1) {
                clickHandler.logEventWithDetails(47, "QualificationList",
                        getResources().getString(R.string.student_org),
                        getResources().getString(R.string.enter_organization));
            } else if (getArguments().getInt("from", 0) == STUDENT_DETAILS_EDUCATION_TYPE.ordinal() && position == this.items.size() - 1) {
                clickHandler.logEventWithDetails(48, "EducationTypeList",
                        getResources().getString(R.string.student_type_edu),
                        getResources().getString(R.string.enter_student_type_edu));
            } else if (getArguments().getInt("from", 0) == STUDENT_DETAILS_EDUCATION_GRADE.ordinal() && position == this.items.size() - 1) {
                clickHandler.logEventWithDetails(58, "GradeList",
                        getResources().getString(R.string.student_grade),
                        getResources().getString(R.string.enter_student_grade));
            } else if (getArguments().getInt("from", 0) == BUSINESS_DETAILS_ADDRESS_TYPE.ordinal() && position == this.items.size() - 1) {
                // Unlike the branches above, the address-type case passes the enum ordinal itself
                // as the code.
                clickHandler.logEventWithDetails(BUSINESS_DETAILS_ADDRESS_TYPE.ordinal(), "BUSINESS_DETAILS_ADDRESS_TYPE",
                        getResources().getString(R.string.updateprofile_addr_type),
                        getResources().getString(R.string.updateprofile_enter_addr_type));
            } else if ((getArguments().getInt("from", 0) == OTHERS_SERVICE_FEE_MOBILE_TOPUP.ordinal() ||
                    getArguments().getInt("from", 0) == OTHERS_SERVICE_FEE_DTH.ordinal() ||
                    getArguments().getInt("from", 0) == OTHERS_SERVICE_FEE_ELECTRICITY.ordinal() ||
                    getArguments().getInt("from", 0) == OTHERS_SERVICE_FEE_BUS.ordinal() ||
                    getArguments().getInt("from", 0) == OTHERS_SERVICE_FEE_GIFT.ordinal() ||
                    getArguments().getInt("from", 0) == OTHERS_SERVICE_FEE_POSTPAID.ordinal())
                    && position == this.items.size() - 1) {
                // For these six fee selectors the selector itself is forwarded with a one-element
                // list holding an empty string. The tapped value must be a String, or the cast
                // throws ClassCastException.
                ArrayList<String> values = new ArrayList<>(Collections.singletonList(""));
                clickHandler.logBatch((String) items, values, getArguments().getInt("from", 0),
                        "", 2, false);
            } else if (getArguments().getInt("from", 0) == CASH_IN_CHARGE_1_TO_1_LAKH.ordinal()
                    && position == this.items.size() - 1) {
                ArrayList<String> values = new ArrayList<>(Collections.singletonList(""));
                // The cash-in and cash-out charge ranges send one fixed code per range instead of
                // the selector, with the same single empty-string list.
                clickHandler.logBatch((String) items, values, 124,
                        "", 2, false);
            } else if (getArguments().getInt("from", 0) == CASH_IN_CHARGE_1_LAKH_TO_ABOVE.ordinal()
                    && position == this.items.size() - 1) {
                ArrayList<String> values = new ArrayList<>(Collections.singletonList(""));
                clickHandler.logBatch((String) items, values, 125,
                        "", 2, false);
            } else if (getArguments().getInt("from", 0) == CASH_OUT_CHARGE_1_TO_1_LAKH.ordinal()
                    && position == this.items.size() - 1) {
                ArrayList<String> values = new ArrayList<>(Collections.singletonList(""));
                clickHandler.logBatch((String) items, values, 129,
                        "", 2, false);

            } else if (getArguments().getInt("from", 0) == CASH_OUT_CHARGE_1_LAKH_TO_3_LAKH.ordinal()
                    && position == this.items.size() - 1) {
                ArrayList<String> values = new ArrayList<>(Collections.singletonList(""));
                clickHandler.logBatch((String) items, values, 130,
                        "", 2, false);
            } else if (getArguments().getInt("from", 0) == CASH_OUT_CHARGE_3_LAKH_TO_5_LAKH.ordinal()
                    && position == this.items.size() - 1) {
                ArrayList<String> values = new ArrayList<>(Collections.singletonList(""));
                clickHandler.logBatch((String) items, values, 131,
                        "", 2, false);
            } else if (getArguments().getInt("from", 0) == CASH_OUT_CHARGE_5_LAKH_TO_ABOVE.ordinal()
                    && position == this.items.size() - 1) {
                ArrayList<String> values = new ArrayList<>(Collections.singletonList(""));
                clickHandler.logBatch((String) items, values, 132,
                        "", 2, false);
            } else if (getArguments().getInt("from", 0) == BUSINESS_DETAILS_OWNERSHIP_TYPE.ordinal()) {
                listener.onRangeSelected(ownershipItems.get(position), position,
                        getArguments().getInt("from"), 0);
            } else {
                // Every other tap, including non-last rows of the custom-entry lists, passes the
                // tapped value and its position.
                listener.onRangeSelected(items, position,
                        getArguments().getInt("from"), 0);
            }
        }

    }

    /**
     * Required by ItemEventListener; this list has no send action.
     */
    @Override
    public <T> void onSendClicked(T items, int transactionId, int amount) {

    }

    @Override
    public void retrieveInternet(int retrieveAttempt) {
        // Shows the spinner again when a retry is reported; progressBar is assigned only in
        // initViews, so that must have run first.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> void onDeleteClicked(T items, int transactionId, int amount) {

    }

    @Override
    public void onDestroy() {
        // Cancels a pending request, if any, so its callback is not delivered after the fragment
        // is destroyed.
        if (call != null)
            call.cancel();
        super.onDestroy();
    }
}
