/*
 * Bottom sheet that lets the user pick a split-bill payee, either from saved favourites or from
 * the contact picker, and passes the chosen name and number back to the hosting activity. If there
 * are no "PAYTO" favourites, onCreateView hides both buttons and opens the contact picker at once.
 * The picker's result comes back through onActivityResult, which strips spaces and parentheses
 * from the number, calls FavouriteSelectListener on the context and then dismisses the sheet.
 * Choosing favourites instead starts FavListActivity and dismisses right away, without calling the
 * listener.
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
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import garteto.AppConstants2;
import garteto.FavouriteStore;
import garteto.TransactionDetails2;

public class SelectFavourite extends BottomSheetDialogFragment implements View.OnClickListener {


    public static SelectFavourite newInstance() {
        return new SelectFavourite();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the custom theme to
        // apply to the sheet.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomTheme);
    }

    @Override
    public void onStart() {
        super.onStart();

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fav_splitbill_bottom, container, false);
        CustomButton saveBtn = v.findViewById(R.id.add_fav);
        CustomButton add_from_contact_btn = v.findViewById(R.id.add_from_contact);
        saveBtn.setOnClickListener(this);
        add_from_contact_btn.setOnClickListener(this);

        // The "PAYTO" type queried here is the same type passed to FavListActivity in onClick, so
        // the favourites button is only shown when that list has entries.
        if (FavouriteStore.getInstance(getActivity()).getContactsByType("PAYTO").size() <= 0) {

            saveBtn.setVisibility(View.GONE);
            add_from_contact_btn.setVisibility(View.GONE);

            Intent contacts = new Intent(getContext(), NewContactPicker.class);
            contacts.putExtra(AppConstants2.TypeKey, TransactionDetails2.ActionType.PAY.ordinal());
            // Both picker launches use request code 1002, and onActivityResult checks neither the
            // code nor the result code, so a cancelled picker also reaches the listener, with
            // empty strings.
            startActivityForResult(contacts, 1002);
        }
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // These defaults stay empty when no data or no number comes back, so the listener is
        // still called with an empty name and number.
        String name = "";
        String no = "";

        if (data != null && data.getStringExtra("no") != null) {
            // name can still be null here if the picker returns "no" without "name".
            name = data.getStringExtra("name");
            // Worked example: "(09) 123 456" loses its spaces to become "(09)123456", and the next
            // step drops the parentheses, giving "09123456".
            no = data.getStringExtra("no").replace(" ", "");
            if (no.contains(")") || no.contains("(") || no.contains(" ")) {
                no = no.replace(")", "").replace("(", "").replace(" ", "");
            }
        }

        // The cast requires the host context to implement FavouriteSelectListener; otherwise a
        // ClassCastException is thrown here, before dismiss runs.
        FavouriteSelectListener callback = (FavouriteSelectListener) getContext();
        callback.onFavouriteSelected(name, no);


        dismiss();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.add_fav:
                Intent intent = new Intent(getContext(), FavListActivity.class);
                intent.putExtra("item", "PAYTO");
                intent.putExtra("itemno", 0);
                // The extras pass FavListActivity the favourite type, item index 0 and the
                // split-bill flag "1".
                intent.putExtra("split_bill", "1");
                startActivity(intent);
                dismiss();
                break;

            case R.id.add_from_contact:
                Intent contacts = new Intent(getContext(), NewContactPicker.class);
                contacts.putExtra(AppConstants2.TypeKey, TransactionDetails2.ActionType.PAY.ordinal());
                // The sheet stays open while the picker runs; it is dismissed only once
                // onActivityResult has delivered the result.
                startActivityForResult(contacts, 1002);
                break;
        }
    }

    /**
     * The host activity implements this; phone arrives with spaces and parentheses removed, or
     * empty when nothing was picked.
     */
    public interface FavouriteSelectListener {

        void onFavouriteSelected(String name, String phone);
    }
}
