package com.melvivia.digitalkyats.updateProfile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivia.digitalkyats.R;

/**
 * The KYC update sheet (kyc_layout, as KycAlert): update now goes to the listener's onUpgrade,
 * remind me later and close to its onCancel.
 */
public class UpdateUserKyc extends BottomSheetDialogFragment implements View.OnClickListener {
    private final UpdateKycListener listener;

    public UpdateUserKyc() {
        this(null);
    }

    public UpdateUserKyc(UpdateKycListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kyc_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.cancel_logo).setOnClickListener(this);
        view.findViewById(R.id.submit_logo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.submit_logo) {
            listener.onUpgrade();
        } else {
            listener.onCancel();
        }
    }

    public interface UpdateKycListener {
        void onCancel();

        void onUpgrade();
    }
}
