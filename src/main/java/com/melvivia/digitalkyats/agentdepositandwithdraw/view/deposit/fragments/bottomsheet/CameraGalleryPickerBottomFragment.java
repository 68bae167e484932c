package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.bottomsheet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivia.digitalkyats.R;

/**
 * Asks where the face photo comes from: option 0 the camera, 1 the gallery, 2 Facebook. The
 * picked option goes to the listener and the sheet closes.
 */
@SuppressLint("ValidFragment")
public class CameraGalleryPickerBottomFragment extends BottomSheetDialogFragment {

    public interface PhotoPickListener {
        void onPhotoOptionSelected(int option);
    }

    private final PhotoPickListener listener;

    public CameraGalleryPickerBottomFragment(PhotoPickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_photo_picker, container, false);
        bindOption(view, R.id.camera_layout, 0);
        bindOption(view, R.id.gallery_layout, 1);
        bindOption(view, R.id.facebook_layout, 2);
        return view;
    }

    private void bindOption(View root, int id, final int option) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPhotoOptionSelected(option);
            }
        });
    }
}
