/*
 * Shows a full-screen confirmation after a coupon is redeemed. It starts a success animation,
 * displays the footer of the TransactionDetails2 from newInstance as a formatted MMK amount, and
 * Done opens NewHomeScreen.
 */
package com.melvivia.digitalkyats.luckydraw;

import android.app.Dialog;
import android.content.Intent;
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
import com.melvivia.digitalkyats.ui.NewGui.Offers.SuccessView;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import garteto.AppConstants2;
import garteto.TransactionDetails2;
import garteto.AppUtils2;

public class CouponSuccessFull extends DialogFragment {

    /**
     * Puts the details into the arguments as a Serializable under AppConstants2.MainOffer, so they
     * survive recreation of the fragment and are read back in onViewCreated.
     */
    public static CouponSuccessFull newInstance(TransactionDetails2 transactionDetails) {

        Bundle arguments = new Bundle();
        arguments.putSerializable(AppConstants2.MainOffer, transactionDetails);
        CouponSuccessFull dialog = new CouponSuccessFull();
        dialog.setArguments(arguments);
        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && getActivity() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SuccessView successView = view.findViewById(R.id.imageview_success);
        // The animation starts as soon as the view exists.
        successView.startAnim(500);
        view.findViewById(R.id.textview_done).setOnClickListener(this::onDoneClicked);

        // From Lollipop on, the host window draws its own status bar background in white instead
        // of a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null && getActivity().getWindow() != null) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        CustomTextView amount = view.findViewById(R.id.amount);

        if (getArguments() != null) {
            // Null arguments or null details leave the amount view with its layout text.
            TransactionDetails2 transactionDetails = (TransactionDetails2) getArguments().getSerializable(AppConstants2.MainOffer);
            if (transactionDetails != null) {
                // The footer string is formatted in two passes: first by formatAmountDecimals,
                // then by formatMmkAmount sized to the amount view's text size.
                String transferedAmount = AppUtils2.formatAmountDecimals(transactionDetails.getFooter(), getActivity());
                amount.setText(AppUtils2.formatMmkAmount(amount.getTextSize(), transferedAmount, 0).toString());
            }
        }
    }

    private void onDoneClicked(View view) {
        Intent intent = new Intent(getActivity(), NewHomeScreen.class);
        // CLEAR_TOP means that if NewHomeScreen is already in the task, the activities above it
        // are finished instead of a new copy being stacked. This dialog does not dismiss itself
        // here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_success, container, false);
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }
}
