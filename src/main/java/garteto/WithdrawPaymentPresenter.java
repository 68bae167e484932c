/*
 * Sends a withdrawal payment request and shows its outcome. submitPayment shows progress,
 * assembles a request from stored preferences, database values and the earlier save reply, and
 * enqueues it with requestCode 1. The reply arrives through onResponse, which hides progress and
 * either passes a code-200 model to WithdrawPaymentView or reports a generic retry message. The
 * class also builds a one-button message dialog.
 */
package garteto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.AppInfo;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.request.PaymentRequestModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.PaymentResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class WithdrawPaymentPresenter implements ApiCallback {


    private Context context;
    private DepositWithdrawApiClient requester;
    private WithdrawPaymentView paymentView;

    public WithdrawPaymentPresenter(WithdrawPaymentView v) {
        paymentView = v;
        context = paymentView.getViewContext();
        requester = new DepositWithdrawApiClient(this, context, ApiUrls.PAYMENT_URL);
    }

    /**
     * Messages are dropped once the view is inactive.
     */
    private void reportError(String error) {
        if (!paymentView.isViewActive()) return;
        paymentView.showMessage(error);
    }

    /**
     * true hides progress and false shows it; submitPayment passes false before sending, and each
     * callback passes true.
     */
    private void setLoading(boolean b) {
        if (!paymentView.isViewActive()) return;
        if (b)
            paymentView.hideProgress();
        else
            paymentView.showProgress();
    }

    @Override
    public void onError(String message) {
        setLoading(true);
        reportError(message);
    }

    @Override
    public <T> void onResponse(T response, int requestCode) {
        // Hides progress before anything else, so every reply ends the loading state.
        setLoading(true);
        if (response == null) {
            onError(context.getString(R.string.please_try_again_later));
            return;
        }
        // Only requestCode 1 is parsed; replies with other codes just end the loading state.
        if (requestCode == 1) {
            try {
                parseResponse(response);
            } catch (Exception e) {
                onError(context.getString(R.string.please_try_again_later));
            }
        }
    }

    private <T> void parseResponse(T response) {
        // A reply of another type makes this cast throw, which onResponse turns into the retry
        // message.
        PaymentResponseModel responseModel = (PaymentResponseModel) response;
        if (responseModel != null) {
            // Only code 200 reaches the view; any other code shows a generic error message.
            if (responseModel.getCode() == 200) {
                paymentView.showPaymentResponse(responseModel);
            } else {
                onError(context.getString(R.string.please_try_again_later));
            }
        } else {
            onError(context.getString(R.string.please_try_again_later));
        }

    }

    @Override
    public <T> void onFailure(T response, int requestCode) {
        setLoading(true);
        onError(context.getString(R.string.please_try_again_later));
    }

    @Override
    public void onRequestCancelled() {
        // Hides progress directly, even when the view is inactive, unlike setLoading.
        paymentView.hideProgress();
    }

    private Dialog dialog;

    public void showDialog(String msg, int value) {
        // Dismisses a dialog that is showing, so only the newest stays on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialogMessage = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        CustomButton okBtn = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton cancelBtn = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        // This dialog offers OK alone; the cancel button is always hidden.
        cancelBtn.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        dialogMessage.setText(msg);
        dialogMessage.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        final ImageView image = (ImageView) dialog.findViewById(R.id.alert);
        // Non-cancelable unless the message contains the personal account text; that case also
        // hides OK, so the back key is the way to close it.
        dialog.setCancelable(false);
        if (msg.contains(context.getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            okBtn.setVisibility(View.GONE);
            dialogMessage.setTextColor(context.getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        // OK only dismisses the dialog.
        okBtn.setOnClickListener(this::onDialogOk);
        dialog.show();
    }

    private void onDialogOk(View view) {
        dialog.dismiss();
    }

    public void submitPayment(String pin, Data data, SaveResponseModel saveResponseModel) {
        setLoading(false);
        PaymentRequestModel requestModel = new PaymentRequestModel();
        AppInfo appInfo = new AppInfo();
        // Mobile number, profile picture, password and user type come from AppPreferences, and the
        // SIM and customer ids from DbHelper; missing preference keys become empty strings.
        appInfo.setMobileNo(AppPreferences.getInstance().getString("MOBILENO", ""));
        appInfo.setSimId(DbHelper.getInstance().getSimId());
        appInfo.setMsId(DbHelper.getInstance().getCustomerId());
        appInfo.setProfileImage(AppPreferences.getInstance().getString("PROFILE_PIC", ""));
        appInfo.setLatitude("12");
        appInfo.setLongitude("12");
        appInfo.setTransType(1);
        appInfo.setTransactionType("PAYTO");
        appInfo.setPassword(AppPreferences.getInstance().getPassword(context));
        appInfo.setMerchantType(AppPreferences.getInstance().getString("usertype", ""));
        appInfo.setCellId(AppUtils2.getCellId(context));
        // The amount is parsed and truncated toward zero, so "150.75" becomes "150"; a null or
        // non-numeric amount throws before the request is sent.
        requestModel.setAmt(String.valueOf(Double.valueOf(Double.parseDouble(data.getAmount())).intValue()));
        requestModel.setMobileNo(data.getMobileNo());
        requestModel.setOtp(pin);
        requestModel.setAppInfo(appInfo);
        // The withdraw and depositor ids come from the earlier save reply, so its data must not be
        // null.
        requestModel.setWithdrawId(saveResponseModel.getData().getWithdrawId());
        requestModel.setDepositorId(saveResponseModel.getData().getDepositorId());
        // Request code 1 makes onResponse parse the reply as a PaymentResponseModel.
        requester.withBaseUrl(ApiUrls.BASE_URL).enqueue(requestModel, 1);
    }
}
