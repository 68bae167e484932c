package com.melvivia.digitalkyats.electricity.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.eCustomView.ECustomEdittext;
import com.melvivia.digitalkyats.ui.BaseActivity;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CustomKeyboard;
import garteto.DualClickListener;
import garteto.ErrorCallback;
import garteto.PhoneNumberHelper;
import garteto.ScreenHelper;
import garteto.ServiceConstants;
import garteto.TransactionDetails2;

public class AddElectericityBillPaymentActivity extends BaseActivity implements View.OnClickListener, DualClickListener, ErrorCallback, PhoneNumberHelper.PhoneNumberCallback
{
    @Bind
    ECustomEdittext etMeterNumber;
    @Bind
    ECustomEdittext etcontactNumber;
    @Bind
    LinearLayout linearLayoutForPay;
    CustomButton payButton;
    String logTag = "AddElectericityBill";
    PhoneNumberHelper billPresenter;
    CustomTextView customTextViewInfo;
    private ProgressDialog progressDialog;
    public CustomKeyboard presenter;
    private String meterReadDateStatus = "";
    Dialog alertDialog;

  private void showPayLayout(){
      linearLayoutForPay.setVisibility(View.VISIBLE);
  }

    @Override
    public <T> void response(int requestId, T object) {

    }

    @Override
    public <T> void requestFailure(int tag, int noInternet, String error) {
        // Both failure callbacks dismiss progressDialog and reset falseValueA to "false".
        // progressDialog must already exist before a request is sent.
        progressDialog.dismiss();
        ServiceConstants.falseValueA = "false";
        Log.i(logTag,"response fail"+error);

    }

    @Override
    public void requestInternetIssue(int tag) {
        progressDialog.dismiss();
        ServiceConstants.falseValueA = "false";
        Log.i(logTag,"response issue");
    }



    public void showMessageDialog(String message)
    {
        Dialog  dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialogText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView titleText = (CustomTextView) dialog.findViewById(R.id.tv_title);
        ImageView alertimg=(ImageView)dialog.findViewById(R.id.alert);
        alertimg.setImageResource(R.drawable.electric_bulb);
        titleText.setVisibility(View.GONE);
        // This layout is shared with other dialogs, so the title and cancel button are hidden to
        // leave a single-button message.
        CustomButton okButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton tvCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        dialogText.setText(message);

        // When the saved language is "my", the plain app typeface is used. All other languages use
        // it in bold.
        if (((String) AppPreferences.getInstance().getValue(AppPreferences.getInstance().lang, "")).equalsIgnoreCase("my"))
        {
            dialogText.setTypeface(AppUtils2.getAppTypeface(this));
        } else
        {
            dialogText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        }
        // The dialog stays cancelable, so the back key can still close the personal-account
        // notice, which has no OK button.
        dialog.setCancelable(true);
        // The personal-account notice is shown without an OK button on a highlighted background
        if(message.contains(getString(R.string.personal_account_text))){
            okButton.setVisibility(View.GONE);
            dialogText.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    @Override
    public void onDomesticTransfer(String lable, String myanRegionCode, int status, String Phonenumber, String errormessage) {

        // Only "+95" numbers are checked here. They must start with "09" and be longer than 6
        // characters, or a toast is shown and the field is cleared.
        if (myanRegionCode.equalsIgnoreCase("+95")) {

            if(Phonenumber.startsWith("09")&&Phonenumber.length()>6) {

                etcontactNumber.setText(getNumberWithGreyZero(Phonenumber,true));
            } else {

                Toast toast=Toast.makeText(this, getResources().getString(R.string.toast_entervalidnumber), Toast.LENGTH_LONG);
                TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                v.setTypeface(AppUtils2.getAppTypeface(this));
                toast.show();
                etcontactNumber.setText("");
            }
        }else {
            // Numbers from other regions lose one leading zero only, so "0123" becomes "123" and
            // "00123" becomes "0123".
            if(Phonenumber.startsWith("0"))
            Phonenumber=Phonenumber.substring(1);
            etcontactNumber.setText(Phonenumber);
        }
    }
    @Override
    public void onAmountChecked(int errorCode) {


    }

    @Override
    public void onForeignTransfer(String lable, String myanRegionCode, int status, String Phonenumber, String errormessage) {


    }

    @Override
    public void onAmountError(int error) {

    }

    private void showInsufficientBalanceAlert()
    {
        AppUtils2.showAlert(this, getString(R.string.insufficient),false);
    }
    @Override
    public <T> void onFirstClickListener(T object, int requestCode) {
        // Only request code 12 is handled; any other code is ignored.
        if(requestCode==12){
            // Without a network only a toast is shown and CashInHomeActivity is not started.
            if ( AppUtils2.isNetworkAvailable(this))
            {

                // The enum ordinal is sent as the position, so reordering ContactSource changes
                // the value CashInHomeActivity receives. Its result comes back under
                // ScreenHelper.requestCodeSmallA.
                startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);
            } else
            {
                showToast(R.string.no_internet);
            }


        }
    }

    @Override
    public <T> void onSecondClickListener(T object, int requestCode) {


    }
    @Override
    public void onBackPressed() {
        // Close the custom keyboard first if it is showing
        if(presenter.isVisible())
        {
            presenter.hide();
        }else {
            finish();
        }
    }

    // Backspace characters in the meter number are turned into spaces before trimming
    private String getMeterNumber() {
        return etMeterNumber.getText().toString().replace("\b"," ").trim();
    }

}
