/*
 * Declares the presenter contract for the offer details screen: loading offer or non-offer
 * transaction rows for a date range, reloading by date, and receiving the pager adapter and
 * ViewPager that the implementation uses to route results.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor;

import androidx.viewpager.widget.ViewPager;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter.OfferPagerAdapter;

import java.util.ArrayList;

public interface OfferDetailsPresentor {
    void getOffersDetails(String promotionId, String fromDate, String toDate, OffersModel offersModel);
    void getNonOffersDetails(String fromDate, String toDate, String transactionType, OffersModel offersModel);

    /**
     * The filtered overloads add a location, an advanced merchant and a raw list of dummy
     * merchants to the plain date-range requests.
     */
    void getOffersDetails(String promotionId, String mFilterLocation, String mFilterAdvMerchant, ArrayList mFilterDummyMerchant, String fromDate, String toDate, OffersModel offersModel);
    void getNonOffersDetails(String mFilterLocation, String mFilterAdvMerchant, ArrayList mFilterDummyMerchant, String fromDate, String toDate, String transactionType, OffersModel offersModel);

    void sortByDate(String promotionId, String fromDate, String toDate, OffersModel offersModel);

    void setAdapter(OfferPagerAdapter pagerAdapter);

    void setViewPager(ViewPager viewPager);

}
