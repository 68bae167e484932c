/*
 * Shows a dialog that lists alternative offers and hands the one the user taps back to the hosting
 * activity. The offer list arrives as a JSON string in the fragment arguments and is parsed with
 * Gson. The main offer arrives as a Serializable, and its promotion code fills the info text. Item
 * taps come back through the ItemEventListener methods; onItemClick closes the dialog and forwards
 * the item to the OfferDialogClickListener captured in onAttach.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.adapter.OfferListingAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.callback.OfferDialogClickListener;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;

import java.util.ArrayList;

import garteto.ItemEventListener;
import garteto.AppConstants2;

public class OffersCodeListForSelection extends DialogFragment implements View.OnClickListener, ItemEventListener {
    private RecyclerView recyclerView;
    private ArrayList<OfferModel> offerModelArrayList;
    private OfferListingAdapter offerListingAdapter;
    private OfferDialogClickListener offerDialogClickListener;
    private String amount;
    private OfferModel offerModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OfferDialogClickListener; otherwise this cast throws a
        // ClassCastException on attach.
        offerDialogClickListener = (OfferDialogClickListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.offer_list_layout, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        CustomTextView custom_textview_noInfo = (CustomTextView) view.findViewById(R.id.info);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // getArguments() must be non-null here, so the dialog has to be created with an arguments
        // Bundle.
        String offers = getArguments().getString(AppConstants2.OfferList, "");
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type so that Gson builds OfferModel objects
        // rather than maps.
        offerModelArrayList = gson.fromJson(offers, new TypeToken<ArrayList<OfferModel>>() {
        }.getType());
        offerModel = (OfferModel) getArguments().getSerializable(AppConstants2.MainOffer);
        amount = getArguments().getString(AppConstants2.AmountKey);
        // The main offer's promotion code is inserted into the offer_another_available format
        // string.
        custom_textview_noInfo.setText(String.format(getString(R.string.offer_another_available), offerModel.getPromotionCode()));
        offerListingAdapter = new OfferListingAdapter(getActivity(), offerModelArrayList, this, 2);
        offerListingAdapter.setInternetEnabled(true);
        recyclerView.setAdapter(offerListingAdapter);
        view.findViewById(R.id.back).setOnClickListener(this);
    }


    @Override
    public void retrieveInternet(int errorCode) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            dismiss();
        }
    }

    @Override
    public <T> void onSendClicked(T object, int position, int id) {

    }

    @Override
    public <T> void onDeleteClicked(T object, int position, int id) {

    }

    @Override
    public <T> void onItemClick(T object, int position, T imageView) {
        // The dialog is dismissed before the listener runs, and the tapped item is passed on
        // unchanged.
        dismiss();
        offerDialogClickListener.onOfferSelectionFromDialog(object);

    }
}
