/*
 * Runs a withdrawal as chained server calls, each tagged with a type number that onResponse uses
 * to pick a handler. Either upload, uploadImages (type 3) or the single-file uploadFile (type 4),
 * first keeps the withdrawer data, location and reference. A usable upload reply becomes message
 * and triggers submitWithdraw, whose save request (type 1) reaches showSaveResult or
 * showSaveError. submitPayment (type 2) takes the save reply's ids and sends them with the stored
 * message and reference. buildSaveRequest needs no presenter state, only the context, data and
 * location passed to it.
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

import java.io.File;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WithdrawPresenter  implements ApiCallback {

    /**
     * Built with this presenter as its ApiCallback; requests go out as type 1 (save), 2 (payment),
     * 3 (image upload) or 4 (file upload), matching the cases in onResponse.
     */
    private DepositWithdrawApiClient apiClient;
    private Context context;
    private WithdrawView view;
    /**
     * Upload reply text with whitespace runs turned into %20, sent as the confirm image by
     * submitPayment; empty until an upload reply sets it.
     */
    private String message = "";
    /**
     * Set by either upload method and sent as the OTP by submitPayment.
     */
    private String reference = "";
    /**
     * Kept by the upload methods so the upload handlers can save the withdraw when the reply
     * arrives; a null location there is sent as 0.0 coordinates.
     */
    private Data data;
    private Location location;
    /**
     * Last dialog from showDialog, closed by the next call or by either button.
     */
    private Dialog dialog;

    public WithdrawPresenter(WithdrawView view ) {
        this.view = view;
        context= this.view.getViewContext();
        apiClient = new DepositWithdrawApiClient(this, context, ApiUrls.BASE_URL);
    }
    /**
     * true hides and false shows the progress; nothing happens for an inactive view.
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
                    handleFailure(data);
                    break;
                // Reply to the single-file upload from uploadFile.
                case 4: {
                    handleTransferResponse(data);
                }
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

    private <T> void handleTransferResponse(T data) {
        DataResponse orderResponse = (DataResponse) data;
        // The reply needs code 200 and data that is not empty. Otherwise the progress is hidden
        // with the generic retry message, and no withdraw is saved.
        if(orderResponse != null && orderResponse.getCode() == 200 && !AppUtils2.toSafeString((Object) orderResponse.getData()).isEmpty()) {
            message = orderResponse.getData();
            // Each whitespace run becomes one %20, so "a  b" is stored as "a%20b".
            message = message.replaceAll("\\s+", "%20").replaceAll(" ", "");
            submitWithdraw(this.data,location);

        }else {
            view.hideLoader2();
            onError(context.getString(R.string.please_try_again_later));
        }
    }

    private <T> void  handleFailure(T data){
        // Only a success reply goes on. Any other reply hides the progress and shows the
        // generic retry message.
        if(ApiJsonHelper.isSuccessResponse(data.toString())) {
            // An empty list makes get(0) throw, and onResponse then shows the generic retry
            // message.
            String response = ApiJsonHelper.parseStringArray(data.toString()).get(0);
            // A reply containing either listed text hides both loaders and stops without saving
            // the withdraw.
            if(response.contains("There was no endpoint listening") || response.contains("The socket connection was")) {
                setLoading(true);
                view.hideLoader2();
            }else {
                message = response;
                message = message.replaceAll("\\s+", "%20").replaceAll(" ", "");
                submitWithdraw(this.data,location);
            }
        } else {
            onError(context.getString(R.string.please_try_again_later));
        }
    }

    /**
     * Hides the progress first. Code 200 with non-null data reaches showPaymentResult; otherwise
     * showError gets the server message through toSafeString, and a null reply gets an empty
     * string.
     */
    private <T> void  handlePaymentResponse(T data){
        setLoading(true);
        PaymentResponseModel response = (PaymentResponseModel) data;
        if (response != null) {
            if (response.getCode() == 200 && response.getData() != null) {
                view.showPaymentResult(response);
            } else {
                view.showError(AppUtils2.toSafeString((Object) response.getMessage()));
            }
        } else {
            view.showError("");
        }
    }

    /**
     * Code 200 goes to showSaveResult; any other code sends the server message to showSaveError,
     * and a null reply sends an empty string.
     */
    private <T> void  handleSaveResponse(T data) {
        SaveResponseModel response = (SaveResponseModel) data;
        if (response != null) {
            if (response.getCode() == 200) {
                view.showSaveResult(response);
            } else {
                view.showSaveError(AppUtils2.toSafeString((Object) response.getMessage()));
            }
        } else {
            view.showSaveError("");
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
     * Dismisses any dialog still showing and builds a new one. Type 10 reveals Cancel and relabels
     * OK as retake; OK reports the type through onDialogAction and Cancel through onDialogCancel.
     */
    public void showDialog(String message, final int type ){
        if(dialog!=null && dialog.isShowing())
            dialog.dismiss();
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // Must run before setContentView, since Android refuses window feature requests once
        // content is added.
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
        // Back and outside touches do not close it, so only the buttons do (Back does when OK is
        // hidden for the personal-account message).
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

        if(type==10){
            cancelbutton.setVisibility(View.VISIBLE);
            okButton.setText(context.getString(R.string.retake));
        }
        okButton.setOnClickListener(view -> onDialogButton(type, view));
        // Attached for every type though Cancel is visible only for type 10.
        // WithdrawPresenter.this.view is needed because the onClick parameter named view hides the
        // field.
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                WithdrawPresenter.this.view.onDialogCancel(type);
            }
        });
        dialog.show();
    }
    private void onDialogButton(int type, View view) {
        dialog.dismiss();
        this.view.onDialogAction(type);
    }


    public void submitWithdraw(Data data, Location location) {
        // The progress shown here is hidden only by onError, onFailure, onRequestCancelled or a
        // payment reply.
        setLoading(false);
        apiClient.withBaseUrl(ApiUrls.PAYMENT_URL).enqueue(buildSaveRequest(context, data, location), 1);
    }

    /**
     * The withdraw save request for data (also sent by VerifyReferencePresenter.saveWithdraw).
     */
    static SaveWithdrawRequest buildSaveRequest(Context context, Data data, Location location) {
        SaveWithdrawRequest save = new SaveWithdrawRequest();
        com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.AppInfo appInfo = null;
        // Copies the withdrawer fields from data, including the face-pay value, never marked as
        // self, with empty proof images and transaction type 1.
        WithdrawerInfo depositInfo = new WithdrawerInfo();
        depositInfo.setAddress(data.getAddress());
        depositInfo.setState(data.getState());
        depositInfo.setMyself(false);
        depositInfo.setName(data.getName());
        depositInfo.setNrcPassport(data.getNrcPassport());
        depositInfo.setProfileImg(data.getProfileImg());
        depositInfo.setProofBack("");
        depositInfo.setProofFront("");
        depositInfo.setFacePay(data.getFacePay());
        depositInfo.setTransType(1);
        depositInfo.setMobileNo(data.getMobileNo());
        depositInfo.setUserId(data.getUserId());
        depositInfo.setReferanceNo(data.getReferenceNo());

        save.setWithdrawerInfo(depositInfo);
        // Device and account part: stored mobile number, profile picture, token and user type from
        // preferences (empty when absent), SIM and customer ids from DbHelper, and the cell id as
        // flag.
        appInfo = new AppInfo();
        appInfo.setMobileNo(AppPreferences.getInstance().getString("MOBILENO",""));
        appInfo.setSimId(DbHelper.getInstance().getSimId());
        appInfo.setMsId(DbHelper.getInstance().getCustomerId());
        appInfo.setProfileImg(AppPreferences.getInstance().getString("PROFILE_PIC",""));
        // A null location sends "0.0" for both coordinates instead of throwing.
        if(location != null) {
            appInfo.setLat(AppUtils2.toSafeString((Object) String.valueOf(location.getLatitude())));
            appInfo.setLang(AppUtils2.toSafeString((Object) String.valueOf(location.getLongitude())));
        }else{
            appInfo.setLat("0.0");
            appInfo.setLang("0.0");
        }

        appInfo.setTransType(1);
        appInfo.setTransactionType("PAYTO");
        appInfo.setSecureToken(AppPreferences.getInstance().getString("token",""));
        appInfo.setMerchantType(AppPreferences.getInstance().getString("usertype",""));
        appInfo.setFlag(AppUtils2.getCellId(context));
        save.setAppInfo(appInfo);
        return save;
    }

    /**
     * Sends the payment (type 2) without showing progress. saveResponse must hold data, as its
     * withdraw and depositor ids are read; message and reference are whatever the last upload
     * left.
     */
    public void submitPayment(Data data, SaveResponseModel saveResponse,Location location) {
        PaymentRequestModel payment = new PaymentRequestModel();
        com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.AppInfo appInfo = new com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.AppInfo();
        appInfo.setMobileNo(AppPreferences.getInstance().getString("MOBILENO",""));
        appInfo.setSimId(DbHelper.getInstance().getSimId());
        appInfo.setMsId(DbHelper.getInstance().getCustomerId());
        appInfo.setProfileImage(AppPreferences.getInstance().getString("PROFILE_PIC",""));
        if(location != null) {
            appInfo.setLatitude(AppUtils2.toSafeString((Object) String.valueOf(location.getLatitude())));
            appInfo.setLongitude(AppUtils2.toSafeString((Object) String.valueOf(location.getLongitude())));
        }else{
            appInfo.setLatitude("0.0");
            appInfo.setLongitude("0.0");
        }
        appInfo.setTransType(1);
        appInfo.setTransactionType("PAYTO");

        // The password takes getSecureToken(context), whereas the save request sends the token
        // preference string.
        appInfo.setPassword(AppPreferences.getInstance().getSecureToken(context));

        appInfo.setMerchantType(AppPreferences.getInstance().getString("usertype",""));
        appInfo.setCellId(AppUtils2.getCellId(context));
        // Truncated toward zero, so "250.9" is sent as "250"; a non-numeric amount throws
        // NumberFormatException to the caller.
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
     * Shows the progress and keeps data, location and reference for the later steps, then uploads
     * the files in filePath through buildMobileNumbersJson; handleFailure takes the type 3 reply.
     */
    public void uploadImages(Data data, Location locattion, ArrayList<String> filePath, String trimReferenceNo) {
        setLoading(false);
        this.data = data;
        this.location = locattion;
        this.reference = trimReferenceNo;

        apiClient.withBaseUrl(ApiUrls.IMAGE_URL).uploadImages(ApiJsonHelper.buildMobileNumbersJson(context,filePath),3);
    }

    /**
     * Same bookkeeping as uploadImages, but sends one file as a multipart request to PAYMENT_URL;
     * handleTransferResponse takes the type 4 reply.
     */
    public void uploadFile(Data data,Location location,File filePath, String trimReferenceNo) {
        setLoading(false);
        this.data = data;
        this.location = location;
        this.reference = trimReferenceNo;
        // The part is named file, keeps the file's own name and is always typed image/jpeg; two
        // fixed text parts go with it.
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", filePath.getName(), RequestBody.create(MediaType.parse("image/jpeg"), filePath));
        RequestBody description1 = RequestBody.create(MediaType.parse("multipart/form-data"), "ImageUpload");
        RequestBody transactionType = RequestBody.create(MediaType.parse("multipart/form-data"), "live@payment");
        apiClient.withBaseUrl(ApiUrls.PAYMENT_URL).upload(photoPart,description1 ,transactionType, 4);
    }
}
