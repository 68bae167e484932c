/*
 * Embeds a floating action button with four payment options in a fragment and reports taps to the
 * host activity, which must implement DialogOptionListener. onAttach takes the listener from the
 * context, and onCreate loads the animations. onCreateView binds the views, makes the backdrop
 * transparent and wires the clicks. Each toggleMenu call flips isOpen to show or hide the options,
 * with the favourites row shown only when stored favourites exist. It also flips
 * isBackgroundShown, which swaps the backdrop and sets whether the top layout takes taps.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;

import garteto.FavouriteStore;
import garteto.DialogOptionListener;

public class PaytoMenu extends Fragment {
    @Bind(R.id.option2)
    LinearLayout getmMultiPaymentButtonFromQR;
    @Bind(R.id.option4)
    LinearLayout getmMultiPaymentButtonContact;
    @Bind(R.id.option3)
    LinearLayout getmMultiPaymentButtonFAv;
    @Bind(R.id.option1)
    LinearLayout getmMultiPaymentButtonDirect;

    @Bind(R.id.payto_menu_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.mainlayout)
    RelativeLayout toplayout;


    /**
     * Assigned in onAttach, which runs before onCreateView wires the click handlers that use it.
     */
    DialogOptionListener listener;

    @Bind(R.id.sendMonet_floating_button_multipayment)
    FloatingActionButton mMultiPaymentButton;

    private Animation fabOpenAnimation;
    private Animation fabCloseAnimation;
    private Animation fabBackwardAnimation;
    private Animation fabRotateAnimation;


    private boolean isOpen = false;
    /**
     * Flips on every toggleMenu call, as isOpen does, and both start false, so they stay equal and
     * the drawn backdrop shows exactly while the options are open.
     */
    private boolean isBackgroundShown = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fabOpenAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.payto_fab_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.payto_fab_close);
        fabBackwardAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.payto_fob_backword);
        fabRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.payto_fob_rotate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_payto_menu, container, false);
        ButterKnife.bind(this, rootView);
        // The backdrop starts transparent, which matches isBackgroundShown starting false.
        mainLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        setClickListeners();

        return rootView;

    }

    private void setClickListeners() {
        mMultiPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button reports code 7 before toggling, where the dialog version reports 0.
                // The rows report 1 for contact, 3 for QR, 2 for favourites and 4 for direct.
                listener.dialogOtopnClick(7);
                toggleMenu();
            }
        });

        getmMultiPaymentButtonContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dialogOtopnClick(1);
            }
        });

        getmMultiPaymentButtonFromQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dialogOtopnClick(3);
            }
        });
        getmMultiPaymentButtonFAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dialogOtopnClick(2);
            }
        });
        getmMultiPaymentButtonDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dialogOtopnClick(4);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement DialogOptionListener.
        listener = (DialogOptionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void toggleMenu() {

        if (isOpen) {
            mMultiPaymentButton.startAnimation(fabBackwardAnimation);
            // Closing hides all four rows with INVISIBLE, so a favourites row set to GONE on open
            // takes its space again while the menu is closed.
            getmMultiPaymentButtonContact.setVisibility(View.INVISIBLE);
            getmMultiPaymentButtonFromQR.setVisibility(View.INVISIBLE);
            getmMultiPaymentButtonFAv.setVisibility(View.INVISIBLE);
            getmMultiPaymentButtonDirect.setVisibility(View.INVISIBLE);
            isOpen = false;
            Log.d("Sam", "close");
        } else {
            mMultiPaymentButton.startAnimation(fabRotateAnimation);
            getmMultiPaymentButtonContact.setVisibility(View.VISIBLE);
            getmMultiPaymentButtonFromQR.setVisibility(View.VISIBLE);

            // The favourites option is shown only when there are saved favourites of these types
            String where = " 'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'";

            // The store is queried on every open, so favourites saved since the last open show up.
            // An empty result uses GONE, which removes the row from the layout instead of leaving
            // a blank gap.
            if (FavouriteStore.getInstance(getActivity()).getContactsByTypes(where).size() > 0) {
                getmMultiPaymentButtonFAv.setVisibility(View.VISIBLE);
            } else {
                getmMultiPaymentButtonFAv.setVisibility(View.GONE);
            }

            getmMultiPaymentButtonDirect.setVisibility(View.VISIBLE);
            isOpen = true;
            Log.d("Sam", "open");
        }
        if (!isBackgroundShown) {
            mainLayout.setBackgroundResource(R.drawable.payto_menu);
            // A clickable top layout consumes taps in its area while the backdrop is shown. It is
            // made unclickable again when the backdrop is cleared.
            toplayout.setClickable(true);
            isBackgroundShown = true;
        } else {
            isBackgroundShown = false;
            toplayout.setClickable(false);
            mainLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Reports the state that toggleMenu keeps, so a caller can close an open menu by calling
     * toggleMenu only when this returns true.
     */
    public boolean isOpen() {
        return isOpen;
    }
}
