/*
 * Shows a full-screen, non-cancelable preview of a local image file whose path arrives in the
 * "path" fragment argument. onCreateView reads that argument into filePath and hands it to
 * loadImage, which turns it into a file Uri and lets Glide load it into the zoomable image view.
 * onStart then stretches the dialog window to fill the screen and installs a key listener that
 * closes the preview.
 */
package com.melvivia.digitalkyats.splitbill;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.request_money.Utils.ZoomImageView;

import java.io.File;

public class AttachViewDialogFragment extends DialogFragment implements View.OnClickListener {

    private Context context;
    ZoomImageView imageView;
    String filePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_attach_preview_fragment, container, true);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ensures no title is displayed for dialog
        setCancelable(false);
        if (getArguments() != null) {
            // A missing "path" key yields the empty-string default, so loadImage still runs and
            // builds a Uri from an empty path.
            filePath = getArguments().getString("path", "");
        }

        context = getActivity();
        loadImage(view, filePath);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window layout is set in onStart because the dialog window exists by then;
            // MATCH_PARENT in both directions makes the transparent preview cover the whole
            // screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // any key event closes the preview
                    dialog.dismiss();
                    // Returning false leaves the key event unconsumed, so normal key handling
                    // still runs after the dismiss call.
                    return false;
                }
            });
        }
    }

    private void loadImage(View view, String data) {

        imageView = view.findViewById(R.id.image);
        // Uri.fromFile gives a file-scheme Uri for the local path, and Glide loads it
        // asynchronously into the image view found just above.
        Uri myUri = Uri.fromFile(new File(data));
        Glide.with(getActivity()).load(myUri).into(imageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
