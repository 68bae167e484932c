/*
 * Click callbacks from a promo list: an item position with a request code, and a terms description
 * string.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.presenter;

public interface PromoCodeClickListener {
    void promoClickEvent(int position, int requestCode);

    void promoTermCondition(String description);
}
