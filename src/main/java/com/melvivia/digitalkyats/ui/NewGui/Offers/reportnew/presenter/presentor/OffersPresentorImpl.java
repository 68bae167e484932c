/*
 * Loads pages of offers through OffersInteractorImpl and drives an OffersView with the results.
 * Both load methods show loading and pass a request type, which the interactor returns in
 * onSuccess. NEW replaces the held list and LOADMORE appends to it, and every callback hides
 * loading. filterData searches the held list by substring.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor.OffersInteractor;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor.OffersInteractorImpl;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.OffersView;

import java.util.ArrayList;
import java.util.List;

public class OffersPresentorImpl implements OffersInteractor.OnRequestFinishListner, OffersPresentor {

    private final OffersView offersView;
    private final OffersInteractorImpl interactor;
    /**
     * Stays null until the first successful response.
     */
    private List<OffersModel> mData = null;

    public OffersPresentorImpl(OffersView offersView) {
        this.offersView = offersView;
        interactor = new OffersInteractorImpl();
    }

    @Override
    public void loadMore(int pageIndex, int pageSize, String orgID, String fromDate, String toDate) {
        if (offersView != null) offersView.showLoading();
        interactor.getOffersDate(pageIndex, pageSize, orgID, fromDate, toDate, OffersInteractor.RequestType.LOADMORE, this);
    }

    @Override
    public void getOffersWithDataWithCompany(int pageIndex, int pageSize, String orgID, String fromDate, String toDate) {
        offersView.showLoading();
        interactor.getOffersDate(pageIndex, pageSize, orgID, fromDate, toDate, OffersInteractor.RequestType.NEW, this);
    }

    @Override
    public List<OffersModel> getData() {
        // Before any response this returns a new empty list that is not kept, so changes to it are
        // lost.
        return mData == null ? new ArrayList<OffersModel>() : mData;
    }

    @Override
    public void onSuccess(List<OffersModel> offers, final String orgID, OffersInteractor.RequestType requestType) {
        offersView.hideLoading();

        if (requestType == OffersInteractor.RequestType.NEW) {
            mData = offers;
            offersView.showData(mData);
            if (mData.size() == 0) offersView.noData();
        } else {
            // With 10 offers held and 5 arriving, positionStart is 9 and itemCount is 14, each one
            // below the list size. This branch needs an earlier NEW response, since mData is null
            // until then.
            int positionStart = this.mData.size() - 1;
            mData.addAll(offers);
            int itemCount = this.mData.size() - 1;
            offersView.showMoreData(mData, positionStart, itemCount);
        }
    }

    @Override
    public void onFailure(String message) {
        // Failure and no internet both end in noData; the held list is left as it was.
        offersView.hideLoading();
        offersView.noData();
    }

    @Override
    public void noInternet() {
        offersView.hideLoading();
        offersView.noData();
    }

    /**
     * Matches case-insensitively on code, then name, by substring with no trimming, so "sale"
     * finds "Summer SALE". Empty text shows the whole held list.
     */
    public void filterData(String filterText) {

        if (filterText.isEmpty()) {
            offersView.showData(getData());
            return;
        }

        List<OffersModel> data = new ArrayList<>();

        for (OffersModel model : getData()) {

            if (model.getPromotionCode().toLowerCase().contains(filterText.toLowerCase())) {
                data.add(model);
                continue;
            }

            if (model.getPromotionName().toLowerCase().contains(filterText.toLowerCase())) {
                data.add(model);
            }
        }

        offersView.showData(data);
    }
}
