/*
 * Presenter for the pay-to flow: it builds JSON parameter sets, sends them through
 * DepositWithdrawApiClient against the service URL and routes the results back to the PayToView.
 * Each public request method first stores its request type in a shared field, then, only while the
 * view is active, shows progress and fires the call with that type. onResponse switches on the
 * type that the client passes back, casts and checks the data, and falls back to onError for null
 * data or exceptions. showAlert builds one reusable dialog whose buttons report the key id back to
 * the view.
 */
package garteto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class PayToPresenter implements ApiCallback {

    private PayToView view;
    private Context mAppContext;
    private DepositWithdrawApiClient apiClient;
    /**
     * Holds the latest alert from showAlert; a showing one is dismissed before the next is built,
     * and the button handlers dismiss it through this field.
     */
    public Dialog dialog;

    /**
     * Holds the type of the latest request. onError reads it, so an error from an earlier call
     * is handled as the latest type.
     */
    private int requestType;

    public PayToPresenter(PayToView view) {
        this.view = view;
        this.mAppContext = this.view.getViewContext();
        // The presenter is its own callback, so results come back through onResponse, onFailure,
        // onError and onRequestCancelled.
        this.apiClient = new DepositWithdrawApiClient(this, mAppContext, ApiUrls.BASE_URL);
    }

    @Override
    public void onError(String message) {
        if (view.isViewActive()) {
            view.hideProgress();
            // Type 2 resets the whole form without a message; any other type returns the view to
            // that step and shows the message. For example, an error after checkAccount shows step
            // 1.
            if (requestType == 2) {//Transfer
                view.resetForm();
            } else {
                view.showStep(requestType);
                view.showMessage(message);
            }
        }
    }

    public void checkAccount(String phoneNumber) {

        // The type is stored before the active check, so it changes even when the view is gone and
        // no request is sent.
        requestType = 1;
        if (view.isViewActive()) {
            view.showProgress();

            JsonObject parameters = new JsonObject();
            parameters.addProperty("OsType", 0);
            parameters.addProperty("DestinationNo", phoneNumber);
            // The source number comes from the stored "MOBILENO" preference, or an empty string if
            // it is absent.
            parameters.addProperty("SourceNo", AppPreferences.getInstance().getString("MOBILENO", ""));
            parameters.addProperty("TransType", "PayTo");
            parameters.addProperty("AppBuildNumber", AppUtils2.getVersionCode(mAppContext));
            apiClient.withBaseUrl(ApiUrls.SERVICE_URL).checkPayTo(parameters, requestType);
        }

    }

    /**
     * Sends the same PayTo check as checkAccount, but with the given number as both source and
     * destination, under type 2.
     */
    public void fetchLimits(String sourceMobileNumber) {
        requestType = 2;
        if (view.isViewActive()) {
            view.showProgress();
            JsonObject parameters = new JsonObject();
            parameters.addProperty("OsType", 0);
            parameters.addProperty("DestinationNo", sourceMobileNumber);
            parameters.addProperty("SourceNo", sourceMobileNumber);
            parameters.addProperty("TransType", "PayTo");
            parameters.addProperty("AppBuildNumber", AppUtils2.getVersionCode(mAppContext));
            apiClient.withBaseUrl(ApiUrls.SERVICE_URL).checkPayTo(parameters, requestType);
        }

    }

    /**
     * Type 3 asks for a list with no parameters; its result is handled as a DemoListResponse.
     */
    public void requestStatusCheck() {
        requestType = 3;
        if (view.isViewActive()) {
            view.showProgress();
            apiClient.withBaseUrl(ApiUrls.SERVICE_URL).fetchList(requestType);
        }
    }

    @Override
    public <T> void onResponse(T data, int requestType) {

        // Once the view is inactive nothing happens, not even hiding progress.
        if (!view.isViewActive()) {
            return;
        }

        view.hideProgress();
        // Null data goes to onError, which uses the stored type rather than this argument.
        if (data == null) {
            onError(mAppContext.getString(R.string.please_try_again_later));
            return;
        }

        // Type 1 goes to handleDepositResult, 2 to handleWithdrawResult, 3 to handleTransferResult
        // and 4 to handleStatusResponse. These come from checkAccount, fetchLimits,
        // requestStatusCheck and fetchCommission. Each handler casts the data, so a
        // ClassCastException or any other exception is caught and shown as the retry message.
        switch (requestType) {
            case 1:
                try {
                    handleDepositResult(data);
                } catch (Exception e) {
                    onError(mAppContext.getString(R.string.please_try_again_later));
                }
                break;

            case 2:
                try {
                    handleWithdrawResult(data);
                } catch (Exception e) {
                    onError(mAppContext.getString(R.string.please_try_again_later));
                }
                break;

            case 3:
                try {
                    handleTransferResult(data);
                } catch (Exception e) {
                    onError(mAppContext.getString(R.string.please_try_again_later));
                }
                break;
            case 4:
                try {
                    handleStatusResponse(data);
                } catch (Exception e) {
                    onError(mAppContext.getString(R.string.please_try_again_later));
                }
                break;
        }
    }

    /**
     * Shows the summary only when the outer code is 200, data is present, its own status code is
     * 200 and content is present; any other result shows the server message passed through
     * toSafeString.
     */
    private <T> void handleStatusResponse(T data) {
        CommissionResponse response = (CommissionResponse) data;
        if (response != null) {

            if (response.getCode() == 200 && response.getData() != null && response.getData().getStatusCode() == 200 && response.getData().getContent() != null) {
                view.showSummary(response.getData());
            } else {
                view.showFailureMessage(AppUtils2.toSafeString((Object) response.getMessage()));
            }

        } else {
            view.showFailureMessage(mAppContext.getString(R.string.please_try_again_later));
        }
    }

    /**
     * For a type 1 result, code 200 with data goes to showPayToResponse; any other code shows the
     * server's message.
     */
    private <T> void handleDepositResult(T data) {


        MerchantResponse obj = (MerchantResponse) data;
        if (obj != null) {
            if (obj.getCode() == 200 && obj.getData() != null) {
                view.showPayToResponse(obj);
            } else
                view.showServerError(obj.getMessage());
        } else
            onError(mAppContext.getString(R.string.please_try_again_later));

    }

    /**
     * For a type 2 result the check is the same as for type 1, but success goes to
     * showConfirmation.
     */
    private <T> void handleWithdrawResult(T data) {
        MerchantResponse obj = (MerchantResponse) data;
        if (obj != null) {
            if (obj.getCode() == 200 && obj.getData() != null)
                view.showConfirmation(obj);
            else
                view.showServerError(obj.getMessage());
        } else
            onError(mAppContext.getString(R.string.please_try_again_later));

    }

    /**
     * A type 3 result is a DemoListResponse; success needs code 200 and a non-null item list.
     */
    private <T> void handleTransferResult(T data) {
        DemoListResponse obj = (DemoListResponse) data;
        if (obj != null) {
            if (obj.getCode() == 200 && obj.getItems() != null)
                view.showTransferInfo(obj);
            else
                view.showServerError(obj.getMessage());
        } else
            onError(mAppContext.getString(R.string.please_try_again_later));
    }


    /**
     * Only types 1 and 2 update the view, with null passed to showPayToResponse or showResult;
     * other types only hide progress.
     */
    @Override
    public <T> void onFailure(T data, int requestType) {
        if (!view.isViewActive()) {
            return;
        }
        try {
            view.hideProgress();
            switch (requestType) {
                case 1:
                    view.showPayToResponse(null);
                    break;
                case 2:
                    view.showResult(null);
                    break;
            }
        } catch (Exception e) {
            // An exception thrown by the view here is reported through onError with the stored
            // type.
            onError(mAppContext.getString(R.string.please_try_again_later));
        }

    }

    @Override
    public void onRequestCancelled() {
        // A cancelled request only hides progress; no message is shown.
        if (!view.isViewActive()) return;
        view.hideProgress();
    }


    /**
     * keyId picks the icon and buttons. 7 shows both buttons, with OK labelled cancel and the
     * second button labelled pay-to. 9 and 10 hide the second button and show the minimum or
     * maximum deposit icon. 22 and 25 only change the icon. 30 swaps the labels like 7. Any other
     * id hides the second button.
     */
    public void showAlert(String msg, int keyId) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Built from the view's context, which is taken once in the constructor.
        dialog = new Dialog(mAppContext);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);

        CustomTextView msg1 = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton btnCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        LinearLayout lay1 = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        msg1.setText(msg);

        // The second button reports keyId to onCancelAction even when it is labelled as the
        // positive action, as for keys 7 and 30.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PayToPresenter.this.view.onCancelAction(keyId);
            }
        });


        msg1.setTypeface(AppUtils2.getAppTypeface(mAppContext), Typeface.BOLD);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        if (keyId == 7) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(mAppContext.getString(R.string.pay_to_txt));
            btnOk.setText(mAppContext.getString(R.string.cancel));
            alert.setImageResource(R.drawable.pay_send);
        } else if (keyId == 9) {
            btnCancel.setVisibility(View.GONE);
            alert.setImageResource(R.drawable.minimum_deposit);
        } else if (keyId == 10) {
            btnCancel.setVisibility(View.GONE);
            alert.setImageResource(R.drawable.maximum_deposit);

        } else if (keyId == 22) {
            alert.setImageResource(R.drawable.maximum_deposit);
        } else if (keyId == 25) {
            alert.setImageResource(R.drawable.flat_icon_new_user);
        } else if (keyId == 30) {
            btnOk.setText(mAppContext.getString(R.string.cancel));
            btnCancel.setText(mAppContext.getString(R.string.txt_ok));
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        // Not cancelable, so the dialog closes only through one of its buttons.
        dialog.setCancelable(false);

        // A message equal to the KYC description, ignoring case, shows the KYC title and hides the
        // icon, whatever keyId chose.
        if (mAppContext.getString(R.string.kyc_description).equalsIgnoreCase(msg)) {
            title.setVisibility(View.VISIBLE);
            title.setText(mAppContext.getString(R.string.kyc_title));
            alert.setVisibility(View.GONE);
        }
        // OK always reports keyId to onPayToConfirm through onDialogAction.
        btnOk.setOnClickListener(v -> onDialogAction(keyId, v));
        dialog.show();
    }

    /**
     * Dismisses before forwarding, so the view can open a new dialog from the callback.
     */
    private void onDialogAction(int keyId, View v) {
        dialog.dismiss();
        view.onPayToConfirm(keyId);
    }


    /**
     * Unlike the other requests, the amount is normalized and the parameters are built before the
     * active check; for example "2,000MMK" becomes "2000MMK", then "2000mmk", then "2000".
     */
    public void fetchCommission(String toPhoneNumber, String withdrawAmount, boolean isDepositLow) {
        requestType = 4;
        withdrawAmount = withdrawAmount.replace(",", "").toLowerCase().replace("mmk", "");
        JsonObject parameters = new JsonObject();
        parameters.addProperty("PhoneNumber", toPhoneNumber);
        parameters.addProperty("Amount", withdrawAmount);
        // The low-deposit flag is sent as ExcludeAgentCommission.
        parameters.addProperty("ExcludeAgentCommission", isDepositLow);
        if (view.isViewActive()) {
            view.showProgress();
            apiClient.withBaseUrl(ApiUrls.SERVICE_URL).fetchCommission(parameters, requestType);
        }
    }
}
