/*
 * Declares the requests behind the offer report's filter options: the offer list, then locations,
 * advance merchants and dummy merchants. These come in an offer branch and a Non branch. Each call
 * answers asynchronously through the RequestCompleteListner it is given, tagged with an int
 * request code.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.RequestCompleteListner;

public interface OfferFilterInterceptor {
     void getOffers(int requestCode, OffersInteractor.RequestType requestType, int limit, int offset, String sDate, String eDate, String categoryId, RequestCompleteListner mListner);

     void getLocation(int requestCode, OffersInteractor.RequestType requestType, int limit, int offset, RequestCompleteListner mListner);

     void getAdvanceMerchant(int requestCode, RequestCompleteListner mListner);

     void getDummyMerchant(int requestCode, RequestCompleteListner mListner);

     void getNonLocation(int requestCode, OffersInteractor.RequestType requestType, int limit, int offset, RequestCompleteListner mListner);

     void getNonAdvanceMerchant(int requestCode, RequestCompleteListner mListner);

     void getNonDummyMerchant(int requestCode, RequestCompleteListner mListner);


}
