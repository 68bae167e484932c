/*
 * Captures a handwritten signature during signup, with the screen forced to landscape. Tapping the
 * demo GIF hides it and shows the SignaturePad. The pad's callbacks keep hasSignature in step with
 * whether strokes exist, and Set refuses to continue until one does; it then stores a transparent
 * bitmap and hands the pad to the host through ValueWriter.commitValue. Cancel reports
 * FROM_SIGN_UP_SIGNATURE through writeNamedInt. When the saved language is "my", applyLanguage is
 * applied again both on view creation and on cancel.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.ValueWriter;
import garteto.RequestOrigin;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;

import pl.droidsonroids.gif.GifImageView;

public class SelectSignaturePadFragment extends Fragment implements View.OnClickListener, SignaturePad.OnSignedListener {

    /**
     * Set in bindViews, so it stays null until onViewCreated has run.
     */
    public SignaturePad signaturePad;
    View rootView;
    private CustomTextView setButton, clearButton, cancelButton, tapHereText;
    private boolean hasSignature = false;
    private TextView dateView, timeView;
    private GifImageView demoGif;
    private ValueWriter listener;
    /**
     * Assigned only when Set succeeds; a rejected Set leaves any earlier bitmap in place.
     */
    public Bitmap signatureBitmap;

    public static SelectSignaturePadFragment newInstance() {
        Bundle args = new Bundle();
        SelectSignaturePadFragment fragment = new SelectSignaturePadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.signature_pad, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
// Relies on onAttach having set listener beforehand; the comparison ignores case, so "MY" also
// matches.
if((AppPreferences.getInstance().getValue("lang","")).equalsIgnoreCase("my")){
    listener.applyLanguage("my");
}
        bindViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The same check guards both the landscape request and the listener assignment, and both
        // happen before the view is created.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            listener = (ValueWriter) context;
        }
    }

    private void bindViews(View view) {
        rootView = view;
        signaturePad = view.findViewById(R.id.signature_pad);
        setButton = view.findViewById(R.id.set);
        clearButton = view.findViewById(R.id.clear);
        cancelButton = view.findViewById(R.id.Cancel);
        dateView = view.findViewById(R.id.date);
        timeView = view.findViewById(R.id.Time);
        demoGif = view.findViewById(R.id.gif_sign_demo);
        tapHereText = view.findViewById(R.id.tap_here_text);
        signaturePad.setOnSignedListener(this);
        setButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        demoGif.setOnClickListener(this);
        // Time and date are written once when the views are bound and are not refreshed
        // afterwards.
        timeView.setText(DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS));
        dateView.setText(DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE));
    }

    @Override
    public void onStartSigning() {
    }

    @Override
    public void onSigned() {
        // hasSignature is set true here and false in onClear(). Set reads it before taking the bitmap.
        hasSignature = true;

    }

    @Override
    public void onClear() {
        // Resetting the flag makes Set show the error again until a new stroke is drawn.
        hasSignature = false;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.Cancel:
                // The name is passed as an empty string; only the request-origin ordinal tells the
                // host which screen was cancelled.
                listener.writeNamedInt("", RequestOrigin.FROM_SIGN_UP_SIGNATURE.ordinal());
                if((AppPreferences.getInstance().getValue("lang","")).equalsIgnoreCase("my")){
                    listener.applyLanguage("my");
                }
                break;
            case R.id.set:
                if (!hasSignature) {
                    AppUtils2.showMessage((Context) getActivity(), getResources().getString(R.string.error_enter_signature));
                    return;
                }
                // The transparent variant keeps only the strokes, without a filled background.
                signatureBitmap = signaturePad.getTransparentSignatureBitmap();

                // The host receives the pad itself, not the bitmap stored just above.
                listener.commitValue(signaturePad);
                break;
            case R.id.clear:
                signaturePad.clear();
                break;
            case R.id.gif_sign_demo:
                // A one-way switch: nothing in this class shows the GIF or the hint text again.
                tapHereText.setVisibility(View.GONE);
                demoGif.setVisibility(View.GONE);
                signaturePad.setVisibility(View.VISIBLE);
                break;
        }

    }
}
