/*
 * Shows a dialog that asks the user to pick one of two SIM slots for a mobile number passed in the
 * arguments. On attach the host activity becomes the result callback. Once the view exists, the
 * slot list is read from SimInfoUtils and the carrier names of its first two entries label the two
 * rows. A row tap sends the matching SimInfo back and closes the dialog. A "mobile_no" argument
 * bundle must be set, because onViewCreated reads the arguments without a null check.
 */
package com.melvivia.digitalkyats.ui.verifyUser;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.List;

import garteto.PhoneNumberFormatter;
import garteto.ObjectResultCallback;
import garteto.SimInfo;
import garteto.SimInfoUtils;

/**
 * Dialog offering two SIM slots. Tapping one hands that slot's SimInfo to the hosting activity
 * through ObjectResultCallback and closes the dialog.
 */
public class SelectSimSlot extends DialogFragment implements View.OnClickListener {

    private ObjectResultCallback slotListener;
    /**
     * Starts empty and is replaced in onViewCreated; onClick reads indices 0 and 1 from the
     * replaced list.
     */
    private List<SimInfo> simSlots = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement ObjectResultCallback, or this cast throws
        // ClassCastException on attach.
        slotListener = (ObjectResultCallback) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested here, before the dialog gets content, because
        // requestFeature is refused once content has been set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_rounded_corner));
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.slotOneLayout).setOnClickListener(this);
        view.findViewById(R.id.slotTwoLayout).setOnClickListener(this);

        TextView sim1TextView = view.findViewById(R.id.txtSimOne);
        TextView sim2TextView = view.findViewById(R.id.txtSimTwo);

        TextView simText = view.findViewById(R.id.txtSim);

        // Falls back to an empty string when the key is absent, so the formatter always receives a
        // non-null value.
        String mobileNumber = getArguments().getString("mobile_no", "");
        String[] splitMobileNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNumber);

        // Element 3 of the split number is put into the select_sim prompt; which part of the
        // number that is depends on splitPhoneNumber.
        simText.setText(String.format(getString(R.string.select_sim), splitMobileNumber[3]));

        simSlots = SimInfoUtils.getSimInfos(getActivity());

        // A label is set only when both the slot entry and its carrier name are non-null;
        // otherwise the text from the layout stays.
        if (null != simSlots.get(0) && null != simSlots.get(0).getCarrierName()) {
            sim1TextView.setText(simSlots.get(0).getCarrierName());
        }
        if (null != simSlots.get(1) && null != simSlots.get(1).getCarrierName()) {
            sim2TextView.setText(simSlots.get(1).getCarrierName());
        }

    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sim_slot_layout, container, false);
    }

    @Override
    public void onClick(View view) {
        // The slot-one row maps to list index 0 and the slot-two row to index 1. Any other id is
        // ignored, since only these two rows register this listener.
        switch (view.getId()) {
            case R.id.slotOneLayout:
                slotListener.onResult(simSlots.get(0));
                dismiss();
                break;
            case R.id.slotTwoLayout:
                slotListener.onResult(simSlots.get(1));
                dismiss();
                break;
            default:
                break;
        }
    }
}
