/*
 * Shows one bill's confirmation details and sends its payment. newInstance stores the bill list
 * and a reference string in static fields. onCreateView inflates and binds the layout, then fills
 * it from the first list entry. A tap on pay sends a signed request tagged 102367, and the
 * RequestCallback methods receive the result. Each result hides the progress dialog, then either
 * passes parsed payment data to the host's PaymentCallback or shows an error dialog. The host
 * context must implement PaymentCallback, and newInstance must run before the view is created
 * because showBillDetails reads billDetails.
 */
package com.melvivia.digitalkyats.mobilePostpaid.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.telephoneBill.activity.model.PaymentModel;
import com.melvivia.digitalkyats.telephoneBill.activity.model.UserDetailsModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import garteto.AppConstants2;
import com.google.gson.JsonObject;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileConfirmation extends Fragment implements RequestCallback {
    /**
     * Set in onAttach from the host context; only requestSuccess calls it.
     */
    PaymentCallback listener;
    @Bind(R.id.ll_bill_view)
    LinearLayout llViewBill;
    @Bind(R.id.pay)
    CustomTextView pay;
    View rootView;
    @Bind(R.id.txt_city)
    CustomTextView city;
    @Bind(R.id.txt_tlenum)
    CustomTextView telephonNumber;
    @Bind(R.id.txt_billmon)
    CustomTextView billMonth;
    @Bind(R.id.txt_bill_num)
    CustomTextView billNum;
    @Bind(R.id.txt_amount)
    CustomTextView amount;
    @Bind(R.id.ll_total_bill_view)
    LinearLayout llTotalAmount;
    @Bind(R.id.txt_bill_num_total)
    TextView totalBillAmount;
    @Bind(R.id.txt_feeamount)
    CustomTextView totalservicefeeamount;
    /**
     * Static, so every instance shares these values and each newInstance call overwrites what all
     * instances display and pay.
     */
    static ArrayList<UserDetailsModel> billDetails;
    static String billReference = "";

    /**
     * Indexed by billing month minus one, so month "3" gives index 2, "March".
     */
    String[] monthNames = new String[]{"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    /**
     * The bill list and reference go into the static fields while the arguments Bundle stays
     * empty.
     */
    public static MobileConfirmation newInstance(String param1,
                                                 ArrayList<UserDetailsModel> param2, String reference) {
        MobileConfirmation fragment = new MobileConfirmation();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        billDetails = param2;
        billReference = reference;
        return fragment;
    }

    /**
     * Rethrows a failed cast with the context's description, so a host that does not implement
     * PaymentCallback fails at attach time rather than after a payment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (PaymentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Binding has to come before showBillDetails, which writes into the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobile_confirmation, container, false);
        ButterKnife.bind(this, rootView);
        showBillDetails();
        return rootView;
    }

    /**
     * Reads only index 0 of billDetails. An empty list, a null value or an unparsable number
     * throws, and the catch disables pay so a bill whose details failed to render cannot be paid.
     */
    private void showBillDetails() {
        try {
            if (billDetails.get(0).getBillDetail().getSourceDescription().contains("yangoon")) {
                city.setText(getResources().getString(R.string.yangoon));
            } else {
                city.setText(getResources().getString(R.string.mandalay));
            }
            city.setText(billDetails.get(0).getBillDetail().getSourceDescription());
            // Numbers are shown with a leading 0: "912345" becomes "0912345", and "12345" also
            // becomes "0912345" through the "09" prefix.
            if (billDetails.get(0).getBillDetail().getNumber().startsWith("9")) {
                telephonNumber.setText("0" + billDetails.get(0).getBillDetail().getNumber());
            } else {
                telephonNumber.setText("09" + billDetails.get(0).getBillDetail().getNumber());
            }
            Calendar.getInstance();
            // The month string is 1-based, so "12" maps to monthNames[11], "December". A value
            // outside 1 to 12 or a non-numeric value throws and is caught below.
            String monthName = monthNames[Integer.parseInt(billDetails.get(0).getBillDetail().getBillingMonth()) - 1];
            // The billing year is appended after "20", so a two-digit year is shown as four
            // digits.
            billMonth.setText(monthName + " 20" + billDetails.get(0).getBillDetail().getBillingYear());
            amount.setText(AppUtils2.formatAmountPlain(billDetails.get(0).getTotalBillAmount(), getActivity()) + " MMK");
            totalservicefeeamount.setText(AppUtils2.formatAmountPlain(billDetails.get(0).getServiceFee(), getActivity()) + " MMK");
            // Compares the raw string, so only exactly "0" counts as no view-only amount; "0.0"
            // takes this branch.
            if (!billDetails.get(0).getViewOnlyAmount().equals("0")) {
                llViewBill.setVisibility(View.VISIBLE);
                llTotalAmount.setVisibility(View.VISIBLE);
                billNum.setText("-" + AppUtils2.formatAmountPlain(billDetails.get(0).getViewOnlyAmount(), getActivity()));

                Float totalAmountValue5 = Float.parseFloat(billDetails.get(0).getTotalBillAmount());
                amount.setText(AppUtils2.formatAmountPlain(Float.toString(totalAmountValue5), getActivity()) + " MMK");

                // Total plus fee minus the view-only amount: with 10000, 500 and 2000 the shown
                // total is 8500.
                Float totalAmountValue = Float.parseFloat(billDetails.get(0).getTotalBillAmount()) + Float.parseFloat(billDetails.get(0).getServiceFee()) - Float.parseFloat(billDetails.get(0).getViewOnlyAmount());

                totalBillAmount.setText(AppUtils2.formatAmountPlain(Float.toString(totalAmountValue), getActivity()) + " MMK");
            } else {
                llViewBill.setVisibility(View.GONE);
                // Without a view-only amount the total is bill plus fee: 10000 and 500 give 10500.
                Float totalAmountValue6 = Float.parseFloat(billDetails.get(0).getTotalBillAmount()) + Float.parseFloat(billDetails.get(0).getServiceFee());
                totalBillAmount.setText(AppUtils2.formatAmountPlain(Float.toString(totalAmountValue6), getActivity()) + " MMK");
            }
        } catch (Exception e) {
            e.printStackTrace();
            pay.setEnabled(false);
        }
    }

    @OnClick(R.id.pay)
    public void onPayBill() {
        try {
            showProgress();
            NetworkRequestSender requestSender = new NetworkRequestSender(getActivity(), this);

            Map<String, String> postData = new HashMap<String, String>();
            // Falls back to an empty account number when "MOBILENO" is not stored.
            postData.put("OkAccountNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            postData.put("Password", AppPreferences.getInstance().getPassword(getActivity()));
            postData.put("BillDetailId", billDetails.get(0).getBillDetail().getBilDetailId());

            // Request body carries the parameters plus an HMAC signature of them
            JsonObject jsonheader = ApiJsonHelper.buildSignedBody(postData,
                    AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(postData).toString(), "YOUR_API_SECRET"));
            // The id 102367 is what requestSuccess matches on. The authorization value is the
            // token type, a space, then the access token, both read from billReference.
            requestSender.putThreeStringsH(
                    102367,
                    ApiUrls.PAY_BILL_URL,
                    ApiJsonHelper.getValue(billReference, AppConstants2.TOKEN_TYPE)
                            + " " + ApiJsonHelper.getValue(billReference, AppConstants2.ACCESS_TOKEN),
                    jsonheader);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
            commonUtils.showDismissableDialog(getString(R.string.opps_msg), R.drawable.flat_icon_mobile_postpaid, false);
        }
    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        Log.e("TelephoneyBillFragment", "" + response.toString());
        if (requestId == 102367) {
            try {
                ArrayList<PaymentModel> paymentData = new ArrayList<>();
                PaymentModel billDetail = new PaymentModel();
                JSONObject loadResponse = new JSONObject(response.toString());
                billDetail.setStatusCode(loadResponse.getString("StatusCode"));
                billDetail.setMessage(loadResponse.getString("Message"));
                String dataString = loadResponse.getString("Data");
                JSONObject billStatus = new JSONObject(dataString);
                billDetail.setPaymentId(billStatus.getString("PaymentId"));
                billDetail.setCustomerId(billStatus.getString("CustomerId"));
                billDetail.setBillDetailId(billStatus.getString("BillDetailId"));
                billDetail.setPaymentDate(billStatus.getString("PaymentDate"));
                billDetail.setAmount(billStatus.getString("Amount"));
                billDetail.setPaymentStatus(billStatus.getString("PaymentStatus"));
                billDetail.setOkTransactionId(billStatus.getString("OkTransactionId"));
                billDetail.setRefundOkTransactionId(billStatus.getString("RefundOkTransactionId"));

                // The host receives a list holding exactly one payment entry.
                paymentData.add(billDetail);
                // Progress is dismissed before control passes to the host.
                hideProgress();
                listener.onPaymentSuccess(paymentData);
            } catch (JSONException e) {
                e.printStackTrace();
                hideProgress();
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T response) {
        hideProgress();

        CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
        commonUtils.showDismissableDialog(getString(R.string.toast_entervalidnumber), R.drawable.flat_icon_mobile_postpaid, false);
    }

    @Override
    public void requestInternetIssue(int requestId) {
        hideProgress();
        CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
        commonUtils.showDismissableDialog(getString(R.string.opps_msg), R.drawable.flat_icon_mobile_postpaid, false);

    }

    /**
     * The dialog is managed statically by AppUtils2, so each showProgress needs a matching
     * hideProgress on every result path.
     */
    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
    }

    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Implemented by the host context and checked in onAttach; it receives the parsed payment
     * after a successful response.
     */
    public interface PaymentCallback {
        void onPaymentSuccess(ArrayList<PaymentModel> paymentData);
    }
}
