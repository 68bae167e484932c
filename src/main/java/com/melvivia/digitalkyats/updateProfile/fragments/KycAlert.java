/*
 * Shows a full-screen bottom sheet about KYC details with three choices: close, remind me later
 * and update now. Each tap dismisses the sheet and sends the arguments' Data and Position values
 * back through the host's ValueCallback, along with the ordinal of the matching UpdatePrompt
 * constant. The host activity must implement ValueCallback, because onAttach casts to it. The
 * sheet also needs arguments holding those keys, or taps are ignored.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.UpdatePrompt;
import garteto.ValueCallback;

public class KycAlert extends BottomSheetDialogFragment implements View.OnClickListener, ApiUrls {
    private long lastClickTime = 0;
    @Bind(R.id.cancel_logo)
    CustomButton cancel_logo;
    @Bind(R.id.iv_close)
    AppCompatImageView iv_close;
    @Bind(R.id.submit_logo)
    CustomButton submit_logo;
    private ValueCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ValueCallback) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen in both directions, replacing the default
        // sheet size.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kyc_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_close.setOnClickListener(this);
        submit_logo.setOnClickListener(this);
        cancel_logo.setOnClickListener(this);
        // Reads a stored count under kycAlertKey, which defaults to -1 when absent. Only a stored
        // 0 hides the remind-later button, so values like -1 or 2 keep it visible.
        int kycCount = AppPreferences.getInstance().getInt(AppPreferences.getInstance().kycAlertKey, Integer.valueOf(-1)).intValue();
        cancel_logo.setVisibility(kycCount == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing when the fragment is detached or was created without arguments, since
        // the callback values are read from those arguments.
        if (getActivity() == null || getArguments() == null) return;
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // dismiss runs before the callback, so the sheet is already closing when the host receives
        // the choice.
        if (v.getId() == R.id.iv_close) {
            dismiss();
            listener.onValueChanged(getArguments().getSerializable(AppConstants2.Data), getArguments().getInt(AppConstants2.Position), UpdatePrompt.CLOSE.ordinal());
        }
        if (v.getId() == R.id.cancel_logo) {
            dismiss();
            listener.onValueChanged(getArguments().getSerializable(AppConstants2.Data), getArguments().getInt(AppConstants2.Position), UpdatePrompt.REMIND_ME_LATER.ordinal());
        }
        if (v.getId() == R.id.submit_logo) {
            dismiss();
            listener.onValueChanged(getArguments().getSerializable(AppConstants2.Data), getArguments().getInt(AppConstants2.Position), UpdatePrompt.UPDATE_NOW.ordinal());
        }
    }
}
