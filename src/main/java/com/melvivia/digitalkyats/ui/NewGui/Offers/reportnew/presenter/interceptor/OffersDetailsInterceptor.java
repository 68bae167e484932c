/*
 * Declares the detail and summary requests for the offers report. Each overload pair has a short
 * form with only dates, and a filtered form that adds a township, an advance merchant and a list
 * of dummy merchant codes. The Non variants also take a transaction request type. Results go to
 * the listener passed in.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.RequestCompleteListner;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;

import java.util.ArrayList;

public interface OffersDetailsInterceptor {


    void getOfferDetails(int requestCode, String paymentPrmotionId, String todate, String fromDate, OffersModel offersModel, RequestCompleteListner complteListner);

    void getOfferDetails(int requestCode, String paymentPromotionId, String townshipCode, String advanceMrechantCode, ArrayList dummyCodes, String todate, String fromDate, OffersModel offersModel, RequestCompleteListner complteListner);

    void getNonOfferDetails(int requestCode, String todate, String fromDate, String requestType, OffersModel offersModel, RequestCompleteListner complteListner);

    void getNonOfferDetails(int requestCode, String townshipCode, String advanceMrechantCode, ArrayList dummyCodes, String todate, String fromDate, String requestType, OffersModel offersModel, RequestCompleteListner complteListner);
}
