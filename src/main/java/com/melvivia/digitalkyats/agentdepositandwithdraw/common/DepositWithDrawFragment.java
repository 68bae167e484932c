package com.melvivia.digitalkyats.agentdepositandwithdraw.common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.depositview.DepositFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.confirmation.WithDrawConfirmationFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.facedetection.FaceDetectionFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.VerifyRefaranceNoResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.List;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CodeResponse;
import garteto.DepositFragmentListener;
import garteto.ErrorResponse;
import garteto.GenericResponse;
import garteto.OtpResponse;
import garteto.PhoneNumberFormatter;
import garteto.TransferResponse;
import garteto.VerifyReferencePresenterView;
import garteto.VerifyReferencePresenter;

/**
 * Main page of DepositWithDrawMainActivity: the way into DepositFragment, and the withdraw flow.
 * Withdraw: the withdrawer number is looked up (with the state of the agent's location), then the
 * reference number is checked when one is entered; the withdrawer's face is checked (FaceDetectionFragment), an
 * OTP is requested for the withdrawer and,
 * once confirmed, the withdraw is saved and WithDrawConfirmationFragment shows it. Also sets the
 * activity's token (the session token the face screens send); the deposit limits
 * (amount/fee/total) are left unset so DepositFragment fetches them for the agent.
 */
public class DepositWithDrawFragment extends Fragment implements VerifyReferencePresenterView,
        FaceDetectionFragment.FaceResultListener {

    /** Dialog code that re-requests the OTP (the presenter labels its button "resend OTP"). */
    private static final int RESEND_OTP = 15;

    private DepositWithDrawMainActivity mainActivity;
    private DepositFragmentListener listener;
    private VerifyReferencePresenter presenter;
    private EditText edtWithdrawerNumber;
    private EditText edtReferenceNumber;
    private EditText edtOtp;
    private LinearLayout linOtp;
    private String withdrawerNumber = "";
    private String referenceNumber = "";
    private Data withdrawData;

    public DepositWithDrawFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DepositFragmentListener) {
            listener = (DepositFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mainActivity = (DepositWithDrawMainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deposit_with_draw, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivity.token = AppPreferences.getInstance().getString("token", "");
        presenter = new VerifyReferencePresenter(this);

        Toolbar toolbar = view.findViewById(R.id.toolbar1);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(v -> mainActivity.onBackPressed());
        ((CustomTextView) view.findViewById(R.id.toolbar_title_text)).setText(getString(R.string.add_withdraw));

        edtWithdrawerNumber = view.findViewById(R.id.edt_withdrawer_number);
        edtReferenceNumber = view.findViewById(R.id.edt_reference_number);
        edtOtp = view.findViewById(R.id.edt_otp);
        linOtp = view.findViewById(R.id.lin_otp);

        view.findViewById(R.id.btn_deposit).setOnClickListener(v -> openDeposit());
        view.findViewById(R.id.btn_withdraw).setOnClickListener(v -> checkWithdrawer());
        view.findViewById(R.id.btn_verify_otp).setOnClickListener(v -> confirmOtp());
    }

    private void openDeposit() {
        if (AppUtils2.isClickAllowed()) {
            listener.dismissKeyboard();
            listener.addFragment(new DepositFragment());
        }
    }

    private void checkWithdrawer() {
        String number = edtWithdrawerNumber.getText().toString().trim();
        if (number.isEmpty()) {
            showMessage(getString(R.string.withdrawer_number));
            return;
        }
        listener.dismissKeyboard();
        withdrawData = null;
        linOtp.setVisibility(View.GONE);
        withdrawerNumber = PhoneNumberFormatter.getInstance().normalize(
                PhoneNumberFormatter.getInstance().joinCountryCode(number, "+95"));
        referenceNumber = edtReferenceNumber.getText().toString().trim();
        presenter.checkWithdrawer(withdrawerNumber, getStateLabel());
    }

    /** The state (admin area) of the agent's last location, the label the presenter looks up. */
    private String getStateLabel() {
        Location location = mainActivity.getLocation();
        if (location == null) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(getContext(), Locale.ENGLISH)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return AppUtils2.toSafeString(addresses.get(0).getAdminArea());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void confirmOtp() {
        String otp = edtOtp.getText().toString().trim();
        if (withdrawData == null || otp.isEmpty()) {
            return;
        }
        listener.dismissKeyboard();
        presenter.confirmOtp(withdrawData, otp, referenceNumber);
    }

    /** The withdrawer is known: an OTP is sent to them. */
    private void onWithdrawerVerified(VerifyRefaranceNoResponseModel response) {
        if (response.getData() == null || response.getData().isEmpty()) {
            onEmptyResponse();
            return;
        }
        withdrawData = response.getData().get(0);
        // The withdrawer's face is checked against the deposit's before the OTP is sent (onVerified).
        FaceDetectionFragment faceCheck = new FaceDetectionFragment();
        Bundle args = new Bundle();
        args.putParcelable("datas", withdrawData);
        args.putString("token", mainActivity.token);
        faceCheck.setArguments(args);
        faceCheck.setTargetFragment(this, 0);
        listener.addFragment(faceCheck);
    }

    @Override
    public void onVerified(CodeResponse response, String pendingTranscationNumber) {
        presenter.requestOtpCode(withdrawData);
    }

    @Override
    public void onWithdrawerFound(VerifyRefaranceNoResponseModel response) {
        // A typed reference number is checked next (it uses the state this lookup resolved).
        if (!referenceNumber.isEmpty()) {
            presenter.verifyReference(withdrawerNumber, referenceNumber);
        } else {
            onWithdrawerVerified(response);
        }
    }

    @Override
    public void onReferenceVerified(VerifyRefaranceNoResponseModel response) {
        onWithdrawerVerified(response);
    }

    @Override
    public void onOtpRequested(TransferResponse response) {
        edtOtp.setText("");
        linOtp.setVisibility(View.VISIBLE);
        listener.showKeyboardFor(edtOtp);
    }

    @Override
    public void onOtpConfirmed(OtpResponse response) {
        presenter.saveWithdraw(withdrawData, mainActivity.getLocation());
    }

    @Override
    public void onWithdrawSaved(SaveResponseModel response) {
        linOtp.setVisibility(View.GONE);
        listener.addFragment(WithDrawConfirmationFragment.newInstance(response, withdrawData, withdrawData.getProfileImg()));
    }

    @Override
    public void onWithdrawalSubmitted(ErrorResponse response) {
        // Not sent from this page.
    }

    @Override
    public void onWithdrawalNotified(GenericResponse response) {
        // Not sent from this page.
    }

    @Override
    public void onDialogConfirmed(int viewId) {
        if (viewId == RESEND_OTP && withdrawData != null) {
            presenter.requestOtpCode(withdrawData);
        }
    }

    @Override
    public void onDialogCancelled(int viewId) {
    }

    @Override
    public void showError(String error) {
        presenter.showDialog(error, 0);
    }

    @Override
    public void onEmptyResponse() {
        showMessage(getString(R.string.please_try_again_later));
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public boolean isViewActive() {
        return isAdded() && isVisible();
    }

    @Override
    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public void showMessage(String message) {
        if (!AppUtils2.toSafeString(message).isEmpty()) {
            AppUtils2.showBottomToast(getContext(), message);
        }
    }
}
