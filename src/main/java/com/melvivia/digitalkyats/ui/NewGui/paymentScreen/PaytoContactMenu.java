/*
 * Shows a frameless dialog whose two buttons report codes to a ContactSelectListener: 6 for
 * add_fav and 5 for add_from_contact. The listener must be set through setListener before a button
 * is tapped. show checks isAdded and the showPending flag, so a repeated call does nothing while a
 * show is in flight or the dialog is attached.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import garteto.ContactSelectListener;
import garteto.AppUtils2;
import androidx.fragment.app.FragmentManager;

public class PaytoContactMenu extends DialogFragment {
    ContactSelectListener listener;

    public void setListener(ContactSelectListener listener) {
        this.listener = listener;
    }

    @Bind(R.id.add_fav)
    CustomButton add_fav;

    @Bind(R.id.add_from_contact)
    CustomButton add_from_contact;


    private View rootView;

    /**
     * Set when show commits and cleared in onAttach, it covers the gap between super.show and
     * attachment, when isAdded is still false.
     */
    private boolean showPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.colorPickerStyle);
        // Hides the soft keyboard from the host activity as the dialog is created.
        AppUtils2.hideKeyboard(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payto_contact_menu, container, false);
        // Binding must come before setClickListeners, which reads the bound buttons.
        ButterKnife.bind(this, rootView);
        setClickListeners();
        return rootView;
    }

    private void setClickListeners() {
        add_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.contact(6);
            }
        });
        add_from_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.contact(5);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        showPending = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Log.e("show", "" + manager.getFragments().size());
        // Without showPending, two quick calls could both pass isAdded before the first
        // transaction runs and add the fragment twice.
        if (isAdded() || showPending) {
            return;
        } else {
            super.show(manager, tag);
            showPending = true;
        }
    }
}
