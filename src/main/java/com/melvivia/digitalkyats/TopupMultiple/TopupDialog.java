/*
 * A pop-up with two add options for a top-up slot at a given position: add from contacts, or add
 * from favourites. The favourites option is shown only when at least one favourite exists. The
 * slot position and favourite count are kept in the arguments Bundle as well as in fields, and
 * each choice is reported to the host, if it implements IndexListener, before the dialog closes.
 */
package com.melvivia.digitalkyats.TopupMultiple;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import garteto.IndexListener;

public class TopupDialog extends DialogFragment implements View.OnClickListener {

    public Activity activity ;
    CustomButton addFavButton,addFromContactButton;
    int position;
    IndexListener listener;
    private Integer favoriteCount = 0;


    public TopupDialog() {
    }

    public static TopupDialog newInstance(Activity activity, Integer position,Integer favorite) {
        TopupDialog planDialog = new TopupDialog();
        // The activity is kept only in this public field and is not put into the arguments.
        planDialog.activity = activity;
        planDialog.position = position;
        // Values are held in fields and also in the arguments Bundle, so they survive recreation.
        planDialog.favoriteCount = favorite;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("favoriteCount", favorite);
        planDialog.setArguments(args);
        return planDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_topup_popup, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // Argument values win, and the current field values serve as defaults when a key is
            // missing.
            position = args.getInt("position", position);
            favoriteCount = args.getInt("favoriteCount", favoriteCount);
        }
        addFavButton =  view.findViewById(R.id.add_fav);
        addFromContactButton = view.findViewById(R.id.add_from_contact);

        addFromContactButton.setOnClickListener(this);

        // The favourites button is shown and wired only when the count is positive, so
        // onRangeSelected can only fire with at least one favourite.
        if(favoriteCount > 0) {
            addFavButton.setVisibility(View.VISIBLE);
            addFavButton.setOnClickListener(this);
        }else {
            addFavButton.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is taken as the listener only if it implements IndexListener. Otherwise
        // listener stays null.
        if(context instanceof IndexListener){
            listener = (IndexListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // add_fav sends the position together with the favourite count. add_from_contact sends
            // the position alone.
            case R.id.add_fav:
                listener.onRangeSelected(position,favoriteCount);
                dismiss();
                break;
            case R.id.add_from_contact:
                listener.onIndexSelected(position);
                dismiss();
                break;
        }
        dismiss();
    }

}
