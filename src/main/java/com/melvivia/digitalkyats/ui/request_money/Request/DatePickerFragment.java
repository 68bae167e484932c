/*
 * Shows a date picker dialog for a request money screen and hands the chosen date to the host
 * activity through OnContactActionListener. newInstance stores a date string in the arguments, and
 * onCreateDialog opens the picker on that date, or on today when the string is empty. The picker
 * only allows dates from today up to 30 days ahead. While the dialog is open the listener is told
 * to switch to "en" text, and the dismiss listener sends the stored language back.
 */
package com.melvivia.digitalkyats.ui.request_money.Request;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.OnContactActionListener;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Host activity set in onAttach, used for both the language switch and the picked date.
     */
    OnContactActionListener listener;

    /**
     * The argument must not be null, because onCreateDialog and onDateSet call equals on it. Pass
     * "" to open on today.
     */
    public static DatePickerFragment newInstance(String date) {
        Bundle args = new Bundle();
        args.putString(AppConstants.Data, date);
        DatePickerFragment fregment = new DatePickerFragment();
        fregment.setArguments(args);
        return fregment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnContactActionListener, or this cast throws
        // ClassCastException.
        listener = (OnContactActionListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c;
        c = Calendar.getInstance(Locale.ENGLISH);

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0. Adding 1 gives the same 1 to 12 range as the parsed text
        // below, so both paths can share the later subtraction.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // An empty string keeps today's date; any other value is parsed as a full date and time.
        if (!getArguments().getString(AppConstants.Data).equals("")) {
            try {
                String data = getArguments().getString(AppConstants.Data);
                // The input must match this pattern, including the AM/PM marker. The time part is
                // dropped when the value is formatted back as date only.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH);
                Date value = formatter.parse(data);

                SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                String newDate = dateFormatter.format(value);
                // For a date part of "03/15/…", the split gives month 3 and day 15, plus the year
                // from the third piece.
                String[] dates = newDate.split("/");
                month = Integer.parseInt(dates[0]);
                day = Integer.parseInt(dates[1]);
                year = Integer.parseInt(dates[2]);

                final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.set(year, month, day);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // For a stored language of "my" or "mm", the host is told to use "en" while the picker is
        // open. The dismiss listener switches it back.
        if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
            listener.onTextEntered("en");
        }
        if (AppPreferences.getInstance().get("lang", "mm").equalsIgnoreCase("mm")) {
            listener.onTextEntered("en");
        }


        // DatePickerDialog takes months from 0, so month 3 becomes 2. Month is always at least 1
        // at this point, so the subtraction always runs.
        if (month > 0)
            month = month - 1;
        // Create a new DatePickerDialog instance and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogThemes, this, year, month, day);
        dialog.setOnDismissListener(dismissListener);
        DatePicker datePicker = dialog.getDatePicker();

        Calendar current = Calendar.getInstance(Locale.ENGLISH);
        // The lower bound of today is only set on API 23 and above. Older devices still allow past
        // dates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            datePicker.setMinDate(current.getTimeInMillis());
        }
        // The upper bound is 30 days after the current moment. For example, on day 1 of a 31-day
        // month the last selectable day is day 31.
        current.add(Calendar.DAY_OF_MONTH, 30);
        datePicker.setMaxDate(current.getTimeInMillis());

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The original argument string goes back with the chosen date, so the host can tell which
        // value the picker was opened for.
        listener.onDateSelected(view, year, month, day, getArguments().getString(AppConstants.Data));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs the same language restore as the dialog's own dismiss listener, so it happens when
        // the fragment closes the dialog too.
        dismissListener.onDismiss(dialog);
    }

    /**
     * Sends "my" or "mm" back to the host according to the stored language, undoing the "en"
     * switch made in onCreateDialog.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {

            if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                listener.onTextEntered("my");
            }
            if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("mm")) {
                listener.onTextEntered("mm");
            }
        }
    };

}
