/*
 * Shows a full-screen dialog telling the user a coupon could not be redeemed, with the code passed
 * to newInstance. Done dismisses it. When the stored "from" value is the FAILED_FROM_SCANNING or
 * FAILED_FROM_FILLING ordinal, Done also asks the host to reopen QR scanning.
 */
package com.melvivia.digitalkyats.luckydraw;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.CouponResultCode;
import garteto.AppConstants2;
import garteto.RequestMoneyListener;

public class CouponFailed extends DialogFragment {

    private RequestMoneyListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the host activity does not implement
        // RequestMoneyListener.
        listener = (RequestMoneyListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && getActivity() != null) {
            // Keeps the soft keyboard hidden for both the dialog window and the host window, since
            // this screen has no input.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.textview_done).setOnClickListener(this::onDoneClicked);

        // From Lollipop on, the host window draws its own status bar background in white instead
        // of a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null && getActivity().getWindow() != null) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        CustomTextView code = view.findViewById(R.id.promoCode);

        if (getArguments() != null) {
            // The code is read back from the MainOffer key. Without arguments the view keeps its
            // layout text.
            code.setText(getArguments().getString(AppConstants2.MainOffer, ""));
        }
    }

    private void onDoneClicked(View view) {
        dismiss();

        // "from" defaults to 0. A value that matches neither failure ordinal only dismisses the
        // dialog.
        if (getArguments() != null && (getArguments().getInt("from", 0) == CouponResultCode.FAILED_FROM_SCANNING.ordinal() || getArguments().getInt("from", 0) == CouponResultCode.FAILED_FROM_FILLING.ordinal())) {
            listener.openGalleyScanQR();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_failed, container, false);
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    /**
     * Stores the code under AppConstants2.MainOffer and the origin ordinal under "from", which
     * onViewCreated and onDoneClicked read back.
     */
    public static CouponFailed newInstance(String code, int from) {

        Bundle arguments = new Bundle();
        arguments.putString(AppConstants2.MainOffer, code);
        arguments.putInt("from", from);
        CouponFailed dialog = new CouponFailed();
        dialog.setArguments(arguments);
        return dialog;
    }
}
