// Stand-in for com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment (leavjenn
// SmoothDateRangePicker, in the variant the app was built with), which no Maven registry serves. Only what
// the app calls: newInstance with a listener (and optionally the start and end dates and a language), the
// latest pickable date, and the listener that gets the picked range (months 0-based, as Calendar has them,
// and the number of days the range spans) or a cancel.
package com.leavjenn.smoothdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SmoothDateRangePickerFragment extends DialogFragment {

    public interface OnDateRangeSetListener {
        void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart, int dayStart,
                            int yearEnd, int monthEnd, int dayEnd, int days);

        void onDateRangeCancel();
    }

    private OnDateRangeSetListener callBack;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private Calendar maxDate;
    private Calendar minDate;
    private String language = "en";

    public static SmoothDateRangePickerFragment newInstance(OnDateRangeSetListener callBack) {
        SmoothDateRangePickerFragment fragment = new SmoothDateRangePickerFragment();
        fragment.callBack = callBack;
        return fragment;
    }

    public static SmoothDateRangePickerFragment newInstance(OnDateRangeSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        SmoothDateRangePickerFragment fragment = newInstance(callBack);
        if (year < 0 || monthOfYear < 0 || dayOfMonth < 0) return fragment; // no date (-1): today
        fragment.start.set(year, monthOfYear, dayOfMonth);
        fragment.end.set(year, monthOfYear, dayOfMonth);
        return fragment;
    }

    public static SmoothDateRangePickerFragment newInstance(OnDateRangeSetListener callBack, int year, int monthOfYear, int dayOfMonth,
                                                            int yearEnd, int monthOfYearEnd, int dayOfMonthEnd, String language) {
        SmoothDateRangePickerFragment fragment = newInstance(callBack, year, monthOfYear, dayOfMonth);
        if (yearEnd >= 0 && monthOfYearEnd >= 0 && dayOfMonthEnd >= 0) fragment.end.set(yearEnd, monthOfYearEnd, dayOfMonthEnd);
        fragment.language = language;
        return fragment;
    }

    public void setMaxDate(Calendar calendar) {
        maxDate = calendar;
    }

    public void setMinDate(Calendar calendar) {
        minDate = calendar;
    }

    public Calendar getMaxDate() {
        return maxDate;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker startPicker = new DatePicker(getActivity());
        final DatePicker endPicker = new DatePicker(getActivity());
        for (DatePicker picker : new DatePicker[]{startPicker, endPicker}) {
            if (maxDate != null) picker.setMaxDate(maxDate.getTimeInMillis());
            if (minDate != null) picker.setMinDate(minDate.getTimeInMillis());
        }
        startPicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        endPicker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        TextView from = new TextView(getActivity());
        from.setText("From");
        TextView to = new TextView(getActivity());
        to.setText("To");
        layout.addView(from);
        layout.addView(startPicker);
        layout.addView(to);
        layout.addView(endPicker);
        ScrollView scroll = new ScrollView(getActivity()); // "To" below "From": reached by scrolling
        scroll.addView(layout);
        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        start.set(startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth());
                        end.set(endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth());
                        notifyDateSet();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) callBack.onDateRangeCancel();
                    }
                })
                .create();
    }

    /** Hands the picked range to the listener; an end before the start is swapped with it. */
    public void notifyDateSet() {
        Calendar from = start;
        Calendar to = end;
        if (to.before(from)) {
            from = end;
            to = start;
        }
        long millis = to.getTimeInMillis() - from.getTimeInMillis();
        int days = (int) TimeUnit.MILLISECONDS.toDays(millis) + 1;
        if (callBack != null) {
            callBack.onDateRangeSet(this, from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH),
                    to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH), days);
        }
    }
}
