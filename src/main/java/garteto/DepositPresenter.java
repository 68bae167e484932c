/*
 * Drives the deposit screen: it prepares a deposit request, sends it through NetworkRequestSender
 * and routes the callbacks back to the DepositView, and it can also show a one-button alert
 * dialog. submitDeposit shows the loader and sends request type 101. Each callback hides the
 * loader and updates the view only when the presenter was built active. The dialog field holds the
 * latest alert, and a showing one is dismissed before a new one is built.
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
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.SaveDepositRequestModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.responsemodel.SaveDepositResponseModel;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class DepositPresenter implements RequestCallback {

    private DepositView view;
    private Context context;
    private NetworkRequestSender apiHelper;
    /**
     * Set only by the constructor; when false, every callback returns before touching the view.
     */
    private boolean isActive = false;
    private Dialog dialog;

    public DepositPresenter(DepositView view,boolean isActive) {
        this.view = view;
        this.context = view.getContext2();
        // The presenter passes itself as the callback, so results arrive in requestSuccess,
        // requestFailure or requestInternetIssue.
        this.apiHelper = new NetworkRequestSender(context, this);
        this.isActive = isActive;
    }


    /**
     * Builds the dialog from the context argument, not the field; the resource id is handed to the
     * view when OK is tapped.
     */
    public void showConfirmDialog(String msg, Context context, int depositWithdrawActivityResId) {

        // Dismisses a still-showing earlier dialog so that only one is on screen; the field then
        // points at the new one.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        this.dialog = new Dialog(context);
        this.dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.custom_dailog);

        CustomTextView msg1 = (CustomTextView) this.dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) this.dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        CustomButton btnOk = (CustomButton) this.dialog.findViewById(R.id.tv_ok);
        CustomButton btnCancel = (CustomButton) this.dialog.findViewById(R.id.tv_cancel);
        // Title and Cancel are hidden for every message, so OK is the only button unless the
        // branch below hides it too.
        btnCancel.setVisibility(View.GONE);
        LinearLayout custMainlayout = (LinearLayout) this.dialog.findViewById(R.id.mainLayout);
        msg1.setText(msg);
        msg1.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);

        ImageView alert = (ImageView) this.dialog.findViewById(R.id.alert);

        // Not cancelable by default, so the dialog closes only through OK unless the
        // personal-account branch changes it.
        this.dialog.setCancelable(false);

        // For the personal-account message both buttons are hidden, so Back closes the dialog.
        if (msg.contains(context.getString(R.string.personal_account_text))) {
            this.dialog.setCancelable(true);
            btnOk.setVisibility(View.GONE);
            msg1.setTextColor(context.getResources().getColor(R.color.white));
            custMainlayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        btnOk.setOnClickListener(v -> onConfirmClicked(depositWithdrawActivityResId, v));

        this.dialog.show();
    }

    /**
     * Closes the dialog first, then asks the view to show the message for the given resource id.
     */
    private void onConfirmClicked(int depositWithdrawActivityResId, View v) {
        this.dialog.dismiss();
        view.showErrorResId(depositWithdrawActivityResId);
    }

    /**
     * The balance is sent only when the low-balance feature is on; otherwise 0.0 is sent and the
     * flag is false.
     */
    public void submitDeposit(SaveDepositRequestModel model, double balance, boolean isBalanceLowEnabled) {

        if (isBalanceLowEnabled) {
            model.getDepositorInfo().setBalance(balance);
        } else {
            model.getDepositorInfo().setBalance(0.0);
        }
        model.getDepositorInfo().setUserLanguage(getLanguage());
        model.getDepositorInfo().setBalanceLowEnabled(isBalanceLowEnabled);

        view.showLoader();
        // Normalizes the entered amount, so "1,500MMK" becomes "1,500mmk", then "1500mmk", then
        // "1500"; getAmount must not return null.
        model.getDepositorInfo().setAmount(model.getDepositorInfo().getAmount().toLowerCase().replace(",", "").replace("mmk", ""));
        // 101 is the request type that requestSuccess switches on.
        apiHelper.saveDeposit(101, model);

    }


    /**
     * Returns the stored "lang" preference, falling back to "my" when it is missing or stored as
     * an empty string.
     */
    private String getLanguage() {

        String lang_Code;

        if (AppUtils2.toSafeString((Object) AppPreferences.getInstance().getString("lang", "my")).isEmpty()) {
            lang_Code = "my";
        } else {
            lang_Code = AppPreferences.getInstance().getString("lang", "my");
        }

        return lang_Code;
    }

    @Override
    public <T> void requestSuccess(int requestType, T response) {

        if (!isActive) {
            return;
        }
        view.hideLoader();

        switch (requestType) {
            // A null response is reported as a generic error; otherwise it is cast to
            // SaveDepositResponseModel. Other types only hide the loader.
            case 101: // save deposit request

                if (response!=null){
                    SaveDepositResponseModel saveDepositResponseModel = (SaveDepositResponseModel) response;
                    view.showSaveSuccess(saveDepositResponseModel);
                }else {
                    view.showErrorMessage(context.getString(R.string.something_wrong));
                }

                break;
        }
    }

    @Override
    public <T> void requestFailure(int requestType, T t) {

        if (!isActive) {
            return;
        }
        view.hideLoader();
        // Shows the same retry message whatever the request type; requestInternetIssue does the
        // same.
        view.showErrorMessage(context.getString(R.string.please_try_again_later));
    }

    @Override
    public void requestInternetIssue(int requestType) {
        if (!isActive) {
            return;
        }
        view.hideLoader();
        view.showErrorMessage(context.getString(R.string.please_try_again_later));
    }
}
