/*
 * Fetches offer and non-offer detail reports and turns the replies into OfferDetailsNewModel
 * results. Each public method stores the listener and the OffersModel in fields, then a private
 * builder sends a parameter map through NetworkRequestSender with this object as the callback.
 * Offer queries use a POST helper and non-offer queries a PUT helper. When the reply arrives,
 * requestSuccess chooses the parser by request code and passes the stored OffersModel along. Both
 * fields are overwritten on every call, so a reply is paired with the most recently stored
 * listener and model.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor;

import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.RequestCompleteListner;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.util.ArrayList;
import java.util.HashMap;

import garteto.AppPreferences;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;

import retrofit2.Response;

public class OffersDetailsInterceptorImpl implements OffersDetailsInterceptor, RequestCallback {

    private RequestCompleteListner mListner;
    /**
     * This model is handed to every parser in requestSuccess and comes from the latest public
     * call.
     */
    private OffersModel offersModel;

    @Override
    public void getOfferDetails(int requestCode, String paymentPromotionId, String todate, String fromDate, OffersModel offersModel, RequestCompleteListner complteListner) {
        this.mListner = complteListner;
        this.offersModel = offersModel;
        getUsersByPromotionId(requestCode, paymentPromotionId, todate, fromDate);
    }

    @Override
    public void getOfferDetails(int requestCode, String paymentPromotionId, String townshipCode, String advanceMrechantCode, ArrayList dummyCodes, String todate, String fromDate, OffersModel offersModel, RequestCompleteListner complteListner) {
        this.mListner = complteListner;
        this.offersModel = offersModel;
        getUsersByPromotionId(requestCode, paymentPromotionId, townshipCode, advanceMrechantCode, dummyCodes, todate, fromDate);

    }

    @Override
    public void getNonOfferDetails(int requestCode, String todate, String fromDate, String requestType, OffersModel offersModel, RequestCompleteListner complteListner) {
        this.mListner = complteListner;
        this.offersModel = offersModel;
        getNonOfferDetails(requestCode, todate, fromDate, requestType);
    }

    @Override
    public void getNonOfferDetails(int requestCode, String townshipCode, String advanceMrechantCode, ArrayList dummyCodes, String todate, String fromDate, String requestType, OffersModel offersModel, RequestCompleteListner complteListner) {
        this.mListner = complteListner;
        this.offersModel = offersModel;
        getNonOfferDetails(requestCode, townshipCode, advanceMrechantCode, dummyCodes, todate, fromDate, requestType);

    }


    /**
     * Builds the filtered offer query. townshipCode must not be null, because isEmpty is called on
     * it. An empty code leaves TownShipId out of the map, while the merchant number and the dummy
     * code list are always sent. The map holds Object values so the ArrayList can go in unchanged.
     */
    private void getUsersByPromotionId(int requestCode, String paymentPromotionId, String townshipCode, String advanceMrechantCode, ArrayList dummyCodes, String todate, String fromDate) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        params.put("PromotionId", paymentPromotionId);
        params.put("FromDate", fromDate);
        params.put("ToDate", todate);

        if (!townshipCode.isEmpty()) {
            params.put("TownShipId", townshipCode);
        }
        params.put("AdvanceMerchantNumber", advanceMrechantCode);
        params.put("DummyMerchantNumber", dummyCodes);

        // For request code 5455 the dates are sent again under the Transaction keys, and the
        // merchant values again under the MobileNumber keys.
        if (requestCode == 5455) {
            params.put("TransactionFromDate", fromDate);
            params.put("TransactionToDate", todate);
            params.put("AdvanceMerchantMobileNumber", advanceMrechantCode);
            params.put("DummyMerchantMobileNumber", dummyCodes);

        }
        new NetworkRequestSender(CrashActivity.getAppContext(), this).postHashMapWithCommonResponse(requestCode, params);
    }

    /**
     * Unfiltered form of the offer query: only the promotion and the date range, plus the same
     * extra date keys for 5455.
     */
    private void getUsersByPromotionId(int requestCode, String paymentPromotionId, String todate, String fromDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        params.put("PromotionId", paymentPromotionId);
        params.put("FromDate", fromDate);
        params.put("ToDate", todate);

        if (requestCode == 5455) {
            params.put("TransactionFromDate", fromDate);
            params.put("TransactionToDate", todate);
        }

        new NetworkRequestSender(CrashActivity.getAppContext(), this).postHashMapWithCommonResponse(requestCode, params);
    }

    /**
     * Unfiltered non-offer query. The filter keys are still sent, but as empty strings, and the
     * request goes out through the PUT helper rather than POST.
     */
    private void getNonOfferDetails(int requestCode, String todate, String fromDate, String requestType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        params.put("FromDate", fromDate);
        params.put("ToDate", todate);
        params.put("TransactionRequestedType", requestType);

        params.put("TownShipId", "");
        params.put("AdvanceMerchantNumber", "");
        params.put("DummyMerchantMobileNumber", "");

        new NetworkRequestSender(CrashActivity.getAppContext(), this).putHashMapWithCommonResponse(requestCode, params);

    }

    /**
     * Filtered non-offer query. Every filter value is sent exactly as given, including an empty
     * township code.
     */
    private void getNonOfferDetails(int requestCode, String townshipCode, String advanceMrechantCode, ArrayList dummyCodes, String todate, String fromDate, String requestType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        params.put("TransactionRequestedType", requestType);
        params.put("FromDate", fromDate);
        params.put("ToDate", todate);
        params.put("TownShipId", townshipCode);
        params.put("AdvanceMerchantNumber", advanceMrechantCode);
        params.put("DummyMerchantMobileNumber", dummyCodes);
        new NetworkRequestSender(CrashActivity.getAppContext(), this).putHashMapWithCommonResponse(requestCode, params);
    }


    /**
     * Dispatches on the request code: 5454 parses the detail list, 5455 and 5456 the offer
     * summary, and 5457 the non-offer summary. Any other code produces no callback, and nothing is
     * delivered if no listener has been stored.
     */
    @Override
    public <T> void requestSuccess(int requestCode, T data) {
        if (mListner != null) {
            CommomResponse mData = (CommomResponse) data;

            if (requestCode == 5454) {
                // Success needs both code "200" and message "Success", compared without regard to
                // case. A 200 reply with any other message is reported as a failure carrying that
                // message.
                if (mData.getCode().equalsIgnoreCase("200") && mData.getMsg().equalsIgnoreCase("Success")) {
                    mListner.onSuccess(requestCode, OfferDetailsNewModel.parseJson(mData.getData(), offersModel));
                } else {
                    mListner.onFailure(requestCode, mData.getMsg());
                }
            }

            if (requestCode == 5455) {
                if (mData.getCode().equalsIgnoreCase("200") && mData.getMsg().equalsIgnoreCase("Success")) {

                    mListner.onSuccess(requestCode, OfferDetailsNewModel.parseOfferSummaryJson(mData.getData(), offersModel));
                } else {
                    mListner.onFailure(requestCode, mData.getMsg());
                }
            }


            if (requestCode == 5457) {
                // Code 5457 checks only the code and accepts "300" as well as "200". A reply with
                // code 300 and any message is therefore still parsed as a non-offer summary.
                if (mData.getCode().equalsIgnoreCase("200") || mData.getCode().equalsIgnoreCase("300")) {
                    mListner.onSuccess(requestCode, OfferDetailsNewModel.parseJsonForNonOfferSummary(mData.getData(), offersModel));
                } else {
                    mListner.onFailure(requestCode, mData.getMsg());
                }
            }

            if (requestCode == 5456) {
                if (mData.getCode().equalsIgnoreCase("200") && mData.getMsg().equalsIgnoreCase("Success")) {

                    mListner.onSuccess(requestCode, OfferDetailsNewModel.parseOfferSummaryJson(mData.getData(), offersModel));
                } else {
                    mListner.onFailure(requestCode, mData.getMsg());
                }
            }


        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T error) {
        if (mListner != null) {
            // The error is cast to a retrofit Response, and its status message becomes the failure
            // text.
            Response response = (Response) error;
            mListner.onFailure(requestCode, response.message());
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        if (mListner != null) {

            mListner.onInternetFailure(requestCode);
        }
    }
}
