/*
 * Requests a new agent code from the server and shows it on screen. A tap on submit checks the
 * network first, then shows a progress dialog and sends the request with this fragment as the
 * callback. On a response with id 19, a result code of 200 puts the returned value in the text
 * view and saves it under AGENT_AUTH, so it shows again the next time the screen opens. In every
 * response, failure or connection case the dialog is dismissed and a toast is shown.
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
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;

import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.NetworkRequestSender;
import garteto.ProgressDialogs;
import garteto.RequestCallback;

public class GenerateAgentCode extends Fragment implements OnClickListener, RequestCallback, ApiUrls {

  private CustomTextView agentCodeText, otpText;
  private ProgressDialog progressDialog;

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
  }

  private void initViews(View view) {
    agentCodeText = (CustomTextView) view.findViewById(R.id.tv_agent_code);
    otpText = (CustomTextView) view.findViewById(R.id.what_is_my_OTP);
    view.findViewById(R.id.submit).setOnClickListener(this);

    // When the stored AGENT_AUTH is empty, a fixed placeholder is shown instead of a saved code.
    if (AppPreferences.getInstance().get("AGENT_AUTH", "").equals("")) {
      otpText.setText("XXXX");
    } else {
      otpText.setText(AppPreferences.getInstance().get("AGENT_AUTH", ""));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.generate_agent_code, container, false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.submit:

        // The network check happens before any dialog is shown, so a missing connection only
        // produces a toast.
        if (AppUtils2.isNetworkConnected(getActivity())) {
          requestAgentCode();
        } else {
          AppUtils2.showCustomToastBoxed(getActivity(), R.string.async_task_no_internet, false);
        }

        break;
    }
  }

  public void requestAgentCode() {
    // The dialog is created before the request is sent, so every callback below has a dialog to
    // dismiss.
    showProgress();
    new NetworkRequestSender(getActivity(), this).generateAgentCode();
  }

  private void showProgress() {
    progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
    ProgressDialogs.showProgress(progressDialog);
  }

  /**
   * Dismisses the progress dialog which is shown
   */
  public void dismissProgress() {
    ProgressDialogs.dismissProgress(progressDialog);
  }

  @Override
  public <T> void requestSuccess(int requestId, T response) {
    switch (requestId) {
      // Only request id 19 is handled; responses with any other id are ignored.
      case 19:
        dismissProgress();
        String results = null;
        CommonJsonDto commonJsonDto = (CommonJsonDto) response;
        String message = commonJsonDto.getMessage();
        results = commonJsonDto.getResults();
        // Only code 200 updates and saves the code, while the server message is shown as a toast
        // for any code.
        if (commonJsonDto.getCode() == 200) {
          otpText.setText(results);
          AppPreferences.getInstance().put("AGENT_AUTH", (Object) results);
        }
        AppUtils2.showCenterToast((Context) getActivity(), message);
        break;
    }
  }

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
