package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.bottomsheet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivia.digitalkyats.R;

/**
 * Shows a notice about the photo to attach. OK closes the sheet and hands the option it was opened
 * with to the listener; cancelling only closes it.
 */
@SuppressLint("ValidFragment")
public class ImageAlertBottomFragment extends BottomSheetDialogFragment {

    public interface ImageAlertListener {
        void onImageAlertConfirmed(int option);
    }

    private final ImageAlertListener listener;
    private final String message;
    private final int option;

    public ImageAlertBottomFragment(ImageAlertListener listener, String message, int option) {
        this.listener = listener;
        this.message = message;
        this.option = option;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_image_alert, container, false);
        ((TextView) view.findViewById(R.id.txt_message)).setText(message);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onImageAlertConfirmed(option);
            }
        });
        return view;
    }
}
