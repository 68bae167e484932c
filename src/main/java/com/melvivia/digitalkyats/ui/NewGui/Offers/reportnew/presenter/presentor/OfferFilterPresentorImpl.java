/*
 * Holds the lists behind one filter page and searches them. Each request method asks an
 * OfferFilterInterceptorImpl for data, passing the stored position and this presenter as listener.
 * The interactor answers through onSuccess, onMoreSuccess, onFailure or onInternetFailure, and
 * each of these hides the loading indicator. Response data is cached in a map keyed by the name of
 * the page given to the constructor, not by which request was made. getData and performSearch read
 * that same entry, so a search only finds something after a response or setOfferData has filled
 * it.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.RequestCompleteListner;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterLocationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterMerchantModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor.OfferFilterInterceptorImpl;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor.OffersInteractor;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.BaseView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.FilterDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * T is the type of data each response carries; performSearch casts it to a list of the model that
 * matches the page.
 */
public class OfferFilterPresentorImpl<T> implements RequestCompleteListner<T>, OfferFilterPresentor {

    private final FilterDataView mFilterView;
    private final OfferFilterInterceptorImpl<T> mInteractor;
    /**
     * Cache of response data, one entry per page, keyed by Page.name(); a later store for the same
     * page replaces the earlier entry.
     */
    private HashMap<String, T> mData;
    /**
     * Passed unchanged to every interactor call.
     */
    private int position;
    /**
     * Set by the constructor; it picks the cache key and the branch taken in onSuccess,
     * onMoreSuccess and performSearch.
     */
    private FilterDataView.Page mPage = FilterDataView.Page.OFFER;

    public OfferFilterPresentorImpl(int position, FilterDataView filterDataView, FilterDataView.Page page) {
        mFilterView = filterDataView;
        this.position = position;
        mInteractor = new OfferFilterInterceptorImpl<>();
        mPage = page;

        if (mData == null) {
            mData = new HashMap<>();
        }
    }


    /**
     * Stores the given data under the OFFER key whatever mPage is. A null argument becomes an
     * empty list, so a later OFFER search loops over nothing instead of a null entry.
     */
    public void setOfferData(T offerData) {

        if (mData == null) {
            mData = new HashMap<>();
        }

        if (offerData == null) {
            offerData = (T) new ArrayList<OffersModel>();
        }

        mData.put(FilterDataView.Page.OFFER.name(), offerData);
    }

    @Override
    public void getOffers(OffersInteractor.RequestType requestType, int pager, int rowCount, String orgID, String startDate, String endDate) {
        // Unlike the other request methods this one does not call showLoading, though the response
        // callbacks still call hideLoading.
        mInteractor.getOffers(position, requestType, pager, rowCount, orgID, startDate, endDate, this);
    }

    @Override
    public void getLocation(OffersInteractor.RequestType requestType, int pager, int rowCount) {
        // Shows loading before the request; every listener callback hides it again.
        mFilterView.showLoading();
        mInteractor.getLocation(position, requestType, pager, rowCount, this);
    }

    @Override
    public void getAdvanceMerchant() {
        mFilterView.showLoading();
        mInteractor.getAdvanceMerchant(position, this);
    }

    @Override
    public void getDummyMerchant() {
        mFilterView.showLoading();
        mInteractor.getDummyMerchant(position, this);
    }

    @Override
    public void getNonLocation(OffersInteractor.RequestType requestType, int pager, int rowCount) {
        mFilterView.showLoading();
        mInteractor.getNonLocation(position, requestType, pager, rowCount, this);
    }

    @Override
    public void getNonAdvanceMerchant() {
        mFilterView.showLoading();
        mInteractor.getNonAdvanceMerchant(position, this);
    }

    @Override
    public void getNonDummyMerchant() {
        mFilterView.showLoading();
        mInteractor.getNonDummyMerchant(position, this);
    }

    @Override
    public void onSuccess(int position, T data) {
        mFilterView.hideLoading();

        switch (mPage) {

            case OFFER:
                mData.put(FilterDataView.Page.OFFER.name(), data);
                mFilterView.showData(data, mPage);
                break;

            case LOCATION:
                mData.put(FilterDataView.Page.LOCATION.name(), data);
                mFilterView.showData(data, mPage);
                break;
            case ADVANCE:
                mData.put(FilterDataView.Page.ADVANCE.name(), data);
                mFilterView.showData(data, mPage);
                break;

            case DUMMY:
                mData.put(FilterDataView.Page.DUMMY.name(), data);
                mFilterView.showData(data, mPage);
                break;

            case NON_LOCATION:
                mData.put(FilterDataView.Page.NON_LOCATION.name(), data);
                mFilterView.showData(data, mPage);
                break;

            case NON_ADVANCE:
                mData.put(FilterDataView.Page.NON_ADVANCE.name(), data);
                mFilterView.showData(data, mPage);
                break;
            case NON_DUMMY:
                mData.put(FilterDataView.Page.NON_DUMMY.name(), data);
                mFilterView.showData(data, mPage);
                break;
        }
    }

    @Override
    public void onFailure(int position, T data) {
        mFilterView.hideLoading();
        switch (mPage) {

            case OFFER:
                break;
        }
    }

    @Override
    public void onInternetFailure(int position) {
        mFilterView.hideLoading();
        mFilterView.showAlert(BaseView.AlertType.NETWORK);
    }

    @Override
    public void onMoreSuccess(int position, T data) {
        mFilterView.hideLoading();

        switch (mPage) {

            case LOCATION:
                mData.put(FilterDataView.Page.LOCATION.name(), data);
                mFilterView.showMoreData(data, mPage);
                break;

            case OFFER:
                mData.put(FilterDataView.Page.OFFER.name(), data);
                mFilterView.showMoreData(data, mPage);
                break;

            case NON_LOCATION:
                mData.put(FilterDataView.Page.NON_LOCATION.name(), data);
                mFilterView.showMoreData(data, mPage);
                break;
        }
    }
    /**
     * Returns the cached entry for the current page, or null if nothing has been stored for it
     * yet.
     */
    public T getData() {

        if (mPage == null) {
            new NullPointerException("<Page> parameter not initialized");
        }
        return mData.get(mPage.name());
    }

    /**
     * Filters the current page's cached list by prefix and hands the matches to the view; the
     * cached list itself is not changed.
     */
    public void performSearch(String searchString) {
        // Raw list so it can collect whichever model type the page holds.
        List data = new ArrayList();

        // The empty check runs before trimming, so text of spaces only reaches the switch; trimmed
        // to "" it prefix-matches every model and the whole list comes back.
        if (searchString.isEmpty()) {
            mFilterView.searchData(mData.get(mPage.name()), mPage);
            return;
        }

        switch (mPage) {
            case OFFER:

                // The OFFER entry must be a list of OffersModel, or the cast and loop fail here.
                List<OffersModel> offersFilter = (List<OffersModel>) mData.get(mPage.name());
                for (OffersModel model : offersFilter) {
                    // Both sides are lowercased and trimmed, then prefix-tested: a search of "Sum"
                    // against the name "  Summer Sale" compares "summer sale" with "sum" and adds
                    // the model. The continue skips the code check so a model is added only once.
                    if (model.getPromotionName().toLowerCase().trim()
                            .startsWith(searchString.toLowerCase().trim())) {
                        data.add(model);
                        continue;
                    }
                    if (model.getPromotionCode().toLowerCase().trim()
                            .startsWith(searchString.toLowerCase().trim())) {
                        data.add(model);
                    }
                }
                mFilterView.searchData(data, mPage);
                break;

            case ADVANCE:
            case DUMMY:

                // ADVANCE and DUMMY share this branch and check name, then amount, then number;
                // the first field that matches adds the model.
                List<FilterMerchantModel> filterAdvance = (List<FilterMerchantModel>) mData.get(mPage.name());
                for (FilterMerchantModel model : filterAdvance) {
                    if (model.getName().toLowerCase().trim()
                            .startsWith(searchString.toLowerCase().trim())) {
                        data.add(model);
                        continue;
                    }
                    if (model.getAmount().toLowerCase().trim()
                            .startsWith(searchString.toLowerCase().trim())) {
                        data.add(model);
                        continue;
                    }
                    if (model.getNumber().toLowerCase().trim()
                            .startsWith(searchString.toLowerCase().trim())) {
                        data.add(model);
                    }
                }
                mFilterView.searchData(data, mPage);
                break;

            case NON_ADVANCE:
            case NON_DUMMY:
                // The NON_ADVANCE and NON_DUMMY pages use the same three-field prefix rule as the
                // ADVANCE branch.
                List<FilterMerchantModel> nonAdvanceOffer = (List<FilterMerchantModel>) mData.get(mPage.name());
                for (FilterMerchantModel model : nonAdvanceOffer) {
                    if (model.getName().toLowerCase().trim()
                            .startsWith(searchString.toLowerCase().trim())) {
                        data.add(model);
                        continue;
                    }
                    if (model.getAmount().toLowerCase().trim()
                            .startsWith(searchString.toLowerCase().trim())) {
                        data.add(model);
                        continue;
                    }
                    if (model.getNumber().toLowerCase().trim()
                            .startsWith(searchString.toLowerCase().trim())) {
                        data.add(model);
                    }
                }
                mFilterView.searchData(data, mPage);
                break;
            case LOCATION:

                // Location pages match on the name alone.
                List<FilterLocationModel> locationOffer = (List<FilterLocationModel>) mData.get(mPage.name());
                for (FilterLocationModel model : locationOffer) {
                    if (model.getName().toLowerCase().trim()
                            .startsWith(searchString.toLowerCase().trim())) {
                        data.add(model);
                    }
                }
                mFilterView.searchData(data, mPage);
                break;

            case NON_LOCATION:

                // NON_LOCATION uses the same name-only prefix rule as LOCATION.
                List<FilterLocationModel> nonLocationOffer = (List<FilterLocationModel>) mData.get(mPage.name());
                for (FilterLocationModel model : nonLocationOffer) {
                    if (model.getName().toLowerCase().trim()
                            .startsWith(searchString.toLowerCase().trim())) {
                        data.add(model);
                    }
                }
                mFilterView.searchData(data, mPage);
                break;
        }
    }
}
