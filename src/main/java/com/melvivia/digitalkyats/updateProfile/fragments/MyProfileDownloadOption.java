/*
 * Dialog that lets the user choose a language version of a file and passes the matching download
 * URL to the host activity. It reads an English URL, two Myanmar variant URLs and a download type
 * from its arguments under AppConstants2 keys. OK reads the radio group, swaps in the URL for the
 * checked button, shows a toast and calls EventTracker.onItemSelected. Cancel only dismisses. The
 * host activity must implement EventTracker, because onAttach casts it.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppConstants2;
import garteto.EventTracker;
import garteto.AppUtils2;

public class MyProfileDownloadOption extends DialogFragment implements View.OnClickListener {
    /**
     * Time of the last accepted tap; it starts at 0, so the first tap passes the 2 second check.
     */
    private long lastClickTime = 0;
    private View rootView;
    private CustomTextView titleView;
    private ImageView alertIcon;
    /**
     * Read on OK; the checked button's id decides which URL is sent.
     */
    private RadioGroup radioGroup;
    private RadioButton englishButton;
    private RadioButton myanmarButton;
    private CustomButton okButton;
    private CustomButton cancelButton;
    private EventTracker listener;

    public MyProfileDownloadOption() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement EventTracker.
        listener = (EventTracker) context;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // requestFeature must be called before the dialog's content is set, so it is done
            // here, before the view is attached. The rounded drawable replaces the default window
            // background.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        rootView = view;

        titleView = view.findViewById(R.id.tv_title);
        alertIcon = view.findViewById(R.id.alert);
        view.findViewById(R.id.view_line);
        okButton = view.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        cancelButton = view.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);

        radioGroup = (RadioGroup) view.findViewById(R.id.rg_main);
        englishButton = (RadioButton) view.findViewById(R.id.rb_english);
        myanmarButton = (RadioButton) view.findViewById(R.id.rb_myanmar);
        // The third option stays local because OK finds it later only through the group's checked
        // id.
        RadioButton myanmarUniButton = (RadioButton) view.findViewById(R.id.rb_myanmar_uni);

        englishButton.setTypeface(AppUtils2.getAppTypeface(getContext()));
        myanmarButton.setTypeface(AppUtils2.getAppTypeface(getContext()));
        myanmarUniButton.setTypeface(AppUtils2.getAppTypeface(getContext()));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_profile_download_dialog, container,
                false);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ignore taps that follow the previous one within 2 seconds
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        // Ignored taps do not move the timestamp, so a tap 1.5 s after an accepted one is dropped
        // and the next accepted tap needs 2 s from that earlier one.
        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.tv_ok:
                if (getArguments() != null) {
                    // Pick the file variant for the chosen language
                    String url = getArguments().getString(AppConstants2.DOWNLOAD_URL_EN);
                    // English is the default: when neither Myanmar option is checked, including
                    // when nothing is checked (id -1), the English URL is sent.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rb_myanmar) {
                        url = getArguments().getString(AppConstants2.DOWNLOAD_URL_MY);
                    }
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rb_myanmar_uni) {
                        url = getArguments().getString(AppConstants2.DOWNLOAD_URL_MY_UNI);
                    }
                    AppUtils2.showToast((Context) getActivity(), getString(R.string.downloading));
                    // getInt gives 0 if the type key is absent, and the URL is null if its key is
                    // absent.
                    listener.onItemSelected(url, getArguments().getInt(AppConstants2.DOWNLOAD_TYPE));
                }
                // The dialog closes on OK even without arguments, in which case nothing is sent.
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

}
