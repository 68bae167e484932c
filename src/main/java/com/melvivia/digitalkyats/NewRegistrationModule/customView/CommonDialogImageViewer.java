/*
 * Shows a bitmap in a title-less, rounded-corner dialog and configures its icon, title and OK
 * button from the fragment arguments. Setup runs in lifecycle order: onCreateDialog prepares the
 * window, onCreateView inflates the layout, and onViewCreated keeps the root, binds the views and
 * fills them. onStart plays a scale-and-fade entrance on the window's decor view. Pressing OK
 * plays the reverse animation, and the dialog is dismissed only when that animation ends. Both
 * animations read the duration held in animDuration.
 */
package com.melvivia.digitalkyats.NewRegistrationModule.customView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;

import garteto.AlertDialogConfig;

/**
 * Shows the bitmap passed under "BitmapImage", with its icon, title and button set up from the
 * AlertDialogConfig passed under "dialog_parameters". The dialog scales and fades in on start, then
 * reverses before it is dismissed.
 */
public class CommonDialogImageViewer extends DialogFragment implements View.OnClickListener {

    /**
     * Kept from onViewCreated so findViews and populateContent can look up child views without
     * being passed the view.
     */
    View rootView;
    TextView titleText;
    ImageView iconImage, actualImage;
    Button okButton;
    /**
     * Milliseconds for both animations; set in onStart, so it is already 500 by the time the OK
     * button can be pressed.
     */
    int animDuration;

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        animDuration = 500;
        // onStart runs each time the fragment starts, so the entrance animation replays whenever
        // the dialog becomes visible again, not only on first show.
        showEntranceAnimation();
    }

    private void showEntranceAnimation() {
        // All three properties sit on one animator so scale and fade start and end together;
        // animating the decor view moves the whole window, rounded background included.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(getDialog().getWindow().getDecorView(), pvhX, pvhY, pvhAlpha)
                .setDuration(animDuration)
                .start();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android only accepts window features before content is added, so this must happen here,
        // before the fragment's view is set as the dialog content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_bg_white));
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        return inflater.inflate(R.layout.dialog_custom_image_viewer, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // findViews must run first, because populateContent writes into the fields it binds.
        findViews();
        populateContent();
    }

    private void populateContent() {
        Bitmap bitmap;
        // With no arguments nothing is set, and the views keep whatever the layout defines.
        if (getArguments() != null) {
            bitmap = getArguments().getParcelable("BitmapImage");
            AlertDialogConfig dialogParameters = (AlertDialogConfig) getArguments().getSerializable("dialog_parameters");
            // GONE removes the view from layout entirely, so the disabled parts take no space; the
            // text and image are still set on them below.
            if (!dialogParameters.isAlertIconEnabled()) {
                rootView.findViewById(R.id.iv_alert_img).setVisibility(View.GONE);
            }
            if (!dialogParameters.isAlertTitleEnabled()) {
                rootView.findViewById(R.id.tv_alert_title).setVisibility(View.GONE);
            }

            if (!dialogParameters.isOkButtonEnabled()) {
                rootView.findViewById(R.id.btn_ok).setVisibility(View.GONE);
            }
            // Wrapping with the fragment's resources lets the drawable scale the bitmap for the
            // screen density.
            Drawable d = new BitmapDrawable(getResources(), bitmap);
            actualImage.setImageDrawable(d);
            titleText.setText(dialogParameters.getAlertTitle());
            // The configured icon is used as a drawable resource id, not a bitmap.
            iconImage.setImageResource(dialogParameters.getAlertIcon());
            okButton.setText(dialogParameters.getOkButtonText());
        }
    }

    private void findViews() {
        titleText = rootView.findViewById(R.id.tv_alert_title);
        iconImage = rootView.findViewById(R.id.iv_alert_img);
        actualImage = rootView.findViewById(R.id.image_actual);
        okButton = rootView.findViewById(R.id.btn_ok);
        // The click listener is attached as soon as the button is bound, so the button responds
        // from the moment the view exists.
        setListeners();
    }

    private void setListeners() {
        okButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        // The OK button is the only view given this listener, but the id check keeps other views
        // from triggering the exit.
        if (v.getId() == R.id.btn_ok) {
            // The animation runs asynchronously, so the toast appears at once while the dialog is
            // still shrinking.
            playExitAnimation();
            Toast.makeText(getActivity(), "Yes Clicked", Toast.LENGTH_SHORT).show();
        }
    }

    private void playExitAnimation() {
        // Mirror of the entrance: scale and alpha go from 1 to 0 over the same duration.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);

        ObjectAnimator oan = ObjectAnimator.ofPropertyValuesHolder(getDialog().getWindow().getDecorView(), pvhX, pvhY, pvhAlpha);

        oan.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissal waits for the animation to finish, so the window stays visible for the
                // full shrink-and-fade.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        oan.setDuration(animDuration)
                .start();
    }

}
