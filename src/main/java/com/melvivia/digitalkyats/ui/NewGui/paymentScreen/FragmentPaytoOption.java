/*
 * Shows a borderless dialog with a transparent window, holding a floating action button and four
 * payment options, and reports taps to a DialogOptionListener as integer codes. onCreateDialog
 * inflates the layout, loads the animations, finds the views and wires the clicks. It then calls
 * toggleMenu once, so the options start visible. toggleMenu flips the shared isOpen flag and pairs
 * the button's rotate or backward animation with showing or hiding all four options.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;

import garteto.DialogOptionListener;

public class FragmentPaytoOption extends DialogFragment {

    private FloatingActionButton multiPaymentButton;
    LinearLayout contactOption, favouriteOption, qrOption, directOption;

    DialogOptionListener listener;

    private Animation fabOpenAnimation;
    private Animation fabCloseAnimation;
    private Animation fabRotateAnimation;
    private Animation fabBackwardAnimation;

    /**
     * Starts false, so the toggleMenu call at the end of onCreateDialog opens the menu; each later
     * call inverts it.
     */
    private boolean isOpen = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Passing a throwaway LinearLayout as the parent with attachToRoot false gives the
        // inflated root LinearLayout layout params without adding it to that parent.
        View mGetView = inflater.inflate(R.layout.floating_buton_payto, new LinearLayout(getActivity()), false);
        Dialog dialog = new Dialog(getActivity());
        fabOpenAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.payto_fab_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.payto_fab_close);
        fabRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.payto_fob_rotate);
        fabBackwardAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.payto_fob_backword);
        multiPaymentButton = mGetView.findViewById(R.id.sendMonet_floating_button_multipayment);

        contactOption = mGetView.findViewById(R.id.option4);
        favouriteOption = mGetView.findViewById(R.id.option3);
        qrOption = mGetView.findViewById(R.id.option2);
        directOption = mGetView.findViewById(R.id.option1);
        setClickListeners();

        // The title feature has to be requested before setContentView below, because Android
        // rejects feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(mGetView);
        toggleMenu();

        return dialog;
    }

    private void setClickListeners() {
        multiPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main button closes or reopens the option list, then reports code 0 to the
                // listener.
                toggleMenu();
                listener.dialogOtopnClick(0);
            }
        });
        // Codes 1 to 4 go to contact, favourite, QR and direct in that order, while the view ids
        // run the other way, from option4 down to option1.
        contactOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dialogOtopnClick(1);
            }
        });
        favouriteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dialogOtopnClick(2);
            }
        });
        qrOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dialogOtopnClick(3);
            }
        });
        directOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dialogOtopnClick(4);
            }
        });
    }

    public void toggleMenu() {

        // When open, the backward animation plays and the options are hidden with INVISIBLE, so
        // they keep their layout space.
        if (isOpen) {

            multiPaymentButton.startAnimation(fabBackwardAnimation);
            contactOption.setVisibility(View.INVISIBLE);
            favouriteOption.setVisibility(View.INVISIBLE);
            qrOption.setVisibility(View.INVISIBLE);
            directOption.setVisibility(View.INVISIBLE);
            isOpen = false;
            Log.d("Sam", "close");

        } else {

            multiPaymentButton.startAnimation(fabRotateAnimation);
            contactOption.setVisibility(View.VISIBLE);
            favouriteOption.setVisibility(View.VISIBLE);
            qrOption.setVisibility(View.VISIBLE);
            directOption.setVisibility(View.VISIBLE);
            isOpen = true;
            Log.d("Sam", "open");
        }
    }
}
