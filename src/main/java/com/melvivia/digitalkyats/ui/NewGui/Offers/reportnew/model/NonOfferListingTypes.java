/*
 * Four constants that name kinds of non-offer listings.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

public enum NonOfferListingTypes {
    TotalDiscountAmount,
    TotalReceivedAmount,
    TotalAvailableAmount,
    TransactionTypes;
}
