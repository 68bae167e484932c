/*
 * Lets a user pick which of eight days a business is open and the hours for each, or mark it open
 * around the clock, and hands the choice back to the hosting activity. setupAdapter parses the
 * JSON list from newInstance, and applySelectedDays merges it onto a fresh set of default days
 * held in days. The LookupListAdapter displays that list, and every handler changes it in place.
 * Row taps arrive through ItemEventListener: onDeleteClicked toggles a day or asks the host for
 * times, and the host answers through updateTimes. Submit sends the chosen days, or a single ALL
 * entry, through EventTracker.onItemSelected, and cancel sends onResult(null).
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.LookupListAdapter;
import garteto.CommonUtils;
import garteto.DocumentType;
import garteto.EventTracker;
import garteto.ItemEventListener;
import garteto.PaymentOption;
import garteto.RangeCallback;
import garteto.WorkingHours;

public class BusinessWorkingDaysStatus extends Fragment implements View.OnClickListener, ItemEventListener {

    /**
     * The host activity, which must implement EventTracker; it receives cancel, submit and
     * time-picker requests.
     */
    EventTracker listener;

    /**
     * Created in setupAdapter over days. It is still null while applySelectedDays first runs,
     * which is why that method checks it.
     */
    LookupListAdapter adapter;
    /**
     * Right after setup it holds the same WorkingHours objects as days, because addAll copies
     * references, so later setter changes show in both lists.
     */
    ArrayList<WorkingHours> savedDays;
    /**
     * The adapter's backing list, edited only in place (set, clear, addAll) so that the adapter
     * keeps the same list instance.
     */
    ArrayList<WorkingHours> days;
    RangeCallback itemClickListener;
    /**
     * True while the around-the-clock option is on. Only applySelectedDays sets it, and
     * toggleOpenTwentyFour clears it.
     */
    boolean allDaysSelected = false;
    ProgressBar progressBar;
    /**
     * onClick, onItemClick and onDeleteClicked all share this time, so a second tap within 300 ms
     * of any earlier one is dropped.
     */
    private long lastClickTime = 0;
    /**
     * The row whose times are being chosen; onDeleteClicked sets it and updateTimes reads it.
     */
    private WorkingHours pendingDay;
    private int pendingPosition;

    /**
     * EventTracker is cast without a check, so a host that does not implement it fails here with
     * ClassCastException. RangeCallback is optional and stays null if the host lacks it.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        listener = (EventTracker) activity;
        if (activity instanceof RangeCallback)
            itemClickListener = (RangeCallback) activity;
    }

    @Bind({R.id.cancel_logo, R.id.submit_logo})
    CustomButton cancel_logo, submit_logo;
    @Bind({R.id.tv_selected_items, R.id.tv_open_twenty_four})
    TextView tv_selected_items, tv_open_twenty_fou;
    @Bind(R.id.iv_status_open_twenty_four)
    AppCompatImageView iv_status_open_twenty_four;
    @Bind(R.id.ll_open_twenty_four)
    LinearLayout ll_open_twenty_four;


    /**
     * The argument is a JSON array of WorkingHours that setupAdapter parses; it is the only value
     * put into the arguments.
     */
    public static BusinessWorkingDaysStatus newInstance(String mSectionsPagerAdapter) {

        Bundle args = new Bundle();
        BusinessWorkingDaysStatus fragment = new BusinessWorkingDaysStatus();
        args.putString(AppConstants2.ValueKey, mSectionsPagerAdapter);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.my_profile_business_working_days_layout, viewGroup, false);
        // Binding here makes the annotated views ready before onViewCreated and initViews use
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClickListeners();
        initViews(view);
    }

    /**
     * With no activity or no arguments, cancel and submit get no listener, but initViews still
     * wires the 24-hour row.
     */
    private void setClickListeners() {

        if (getActivity() == null || getArguments() == null) {
            return;
        }
        cancel_logo.setOnClickListener(this);
        submit_logo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that come less than 300 ms after the last accepted one.
        if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        int vId = view.getId();
        switch (vId) {

            case R.id.cancel_logo:
                // Cancel reports a null result and no days.
                listener.onResult(null);
                break;
            case R.id.ll_open_twenty_four:
                toggleOpenTwentyFour();
                break;
            case R.id.submit_logo:
                submitWorkingDays();
                break;

        }
    }

    /**
     * Builds the result list. For example, with Monday and Friday on, the list has two entries and
     * the count is 2, and it is sent with the WORKING_DAYS ordinal. With no day on and the 24-hour
     * option off, only a toast is shown.
     */
    private void submitWorkingDays() {
        ArrayList<WorkingHours> actionableDays = new ArrayList<>();
        int localSeletedDays = 0;
        // In the 24-hour case the list holds one ALL entry from 00:00 AM to 11:59 PM, and
        // applySelectedDays marks every row on again. localSeletedDays stays 0, but the
        // allDaysSelected test still lets the list through.
        if (allDaysSelected) {
            WorkingHours allDaysHours = new WorkingHours();
            allDaysHours.setDayCode(DocumentType.ALL.name());
            allDaysHours.setOpenTime("00:00 AM");
            allDaysHours.setCloseTime("11:59 PM");
            allDaysHours.setName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.open_twenty_four_by_seven, "en"));
            allDaysHours.setBurmeseName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.open_twenty_four_by_seven, "my"));
            allDaysHours.setStatus(true);
            actionableDays.add(allDaysHours);
            applySelectedDays(actionableDays);
        } else {
            for (WorkingHours day : days) {
                if (day.getStatus()) {
                    localSeletedDays++;
                    actionableDays.add(day);
                }
            }
        }

        if (localSeletedDays == 0 && allDaysSelected == false) {
            AppUtils2.showCenterToast(getActivity(), getString(R.string.please_select_atleast_one_day));
        } else {
            listener.onItemSelected(actionableDays, DocumentType.WORKING_DAYS.ordinal());
        }
    }

    /**
     * Turning the option off rebuilds days from fresh defaults, so times set earlier are lost.
     * Turning it on passes a lone ALL entry, which is enough because applySelectedDays checks only
     * day codes.
     */
    private void toggleOpenTwentyFour() {
        if (allDaysSelected == true) {
            days.clear();
            days.addAll(createDefaultDays());
            tv_selected_items.setText(getString(R.string.select_working_days));
            iv_status_open_twenty_four.setImageResource(R.drawable.bd_red_check);
            allDaysSelected = false;
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else {
            ArrayList<WorkingHours> actionableDays = new ArrayList<>();
            WorkingHours allDaysHours = new WorkingHours();
            allDaysHours.setDayCode(DocumentType.ALL.name());
            actionableDays.add(allDaysHours);
            applySelectedDays(actionableDays);
        }
    }

    private void initViews(View view) {
        // The layout's next button and progress bar are hidden here; the progress bar comes back
        // only through retrieveInternet.
        View next = view.findViewById(R.id.next);
        next.setVisibility(View.GONE);
        ll_open_twenty_four.setOnClickListener(this);
        RecyclerView verticalList = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        verticalList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        verticalList.setLayoutManager(layoutManager);
        setupAdapter(verticalList);
    }

    /**
     * The order matters: defaults first, then the saved selection merged onto them, then the
     * adapter built last so it starts from the merged state. With no arguments, days and adapter
     * stay null.
     */
    private void setupAdapter(RecyclerView verticalList) {
        if (getArguments() == null) {
            return;
        }

        Bundle bundle = getArguments();
        days = new ArrayList<>();
        String mcaSectionsPagerAdapter = bundle.getString(AppConstants2.ValueKey);
        Gson gson = new Gson();
        // A missing or empty list leaves every day off and the header text unchanged.
        ArrayList<WorkingHours> listings = gson.fromJson(mcaSectionsPagerAdapter, new TypeToken<ArrayList<WorkingHours>>() {
        }.getType());
        days.addAll(createDefaultDays());
        applySelectedDays(listings);
        savedDays = new ArrayList<>();
        savedDays.addAll(days);
        adapter = new LookupListAdapter(getActivity(), days, this, getActivity(), PaymentOption.LookupListType.WORKING_DAYS.ordinal());
        adapter.setShowFooter(true);
        adapter.setShowError(true);
        verticalList.setAdapter(adapter);
    }

    private void applySelectedDays(ArrayList<WorkingHours> listings) {
        // Reset first, then set again if any entry's code is ALL.
        allDaysSelected = false;
        if (listings != null && listings.size() > 0) {
            for (WorkingHours workingHours : listings) {
                if (workingHours.getDayCode().equals(DocumentType.ALL.name())) {
                    allDaysSelected = true;
                }
            }
            // ALL overrides every other entry. All rows turn on with fixed hours of 00:00 AM to
            // 11:59 PM and clicked false, which makes onDeleteClicked ignore taps on them.
            if (allDaysSelected) {
                for (int k = 0; k < days.size(); k++) {
                    WorkingHours wh = days.get(k);
                    wh.setClicked(false);
                    wh.setStatus(true);
                    wh.setOpenTime("00:00 AM");
                    wh.setCloseTime("11:59 PM");
                    days.set(k, wh);
                }
                tv_selected_items.setText(getString(R.string.selected_open_days));
                iv_status_open_twenty_four.setImageResource(R.drawable.bd_green_check);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else {
                // Otherwise each saved entry is matched to rows by day code. For example, MON at
                // 08:00 AM–05:00 PM and SAT at 10:00 AM–02:00 PM turn on two rows with those
                // times, and the header shows 2. A code that matches no row is skipped, and a
                // repeated code is counted twice.
                int selectedDaysCount = 0;
                for (WorkingHours workingHours : listings) {
                    for (int k = 0; k < days.size(); k++) {
                        WorkingHours day = days.get(k);
                        if (workingHours.getDayCode().equals(day.getDayCode())) {
                            selectedDaysCount++;
                            day.setClicked(true);
                            day.setStatus(true);
                            day.setOpenTime(workingHours.getOpenTime());
                            day.setCloseTime(workingHours.getCloseTime());
                            days.set(k, day);
                        }
                    }
                }
                tv_selected_items.setText(String.format(getString(R.string.selected_working_days), String.valueOf(selectedDaysCount)));
                iv_status_open_twenty_four.setImageResource(R.drawable.bd_gray_blank);
            }
        }
    }

    /*
        Handle Events of adapter
     */
    @Override
    public <T> void onItemClick(T value, int position, T source) {
        // Row taps go to the RangeCallback host with the flag value, which is 0 unless the
        // arguments carry an int under "flag"; newInstance puts none there.
        if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        int finalFlag = 0;
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            finalFlag = bundle.getInt("flag", 0);
        }
        if (itemClickListener != null)
            itemClickListener.onRangeSelected(value, position, finalFlag, 0);
    }

    @Override
    public void retrieveInternet(int id) {
        // Shows the progress bar that initViews hid.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only rows with clicked true react, so once the 24-hour option is on, every row ignores taps.
     */
    @Override
    public <T> void onDeleteClicked(T value, int position, int flag) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        pendingDay = (WorkingHours) value;
        pendingPosition = position;
        if (pendingDay.getClicked()) {
            // Toggling a day also resets its hours to 09:00 AM–04:00 PM and then recounts all
            // days. For example, with Monday and Wednesday on, a tap on Tuesday shows 3, and
            // turning the last day off shows the prompt text instead.
            if (flag == DocumentType.DAYS_ENABLE_DISABLE.ordinal()) {
                if (pendingDay.getStatus()) {
                    pendingDay.setStatus(false);
                } else {
                    pendingDay.setStatus(true);
                }
                pendingDay.setOpenTime("09:00 AM");
                pendingDay.setCloseTime("04:00 PM");
                days.set(position, pendingDay);
                adapter.notifyItemChanged(position, pendingDay);
                String message;
                int noOfSelectedDays = 0;
                for (WorkingHours workingHours : days) {
                    if (workingHours.getStatus()) {
                        noOfSelectedDays++;
                    }
                }
                message = String.format(getString(R.string.selected_working_days), String.valueOf(noOfSelectedDays));
                if (noOfSelectedDays == 0) {
                    message = getString(R.string.select_working_days);
                }
                tv_selected_items.setText(message);
            }
            // For a time change the row is kept in pendingDay, and the host is asked for times
            // with the OPEN_TIME ordinal; it answers through updateTimes.
            if (flag == DocumentType.TIMES_ENABLE_DISABLE.ordinal()) {
                int flagString = DocumentType.OPEN_TIME.ordinal();
                listener.onItemSelected(null, flagString);
            }
        }
    }

    /**
     * Requires onDeleteClicked to have stored pendingDay first, or this throws
     * NullPointerException. The row is forced on, so the count is at least 1 and the count text is
     * always used.
     */
    public void updateTimes(String openTime, String closeTime) {
        pendingDay.setStatus(true);
        pendingDay.setOpenTime(openTime);
        pendingDay.setCloseTime(closeTime);
        days.set(pendingPosition, pendingDay);
        adapter.notifyItemChanged(pendingPosition, pendingDay);
        int noOfSelectedDays = 0;
        for (WorkingHours workingHours : days) {
            if (workingHours.getStatus()) {
                noOfSelectedDays++;
            }
        }
        tv_selected_items.setText(String.format(getString(R.string.selected_working_days), String.valueOf(noOfSelectedDays)));
    }

    /**
     * Send events from rows are ignored.
     */
    @Override
    public <T> void onSendClicked(T value, int position, int flag) {

    }

    /**
     * Returns eight new rows, MON through SUN and then SUB, each off, clicked true and set to
     * 09:00 AM–04:00 PM, with names localized in en, my and mm. Each call makes new objects, so a
     * reset never reuses rows that were edited earlier.
     */
    private ArrayList<WorkingHours> createDefaultDays() {
        ArrayList<WorkingHours> days = new ArrayList<>();

        WorkingHours monday = new WorkingHours();
        monday.setCloseTime("04:00 PM");
        monday.setName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_monday, "en"));
        monday.setBurmeseName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_monday, "my"));
        monday.setBusinessUnitName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_monday, "mm"));
        monday.setDayCode(DocumentType.MON.name());
        monday.setOpenTime("09:00 AM");
        monday.setStatus(false);
        monday.setClicked(true);
        days.add(monday);

        WorkingHours tuesday = new WorkingHours();
        tuesday.setCloseTime("04:00 PM");
        tuesday.setName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_tuesday, "en"));
        tuesday.setBurmeseName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_tuesday, "my"));
        tuesday.setBusinessUnitName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_tuesday, "mm"));
        tuesday.setDayCode(DocumentType.TUE.name());
        tuesday.setOpenTime("09:00 AM");
        tuesday.setStatus(false);
        tuesday.setClicked(true);
        days.add(tuesday);

        WorkingHours wednesday = new WorkingHours();
        wednesday.setCloseTime("04:00 PM");
        wednesday.setName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_wednesday, "en"));
        wednesday.setBurmeseName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_wednesday, "my"));
        wednesday.setBusinessUnitName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_wednesday, "mm"));
        wednesday.setDayCode(DocumentType.WED.name());
        wednesday.setOpenTime("09:00 AM");
        wednesday.setStatus(false);
        wednesday.setClicked(true);
        days.add(wednesday);

        WorkingHours thursday = new WorkingHours();
        thursday.setCloseTime("04:00 PM");
        thursday.setName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_thusday, "en"));
        thursday.setBurmeseName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_thusday, "my"));
        thursday.setBusinessUnitName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_thusday, "mm"));
        thursday.setDayCode(DocumentType.THU.name());
        thursday.setOpenTime("09:00 AM");
        thursday.setStatus(false);
        thursday.setClicked(true);
        days.add(thursday);

        WorkingHours friday = new WorkingHours();
        friday.setCloseTime("04:00 PM");
        friday.setName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_friday, "en"));
        friday.setBurmeseName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_friday, "my"));
        friday.setBusinessUnitName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_friday, "mm"));
        friday.setDayCode(DocumentType.FRI.name());
        friday.setOpenTime("09:00 AM");
        friday.setStatus(false);
        friday.setClicked(true);
        days.add(friday);

        WorkingHours saturday = new WorkingHours();
        saturday.setCloseTime("04:00 PM");
        saturday.setName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_saturday, "en"));
        saturday.setBurmeseName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_saturday, "my"));
        saturday.setBusinessUnitName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_saturday, "mm"));
        saturday.setDayCode(DocumentType.SAT.name());
        saturday.setOpenTime("09:00 AM");
        saturday.setStatus(false);
        saturday.setClicked(true);
        days.add(saturday);


        WorkingHours sunday = new WorkingHours();
        sunday.setCloseTime("04:00 PM");
        sunday.setName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_sunday, "en"));
        sunday.setBurmeseName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_sunday, "my"));
        sunday.setBusinessUnitName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_sunday, "mm"));
        sunday.setDayCode(DocumentType.SUN.name());
        sunday.setOpenTime("09:00 AM");
        sunday.setStatus(false);
        sunday.setClicked(true);
        days.add(sunday);

        WorkingHours sabbath = new WorkingHours();
        sabbath.setCloseTime("04:00 PM");
        sabbath.setName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_sabbarth_day, "en"));
        sabbath.setBurmeseName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_sabbarth_day, "my"));
        sabbath.setBusinessUnitName(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.up_sabbarth_day, "mm"));
        // The eighth row uses code SUB, so saved entries with that code match it.
        sabbath.setDayCode(DocumentType.SUB.name());
        sabbath.setOpenTime("09:00 AM");
        sabbath.setStatus(false);
        sabbath.setClicked(true);
        days.add(sabbath);

        return days;

    }
}
