/*
 * Declares the presenter contract for the offer report filters: requesting pages of offers and
 * locations by request type and code, and lists of advance, non-advance, dummy and non-dummy
 * merchants.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor.OffersInteractor;

public interface OfferFilterPresentor {
    void getOffers(OffersInteractor.RequestType type, int offers_request, int page, String name, String s, String s1);

    void getLocation(OffersInteractor.RequestType type, int location_request, int page);

    void getAdvanceMerchant();
    void getNonAdvanceMerchant();
    void getDummyMerchant();
    void getNonDummyMerchant();

    void getNonLocation(OffersInteractor.RequestType type, int location_request, int page);
}
