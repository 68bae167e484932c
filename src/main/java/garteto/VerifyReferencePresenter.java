/*
 * Drives the withdrawal screens. Each public request method builds a JSON body and sends it
 * through DepositWithdrawApiClient with an id from 1 to 7, and replies return through the
 * ApiCallback methods. onResponse hides progress, then uses that id to pick one handler, which
 * casts the reply to its model and turns its code into a view callback or an error message.
 * lastState carries the city resolved by checkWithdrawer into verifyReference, so checkWithdrawer
 * has to run first for a real state to be sent. showDialog builds one alert whose buttons hand its
 * result code back to the view.
 */
package garteto;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.VerifyRefaranceNoResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class VerifyReferencePresenter implements ApiCallback {
    /**
     * Holds the last dialog built by showDialog, so that a new call can dismiss one still showing
     * and the button handlers can dismiss it.
     */
    private Dialog dialog;
    private Context context;
    private DepositWithdrawApiClient apiClient;
    private VerifyReferencePresenterView view;
    /**
     * City resolved by the latest checkWithdrawer call; it stays empty until then and is reused as
     * State by verifyReference.
     */
    String lastState = "";

    public VerifyReferencePresenter(VerifyReferencePresenterView view) {
        this.view =view;
        // The context is read once from the view and kept for strings, resources and dialogs for
        // the presenter's lifetime.
        this.context = this.view.getViewContext();
        // The client gets this presenter as its callback, so replies, failures and cancellations
        // come back through the ApiCallback methods below.
        apiClient  = new DepositWithdrawApiClient(this,context, ApiUrls.WITHDRAW_BASE_URL );
    }

    /**
     * method for handle api withdrawer request, remembers the resolved state
     * @param withdrawerNo
     * @param location
     */
    public void checkWithdrawer(String withdrawerNo, String location) {
        // The chained assignment uses the resolved city for this body and also stores it in
        // lastState for the later verifyReference call.
        String state = lastState = LocationRepository.getInstance().findCityBySearch(location);
        // Shows progress directly rather than through setLoading, so this runs even when
        // isViewActive is false.
        view.showProgress();
        JsonObject jsonObject = new JsonObject(); //create jsonObject for make a request body
        jsonObject.addProperty("WithdrawerNo", withdrawerNo);
        jsonObject.addProperty("State", state);
        // Id 1 makes onResponse route the reply to handleReferenceResponse.
        apiClient.withBaseUrl(ApiUrls.WITHDRAW_ENDPOINT).requestWithdrawerInfo(1, jsonObject);
    }


    /**
     * method for setup progressDialog state
     * @param state
     */
    private void setLoading(boolean state) {
        // Once the view reports itself inactive, every progress change is skipped, so no UI is
        // touched after it goes away.
        if(!view.isViewActive()){
            return;
        }
        // The flag works opposite to its name: true hides progress and false shows it. Every
        // callback passes true to clear the spinner, and every request method except
        // checkWithdrawer passes false.
        if(state){
            view.hideProgress();
        }else{
            view.showProgress();
        }
    }

    /**
     * method for show error message
     * @param msg
     */
    private void showMessage(String msg) {
        // Drops the message when the view is inactive; onError and onFailure rely on this guard
        // for their text.
        if(!view.isViewActive()){
            return;
        }
        view.showMessage( msg );
    }


    /**
     * method for handle error message
     * @param error
     */
    @Override
    public void onError(String error) {
        // Hides progress before showing the text. The handlers below also call this with their own
        // mapped messages, not only the client.
        setLoading(true);
        showMessage(error );
    }

    /**
     * method for handle success response
     * @param response
     * @param calledMethod
     * @param <T>
     */
    @Override
    public <T> void onResponse(T response, int calledMethod) {
        // Progress is hidden first, even when the view is inactive or the reply is ignored, so no
        // spinner is left running.
        setLoading(true);
        if(!view.isViewActive()){
            return;
        }
        // A null reply never reaches a handler; it becomes the generic retry message.
        if(response == null) {
            onError( context.getString( R.string.please_try_again_later ) );
            return;
        }
        // The id is the one sent with each request: 1 checkWithdrawer, 2 verifyReference, 3
        // confirmOtp, 4 requestOtpCode, 5 saveWithdraw, 6 submitWithdrawal, 7
        // submitWithdrawalWithFcm. Any other id is ignored after progress is hidden.
        switch (calledMethod) {
            case 1:
                // Each handler casts to a fixed model, so a reply of another type throws
                // ClassCastException, and a null code throws on unboxing in the == comparisons.
                // Each catch turns these into the retry message.
                try {
                    handleReferenceResponse( response);
                } catch (Exception e) {
                    onError( context.getString( R.string.please_try_again_later ) );
                }
                break;
            case 2:
                try {
                    handleVerifyResponse( response);
                } catch (Exception e) {
                    onError( context.getString( R.string.please_try_again_later ) );
                }
                break;
            case 3:
                try {
                    handleOtpResponse( response);
                } catch (Exception e) {
                    onError( context.getString( R.string.please_try_again_later ) );
                }
                break;
            case 4:
                try {
                    handleTransferStatus( response);
                } catch (Exception e) {
                    onError( context.getString( R.string.please_try_again_later ) );
                }
                break;
            case 5:
                try {
                    handleSaveResponse( response);
                } catch (Exception e) {
                    onError( context.getString( R.string.please_try_again_later ) );
                }
                break;
            case 6:
                try {
                    handleTransferResponse( response);
                } catch (Exception e) {
                    onError( context.getString( R.string.please_try_again_later ) );
                }
                break;
            case 7:
                try {
                    handleGenericResponse( response);
                } catch (Exception e) {
                    onError( context.getString( R.string.please_try_again_later ) );
                }
                break;
        }
    }

    /**
     * Passes the reply to the view without checking its code, leaving the code's meaning to the
     * view.
     */
    private <T> void handleGenericResponse(T response) {
        GenericResponse responseData = (GenericResponse)response;
        if(responseData != null) {
            view.onWithdrawalNotified( responseData );
        }else{
            view.onEmptyResponse();
        }
    }

    /**
     * Like the generic handler, this hands the reply to the view whatever its code.
     */
    private <T> void handleTransferResponse(T response) {
        ErrorResponse responseData = (ErrorResponse)response;
        if(responseData != null) {
            view.onWithdrawalSubmitted( responseData );
        }else {
            view.showMessage( context.getString( R.string.please_try_again_later ) );
        }
    }

    private <T> void handleSaveResponse(T response) {
        SaveResponseModel responseData = (SaveResponseModel)response;
        // Only codes 200 and 300 act. Code 200 reports the save, and 300 shows the server's own
        // message. Any other code leaves the screen unchanged, with progress already hidden.
        if(responseData != null) {
            // for sucess response
            if (responseData.getCode() == 200) {
                view.onWithdrawSaved(responseData );
            }

            //error message
            if(responseData.getCode() == 300){
                // Uses the server's text rather than a local string, unlike the OTP, verify and
                // reference handlers.
                onError( responseData.getMessage());
            }
        } else{
            showMessage( context.getString(R.string.please_try_again_later));
        }
    }

    /**
     * Handles id 4: 200 calls onOtpRequested, 300 shows the reply's message, and any other code
     * changes nothing visible.
     */
    private <T> void handleTransferStatus(T response) {
        TransferResponse responseData = (TransferResponse)response;
        if(responseData != null) {
            // for sucess response
            if (responseData.getCode() == 200) {
                view.onOtpRequested(responseData );
            }

            //error message
            if(responseData.getCode() == 300){
                onError( responseData.getMessage());
            }
        } else{
            showMessage( context.getString(R.string.please_try_again_later));
        }
    }


    /**
     * Handles id 3: 200 confirms, while 300, 302 and 301 map to the OTP-failed, OTP-expired and
     * location-mismatch strings; for example, code 302 shows otp_expire_. Other codes show
     * nothing.
     */
    private <T> void handleOtpResponse(T response) {
        OtpResponse responseData = (OtpResponse)response;
        if(responseData != null) {
            // for sucess response
            if(responseData.getCode() == 200){
                // No return follows the success callback, but the later checks test other codes,
                // so none of them fires for 200.
                view.onOtpConfirmed(responseData );
            }

            //otp failed
            if(responseData.getCode() == 300){
                onError(context.getString(R.string.otp_failed) );
                return;
            }

            //otp expire
            if(responseData.getCode() == 302){
                onError(context.getString(R.string.otp_expire_) );
                return;
            }

            //location not matched
            if(responseData.getCode() == 301){
                onError(context.getString(R.string.location_not_matched) );
            }

        }else{
            showMessage( context.getString(R.string.please_try_again_later));
        }
    }

    /**
     * method for handle success verify response
     * @param response
     * @param <T>
     */
    private <T> void handleVerifyResponse(T response) {
        // Handles id 2: 200 reports the reference as verified, 300 means location mismatch and 301
        // means no deposit. Other codes fall through silently, unlike in handleReferenceResponse.
        VerifyRefaranceNoResponseModel responseData = (VerifyRefaranceNoResponseModel)response;
        if(responseData != null) {
            // for sucess response
            if(responseData.getCode() == 200){
                view.onReferenceVerified(responseData );
                return;
            }

            //location not matched
            if(responseData.getCode() == 300){
                onError(context.getString(R.string.location_not_matched) );
                return;
            }

            //no deposit response
            if(responseData.getCode() == 301){
                onError(context.getString(R.string.no_one_deposit) );
                return;
            }

        }else{
            showMessage( context.getString(R.string.please_try_again_later));
        }
    }


    /**
     * method for handle success reference response
     * @param response
     * @param <T>
     */
    private <T> void handleReferenceResponse(T response) {
        // Handles id 1 with the same code meanings as verification, though 301 is checked before
        // 300.
        VerifyRefaranceNoResponseModel responseData = (VerifyRefaranceNoResponseModel)response;
        if(responseData != null) {
            // for sucess response
            if(responseData.getCode() == 200){
                view.onWithdrawerFound(responseData );
                return;
            }

            //no deposit response
            if(responseData.getCode() == 301){
                onError(context.getString(R.string.no_one_deposit) );
                return;
            }

            //location not matched
            if(responseData.getCode() == 300){
                onError(context.getString(R.string.location_not_matched) );
                return;
            }


            // Any code other than 200, 300 or 301 ends here and is reported as no deposit; for
            // example, a reply with code 500 shows no_one_deposit.
            onError(context.getString(R.string.no_one_deposit) );

        }else{
            onError( context.getString(R.string.please_try_again_later));
        }
    }

    /**
     * method for handle error message
     * @param error
     * @param calledMethod
     * @param <T>
     */
    @Override
    public <T> void onFailure(T error, int calledMethod) {
        // Ignores both the error object and the id: after progress is hidden, every failure shows
        // the same retry message.
        setLoading(true);
        if(!view.isViewActive()){
            return;
        }
        showMessage(context.getString( R.string.please_try_again_later ) );
    }

    /**
     * called when the request is cancelled: hides the progress
     */
    @Override
    public void onRequestCancelled() {
        setLoading(true);
    }

    /**
     * method for create custom dailog for error message
     */
    public void showDialog(String message, int resultCode) {
        // Only one dialog is kept: an earlier one that is still showing is dismissed before the
        // field is replaced.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        //UI for custom dailog box
        dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content is added.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialogEdittext = dialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = dialog.findViewById(R.id.tv_title);
        // The title is always hidden, so the message text is the only text shown.
        tv_title.setVisibility(View.GONE);
        CustomButton tvOk = dialog.findViewById(R.id.tv_ok);
        CustomButton tvCancel = dialog.findViewById(R.id.tv_cancel);

        // Code 15 only relabels the OK button with the resend text; pressing it still calls
        // onDialogConfirmed(15).
        if (resultCode == 15) {
            tvOk.setText(context.getString(R.string.resent_otp));
        }
        // Only codes 10 and 8 get a visible cancel button.
        if (resultCode == 10 || resultCode == 8) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(context.getString(R.string.cancel));
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);
        dialogEdittext.setText(message);
        dialogEdittext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.alert);
        // The dialog is not cancelable by default, so the user must press a button; the
        // personal-account case below reverses this.
        dialog.setCancelable(false);

        // Icons are chosen by code (4, 7, 5, 10 or 11, 8), and other codes keep the layout's
        // default image. For example, code 10 gets the SMS icon plus a cancel button.
        if (resultCode == 4) {
            imageView.setImageResource(R.drawable.otp_invalid_ic);
        } else if (resultCode == 7) {
            imageView.setImageResource(R.drawable.location_nomatch_ic);
        } else if (resultCode == 5) {
            imageView.setImageResource(R.drawable.no_deposit_ic);
        } else if (resultCode == 10 || resultCode == 11) {
            imageView.setImageResource(R.drawable.sms_alert);
        } else if (resultCode == 8) {
            imageView.setImageResource(R.drawable.minimum_deposit);
        }

        // A message that contains the personal-account text becomes a cancelable notice without an
        // OK button. For codes other than 10 or 8 it also has no cancel button, so the user can
        // only cancel it, and no view callback runs.
        if (message.contains(context.getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            tvOk.setVisibility(View.GONE);
            dialogEdittext.setTextColor(context.getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        // Cancel dismisses the dialog first, then reports the same result code to the view.
        tvCancel.setOnClickListener(view1 -> {
            dialog.dismiss();
            view.onDialogCancelled(resultCode);
        });

        // The lambda's parameter named view shadows the field, which is why onDialogConfirm
        // reaches the presenter's view through this.view.
        tvOk.setOnClickListener(view -> onDialogConfirm(resultCode, view));

        dialog.show();
    }


    /**
     * method for handle confirm button
     */
    private void onDialogConfirm(int resultCode, View view) {
        //dialog box
            dialog.dismiss();
        //call method by result code
        this.view.onDialogConfirmed(resultCode);
    }


    /**
     * method for handle api verify refarance no request
     * @param userId
     * @param refaranceNo
     */
    public void verifyReference(String userId, String refaranceNo) {
        // setLoading(false) shows progress, but only while the view is active.
        setLoading(false);
        JsonObject jsonObject = new JsonObject(); //create jsonObject for make a request body
        // State comes from lastState as set by the latest checkWithdrawer; the key is sent with
        // the spelling ReferanceNo.
        jsonObject.addProperty("State", lastState);
        jsonObject.addProperty("WithdrawerNo", userId);
        jsonObject.addProperty("ReferanceNo", refaranceNo);

        // Id 2 routes the reply to handleVerifyResponse.
        apiClient.withBaseUrl(ApiUrls.WITHDRAW_ENDPOINT).verifyReferenceNo(jsonObject, 2);
    }


    /**
     * method for handle api otp verify
     * @param transaction
     * @param otp
     * @param refarenceNo
     */
    public void confirmOtp(Data transaction, String otp, String refarenceNo) {
        LocationRepository.getInstance().findCityBySearch(refarenceNo);
        setLoading(false);
        JsonObject jsonObject = new JsonObject(); //create jsonObject for make a request body
        // The body carries the user id, the transaction's reference number under the MobileNo key,
        // and the entered OTP.
        jsonObject.addProperty("UserId", transaction.getUserId());
        jsonObject.addProperty("MobileNo", transaction.getReferenceNo());
        jsonObject.addProperty("Otp", otp);
        // Id 3 routes the reply to handleOtpResponse.
        apiClient.withBaseUrl(ApiUrls.WITHDRAW_ENDPOINT).verifyOtp(jsonObject, 3);
    }

    /**
     * method for handle api request otp request
     * @param transaction
     */
    public void requestOtpCode(Data transaction) {
        setLoading(false);
        JsonObject jsonObject = new JsonObject(); //create jsonObject for make a request body
        jsonObject.addProperty("UserId", transaction.getUserId());
        jsonObject.addProperty("MobileNo", transaction.getReferenceNo());

        // Sent on the client as it stands, without withBaseUrl; id 4 routes the reply to
        // handleTransferStatus.
        apiClient.requestOtp(jsonObject, 4);
    }


    /**
     * Saves the withdraw for the verified withdrawer (id 5, answered by handleSaveResponse).
     */
    public void saveWithdraw(Data data, Location location) {
        setLoading(false);
        // The body comes from WithdrawPresenter.buildSaveRequest using the context, data and
        // location, and it goes to the payment base URL instead of the withdraw endpoint.
        apiClient.withBaseUrl(ApiUrls.PAYMENT_URL).enqueue(WithdrawPresenter.buildSaveRequest(context, data, location), 5);
    }

    /**
     * method for handle api submit withdrawal
     * @param refarenceNo
     * @param accountNumber
     * @param depositerNo
     */
    public void submitWithdrawal(String refarenceNo, String accountNumber, String depositerNo) {
        setLoading(false);
        JsonObject jsonObject = new JsonObject(); //create jsonObject for make a request body
        // AgentNumber takes the account number and WithdrawalNumber takes the reference number;
        // with id 6, the reply is handled as an ErrorResponse by handleTransferResponse.
        jsonObject.addProperty("AgentNumber", accountNumber);
        jsonObject.addProperty("WithdrawalNumber", refarenceNo);
        jsonObject.addProperty("DepositerNumber", depositerNo);
        apiClient.withBaseUrl(ApiUrls.WITHDRAW_ENDPOINT).submitWithdrawal(jsonObject, 6);
    }

    /**
     * Sends the same body as submitWithdrawal plus the FCM key, without withBaseUrl; with id 7,
     * the reply is handled as a GenericResponse by handleGenericResponse.
     */
    public void submitWithdrawalWithFcm(String refNo, String account_number, String fcmKey,String depositerNo) {
        setLoading(false);
        JsonObject jsonObject = new JsonObject(); //create jsonObject for make a request body
        jsonObject.addProperty("AgentNumber", account_number);
        jsonObject.addProperty("FCM", fcmKey);
        jsonObject.addProperty("WithdrawalNumber", refNo);
        jsonObject.addProperty("DepositerNumber", depositerNo);
        apiClient.submitWithdrawalWithFcm(jsonObject, 7);
    }
}
