/*
 * Lets the user pick an opening or closing time and hands the formatted time to the hosting
 * activity, which must implement EventTracker. The position argument chooses the step. For
 * CLOSE_TIME the label reads close_at. Submit forwards the time tagged with the step that follows:
 * CLOSE_TIME after OPEN_TIME, and RESULT_OPEN_CLOSE after CLOSE_TIME. Cancel sends onResult(null).
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import garteto.AppConstants;
import garteto.DocumentType;
import garteto.EventTracker;

public class BusinessOpenClosePicker extends Fragment implements View.OnClickListener{

    @Bind(R.id.tp_working)
    TimePicker tp_working;

    @Bind(R.id.cancel_logo)             CustomButton cancel_logo;
    @Bind(R.id.submit_logo)             CustomButton submit_logo;
    @Bind(R.id.tv_time)             CustomTextView tv_time;


    /**
     * Starts at 0 so the first tap passes. Only accepted taps update it, which enforces a
     * one-second gap between them.
     */
    private long lastClickTime =  0;

    EventTracker listener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (EventTracker) context;
    }

    /**
     * position holds a DocumentType ordinal, which is compared against OPEN_TIME and CLOSE_TIME.
     */
    public static BusinessOpenClosePicker newInstance(int position){
        Bundle args = new Bundle();
        BusinessOpenClosePicker fragment = new BusinessOpenClosePicker();
        args.putInt(AppConstants.Position,position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_profile_business_working_time_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        updateTimeLabel(view);

    }

    private void bindClickListeners() {
        // Without an activity or arguments the buttons are never wired, and taps on them do
        // nothing.
        if (getActivity() == null || getArguments() == null) return;

        cancel_logo.setOnClickListener(this);
        submit_logo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.cancel_logo:
                listener.onResult(null);
                break;
            case R.id.submit_logo:
                submitTime();
                break;
        }
    }

    // Formats the picked time as "hh:mm a" and passes it on to the next step
    private void submitTime() {
        try {
            if (getArguments() != null) {

                // The picker reports the hour as 0 to 23.
                int hour_show = tp_working.getCurrentHour();
                int minute_show = tp_working.getCurrentMinute();

                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);

                calendar.set(Calendar.HOUR_OF_DAY, hour_show);
                calendar.set(Calendar.MINUTE, minute_show);
                // The hour and minute are rebuilt as text, such as "9:5" for 9:05, and parsed with
                // hh:mm; the hh:mm a pattern then prints it as "09:05 AM".
                Date date =  new SimpleDateFormat("hh:mm", Locale.US).parse(hour_show+":"+minute_show);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
                String time = sdf.format(date);
                // A position that matches neither ordinal still formats the time but calls no
                // listener method.
                if(getArguments().getInt(AppConstants.Position, 0)==DocumentType.OPEN_TIME.ordinal())
                    listener.onItemSelected(time,DocumentType.CLOSE_TIME.ordinal());
                if(getArguments().getInt(AppConstants.Position, 0)==DocumentType.CLOSE_TIME.ordinal())
                    listener.onItemSelected(time,DocumentType.RESULT_OPEN_CLOSE.ordinal());

            }
        } catch (Exception e) {
            // A parse failure is only printed, and the listener is not called.
            e.printStackTrace();
        }
    }

    private void updateTimeLabel(View view) {
        // For any other position the label keeps the text from the layout.
        if(getArguments()!= null && getArguments().getInt(AppConstants.Position, 0)==DocumentType.CLOSE_TIME.ordinal()) {
            tv_time.setText(getString(R.string.close_at));
        }
    }
}
