/*
 * Declares the offers-list presenter: load a first page, load a further page with the same
 * arguments, and read the offers held so far.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;

import java.util.List;

public interface OffersPresentor {

    void getOffersWithDataWithCompany(int pageIndex, int pageSize, String orgID, String fromDate, String toDate);

    List<OffersModel> getData();

    void loadMore(int pageIndex, int pageSize, String orgID, String fromDate, String toDate);

}
