/*
 * Loads the buy-category redeem offers and pushes them to a TransactionHistoryView.
 * loadRedeemOptions checks connectivity, shows loading and posts a RedeemPointsRequest through
 * NetworkRequestSender, which answers through the RequestCallback methods. On success the
 * LoyaltyPointsResponse Data string is parsed a second time into offers. Each error path hides
 * loading and shows either the server message or a string resource.
 */
package garteto;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RedeemOfferPresenter implements RequestCallback {

    private final static int REQ_BUY_REDEEM_OPTIONS = 1;
    private TransactionHistoryView view;
    private Context context;
    private List<RedeemOffer> offers;
    private NetworkRequestSender apiClient;

    public RedeemOfferPresenter(TransactionHistoryView view) {
        this.view = view;
        context = CrashActivity.getContext();
        apiClient = new NetworkRequestSender(context, this);
        offers = new ArrayList<>(0);
    }

    public void loadRedeemOptions(int type) {
        if (AppUtils2.isNetworkConnected(context)) {
            view.showLoading();
            // Any type other than 1 shows loading without sending a request.
            if (type == REQ_BUY_REDEEM_OPTIONS) {
                sendBuyRequest();
            }
        } else {
            this.showError(context.getResources().getString(R.string.no_internet));
        }
    }

    private void sendBuyRequest() {
        apiClient.postAgentModel(buildBuyRequest());
    }

    private RedeemPointsRequest buildBuyRequest() {
        RedeemPointsRequest request = new RedeemPointsRequest();
        // Each LoginInfo field takes a value from a differently named view getter: search text to
        // AppId, to-date to MobileNumber, from-date to Msid, mobile number to Otp and filter type
        // to Simid; limit, offset and OS type are fixed at 0.
        LoginInfo2 LoginInfo2 = new LoginInfo2();
        LoginInfo2.setAppId(view.getSearchText());
        LoginInfo2.setLimit(0);
        LoginInfo2.setMobileNumber(view.getToDate());
        LoginInfo2.setMsid(view.getFromDate());
        LoginInfo2.setOffset(0);
        LoginInfo2.setOsType(0);
        LoginInfo2.setOtp(view.getMobileNumber());
        LoginInfo2.setSimId(view.getFilterType());

        request.setRedeemPointsCategory("BUY");
        request.setLoginInfo(LoginInfo2);

        return request;
    }

    private void showError(String message) {
        view.hideLoading();
        view.showError(message);
    }

    @Override
    public <T> void requestSuccess(int type, T response) {
        if (type == REQ_BUY_REDEEM_OPTIONS) {
            try {
                // Any exception while handling, including a failed cast to LoyaltyPointsResponse, turns
                // into the generic unable-to-process message.
                handleResponse(response);
            } catch (Exception ex) {
                showError(context.getResources().getString(R.string.unable_to_process));
            }
        }
    }

    private <T> void handleResponse(T response) {
        LoyaltyPointsResponse loyaltyResponse = (LoyaltyPointsResponse) response;
        // Parsing needs Code 200 and non-empty Data; a null Code makes the == comparison unbox
        // null and throw, and requestSuccess reports that as unable to process.
        if (loyaltyResponse != null && loyaltyResponse.getCode() == 200 && loyaltyResponse.getData() != null && !loyaltyResponse.getData().isEmpty()) {

            parseOffers(loyaltyResponse);

        } else if (loyaltyResponse.getMsg() != null) {
            showError(loyaltyResponse.getMsg());
        } else {
            showError(context.getResources().getString(R.string.unable_to_process));
        }
    }

    private void parseOffers(LoyaltyPointsResponse loyaltyResponse) {
        // Cleared first so a repeated load replaces the entries rather than appending to them; the
        // same list instance goes to showTransactions on every load.
        offers.clear();
        try {
            Type listType = new TypeToken<List<BuyRedeemPointsResponse>>() {
            }.getType();
            // Data is itself a JSON array of groups, each holding a BuyRedeemPointsModel list,
            // which is why it needs this second Gson pass.
            List<BuyRedeemPointsResponse> historyList = new Gson().fromJson(loyaltyResponse.getData(), listType);
            historyList = new Gson().fromJson(loyaltyResponse.getData(), listType);
            if (historyList != null && historyList.size() > 0) {
                for (BuyRedeemPointsResponse offersGracp : historyList) {
                    // A group without the BuyRedeemPointsModel key has a null list, and iterating
                    // it throws into the catch below.
                    for (RedeemPointsItem offerItem : offersGracp.getBuyRedeemPointsModel()) {
                        RedeemOffer offer = new RedeemOffer();
                        offer.setBuyingPrice(offerItem.getBuyingPrice());
                        offer.setRedeemPoints(offerItem.getRedeemPoints());
                        offer.setMerchantMobileNumber(offerItem.getMerchantMobileNumber());
                        offer.setDescription(offerItem.getDescription());
                        offer.setExpiryDate(offerItem.getExpiryDate());
                        offer.setImageUrl(offerItem.getImageUrl());
                        offer.setMerchantName(offerItem.getMerchantName());
                        offer.setMerchantImageUrl(offerItem.getMerchantImageUrl());
                        offer.setPointType(offerItem.getPointType());
                        offers.add(offer);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the try, so every path that reaches parseOffers hides loading and shows a
        // list, including an empty one when Data is "[]".
        view.hideLoading();
        view.showTransactions(offers);
    }

    @Override
    public <T> void requestFailure(int type, T response) {
        // The failure payload is not used; this callback and requestInternetIssue show the same
        // try-again message.
        showError(context.getResources().getString(R.string.please_try_again_later));
    }

    @Override
    public void requestInternetIssue(int type) {
        showError(context.getResources().getString(R.string.please_try_again_later));
    }
}
