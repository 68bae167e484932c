/*
 * Shows a 12-hour time picker dialog and hands the chosen hour and minute to the host activity
 * through OnContactActionListener. newInstance stores a date-time string in the arguments, and
 * onCreateDialog opens the picker on that time, or on the current time when the string is empty.
 * While the dialog is open the host is told which language to use ("en" in place of "my", with
 * "th" and "zh" kept). The dismiss listener then sends the stored language back.
 */
package com.melvivia.digitalkyats.ui.request_money.Request;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.OnContactActionListener;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    /**
     * Host activity set in onAttach, used for the language calls and the picked time.
     */
    OnContactActionListener listener;

    /**
     * The argument must not be null, because onCreateDialog calls equals on it. Pass "" to start
     * at the current time.
     */
    public static TimePickerFragment newInstance(String date) {
        Bundle args = new Bundle();
        args.putString(AppConstants.Data, date);
        TimePickerFragment fregment = new TimePickerFragment();
        fregment.setArguments(args);
        return fregment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnContactActionListener, or this cast throws
        // ClassCastException.
        listener = (OnContactActionListener) activity;
    }

    boolean isDismissed = false;
    boolean isCancelable = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default time in the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // An empty string keeps the current hour and minute. Any other value must match
        // "MM/dd/yyyy hh:mm a".
        if (!getArguments().getString(AppConstants.Data).equals("")) {
            try {
                String data = getArguments().getString(AppConstants.Data);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH);
                Date value = dateFormatter.parse(data);

                // Formatting as "HH:mm" turns the 12-hour input into 24-hour values. For example,
                // "… 07:45 PM" becomes "19:45", giving hour 19 and minute 45.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
                String newDate=formatter.format(value);
                String[] Date=newDate.split(":");
                int numberHour=Integer.parseInt(Date[0]);
                int numbermmi=Integer.parseInt(Date[1]);
                hour= numberHour;
                minute=numbermmi;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With the stored language "my", the host is told "en" while the picker is open. For "th"
        // and "zh" the same code is sent again.
        if (AppPreferences.getInstance().get("lang","my").equalsIgnoreCase("my")) {
            listener.onTextEntered("en");
        }
        if (AppPreferences.getInstance().get("lang","my").equalsIgnoreCase("th")) {
            listener.onTextEntered("th");
        }
        if (AppPreferences.getInstance().get("lang","my").equalsIgnoreCase("zh")) {
            listener.onTextEntered("zh");
        }

        // Create a new TimePickerDialog instance and return it
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), R.style.DialogThemes,this, hour, minute, false);
        // Sets the same hour and minute that were passed to the constructor.
        dialog.updateTime(hour,minute);
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Passes the picked time straight to the host, with the hour in 0 to 23 as
        // TimePickerDialog reports it.
        listener.onTimeSelected(view,hourOfDay, minute);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs the language restore when the fragment closes the dialog as well.
        dismissListener.onDismiss(dialog);
    }

    /**
     * Sends "my", "th" or "zh" back to the host according to the stored language, undoing the
     * switch made in onCreateDialog.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {

            if (AppPreferences.getInstance().get("lang","my").equalsIgnoreCase("my")) {
                listener.onTextEntered("my");
            }
            if (AppPreferences.getInstance().get("lang","my").equalsIgnoreCase("th")) {
                listener.onTextEntered("th");
            }
            if (AppPreferences.getInstance().get("lang","my").equalsIgnoreCase("zh")) {
                listener.onTextEntered("zh");
            }
        }
    };

}
