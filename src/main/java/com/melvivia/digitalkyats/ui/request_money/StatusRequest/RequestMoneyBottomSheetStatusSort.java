/*
 * Shows the request-money sort choices as radio buttons in a bottom sheet with the passed choice
 * preselected. When the choice changes, it reports the new one to the host and closes.
 */
package com.melvivia.digitalkyats.ui.request_money.StatusRequest;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivia.digitalkyats.R;

import garteto.AppConstants2;
import garteto.PaymentScreenListener;
import garteto.TransactionDetails2;

/**
 * Bottom-sheet sort picker. The host activity must implement PaymentScreenListener, or attaching throws
 * ClassCastException.
 */
public class RequestMoneyBottomSheetStatusSort extends BottomSheetDialogFragment implements
        RadioGroup.OnCheckedChangeListener {

    PaymentScreenListener listener;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (PaymentScreenListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_sort_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRadioGroup(view);
    }

    private void initRadioGroup(View view) {

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        // The Position argument is used directly as a radio button's view id. It is checked before
        // the listener is attached, so the preselection neither reports a sort nor dismisses the
        // sheet.
        radioGroup.check(getArguments().getInt(AppConstants2.Position));
        radioGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's view id goes to applySortData, together with the REQUEST_MONEY
        // screen target ordinal.
        listener.applySortData(checkedId, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
        dismiss();
    }
}
