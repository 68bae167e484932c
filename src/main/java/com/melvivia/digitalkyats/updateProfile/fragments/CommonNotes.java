/*
 * Shows an HTML-formatted note in a fragment and reports a back press to the host activity.
 * newInstance stores the text in the arguments under AppConstants2.ContactData. After onCreateView
 * inflates the layout and binds the views, onViewCreated calls setupContent, which renders that
 * text into the title and wires the back button. The host must implement EventTracker, because
 * onAttach casts the context to it. The views are unbound in onDestroyView, so the fragment keeps
 * no references to them afterwards.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import garteto.AppConstants2;
import garteto.EventTracker;

public class CommonNotes extends Fragment implements View.OnClickListener {
    @Bind(R.id.back)
    CustomButton back;
    @Bind(R.id.title)
    TextView title;
    EventTracker listener;
    private long lastClickTime = 0;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (EventTracker) context;
    }
    public static CommonNotes newInstance(String string) {
        Bundle arguments = new Bundle();
        CommonNotes fragment = new  CommonNotes();
        arguments.putString(AppConstants2.ContactData, string);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_profile_common_notes, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
    }

    private void setupContent() {
        // Without an activity or arguments, the back button is left unwired and the title keeps
        // its text from the layout.
        if (getActivity() == null || getArguments()==null) return;
        back.setOnClickListener(this);
        back.setText(getString(R.string.back));
       String data= getArguments().getString(AppConstants2.ContactData);
        title.setText(Html.fromHtml(data));

    }
    @Override
    public void onClick(View v) {
        // Ignores taps that come within 1000 ms of the last accepted one; for example, taps at
        // 5000 and 5600 ms trigger only once.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        if (v.getId() == R.id.back) {
            listener.onResult(null);
        }
    }
}
