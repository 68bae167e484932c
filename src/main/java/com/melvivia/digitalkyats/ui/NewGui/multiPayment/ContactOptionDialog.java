/*
 * Bottom-anchored dialog offering three ways to add a payee: favourites, contacts or QR scan. Each
 * button reports code 0, 1 or 2 to the ContactSelectListener and then dismisses. The favourites
 * button appears only when FavouriteStore holds at least one contact of the listed types.
 * setListener has to be called before any click, because onClick uses listener directly.
 */
package com.melvivia.digitalkyats.ui.NewGui.multiPayment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import garteto.ContactSelectListener;
import garteto.FavouriteStore;

public class ContactOptionDialog extends DialogFragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs in onCreate, before the dialog is built, so the frameless style and theme
        // take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.colorPickerStyle);
    }

    /**
     * Kept only in memory, so a recreated dialog has it null until setListener is called again.
     */
    ContactSelectListener listener;

    public void setListener(ContactSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multipayment_dialog_contact, container,
                false);
        CustomButton favoritesBtn = (CustomButton)  view.findViewById(R.id.add_fav);
        CustomButton contactBtn = (CustomButton) view.findViewById(R.id.add_from_contact);
        CustomButton btnScanQr = (CustomButton) view.findViewById(R.id.add_from_Qr);
        favoritesBtn.setOnClickListener(this);
        contactBtn.setOnClickListener(this);
        btnScanQr.setOnClickListener(this);
        // Moves the dialog window to the bottom of the screen.
        getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM;
        updateFavVisibility(favoritesBtn);

        return view;
    }

    private void updateFavVisibility(CustomButton favoritesBtn) {

        // The whole quoted, comma-separated type list is passed as one string; a result size above
        // zero means at least one matching favourite exists.
        if(FavouriteStore.getInstance(getActivity()).getContactsByTypes(" 'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'").size()>0){
            favoritesBtn.setVisibility(View.VISIBLE);
        }
        else{
            favoritesBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Codes sent to the listener: 0 favourites, 1 contacts, 2 QR scan.
        switch (view.getId()) {
            case R.id.add_fav:
                listener.contact(0);
                dismiss();
                break;
            case R.id.add_from_contact:
                listener.contact(1);
                dismiss();
                break;
            case R.id.add_from_Qr:
                listener.contact(2);
                dismiss();
                break;

        }
    }
}
