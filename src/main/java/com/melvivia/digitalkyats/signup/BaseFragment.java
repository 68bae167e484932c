package com.melvivia.digitalkyats.signup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppUtils2;

import pl.droidsonroids.gif.GifImageView;

/**
 * Base class for fragment
 */
public class BaseFragment extends Fragment {

    /**
     * Shows the title and an animated GIF loaded from demourl. If the GIF fails to load, the error
     * is logged and the dialog still opens.
     */
    public void showPreRegistrationDialog(String title, String message, String demourl) {

        Dialog dialog = new Dialog(getActivity());
        // The transparent background lets the layout draw its own shape. The no-title feature must
        // be requested before setContentView.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_pre_registration_main);

        ImageView img_closepopup = dialog.findViewById(R.id.img_closepopup);
        CustomTextView tv_popup_title = dialog.findViewById(R.id.tv_popup_title);
        GifImageView gifImageView = dialog.findViewById(R.id.register_demo);

        tv_popup_title.setText(title);

        try {
            Glide.with(this)
                    .asGif()
                    .load(Uri.parse(demourl))
                    .placeholder(R.drawable.ok_loader)
                    .into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setCancelable(true);

        img_closepopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * With a null field, the keyboard is toggled only when some view has focus. Otherwise the
     * keyboard is shown for the given field. Does nothing when detached from an activity.
     */
    public void toggleSoftKeyboard(EditText mOTPField) {
        if (getActivity() == null) {
            return;
        }
        if (mOTPField == null) {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        } else {
            InputMethodManager editTextManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            editTextManager.showSoftInput(mOTPField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Does nothing when detached or when no view has focus.
     */
    public void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A long toast centred on screen, built from a custom layout with the app typeface in bold.
     */
    public void showToast(Context context, String msg) {
        View toastview = LayoutInflater.from(context).inflate(R.layout.new_toast_layout, null);
        CustomTextView toast_msg = toastview.findViewById(R.id.alertMsg);
        toast_msg.setText(msg);
        Typeface tf = AppUtils2.getAppTypeface(context);
        toast_msg.setTypeface(tf, Typeface.BOLD);
        Toast toast = new Toast(context);
        toast.setView(toastview);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Must be called while attached, because getActivity() is dereferenced directly. Returns 0
     * when no fragment is registered under fragmentId.
     */
    public int removeFragmentById(int fragmentId) {
        return getActivity()
                .getSupportFragmentManager()
                .findFragmentById(fragmentId) == null
                ? 0
                : getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .remove(getActivity().getSupportFragmentManager().findFragmentById(fragmentId))
                .commit();
    }

}
