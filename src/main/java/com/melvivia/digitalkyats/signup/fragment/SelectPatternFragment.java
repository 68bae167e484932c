/*
 * Runs a draw-then-confirm pattern step of signup. Each cell added to the PatternView re-encodes
 * the whole drawing together with the stored mobile number into currentPattern. Done rejects an
 * encoded value under 12 characters, keeps the first accepted value in confirmedPattern, and
 * compares the redraw against it on the second pass. A match overwrites the "Id" argument with the
 * encoded value and passes it to the host through ValueWriter.setValue, while the Clear button
 * doubles as Cancel and reports back through writeNamedInt. The host activity must implement
 * ValueWriter, since onAttach casts the context to it.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eftimoff.patternview.PatternView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.signup.BaseFragment;

import garteto.ValueWriter;
import garteto.RequestOrigin;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;

public class SelectPatternFragment extends BaseFragment implements View.OnClickListener, PatternView.OnPatternCellAddedListener {

    private PatternView patternView;
    private CustomTextView doneButton, drawHint;
    private CustomTextView clearButton;
    /**
     * Encoded value of the pattern now on screen; reset to empty whenever the pattern view is
     * cleared.
     */
    private String currentPattern = "";
    /**
     * First accepted draw; it survives a failed confirmation, so only the second drawing has to be
     * repeated.
     */
    private String confirmedPattern = "";
    /**
     * Assigned in onAttach by casting the context, so a host that does not implement ValueWriter
     * fails there with a ClassCastException.
     */
    ValueWriter listener;
    @Bind(R.id.toolbar_container)
    FrameLayout toolbar_container;

    /**
     * The "Id" argument is sent back on cancel and is replaced by the encoded pattern once the two
     * draws match.
     */
    public static SelectPatternFragment newInstance(String Id) {
        Bundle args = new Bundle();
        SelectPatternFragment fragment = new SelectPatternFragment();
        args.putString("Id", Id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ValueWriter) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pattern, container, false);
        // This fills toolbar_container before onViewCreated runs, and initViews needs that because
        // it hides the container first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initViews(View view) {
        toolbar_container.setVisibility(View.GONE);

        clearButton = (CustomTextView) view.findViewById(R.id.btn_clear);
        doneButton = (CustomTextView) view.findViewById(R.id.btn_done);
        patternView = (PatternView) view.findViewById(R.id.patternView);
        drawHint = (CustomTextView) view.findViewById(R.id.tv_draw);

        clearButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        patternView.setOnPatternCellAddedListener(this);
        // Done starts as continue_; onClick reads this label to tell the first draw from the
        // confirmation pass.
        doneButton.setText(R.string.continue_);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // The label decides the action: onPatternCellAdded sets it to clear, and every
                // reset sets it to cancel, so tapping again without drawing reports cancel with
                // the FROM_SELECT_PATTERN ordinal.
                if (clearButton.getText().toString().equals(getString(R.string.clear))) {
                    patternView.clearPattern();
                    currentPattern = "";
                    clearButton.setText(R.string.cancel);
                } else {
                    listener.writeNamedInt(getArguments().getString("Id"), RequestOrigin.FROM_SELECT_PATTERN.ordinal());
                }
                break;
            case R.id.btn_done:
                // This length check runs on both passes, so a short redraw is rejected before it
                // is compared.
                if (currentPattern.length() < 12) {
                    showAlertDialog(getResources().getString(R.string.draw_validation));
                    patternView.clearPattern();
                    currentPattern = "";
                    clearButton.setText(R.string.cancel);
                } else if (doneButton.getText().toString().equals(getString(R.string.continue_))) {
                    confirmedPattern = currentPattern;
                    doneButton.setText(R.string.confirm);
                    patternView.clearPattern();
                    currentPattern = "";
                    clearButton.setText(R.string.cancel);
                    drawHint.setText(R.string.draw_pattern_again);
                    currentPattern = "";
                } else {
                    // On a mismatch confirmedPattern is kept and the Done label stays confirm, so
                    // the next Done compares again against the same first draw.
                    if (!confirmedPattern.equals(currentPattern)) {
                        showAlertDialog(getString(R.string.pattern_not_Matched));
                        patternView.clearPattern();
                        currentPattern = "";
                        doneButton.setText(R.string.confirm);
                        drawHint.setText(R.string.draw_pattern_again);
                        clearButton.setText(R.string.cancel);
                        return;
                    } else {
                        // After this, getRequestId returns the encoded pattern instead of the id
                        // passed to newInstance.
                        getArguments().putString("Id", currentPattern);
                        listener.setValue(getArguments().getString("Id"));
                    }
                }

                break;
        }
    }

    @Override
    public void onPatternCellAdded() {
        clearButton.setText(R.string.clear);
        // The password is built from the drawn pattern and the stored mobile number
        String password = AppUtils2.encodePattern(patternView.getPatternString(), PhoneNumberFormatter.getInstance().toInternationalNumber(AppPreferences.getInstance().getValue("MOBILENO_CC", "")));
        // The whole pattern string is encoded again on each cell, so currentPattern always covers
        // the full drawing so far, not only the newest cell.
        currentPattern = password;
        Log.d(getTag(), "MOBILE_NO_WITHOUT_COUNTRY_CODE " + AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
        Log.d(getTag(), "UniversalLoginNumber " + PhoneNumberFormatter.getInstance().toInternationalNumber(AppPreferences.getInstance().getValue("MOBILENO_CC", "")));

    }

    /**
     * Shows a dialog whose only button is OK, with the given text as a bold title; the cancel
     * button is hidden.
     */
    public void showAlertDialog(String title) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, so these two
        // calls must stay in this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_registration_data);

        CustomTextView titleTV = (CustomTextView) dialog.findViewById(R.id.title);
        CustomTextView okBtn = (CustomTextView) dialog.findViewById(R.id.btn_ok);
        CustomTextView cancelBtn = (CustomTextView) dialog.findViewById(R.id.btn_cancel);
        titleTV.setText(title);
        titleTV.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);

        cancelBtn.setVisibility(View.GONE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the original id until a confirmed match, and the encoded pattern afterwards.
     */
    public String getRequestId() {
        return getArguments().getString("Id");
    }
}
