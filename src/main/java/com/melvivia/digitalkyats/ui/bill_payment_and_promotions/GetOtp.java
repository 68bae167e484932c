/*
 * Fetches the current OTP for the signed-in mobile number and shows it. The screen shows the
 * number stored under MOBILENO_CC, and the generate button starts a request with a spinner dialog.
 * On a response with id 18 and code 200, the results string is parsed as JSON with a "Table"
 * array, and the OTP found there is placed in the text view. Other codes show a toast, and a
 * server message beginning with "The OTP" is replaced by a localized not-found message.
 */
package com.melvivia.digitalkyats.ui.bill_payment_and_promotions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOtp extends Fragment implements RequestCallback {

  CustomTextView otpText;
  CustomButton generateButton;
  CustomTextView mobileNumberText;
  private MessageProgressDialog loadingDialog;
  String TAG = GetOtp.class.getSimpleName();

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.otp_screen_new, container, false);
  }

  public void requestOtp() {
    showProgress();
    new NetworkRequestSender(getActivity(), this).getOtp();
  }

  private void initViews(View view) {
    otpText = (CustomTextView) view.findViewById(R.id.what_is_my_OTP);
    generateButton = (CustomButton) view.findViewById(R.id.genrateOTP_button);
    mobileNumberText = (CustomTextView) view.findViewById(R.id.mobilenumber);
    mobileNumberText.setText(
        AppPreferences.getInstance().get("MOBILENO_CC", ""));
    generateButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {

        requestOtp();
      }
    });
  }

  private void dismissProgress() {
    // loadingDialog is created only by showProgress, so it is still null if no request has been
    // made.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  private void showProgress() {
    loadingDialog = new MessageProgressDialog(getActivity(),
        getResources().getString(R.string.loading_msg), ProgressDialog.STYLE_SPINNER);
    loadingDialog.show();
  }

  @Override
  public <T> void requestSuccess(int requestCode, T response) {
    // Skips all handling, including closing the dialog, when the fragment has no activity or the
    // app is not running.
    if (getActivity() == null || !AppUtils2.isAppRunning(getActivity())) {
      return;
    }
    switch (requestCode) {
      case 18:

        dismissProgress();
        String results = null;
        CommonJsonDto responseDto = (CommonJsonDto) response;
        String message = responseDto.getMessage();
        results = responseDto.getResults();
        int errorCode = responseDto.getCode();
        String docid = "";
        if (errorCode == 200) {
          JSONObject jsonObject = null;
          try {
            jsonObject = new JSONObject(results);
            JSONArray jsonArray = jsonObject.getJSONArray("Table");
            // Each row overwrites docid, so with two rows the second row's OTP is shown.
            for (int i = 0; i < jsonArray.length(); i++) {
              jsonObject = jsonArray.getJSONObject(i);
              docid = jsonObject.getString("OTP");
              // The value is discarded, but getString throws if "Created_Date" is missing; docid
              // already holds that row's OTP, so that OTP is shown and later rows are skipped.
              jsonObject.getString("Created_Date");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          // Runs even after a parse error, showing whatever docid held when parsing stopped.
          otpText.setText(docid);

        } else if (message.startsWith("The OTP")) {
          AppUtils2.showCenterToast((Context) getActivity(), getString(R.string.otp_not_found));
        } else {
          AppUtils2.showCenterToast((Context) getActivity(), message);
        }

        break;
    }
  }

  /**
   * Server failures and connection problems close the dialog and show different messages, with no
   * activity check.
   */
  @Override
  public <T> void requestFailure(int requestCode, T errorMsg) {
    dismissProgress();

    AppUtils2.showCenterToast((Context) getActivity(), getString(R.string.server_down));
  }

  @Override
  public void requestInternetIssue(int requestCode) {
    dismissProgress();
    AppUtils2.showCenterToast((Context) getActivity(), getString(R.string.opps_msg));
  }
}
