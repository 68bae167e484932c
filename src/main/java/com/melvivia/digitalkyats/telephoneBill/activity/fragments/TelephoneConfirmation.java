/*
 * Shows a confirmation screen for one telephone bill and submits its payment. newInstance stores
 * the bill list and customer id in static fields. onCreateView inflates the layout, binds the
 * views and fills them from the first list entry. A tap on pay sends a request whose response is
 * parsed into a PaymentModel and handed to the host activity through PaymentCallback. Failures and
 * connection problems hide the progress dialog and show a dismissable error dialog instead.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.fragments;

import android.app.Activity;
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
import java.util.HashMap;
import java.util.Map;

import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiUrls;
import garteto.CommonUtils;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network results come back through RequestCallback, because onPayBill passes this fragment to
 * NetworkRequestSender as the callback.
 */
public class TelephoneConfirmation extends Fragment implements RequestCallback
{
    @Bind(R.id.ll_bill_view)
    LinearLayout llViewBill;
    @Bind(R.id.pay)
    TextView pay;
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
    CustomTextView totalBillAmount;
    @Bind(R.id.txt_feeamount)
    CustomTextView totalservicefeeamount;

    /**
     * Set in onAttach to the host activity. requestSuccess calls it with no null check, so the
     * host must implement PaymentCallback.
     */
    PaymentCallback paymentCallback;

    /**
     * Indexed by the 1-based billing month minus one, so "1" gives January and "12" gives
     * December.
     */
    String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};

    /**
     * The layout inflated in onCreateView; every bound view field lives inside it.
     */
    View rootView;
    /**
     * Both values are static and shared by all instances. The latest newInstance call decides what
     * any instance shows and pays. If newInstance never ran, userDetails stays null.
     */
    static String customerId = "";
    static ArrayList<UserDetailsModel> userDetails;

    /**
     * The first parameter is not read and the Bundle stays empty. The values live only in the
     * static fields, not in the fragment arguments.
     */
    public static TelephoneConfirmation newInstance(String string, ArrayList<UserDetailsModel> userDetailsModel,String customer_id) {
        TelephoneConfirmation fragment = new TelephoneConfirmation();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        userDetails = userDetailsModel;
        customerId = customer_id;
        return fragment;
    }


    /**
     * The host activity implements this and receives a one-element list built from the payment
     * response.
     */
    public interface PaymentCallback {
        void onPaymentSucceeded(ArrayList<PaymentModel> orderModel);
    }

    /**
     * Throws ClassCastException at attach time when the host does not implement PaymentCallback,
     * instead of failing later when a payment succeeds.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            paymentCallback = (PaymentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }


    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater1.inflate(R.layout.fragment_telephone_confirmation, container, false);
        // Binding has to come before populateViews, because populateViews writes to the bound
        // fields.
        ButterKnife.bind(this, rootView);
        populateViews();

        return rootView;
    }

    /**
     * Reads only element 0 of userDetails. Any exception is caught and printed, leaving later
     * views as the layout defines them. Examples are a null or empty list, a non-numeric amount,
     * or a month outside 1 to 12.
     */
    private void populateViews() {
        try {
            city.setText(userDetails.get(0).getCityNew());
            telephonNumber.setText(userDetails.get(0).getNumberNew());

            // billing month is 1-based
            String billingmonth = monthNames[Integer.parseInt(userDetails.get(0).getBillDetail().getBillingMonth()) - 1];
            // The year string is appended after a literal "20". For example, month "3" with year
            // "24" shows as "March 2024".
            billMonth.setText(billingmonth + " 20" + userDetails.get(0).getBillDetail().getBillingYear());
            // Sets amount and fee for both branches. The first branch below overwrites amount
            // again.
            amount.setText(AppUtils2.formatAmountPlain(userDetails.get(0).getTotalBillAmount(), getActivity()) + " MMK");
            totalservicefeeamount.setText(AppUtils2.formatAmountPlain(userDetails.get(0).getServiceFee(), getActivity()) + " MMK");


            Log.d("TAG_bill", "initView: " + userDetails.get(0).getViewOnlyAmount());
            Log.d("TAG_bill", "initView: " + userDetails.get(0).getTotalBillAmount());
            Log.d("TAG_bill", "initView: " + userDetails.get(0).getServiceFee());
            // Only the exact string "0" takes the else branch. "0.00" takes this branch, and a
            // null value throws and lands in the catch.
            if (!userDetails.get(0).getViewOnlyAmount().equals("0")) {

                llViewBill.setVisibility(View.VISIBLE);
                llTotalAmount.setVisibility(View.VISIBLE);
                // Shown with a leading minus because it is subtracted in the total computed below.
                billNum.setText("-" + AppUtils2.formatAmountPlain(userDetails.get(0).getViewOnlyAmount(), getActivity()) + " MMK");

                // The bill is re-parsed through Float, so the formatter gets text such as
                // "10000.0" rather than the raw string.
                Float amount2 = Float.parseFloat(userDetails.get(0).getTotalBillAmount());
                amount.setText(AppUtils2.formatAmountPlain(Float.toString(amount2), getActivity()) + " MMK");

                // Example: bill "10000", fee "500" and view-only "2000" give 10000 + 500 - 2000 =
                // 8500, passed on as "8500.0".
                Float totalAmount = Float.parseFloat(userDetails.get(0).getTotalBillAmount()) + Float.parseFloat(userDetails.get(0).getServiceFee()) - Float.parseFloat(userDetails.get(0).getViewOnlyAmount());
                totalBillAmount.setText(AppUtils2.formatAmountPlain(Float.toString(totalAmount), getActivity()) + " MMK");
            } else {
                // llTotalAmount is not changed here, so it keeps its layout visibility. The total
                // is bill plus fee, for example 10000 + 500 = 10500.
                llViewBill.setVisibility(View.GONE);
                Float amount1 = Float.parseFloat(userDetails.get(0).getTotalBillAmount()) + Float.parseFloat(userDetails.get(0).getServiceFee());
                totalBillAmount.setText(AppUtils2.formatAmountPlain(Float.toString(amount1), getActivity()) + " MMK");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The binder attaches the click listener that calls this method.
     */
    @OnClick(R.id.pay)
    public void onPayBill()
    {
        try
        {
            // The progress dialog opens first. The response handlers and the catch below hide it
            // again.
            showProgress();
            NetworkRequestSender networkRequestSender24 = new NetworkRequestSender(getActivity(), this);
            Map<String, String> mapData = new HashMap<>();

            // The account number falls back to an empty string when none is stored under MOBILENO.
            mapData.put("OkAccountNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            mapData.put("Password", AppPreferences.getInstance().getPassword(getActivity()));
            // Needs element 0 of userDetails and its bill detail. If either is missing, an
            // exception is thrown and handled by the catch.
            mapData.put("BillDetailId", userDetails.get(0).getBillDetail().getBilDetailId());

            // Request type 102367 is passed back to requestSuccess, which handles only that value.
            // The authorization header is the token type, a space, then the access token, both
            // read through ApiJsonHelper.getStringOrEmpty with customerId. The body is built by
            // mapToJsonWithKey from the map plus a value that AppUtils2.hmacSha1Hex computes over
            // the map's query-string form.
            networkRequestSender24.sendAuthorizedRequest(
                    102367, ApiUrls.PAY_TELEPHONE_BILL,
                    ApiJsonHelper.getStringOrEmpty(customerId, AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(customerId, AppConstants2.AccessToken),
                    ApiJsonHelper.mapToJsonWithKey(mapData, AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(mapData).toString(),
                            "lczsvF7l1EhblCTGTA57S73yW7rMEL7BMlJEVnI4STJiRUthUVJ1TjExVDBaQlFVZXhXR2NYT3ZJY0RiSU1VMEpRWVZKcUxINHNBUkVqVjFCdDEzbUNhRDBaU3lOVEZvaGNySm01THltT0x0WDZxaUdNYVpWYk9IelZmdFhYNGtuVnVsMk1QRmhDUlgwcnAzc3RyQjJwU0dPalRRYWJhT1VrRkNNRXEzNlUxVEowUklwbEJvcDNyN0NvWFMyOG9GbENEUGxucW5DeEVoeTk2WFNMbHlhd2piM0g5aXJZQjhxdnJIeEJnQjVYbDJ5SkpDczk5cVgwcHpjbVdlbkg2b3dHMUNTeWtScGozQ0tybXQ3NzByWVVrejhhNzc0YTAxLWZmMWQtNGU4ZS1iNzJmLTIyZGNlMDVkYTUyOQ==")));

        } catch (Exception e) {
            // Any failure while building or sending the request hides the progress and shows the
            // same error dialog that the network callbacks use.
            e.printStackTrace();
            hideProgress();
            new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.opps_msg), R.drawable.flat_icon_telephone,false);
        }
    }

    /**
     * Parses the JSON text of the success object. The Data field is read as text and parsed as its
     * own object. The values go into PaymentModel's flat fields, not its Data field. Other request
     * types fall through the switch untouched.
     */
    @Override
    public <T> void requestSuccess(int requestType, T successObject) {
        Log.e("TelephoneyBillFragment", "" + successObject.toString());
        switch (requestType) {
            case 102367:
                try {
                    ArrayList<PaymentModel> orderModelList = new ArrayList<>();
                    PaymentModel orderModel = new PaymentModel();
                    JSONObject jsonObject = new JSONObject(successObject.toString());
                    // getString throws JSONException for any missing key. A response lacking one
                    // of these keys therefore goes to the catch, and the host is never notified.
                    orderModel.setStatusCode(jsonObject.getString("StatusCode"));
                    orderModel.setMessage(jsonObject.getString("Message"));
                    String object = jsonObject.getString("Data");
                    JSONObject jsonObject1 = new JSONObject(object);
                    orderModel.setPaymentId(jsonObject1.getString("PaymentId"));
                    orderModel.setCustomerId(jsonObject1.getString("CustomerId"));
                    orderModel.setBillDetailId(jsonObject1.getString("BillDetailId"));
                    orderModel.setPaymentDate(jsonObject1.getString("PaymentDate"));
                    orderModel.setAmount(jsonObject1.getString("Amount"));
                    orderModel.setPaymentStatus(jsonObject1.getString("PaymentStatus"));
                    orderModel.setOkTransactionId(jsonObject1.getString("OkTransactionId"));
                    orderModel.setRefundOkTransactionId(jsonObject1.getString("RefundOkTransactionId"));
                    orderModelList.add(orderModel);
                    hideProgress();
                    // The host receives the list only after the progress dialog is dismissed.
                    paymentCallback.onPaymentSucceeded(orderModelList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgress();
                }
        }
    }

    /**
     * The error object is not read; every failure shows the same generic dialog.
     */
    @Override
    public <T> void requestFailure(int requestType, T errorObject)
    {
        hideProgress();
        new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.opps_msg), R.drawable.flat_icon_telephone,false);

    }

    @Override
    public void requestInternetIssue(int requestType)
    {
        hideProgress();
        new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.opps_msg), R.drawable.flat_icon_telephone,false);

    }

    /**
     * The dialog is held inside AppUtils2, so hideProgress can dismiss it without keeping a
     * reference here.
     */
    public void showProgress()
    {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
    }

    public void hideProgress()
    {
        AppUtils2.dismissProgressDialog();
    }


}
