/*
 * Callback through which a host receives an offer chosen in a dialog, with its type set by the
 * caller.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.callback;

public interface OfferDialogClickListener {
    public <T> void onOfferSelectionFromDialog(T object);

}
