/*
 * Shows an alert configured from a DialogRequest in its arguments and reports taps to the host as
 * DualClickListener callbacks. It adds a bold message typeface, a one-second click debounce and an
 * alternative logout button row. When the stored language is "mm" or "my" and the request's cancel
 * text matches the logout string, the usual button block is hidden and the logout row is shown.
 * The logout row's two texts send the same first and second callbacks as OK and cancel.
 */
package com.melvivia.digitalkyats.DialogHelper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DialogRequest;
import garteto.DualClickListener;

public class CommonDialogs extends DialogFragment implements View.OnClickListener {
    DualClickListener listener;
    View rootView;
    CustomTextView titleText, messageText, cancelLogoutText, okLogoutText;
    ImageView alertIcon;
    CustomButton okButton, cancelButton;
    /**
     * Elapsed-realtime timestamp of the last accepted click. All four buttons share it, so any tap
     * within 1000 ms of the previous accepted one is ignored. It starts at 0.
     */
    private long lastClickTime = 0;
    LinearLayout logoutLayout, totalLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DualClickListener, or attaching throws
        // ClassCastException.
        listener = (DualClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_dailog, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window may be null, so the feature and background are applied only when it exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        this.rootView = rootView;
        messageText = rootView.findViewById(R.id.dialog_editext);
        // getActivity() is available here because onViewCreated runs after onAttach.
        messageText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        titleText = rootView.findViewById(R.id.tv_title);
        alertIcon = rootView.findViewById(R.id.alert);
        View line = rootView.findViewById(R.id.view_line);
        okButton = rootView.findViewById(R.id.tv_ok);
        totalLayout = rootView.findViewById(R.id.lin_total);
        logoutLayout = rootView.findViewById(R.id.lin_log_out);
        cancelLogoutText = rootView.findViewById(R.id.tv_cancel_log_out);
        okLogoutText = rootView.findViewById(R.id.tv_ok_log_out);
        cancelLogoutText.setOnClickListener(this);
        okLogoutText.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        applyConfig();
    }

    private void applyConfig() {
        if (getArguments() != null) {
            if (!((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).isCancelVisible()) {
                rootView.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            }
            if (!((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).isOkVisible()) {
                rootView.findViewById(R.id.tv_ok).setVisibility(View.GONE);
            }
            if (!((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).isLineVisible()) {
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
            }
            if (!((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).isTitleVisible()) {
                // Title visibility is set in both directions, so a title that the layout hides by
                // default is shown when the request asks for one.
                rootView.findViewById(R.id.tv_title).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            }
            if (!((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).isMessageVisible()) {
                rootView.findViewById(R.id.dialog_editext).setVisibility(View.GONE);
            }
            if (!((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).isAlertVisible()) {
                rootView.findViewById(R.id.alert).setVisibility(View.GONE);
            }
            alertIcon.setImageResource(((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).getAlertImage());
            messageText.setText(((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).getMessage());
            titleText.setText(((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).getTitle());
            okButton.setText(((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).getOkText());
            cancelButton.setText(((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).getCancelText());

            // "lang" defaults to empty, so an unset language keeps the standard buttons. The
            // cancel text is compared case-insensitively with the localized logout string, so the
            // request must carry a non-null cancel text when the language matches.
            if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm") || AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                if (((DialogRequest) getArguments().getSerializable(AppConstants2.Requested)).getCancelText().equalsIgnoreCase(getString(R.string.logout))) {
                    totalLayout.setVisibility(View.GONE);
                    logoutLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps within 1000 ms of the last accepted one are dropped before any dispatch. The
        // timestamp is updated only for accepted taps.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (getArguments() != null) {
                    listener.onSecondClickListener(getArguments().getSerializable(AppConstants2.Requested), getArguments().getInt(AppConstants2.Position));
                    dismiss();
                }

                break;
            // The logout-row texts mirror cancel and OK, so the host receives the same callbacks
            // whichever row is visible.
            case R.id.tv_cancel_log_out:
                if (getArguments() != null) {
                    listener.onSecondClickListener(getArguments().getSerializable(AppConstants2.Requested), getArguments().getInt(AppConstants2.Position));
                    dismiss();
                }
                break;
            case R.id.tv_ok_log_out:
                if (getArguments() != null)
                    listener.onFirstClickListener(getArguments().getSerializable(AppConstants2.Requested), getArguments().getInt(AppConstants2.Position));
                dismiss();
                break;
            case R.id.tv_ok:
                if (getArguments() != null)
                    listener.onFirstClickListener(getArguments().getSerializable(AppConstants2.Requested), getArguments().getInt(AppConstants2.Position));
                dismiss();
                break;
            default:
                break;
        }
    }
}
