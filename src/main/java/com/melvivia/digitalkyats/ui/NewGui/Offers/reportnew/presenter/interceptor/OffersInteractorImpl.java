/*
 * Loads one page of offers for the stored mobile number and date range and returns it through
 * OnRequestFinishListner. getOffersDate stores the listener and request type in fields, then sends
 * the request with this object as the callback. requestSuccess hands back the parsed OffersModel
 * list together with the stored type.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor;

import android.text.TextUtils;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.util.HashMap;

import garteto.AppPreferences;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;

import retrofit2.Response;

public class OffersInteractorImpl implements OffersInteractor, RequestCallback {

    private OnRequestFinishListner mListner;
    private OffersInteractor.RequestType requestType;

    @Override
    public void getOffersDate(int offset, int limit, String categoryId, String fromDate, String toDate, RequestType requestType, OnRequestFinishListner listner) {
        this.mListner = listner;
        this.requestType = requestType;
        getPromotionByAgentMobileNumberDate(offset, limit, toDate, fromDate, categoryId);
    }

    /**
     * This method is public, but its reply always goes to the listener and request type stored by
     * the last getOffersDate call. Offset and limit are sent as decimal strings.
     */
    public void getPromotionByAgentMobileNumberDate(int offset, int limit, String toDate, String fromDate, String categoryId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        params.put("OffSet", Integer.toString(offset));
        params.put("Limit", Integer.toString(limit));
        params.put("ToDate", toDate);
        params.put("FromDate", fromDate);
        // The category filter is optional: TextUtils.isEmpty treats both null and "" as absent, so
        // PromotionCategoryId is left out of the request.
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("PromotionCategoryId", categoryId);
        }

        new NetworkRequestSender(CrashActivity.getAppContext(), this).postHashMapCode5454(params);
    }

    @Override
    public <T> void requestSuccess(int requestCode, T data) {
        CommomResponse response = (CommomResponse) data;
        if (response == null || response.getData() == null) {
            mListner.onFailure(CrashActivity.getAppContext().getString(R.string.opps_msg));
            return;
        }
        // The code argument passed to the listener is always an empty string here.
        mListner.onSuccess(OffersModel.parseJson(response.getData().toString()), "", requestType);
    }


    @Override
    public <T> void requestFailure(int requestCode, T error) {
        Response response = (Response) error;
        mListner.onFailure(response.message());
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // Connectivity problems are reported as an ordinary failure with the generic message, not
        // through noInternet.
        mListner.onFailure(CrashActivity.getAppContext().getString(R.string.opps_msg));
    }
}
