package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.content.Intent;
import android.os.Bundle;

import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;

/**
 * Receipt of a payment made with an offer: the TransactionSucessFull receipt, whose BottomFragment
 * also gets the offer ("PROMO"), the amount before the offer ("ActualAmount") and
 * "DestinationNumber", so its invoice opens as OffersInvoiceView. The starter puts them under the
 * same names.
 */
public class OffersReceiptSucessFull extends TransactionSucessFull {

    @Override
    protected void addBottomArguments(Bundle args, Intent intent) {
        if (intent.hasExtra("PROMO")) {
            args.putSerializable("PROMO", intent.getSerializableExtra("PROMO"));
            args.putString("ActualAmount", intent.getStringExtra("ActualAmount"));
            args.putString("DestinationNumber", intent.getStringExtra("DestinationNumber"));
        }
    }
}
