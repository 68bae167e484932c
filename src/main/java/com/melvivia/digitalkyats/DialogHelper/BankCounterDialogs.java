/*
 * Shows a configurable alert whose icon, title, message and two buttons come from a DialogRequest
 * serialized into the fragment arguments under AppConstants2.Requested. It reports the tapped
 * button to the hosting activity. onAttach takes the host as a DualClickListener, and
 * onCreateDialog removes the window title and applies a rounded background. onViewCreated then
 * binds the views and applies the request. OK calls onFirstClickListener and cancel calls
 * onSecondClickListener, each passing back the request object and the int stored under
 * AppConstants2.Position.
 */
package com.melvivia.digitalkyats.DialogHelper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppConstants2;
import garteto.DialogRequest;
import garteto.DualClickListener;

public class BankCounterDialogs extends DialogFragment implements View.OnClickListener {
    DualClickListener listener;
    View rootView;
    CustomTextView titleText, messageText;
    ImageView alertIcon;
    CustomButton okButton, cancelButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DualClickListener, or this cast throws
        // ClassCastException on attach.
        listener = (DualClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bank_counter_custom_dailog, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog's content is set, so it is done
        // here on the freshly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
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
        titleText = rootView.findViewById(R.id.tv_title);
        alertIcon = rootView.findViewById(R.id.alert);
        View line = rootView.findViewById(R.id.view_line);
        okButton = rootView.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        applyConfig();
    }

    /**
     * Without arguments every view keeps its layout defaults. Otherwise each false flag hides its
     * view, and a true flag leaves the layout's visibility as it is. The request is fetched from
     * the Bundle again for every field and must be a DialogRequest. Text and icon are applied even
     * to hidden views.
     */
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
                rootView.findViewById(R.id.tv_title).setVisibility(View.GONE);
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
        }

    }

    @Override
    public void onClick(View view) {
        // Cancel notifies and dismisses only when arguments exist, whereas OK dismisses either
        // way. Each listener is called before dismiss, while the fragment is still attached.
        // Position reads as 0 when it was not stored.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (getArguments() != null) {
                    listener.onSecondClickListener(getArguments().getSerializable(AppConstants2.Requested), getArguments().getInt(AppConstants2.Position));
                    dismiss();
                }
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
