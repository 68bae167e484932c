/*
 * Runs a withdrawal as chained server calls, each tagged with a type number that onResponse uses
 * to pick a handler. uploadImages keeps the withdrawer data, location and reference, then uploads
 * images (type 3). A usable upload reply becomes message and triggers submitWithdraw, whose save
 * request (type 1) reaches the view through showSaveResult on code 200. submitPayment (type 2)
 * takes that save reply and sends the amount with the stored message and reference. Progress and
 * error calls are skipped while the view reports itself inactive.
 */
package garteto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.request.PaymentRequestModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.PaymentResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.AppInfo;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class PaymentResultPresenter implements ApiCallback {

    /**
     * Built with this presenter as its ApiCallback; requests go out as type 1 (save), 2 (payment)
     * or 3 (image upload), matching the cases in onResponse.
     */
    private DepositWithdrawApiClient apiClient;
    private Context context;
    private PaymentResultView view;
    /**
     * Upload reply text with whitespace runs turned into %20, sent as the confirm image by
     * submitPayment; empty until handleError sets it.
     */
    private String message = "";
    /**
     * Set by uploadImages and sent as the OTP by submitPayment.
     */
    private String reference = "";
    /**
     * Kept by uploadImages so handleError can save the withdraw when the upload reply arrives;
     * null before that.
     */
    private Data data;
    private Location location;
    private Dialog dialog;

    public PaymentResultPresenter(PaymentResultView view ) {
        this.view = view;
        context= this.view.getViewContext();
        apiClient = new DepositWithdrawApiClient(this, context, ApiUrls.BASE_URL);
    }
    /**
     * true hides the progress and false shows it; nothing happens for an inactive view.
     */
    private void setLoading(boolean done) {
        if (!view.isViewActive()) return;

        if (done) {
            view.hideProgress();
        } else {
            view.showProgress();
        }
    }
    private void showErrorMessage(String message) {
        if (!view.isViewActive()) return;
        view.showMessage(message);
    }

    //Error handling
    @Override
    public void onError(String error) {
        if (!view.isViewActive()) return;
        setLoading(true);
        showErrorMessage(error);
    }

    /**
     * Null data, or an exception from a handler such as a ClassCastException when the reply is not
     * the class its type expects, ends in the generic retry message.
     */
    @Override
    public  <T> void onResponse(T data, int type) {
        if (data == null) {
            onError(context.getString(R.string.please_try_again_later));
            return;
        }

        try {
            switch (type) {
                case 1:
                    handleSaveResponse(data);
                    break;
                case 2:
                    handlePaymentResponse(data);
                    break;
                case 3:
                    handleError(data);
                    break;
                default:
                    // Unknown type, ignore
                    break;
            }
        } catch (Exception e) {
            // Catch unexpected exceptions and show generic error
            onError(context.getString(R.string.please_try_again_later));
        }
    }

    /**
     * Handles the image upload reply, and does nothing unless it is a success reply. A first
     * string containing either listed text only hides the progress; any other is stored as message
     * before the withdraw is saved. An empty list makes get(0) throw, which onResponse turns into
     * the generic retry message.
     */
    private <T> void handleError(T data){
        if(ApiJsonHelper.isSuccessResponse(data.toString())) {
            String response = ApiJsonHelper.parseStringArray(data.toString()).get(0);
            if(response.contains("There was no endpoint listening") || response.contains("The socket connection was")) {
                setLoading(true);
            }
            else {
                message = response;
                // Each whitespace run becomes one %20, so "ok  done" is stored as "ok%20done".
                message = message.replaceAll("\\s+", "%20").replaceAll(" ", "");
                // Uses the fields set by uploadImages; a null location makes submitWithdraw throw,
                // which ends in the generic retry message.
                submitWithdraw(this.data,location);
            }
        }
    }

    private <T> void  handlePaymentResponse(T data){
        setLoading(true);
        PaymentResponseModel response = (PaymentResponseModel) data;
        if (response != null) {
            // Only code 200 is shown. Any other code shows a generic error message.
            if (response.getCode() == 200 ) {
                view.showPaymentResult(response);
            } else {
                onError(context.getString(R.string.please_try_again_later));
            }
        } else {
            onError(context.getString(R.string.please_try_again_later));
        }
    }

    /**
     * Code 200 goes to showSaveResult, code 300 shows the server message and hides the progress
     * through onError, and any other code makes no view call.
     */
    private <T> void  handleSaveResponse(T data) {
        SaveResponseModel response = (SaveResponseModel) data;
        if (response != null) {
            if (response.getCode() == 200) {
                view.showSaveResult(response);
            }else if (response.getCode() == 300){
                onError(response.getMessage());
            }
        } else {
            showErrorMessage(context.getString(R.string.please_try_again_later));
        }
    }

    @Override
    public  <T> void onFailure(T error,int type) {
        setLoading(true);
        showErrorMessage(context.getString(R.string.please_try_again_later));

    }

    @Override
    public void onRequestCancelled() {
        setLoading(true);
    }
    /**
     * Dismisses any dialog still showing before building a new one, so this presenter has at most
     * one open.
     */
    public void showDialog(String message, final int type ){
        if(dialog!=null && dialog.isShowing())
            dialog.dismiss();
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialogMessage = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView dialogTitle = (CustomTextView) dialog.findViewById(R.id.tv_title);
        dialogTitle.setVisibility(View.GONE);
        CustomButton okButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton cancelbutton =(CustomButton) dialog.findViewById(R.id.tv_cancel);
        cancelbutton.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        dialogMessage.setText(message);
        dialogMessage.setTypeface(AppUtils2.getAppTypeface(context),Typeface.BOLD);
        ImageView alertImage= (ImageView) dialog.findViewById(R.id.alert);
        // Only OK closes it by default; a message containing the personal-account text hides OK,
        // lets Back close it and switches to white text on another background.
        dialog.setCancelable(false);
        if (message.contains(context.getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            okButton.setVisibility(View.GONE);
            dialogMessage.setTextColor(context.getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        // A whole-string, case-insensitive match with the payment-successful text swaps the image.
        if(context.getString(R.string.Paymentsuccessful).equalsIgnoreCase(message)){
            alertImage.setImageResource(R.drawable.deposit_withdraw);
        }

        // The type given to showDialog goes back to the view unchanged, so the view can tell which
        // dialog was answered.
        okButton.setOnClickListener(view -> onDialogButton(type, view));
        dialog.show();
    }
    private void onDialogButton(int type, View view) {
        dialog.dismiss();
        this.view.onDialogAction(type);
    }


    /**
     * Shows the progress and sends the save request (type 1) to PAYMENT_URL. The withdrawer is
     * never marked as self, proof images go empty, the transaction type is fixed at 1 with PAYTO,
     * and location must not be null since both coordinates are read from it.
     */
    public void submitWithdraw(Data data, Location location) {
        setLoading(false);
        SaveWithdrawRequest save = new SaveWithdrawRequest();
        com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.AppInfo appInfo = null;
        WithdrawerInfo depositInfo = new WithdrawerInfo();
        depositInfo.setAddress(data.getAddress());
        depositInfo.setState(data.getState());
        depositInfo.setMyself(false);
        depositInfo.setName(data.getName());
        depositInfo.setNrcPassport(data.getNrcPassport());
        depositInfo.setProfileImg(data.getProfileImg());
        depositInfo.setProofBack("");
        depositInfo.setProofFront("");

        depositInfo.setTransType(1);
        depositInfo.setMobileNo(data.getMobileNo());
        depositInfo.setUserId(data.getUserId());
        depositInfo.setReferanceNo(data.getReferenceNo());

        save.setWithdrawerInfo(depositInfo);
        appInfo = new AppInfo();
        appInfo.setMobileNo(AppPreferences.getInstance().getString("MOBILENO",""));
        appInfo.setSimId(DbHelper.getInstance().getSimId());
        appInfo.setMsId(DbHelper.getInstance().getCustomerId());
        appInfo.setProfileImg(AppPreferences.getInstance().getString("PROFILE_PIC",""));
        appInfo.setLat(String.valueOf(location.getLatitude()));
        appInfo.setLang(String.valueOf(location.getLongitude()));
        appInfo.setTransType(1);
        appInfo.setTransactionType("PAYTO");
        appInfo.setSecureToken(AppPreferences.getInstance().getString("token",""));
        appInfo.setMerchantType(AppPreferences.getInstance().getString("usertype",""));
        appInfo.setFlag(AppUtils2.getCellId(context));
        save.setAppInfo(appInfo);
        apiClient.withBaseUrl(ApiUrls.PAYMENT_URL).enqueue(save, 1);
    }

    /**
     * Sends the payment (type 2) without showing progress. saveResponse must hold data, as its
     * withdraw and depositor ids are read, and message and reference stay empty unless an upload
     * ran first.
     */
    public void submitPayment(Data data, SaveResponseModel saveResponse,Location location) {
        PaymentRequestModel payment = new PaymentRequestModel();
        com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.AppInfo appInfo = new com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.AppInfo();
        appInfo.setMobileNo(AppPreferences.getInstance().getString("MOBILENO",""));
        appInfo.setSimId(DbHelper.getInstance().getSimId());
        appInfo.setMsId(DbHelper.getInstance().getCustomerId());
        appInfo.setProfileImage(AppPreferences.getInstance().getString("PROFILE_PIC",""));
        appInfo.setLatitude(String.valueOf(location.getLatitude()));
        appInfo.setLongitude(String.valueOf(location.getLongitude()));
        appInfo.setTransType(1);
        appInfo.setTransactionType("PAYTO");
        // The password takes getSecureToken(context), whereas the save request sends the token
        // preference string.
        appInfo.setPassword(AppPreferences.getInstance().getSecureToken(context));
        appInfo.setMerchantType(AppPreferences.getInstance().getString("usertype",""));
        appInfo.setCellId(AppUtils2.getCellId(context));
        // Parsed as a double and truncated toward zero, so "1500.75" is sent as "1500"; a
        // non-numeric amount throws NumberFormatException to the caller.
        payment.setAmt(String.valueOf(Double.valueOf(Double.parseDouble(data.getAmount())).intValue()));
        payment.setMobileNo(data.getMobileNo());
        payment.setConfirmImg(message);
        payment.setOtp(reference);
        payment.setAppInfo(appInfo);
        payment.setWithdrawId(saveResponse.getData().getWithdrawId());
        payment.setDepositorId(saveResponse.getData().getDepositorId());
        apiClient.withBaseUrl(ApiUrls.PAYMENT_URL).enqueue(payment,2);

    }


    /**
     * Shows the progress and keeps data, location and reference for the save and payment steps,
     * then uploads the files in filePath through buildMobileNumbersJson; the reply returns as type
     * 3.
     */
    public void uploadImages(Data data, Location locattion, ArrayList<String> filePath, String trimReferenceNo) {
        setLoading(false);
        this.data = data;
        this.location = locattion;
        this.reference = trimReferenceNo;

        apiClient.withBaseUrl(ApiUrls.IMAGE_URL).uploadImages(ApiJsonHelper.buildMobileNumbersJson(context,filePath),3);
    }

}
