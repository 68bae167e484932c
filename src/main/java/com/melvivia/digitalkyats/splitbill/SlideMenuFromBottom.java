/*
 * Bottom sheet with the same two choices as SelectFavourite, pick from favourites or pick a
 * contact, whose result reaches the host activity through SlideMenuListener. Unlike
 * SelectFavourite, it always shows both buttons and never opens the picker on its own. The
 * favourites path opens FavListOptions with only the split-bill flag. The contact path starts the
 * picker with the RECHARGE action type, and the returned number is cleaned of spaces and
 * parentheses before the listener runs and the sheet closes.
 */
package com.melvivia.digitalkyats.splitbill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.ui.NewGui.FavListOptions;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import garteto.AppConstants2;
import garteto.TransactionDetails2;

public class SlideMenuFromBottom extends BottomSheetDialogFragment implements View.OnClickListener {


    public static SlideMenuFromBottom newInstance() {
        return new SlideMenuFromBottom();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomTheme);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is non-null once onStart runs for a shown sheet; full-height layout lets the
        // sheet fill the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_modal, container, false);
        CustomButton saveBtn = v.findViewById(R.id.add_fav);
        CustomButton add_from_contact_btn = v.findViewById(R.id.add_from_contact);
        saveBtn.setOnClickListener(this);
        add_from_contact_btn.setOnClickListener(this);

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // These defaults stay empty when no data or no number comes back, so the listener is
        // still called with an empty name and number.
        String name = "";
        String no = "";

        // Any result, including a cancelled one with null data, still calls the listener, because
        // neither requestCode nor resultCode is checked.
        if (data != null && data.getStringExtra("no") != null) {
            name = data.getStringExtra("name");
            // Example: "(09) 555 1234" becomes "09" followed by "5551234", that is "095551234",
            // after spaces and then parentheses are removed.
            no = data.getStringExtra("no").replace(" ", "");
            if (no.contains(")") || no.contains("(") || no.contains(" ")) {
                no = no.replace(")", "").replace("(", "").replace(" ", "");
            }
        }


        // The host activity must implement SlideMenuListener, or this cast throws.
        SlideMenuListener callback = (SlideMenuListener) getContext();
        callback.onMenuItemSelected(name, no);


        dismiss();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.add_fav:
                Intent intent = new Intent(getContext(), FavListOptions.class);
                // Only the split-bill flag is passed; no favourite type or item index is sent,
                // unlike in SelectFavourite.
                intent.putExtra("split_bill", "1");
                startActivity(intent);
                dismiss();
                break;

            case R.id.add_from_contact:
                Intent contacts = new Intent(getContext(), NewContactPicker.class);
                // The RECHARGE ordinal is the only value told to the picker, in contrast to PAY in
                // SelectFavourite.
                contacts.putExtra(AppConstants2.TypeKey, TransactionDetails2.ActionType.RECHARGE.ordinal());
                startActivityForResult(contacts, 1002);
                break;
        }
    }

    /**
     * Implemented by the host activity; it receives the picked name and the cleaned number, or
     * empty strings.
     */
    public interface SlideMenuListener {

        void onMenuItemSelected(String name, String phone);
    }
}
