/*
 * Contract for loading the paged offer list: one request method, a listener that receives the
 * parsed offers with their request type, and a RequestType that separates a first page from more
 * pages.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;

import java.util.List;

public interface OffersInteractor {

    void getOffersDate(int offset, int limit, String categoryId, String fromDate, String toDate, RequestType requestType, OnRequestFinishListner listner);


    interface OnRequestFinishListner {
        void onSuccess(List<OffersModel> mDatas, String code, RequestType requestType);

        void onFailure(String msg);

        void noInternet();
    }

    public enum RequestType {
        LOADMORE, NEW
    }

}
