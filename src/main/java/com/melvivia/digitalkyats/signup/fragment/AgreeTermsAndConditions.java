/*
 * Full-screen dialog that shows a terms text passed in the arguments under AppConstants2.Data. The
 * accept button reports DocumentType.ACCEPT, and the cancel and back buttons report
 * DocumentType.REJECT. Each report goes to the host activity's EventTracker, together with the
 * AppConstants2.Requested argument, and the dialog is then dismissed. Views are bound by
 * ButterKnife in onCreateView before setupListeners uses them.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppConstants2;
import garteto.DocumentType;
import garteto.EventTracker;

public class AgreeTermsAndConditions extends DialogFragment implements View.OnClickListener {

    EventTracker listener;
    @Bind(R.id.tv_terms_conditions)
    CustomTextView tv_terms_conditions;
    @Bind(R.id.cancel_logo)
    CustomButton cancel_logo;
    @Bind(R.id.submit_logo)
    CustomButton submit_logo;
    @Bind(R.id.btn_back)
    AppCompatImageView btn_back;
    private long mLastClickTime = 0;

    public AgreeTermsAndConditions() {
        // Required empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Hides the soft keyboard for both the dialog and its activity window and makes the dialog
        // background transparent; skipped when either window or activity is unavailable.
        if (dialog.getWindow() != null && getActivity() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement EventTracker or this cast throws ClassCastException.
        listener = (EventTracker) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_up_terms_conditions, container, false);
        // Binding must happen here, before onViewCreated calls setupListeners, because the
        // annotated fields are null until then.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    /**
     * Method intended for listening to the button clicks and showing the terms
     */
    private void setupListeners() {
        if (getActivity() != null && getArguments() != null) {
            // Without a Data argument no click listeners are set and no text is shown, so the
            // buttons do nothing.
            if (getArguments().get(AppConstants2.Data) != null) {
                cancel_logo.setOnClickListener(this);
                submit_logo.setOnClickListener(this);
                btn_back.setOnClickListener(this);
                // SPANNABLE lets the text view hold spans on the terms text.
                tv_terms_conditions.setText(getArguments().getString(AppConstants2.Data), TextView.BufferType.SPANNABLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() != null && getArguments() != null) {
            if (getArguments().get(AppConstants2.Data) != null) {

                // Taps less than 100 ms after the last accepted one are dropped, which keeps a
                // double tap from reporting twice.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 100) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                switch (v.getId()) {
                    case R.id.submit_logo:
                        listener.onItemSelected(getArguments().getString(AppConstants2.Requested), DocumentType.ACCEPT.ordinal());
                        dismiss();
                        break;

                    case R.id.cancel_logo:
                    // Cancel and back share one branch, so both count as a rejection.
                    case R.id.btn_back:
                        listener.onItemSelected(getArguments().getString(AppConstants2.Requested), DocumentType.REJECT.ordinal());
                        dismiss();
                        break;
                }
            }
        }

    }

    @Override
    public int getTheme() {
        // The FullScreenDialog style sets the window appearance used for this dialog.
        return R.style.FullScreenDialog;
    }
}
