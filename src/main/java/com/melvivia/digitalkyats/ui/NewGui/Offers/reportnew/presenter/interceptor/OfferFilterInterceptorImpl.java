/*
 * Loads the option lists for the offer report's filter screen and hands each result to a
 * RequestCompleteListner. Offers come through a short-lived OffersPresentorImpl whose view
 * callbacks are redirected to the listener. The six other lists are fetched directly with
 * NetworkRequestSender, each with its own parameter map and sender method. The map builders read
 * earlier selections from the shared FilterOptionData instance, so the chosen offer, location and
 * advance merchant feed the later queries. Every public method except getOffers first stores its
 * listener in one field, and the response callbacks read that field only when a reply arrives.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.RequestCompleteListner;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterLocationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterMerchantModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterNonLocationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterOptionData;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor.OffersPresentorImpl;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.BaseView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.OffersView;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garteto.AppPreferences;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class OfferFilterInterceptorImpl<T> implements OfferFilterInterceptor {

    /**
     * Shared by all six non-offer requests and overwritten by each public call before it sends.
     * The callbacks read it at reply time, so a reply goes to whichever listener was stored last.
     */
    private RequestCompleteListner mListner;
    private T mData;

    @Override
    public void getOffers(final int requestCode, final OffersInteractor.RequestType requestType, int limit, int offset, String sDate, String eDate, String categoryId, final RequestCompleteListner listner) {
        // The presenter gets a view adapter that exists only to capture results. Loading, alert,
        // toast, date and destroy callbacks are left empty, so only the three data callbacks reach
        // the listener. This listener is captured by the closure rather than stored in the field.
        final OffersPresentorImpl mPresenter = new OffersPresentorImpl(new OffersView() {
            @Override
            public void showLoading() {
                
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showAlert(BaseView.AlertType alertType) {

            }

            @Override
            public void showToast(String msg) {

            }

            @Override
            public void showDate(String date) {

            }

            @Override
            public void showDate(String selectedFromDate, String selectedToDate) {

            }

            @Override
            public void showData(List<OffersModel> mData) {
                // A first page is delivered through onSuccess, tagged with the caller's
                // requestCode.
                listner.onSuccess(requestCode, mData);
            }

            @Override
            public void showMoreData(List<OffersModel> mData, int limit, int offset) {
                // Later pages go to onMoreSuccess; the limit and offset the presenter passes back
                // are not forwarded.
                listner.onMoreSuccess(requestCode, mData);
            }

            @Override
            public void noData() {
                // An empty result still counts as success: the listener gets an empty list, not a
                // failure.
                listner.onSuccess(requestCode, new ArrayList<>());
            }

            @Override
            public void destroy() {

            }
        });
        // NEW fetches a fresh page and any other type loads more. Both presenter methods take
        // offset before limit, the reverse of this method's parameter order.
        if (OffersInteractor.RequestType.NEW == requestType) {
            mPresenter.getOffersWithDataWithCompany(offset, limit, sDate, eDate, categoryId);
        } else {
            mPresenter.loadMore(offset, limit, sDate, eDate, categoryId);
        }
    }

    @Override
    public void getLocation(int requestCode, OffersInteractor.RequestType requestType, int limit, int offset, RequestCompleteListner mListner) {
        // The requestCode argument is not passed on here or in the five methods below. The
        // listener receives the code that NetworkRequestSender hands to the callback.
        this.mListner = mListner;
        getLocationData(requestType, limit, offset);
    }

    @Override
    public void getAdvanceMerchant(int requestCode, RequestCompleteListner mListner) {
        this.mListner = mListner;
        getAdvMerchantData();
    }

    @Override
    public void getDummyMerchant(int requestCode, RequestCompleteListner mListner) {
        this.mListner = mListner;
        getDummyMerchantData();

    }

    @Override
    public void getNonLocation(int requestCode, OffersInteractor.RequestType requestType, int limit, int offset, RequestCompleteListner mListner) {
        this.mListner = mListner;
        getNonLocationData(requestType, limit, offset);

    }

    @Override
    public void getNonAdvanceMerchant(int requestCode, RequestCompleteListner mListner) {
        this.mListner = mListner;
        getNonAdvMerchantData();
    }

    @Override
    public void getNonDummyMerchant(int requestCode, RequestCompleteListner mListner) {
        this.mListner = mListner;
        getNonDummyMerchantData();

    }

    /**
     * Requests the promotion locations for the selected offer, paged by OffSet and Limit sent as
     * decimal strings; offset 20 and limit 10 become "20" and "10". The reply is parsed with
     * FilterLocationModel.parseJson and sent to onSuccess for NEW and to onMoreSuccess otherwise.
     */
    private void getLocationData(final OffersInteractor.RequestType requestType, int limit, int offset) {
        HashMap<String, String> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        // The promotion id comes from the offer already held in FilterOptionData, so an offer must
        // have been chosen first.
        params.put("PromotionId", FilterOptionData.getInstance().getOffer().getPromotionId());
        params.put("OffSet", Integer.toString(offset));
        params.put("Limit", Integer.toString(limit));

        new NetworkRequestSender(CrashActivity.getAppContext(), new RequestCallback() {
            @Override
            public <T> void requestSuccess(int requestCode, T data) {
                CommomResponse response = (CommomResponse) data;
                // A reply with no data payload is reported as a failure with the generic localized
                // message, not as an empty list. Every request in this class follows the same
                // rule.
                if (response == null || response.getData() == null) {
                    mListner.onFailure(requestCode, CrashActivity.getAppContext().getString(R.string.opps_msg));
                    return;
                }
                if (requestType == OffersInteractor.RequestType.NEW) {
                    mListner.onSuccess(requestCode, FilterLocationModel.parseJson(response.getData().toString()));
                } else {
                    mListner.onMoreSuccess(requestCode, FilterLocationModel.parseJson(response.getData().toString()));
                }
            }

            @Override
            public <T> void requestFailure(int requestCode, T error) {
                // Failures arrive as a retrofit Response, and its HTTP status message becomes the
                // error text.
                Response response = (Response) error;
                mListner.onFailure(requestCode, response.message());
            }

            @Override
            public void requestInternetIssue(int requestCode) {
                // Connectivity problems go to the separate onInternetFailure callback instead of
                // onFailure.
                mListner.onInternetFailure(requestCode);
            }
        }).postHashMapCode5454Alt(params);
    }

    /**
     * Requests the advance merchants for the chosen offer and township, so it reads both the offer
     * and the location from FilterOptionData. There is no paging, and the parsed
     * FilterMerchantModel list always goes to onSuccess.
     */
    private void getAdvMerchantData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        params.put("PromotionId", FilterOptionData.getInstance().getOffer().getPromotionId());
        // TownShipId carries the promotion location id of the selected location.
        params.put("TownShipId", FilterOptionData.getInstance().getLocation().getPromotionLocationId());
        new NetworkRequestSender(CrashActivity.getAppContext(), new RequestCallback() {
            @Override
            public <T> void requestSuccess(int requestCode, T data) {
                CommomResponse response = (CommomResponse) data;
                if (response == null || response.getData() == null) {
                    mListner.onFailure(requestCode, CrashActivity.getAppContext().getString(R.string.opps_msg));
                    return;
                }
                mListner.onSuccess(requestCode, FilterMerchantModel.parseJson(response.getData().toString()));
            }

            @Override
            public <T> void requestFailure(int requestCode, T error) {
                Response response = (Response) error;
                mListner.onFailure(requestCode, response.message());
            }

            @Override
            public void requestInternetIssue(int requestCode) {
                mListner.onInternetFailure(requestCode);
            }
        }).postHashMapCode5454B(params);
    }

    /**
     * Narrows the advance merchant query by also sending the chosen advance merchant's number. It
     * therefore depends on an offer, a location and an advance merchant all being selected. It is
     * sent with verifyFormData rather than a postHashMap method, and its reply is parsed the same
     * way as the advance merchant list.
     */
    private void getDummyMerchantData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        params.put("PromotionId", FilterOptionData.getInstance().getOffer().getPromotionId());
        params.put("TownShipId", FilterOptionData.getInstance().getLocation().getPromotionLocationId());
        params.put("AdvanceMerchantNumber", FilterOptionData.getInstance().getAdvMerchant().getNumber());

        new NetworkRequestSender(CrashActivity.getAppContext(), new RequestCallback() {
            @Override
            public <T> void requestSuccess(int requestCode, T data) {
                CommomResponse response = (CommomResponse) data;
                if (response == null || response.getData() == null) {
                    mListner.onFailure(requestCode, CrashActivity.getAppContext().getString(R.string.opps_msg));
                    return;
                }
                mListner.onSuccess(requestCode, FilterMerchantModel.parseJson(response.getData().toString()));
            }

            @Override
            public <T> void requestFailure(int requestCode, T error) {
                Response response = (Response) error;
                mListner.onFailure(requestCode, response.message());
            }

            @Override
            public void requestInternetIssue(int requestCode) {
                mListner.onInternetFailure(requestCode);
            }
        }).verifyFormData(params);
    }

    /**
     * Requests the locations for the non-offer report, sending only the stored mobile number. The
     * reply is parsed with FilterNonLocationModel and routed to onSuccess or onMoreSuccess by
     * requestType, just as for the offer locations.
     */
    private void getNonLocationData(final OffersInteractor.RequestType requestType, int limit, int offset) {
        HashMap<String, String> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));

        new NetworkRequestSender(CrashActivity.getAppContext(), new RequestCallback() {
            @Override
            public <T> void requestSuccess(int requestCode, T data) {
                CommomResponse response = (CommomResponse) data;
                if (response == null || response.getData() == null) {
                    mListner.onFailure(requestCode, CrashActivity.getAppContext().getString(R.string.opps_msg));
                    return;
                }
                if (requestType == OffersInteractor.RequestType.NEW) {
                    mListner.onSuccess(requestCode, FilterNonLocationModel.parseJson(response.getData().toString()));
                } else {
                    mListner.onMoreSuccess(requestCode, FilterNonLocationModel.parseJson(response.getData().toString()));
                }
            }

            @Override
            public <T> void requestFailure(int requestCode, T error) {
                Response response = (Response) error;
                mListner.onFailure(requestCode, response.message());
            }

            @Override
            public void requestInternetIssue(int requestCode) {
                mListner.onInternetFailure(requestCode);
            }
        }).postHashMapCode5457(params);
    }


    /**
     * Requests the advance merchants for the non-offer report, keyed by the non-offer location id
     * from FilterOptionData. Unlike the offer branch, the data string is unpacked here rather than
     * by a model parser.
     */
    private void getNonAdvMerchantData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        params.put("TownShipId", FilterOptionData.getInstance().getNonLocation().getLocationId());

        new NetworkRequestSender(CrashActivity.getAppContext(), new RequestCallback() {
            @Override
            public <T> void requestSuccess(int requestCode, T data) {
                CommomResponse mResponse = (CommomResponse) data;
                if (mResponse == null || mResponse.getData() == null) {
                    mListner.onFailure(requestCode, CrashActivity.getAppContext().getString(R.string.opps_msg));
                    return;
                }

                String data1 = mResponse.getData();

                // The merchants sit under "advanceMerchantModelList" in the data object and are
                // mapped to FilterMerchantModel with Gson. If the data is not JSON or lacks that
                // key, the listener's onFailure receives the exception message.
                JSONArray jsonArray = null;
                try {
                    JSONObject json = new JSONObject(data1);

                    jsonArray = json.getJSONArray("advanceMerchantModelList");
                    Type listType = new TypeToken<ArrayList<FilterMerchantModel>>() {
                    }.getType();
                    // The TypeToken subclass keeps the generic element type at runtime, so Gson
                    // builds FilterMerchantModel objects. A plain List.class would give a list of
                    // maps instead.
                    List<FilterMerchantModel> list = new Gson().fromJson(jsonArray.toString(), listType);
                    mListner.onSuccess(requestCode, list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListner.onFailure(requestCode, e.getMessage());
                }
            }

            @Override
            public <T> void requestFailure(int requestCode, T error) {
                Response response = (Response) error;
                mListner.onFailure(requestCode, response.message());
            }

            @Override
            public void requestInternetIssue(int requestCode) {
                mListner.onInternetFailure(requestCode);
            }
        }).postHashMapCode5454C(params);
    }


    /**
     * Requests the dummy merchants for the non-offer report. It reads both the non-offer location
     * and the advance merchant from FilterOptionData, so both must already be chosen.
     */
    private void getNonDummyMerchantData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        params.put("TownShipId", FilterOptionData.getInstance().getNonLocation().getLocationId());
        // This is the same getAdvMerchant selection that the offer branch's dummy merchant query
        // uses.
        params.put("AdvanceMerchantNumber", FilterOptionData.getInstance().getAdvMerchant().getNumber());

        new NetworkRequestSender(CrashActivity.getAppContext(), new RequestCallback() {
            @Override
            public <T> void requestSuccess(int requestCode, T data) {
                CommomResponse response = (CommomResponse) data;
                if (response == null || response.getData() == null) {
                    mListner.onFailure(requestCode, CrashActivity.getAppContext().getString(R.string.opps_msg));
                    return;
                }

                String data1 = response.getData();

                // Same parsing as the advance merchant list, under "dummyMerchantModelList"; a
                // malformed response also ends in onFailure.
                JSONArray jsonArray = null;
                try {
                    JSONObject json = new JSONObject(data1);

                    jsonArray = json.getJSONArray("dummyMerchantModelList");
                    Type listType = new TypeToken<ArrayList<FilterMerchantModel>>() {
                    }.getType();
                    List<FilterMerchantModel> list = new Gson().fromJson(jsonArray.toString(), listType);
                    mListner.onSuccess(requestCode, list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListner.onFailure(requestCode, e.getMessage());
                }
            }

            @Override
            public <T> void requestFailure(int requestCode, T error) {
                Response response = (Response) error;
                mListner.onFailure(requestCode, response.message());
            }

            @Override
            public void requestInternetIssue(int requestCode) {
                mListner.onInternetFailure(requestCode);
            }
        }).postHashMapCode5456(params);
    }

}
