/*
 * Presenter for a top-up request, which drives a TopUpView. startTopUp checks connectivity, shows
 * progress and posts a TransactionRequest built from the view's fields through
 * NetworkRequestSender with request type 1. The reply returns to requestSuccess as an
 * OkMoneyResponse, and a code of 200 with non-empty data is parsed into a balance for showResult.
 * Every failure path hides progress and shows an error.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.math.BigDecimal;

public class TopUpPresenter implements RequestCallback {


    private NetworkRequestSender request;
    private TopUpView view;
    private Context context;

    public TopUpPresenter(TopUpView view){
        this.view = view;
        context = CrashActivity.getContext();
        this.request = new NetworkRequestSender(context,this);
    }


    /**
     * Only request type 1 sends anything; when offline, the error appears without progress being
     * shown.
     */
    public void startTopUp(int requestType) {
        if(AppUtils2.isNetworkConnected(context)){
            view.showProgress();
            switch (requestType){
                case 1:
                    sendTopUpRequest();
                    break;
            }
        }else{
            showError(context.getResources().getString(R.string.no_internet));
        }
    }

    private void sendTopUpRequest(){
        request.postAgentStatus(1,buildTopUpRequest());
    }

    /**
     * The view's fields are placed in LoginInfo2 slots: subscriber id as app id, account number as
     * otp and location as sim id. The amount becomes the backend number and the destination
     * becomes the brand name.
     */
    private TransactionRequest buildTopUpRequest() {
        TransactionRequest transactionRequest = new TransactionRequest();
        LoginInfo2 loginInfo = new LoginInfo2();
        loginInfo.setAppId(view.getSubscriberId());
        loginInfo.setLimit(0);
        loginInfo.setMobileNumber(view.getMobileNumber());
        loginInfo.setOffset(0);
        loginInfo.setOsType(0);
        loginInfo.setOtp(view.getAccountNumber());
        loginInfo.setSimId(view.getLocation());

        transactionRequest.setLoginInfo(loginInfo);
        transactionRequest.setBackendNumber(view.getAmount());
        double bonusPoint = 0;
        try {
            // The bonus text goes through BigDecimal, so "1.5E+2" becomes "150" and then 150.0;
            // null or non-numeric text leaves 0.
            bonusPoint = Double.parseDouble(new BigDecimal(view.getBonusPoint()).toPlainString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        transactionRequest.setBonusPoint(bonusPoint);
        transactionRequest.setBrandName(view.getDestination());
        transactionRequest.setSourceNumber(view.getMobileNumber());
        transactionRequest.setTransactionTypeName("TOPUP");
        return transactionRequest;
    }

    /**
     * Progress is hidden before every error, so each failure path leaves the view idle.
     */
    private void showError(String message) {
        view.hideProgress();
        view.showError(message);
    }

    @Override
    public <T> void requestSuccess(int requestType, T object) {
        view.hideProgress();
        switch (requestType) {
            case 1:
                try {
                    handleTopUpResponse(object);
                } catch (Exception e) {
                    showError(context.getResources().getString(R.string.unable_to_process));
                }
                break;
        }
    }

    private <T> void handleTopUpResponse(T object) {
        try {
            OkMoneyResponse response = (OkMoneyResponse) object;
            // A non-200 response or empty data shows the server Msg, or unable_to_process when Msg
            // is null. A null response fails at getMsg and ends in the catch with the generic
            // message.
            if (response != null && response.getCode() == 200) {
                if(response.getData() != null && !response.getData().isEmpty()){
                    OkMoneyBalance balance = response.parseData();
                    view.showResult(balance);
                }else{ /*Data is null or empty*/
                    String message = response.getMsg();
                    if(message != null){
                        showError(message);
                    }else{
                        showError(context.getResources().getString(R.string.unable_to_process));
                    }
                }
            } else {
                String message = response.getMsg();
                if(message != null){
                    showError(message);
                }else{
                    showError(context.getResources().getString(R.string.unable_to_process));
                }

            }

        } catch (Exception ex) {
            showError(context.getResources().getString(R.string.unable_to_process));
        }
    }

    @Override
    public <T> void requestFailure(int reqcode, T object) {
        showError(context.getResources().getString(R.string.please_try_again_later));
    }

    @Override
    public void requestInternetIssue(int reqcode) {
        showError(context.getResources().getString(R.string.please_try_again_later));
    }
}
