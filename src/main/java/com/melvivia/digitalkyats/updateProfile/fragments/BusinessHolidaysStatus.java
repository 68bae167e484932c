/*
 * Shows a list of public holidays passed in the arguments as a JSON string, lets the user toggle
 * each holiday's status, and returns the edited list to the host on submit. newInstance stores the
 * JSON; onViewCreated sets the button listeners and builds the RecyclerView, whose adapter reports
 * item events back to this fragment. Row taps go to an optional RangeCallback host, while delete
 * taps flip a holiday's status in place. Cancel sends the host a null result; submit sends the
 * current list with the HOLIDAY document type ordinal.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import java.lang.reflect.Type;
import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.LookupListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.DocumentType;
import garteto.EventTracker;
import garteto.ItemEventListener;
import garteto.PaymentOption;
import garteto.PublicHoliday;
import garteto.RangeCallback;

public class BusinessHolidaysStatus extends Fragment implements View.OnClickListener, ItemEventListener {

    @Bind(R.id.cancel_logo)
    CustomButton cancel_logo;
    @Bind(R.id.submit_logo)
    CustomButton submit_logo;
    /**
     * Backing list of the adapter; status toggles change its elements, and submit hands it to the
     * host.
     */
    ArrayList<PublicHoliday> holidayList;
    ProgressBar progressBar;
    LookupListAdapter adapter;
    /**
     * Copy of the list as first loaded. It holds the same PublicHoliday objects, so status toggles
     * are visible through it too.
     */
    ArrayList<PublicHoliday> originalHolidays;

    RangeCallback itemActionHandler;
    /**
     * Shared by onClick, onItemClick and onDeleteClicked, so a tap on any of them can block the
     * others. Each method compares against its own window. Example: after a delete at 0 ms, a row
     * tap at 700 ms is dropped (window 1000 ms), but a button tap at 700 ms passes (window 500
     * ms).
     */
    private long lastClickTime = 0;

    EventTracker listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // EventTracker is required and the cast throws without it. RangeCallback is optional;
        // without it, row taps are ignored.
        listener = (EventTracker) context;
        if (context instanceof RangeCallback)
            itemActionHandler = (RangeCallback) context;
    }

    public static BusinessHolidaysStatus newInstance(String holidays) {
        Bundle args = new Bundle();
        BusinessHolidaysStatus fragment = new BusinessHolidaysStatus();
        args.putString(AppConstants2.ValueKey, holidays);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bottomSheetLayout = inflater.inflate(R.layout.my_profile_business_holidays, container, false);
        ButterKnife.bind(this, bottomSheetLayout);
        return bottomSheetLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClickListeners();
        setupRecyclerView(view);
    }

    private void setupClickListeners() {
        if (getActivity() == null || getArguments() == null) return;
        cancel_logo.setOnClickListener(this);
        submit_logo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // Clicks are dropped when there is no activity or when isAppRunning reports false, before
        // the debounce check runs.
        if(getActivity() == null || !AppUtils2.isAppRunning(getActivity())) return;
        if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.cancel_logo:
                listener.onResult(null);
                break;
            case R.id.submit_logo:
                listener.onItemSelected(holidayList, DocumentType.HOLIDAY.ordinal());
                break;
        }
    }

    private void setupRecyclerView(View view) {
        if (getActivity() == null) {
            return;
        }

        // Hides the next control and the progress bar. Only retrieveInternet shows the progress
        // bar again.
        view.findViewById(R.id.next).setVisibility(View.GONE);
        RecyclerView my_recycler_view = view.findViewById(R.id.my_recycler_view);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        my_recycler_view.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked
        // rows.
        my_recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        loadHolidays(my_recycler_view);
    }

    private void loadHolidays(RecyclerView recyclerView) {
        if (getArguments() == null) {
            return;
        }
        holidayList = new ArrayList<>();
        String holidayData = getArguments().getString(AppConstants2.ValueKey);
        Type listType = new TypeToken<ArrayList<PublicHoliday>>() {
        }.getType();
        // Gson returns null for a null or empty string, and the list then stays empty. Malformed
        // JSON throws JsonSyntaxException out of this method.
        ArrayList<PublicHoliday> list = new Gson().fromJson(holidayData, listType);
        if (list != null) {
            holidayList.addAll(list);
        }

        originalHolidays = new ArrayList<>();
        originalHolidays.addAll(holidayList);

        adapter = new LookupListAdapter(getActivity(), holidayList, this,
                PaymentOption.LookupListType.HOLIDAYS.ordinal(), getActivity());
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public <T> void onItemClick(T item, int position, T actionType) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (itemActionHandler != null)
            itemActionHandler.onRangeSelected(item, position, getArguments() != null ? getArguments().getInt("flag", 0) : 0, 0);
    }

    @Override
    public void retrieveInternet(int position) {
        // Shows the progress bar that setupRecyclerView hid.
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public <T> void onDeleteClicked(T item, int position, int actionType) {
        if(getActivity() == null || !AppUtils2.isAppRunning(getActivity())) return;
        if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Toggle the holiday's status and refresh its row
        PublicHoliday holiday = (PublicHoliday) item;
        if (holiday.getStatus()) {
            holiday.setStatus(false);
        } else {
            holiday.setStatus(true);
        }
        // Example: a holiday with status true at position 2 becomes false. The same object is
        // stored back, and only row 2 is told to refresh, with the holiday as payload.
        holidayList.set(position, holiday);
        adapter.notifyItemChanged(position, holiday);

    }

    @Override
    public <T> void onSendClicked(T item, int position, int actionType) {

    }
}
