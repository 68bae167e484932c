/*
 * Shows a read-only summary of an electricity bill taken from the fragment arguments, then submits
 * a payment when pay is tapped and moves to a receipt screen on success. onCreateView inflates the
 * layout and binds the views, and onViewCreated fills them from the arguments Bundle. The pay
 * handler copies the same arguments into EbBillPaymentInfoDto inside C_EbBillRequestModel,
 * together with fee text read back from the screen and stored account credentials.
 * TransactionApiClient reports back through the ResponseCallback methods, and each of them
 * dismisses the progress dialog opened when the request was sent. requestSuccess parses the nested
 * JSON reply and either shows an error dialog or finishes the current activity and starts
 * ElectricityBillActivity with receipt extras.
 */
package com.melvivia.digitalkyats.electricity.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.activities.ElectricityBillActivity;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.EbBillPaymentInfoDto;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ProgressDialogs;
import garteto.ResponseCallback;
import garteto.ServiceConstants;
import garteto.TransactionApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class ElectricityConfirmationFragment extends Fragment implements ResponseCallback{



        /**
         * The bound fields are package-private because the generated ViewBinder in this package
         * assigns them directly.
         */
        @Bind(R.id.division_text_value)
        CustomTextView ctDivision;

        @Bind(R.id.township_text_value)
        CustomTextView ctTownShip;

        @Bind(R.id.meter_number_text_value)
        CustomTextView ctMeterNumber;

        @Bind(R.id.name_on_bill_text_value)
        CustomTextView ctNameOnTheBill;

        @Bind(R.id.account_number_text_value)
        CustomTextView ctAccountNumber;

        @Bind(R.id.bill_invoice_text_value)
        CustomTextView ctBillInvoiceNumber;

        @Bind(R.id.tariff_text_value)
        CustomTextView ctTariff;

        @Bind(R.id.cust_ref_num_text_value)
        CustomTextView ctCustRefNumber;

        @Bind(R.id.pay_for_text_value)
        CustomTextView ctPayFor;

        @Bind(R.id.contact_mobile_text_value)
        CustomTextView ctMobileNumber;

        @Bind(R.id.billamount_text_value)
        CustomTextView ctBillAmount;

        @Bind(R.id.cashback_text_value)
        CustomTextView cashBack;

        @Bind(R.id.servicefees_text_value)
        CustomTextView ctServiceFees;

        @Bind(R.id.remark_text_value)
        CustomTextView ctReamark;


        @Bind(R.id.send_bill)
        Button ctPay;

        @Bind(R.id.linear_division)
        LinearLayout linearLayoutDivision;

        @Bind(R.id.linear_township)
        LinearLayout linearLayoutTownship;

        @Bind(R.id.linear_meter_number)
        LinearLayout linearLayoutMeterNumber;

        @Bind(R.id.linear_name_on_bill)
        LinearLayout linearLayoutNameOnBill;

        @Bind(R.id.linear_account_number)
        LinearLayout linearLayoutAccountNumber;

        @Bind(R.id.linear_bill_invoice)
        LinearLayout linearLayoutBillInvoiceNumber;

        @Bind(R.id.linear_tariff)
        LinearLayout linearLayoutTariff;

        @Bind(R.id.linear_cust_ref_num)
        LinearLayout linearLayoutCustReferenceNumber;

        @Bind(R.id.linear_pay_for)
        LinearLayout linearLayoutPAyFor;

        @Bind(R.id.linear_contact_mobile)
        LinearLayout linearLayoutContactNumber;

        @Bind(R.id.linear_billamount)
        LinearLayout linearLayoutBillAmount;

        @Bind(R.id.linear_servicefees)
        LinearLayout linearLayoutServiceFees;

        @Bind(R.id.linear_cashback)
        LinearLayout linearLayoutCashBack;

        @Bind(R.id.linear_remark)
        LinearLayout linearLayoutRemark;

        /**
         * Set in bindBillDetails and read again by the click handler and by requestSuccess, so it
         * is the one source of bill data for the whole flow.
         */
        Bundle args;
        /**
         * Both request objects are rebuilt on every tap of pay.
         */
        EbBillPaymentInfoDto paymentInfo;
        C_EbBillRequestModel billRequest;
        /**
         * Created only when a request is sent; all three callbacks dismiss it.
         */
        private ProgressDialog progressDialog;
        String logTag = "ElectricityConfirmationFragment";
        /**
         * Created only when arguments exist, with this fragment registered as its callback.
         */
        TransactionApiClient billRequestManager = null;


        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setUpViews(view);
        }

        private void setUpViews(View view){
            bindBillDetails(view);
        }

        /**
         * Runs from onViewCreated, after onCreateView has bound the fields. When there are no
         * arguments, no text is filled and neither the client nor the click handler is set, so the
         * pay button does nothing.
         */
        private void bindBillDetails(View view) {

            // The empty Bundle is replaced at once by getArguments, so args can still be null at
            // the check below.
            args = new Bundle();
            args = getArguments();
            // The typeface is applied before the null check, so the button is styled whether or
            // not there are arguments.
            ctPay.setTypeface(AppUtils2.getAppTypeface(getActivity()));
            if(args != null){

                ctDivision.setText(args.getString(ServiceConstants.divisionKey));
                ctTownShip.setText(args.getString(ServiceConstants.townshipKey));
                ctMeterNumber.setText(args.getString(ServiceConstants.newMeterNumberKey));
                // The name is read under the key passed through AppUtils2.translateComma. The pay
                // step reads it under the plain nameOnBillKey.
                ctNameOnTheBill.setText(args.getString(AppUtils2.translateComma(ServiceConstants.nameOnBillKey)));
                ctAccountNumber.setText(args.getString(ServiceConstants.accountNumberKey));
                ctBillInvoiceNumber.setText(args.getString(ServiceConstants.billInvoiceNumberKey));

                // The tariff row shows the value stored under meterNumberField: null becomes empty
                // text, anything else is trimmed.
                if(null != args.getString(ServiceConstants.meterNumberField)){
                    ctTariff.setText(args.getString(ServiceConstants.meterNumberField).trim());
                }else {
                    ctTariff.setText("");
                }
                // An empty reference shows empty text; otherwise the value is trimmed, so " 42 "
                // shows "42".
                if(!(args.getString(ServiceConstants.custRefNumberKey).toString().length()>0)){
                    ctCustRefNumber.setText("");
                }
                else{
                    ctCustRefNumber.setText(""+args.getString(ServiceConstants.custRefNumberKey).trim());
                }

                ctPayFor.setText(args.getString(ServiceConstants.payForKey));
                ctMobileNumber.setText(args.getString(ServiceConstants.mobileNumberKey));
                // The amount is shown with " MMK" appended, for example "12,500 MMK". The pay
                // handler parses the amount from args, not from this view.
                ctBillAmount.setText(args.getString(ServiceConstants.billAmountKey)+" MMK");


                // The cash back row is made visible only for a non-empty value whose integer is
                // above 0, so "50" shows "50 MMK" while "0" leaves the row as the layout sets it.
                // Integer.parseInt throws for text such as "1,000" or "5.0".
                if(!(args.getString(ServiceConstants.cashBackKey.toString()).equalsIgnoreCase(""))) {
                    if (Integer.parseInt(args.getString(ServiceConstants.cashBackKey.toString())) > 0) {

                        linearLayoutCashBack.setVisibility(View.VISIBLE);
                        cashBack.setText(args.getString(ServiceConstants.cashBackKey) + " MMK");
                    }
                }

                // Same rule for the service fee. The text set here, for example "500 MMK", is what
                // the pay handler later reads back to build the total.
                if(!(args.getString(ServiceConstants.serviceFeesKey.toString()).equalsIgnoreCase(""))) {
                    if (Integer.parseInt(args.getString(ServiceConstants.serviceFeesKey.toString())) > 0) {

                        linearLayoutServiceFees.setVisibility(View.VISIBLE);
                        ctServiceFees.setText(args.getString(ServiceConstants.serviceFeesKey)+" MMK");
                    }
                }

                ctReamark.setText(args.getString(ServiceConstants.remarksKey));

                // If either flag string equals "true", ignoring case, five detail rows are hidden.
                // The division, township, meter, pay-for, contact and amount rows stay visible.
                if(args.getString(ServiceConstants.falseValueA).equalsIgnoreCase("true") || args.getString(ServiceConstants.falseValueB).equalsIgnoreCase("true")){
                    linearLayoutNameOnBill.setVisibility(View.GONE);
                    linearLayoutAccountNumber.setVisibility(View.GONE);
                    linearLayoutBillInvoiceNumber.setVisibility(View.GONE);
                    linearLayoutTariff.setVisibility(View.GONE);
                    linearLayoutCustReferenceNumber.setVisibility(View.GONE);
                }

                billRequestManager = new TransactionApiClient(getActivity(), this);

                // Each tap builds a fresh request from args and sends it. Nothing here stops a
                // second tap, although the progress dialog shown after sending is not cancelable.
                ctPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        paymentInfo = new EbBillPaymentInfoDto();
                        billRequest = new C_EbBillRequestModel();

                        // Meter number, account number, biller name and division all follow the
                        // same rule: null becomes "", anything else is trimmed.
                        if(null != args.getString(ServiceConstants.newMeterNumberKey)){
                            paymentInfo.setMeterNumber(args.getString(ServiceConstants.newMeterNumberKey).trim());
                        }else{
                            paymentInfo.setMeterNumber("");
                        }

                        if(null != args.getString(ServiceConstants.accountNumberKey)){
                            paymentInfo.setAccNumber(args.getString(ServiceConstants.accountNumberKey).trim());
                        }else{
                            paymentInfo.setAccNumber("");
                        }

                        // The ids are copied as they are; the township id decides below whether
                        // anything is sent.
                        paymentInfo.setTownshipId(args.getString(ServiceConstants.townshipIdKey));
                        paymentInfo.setDivisionId(args.getString(ServiceConstants.divisionIdKey));

                        String adjustPaidAmount = "";
                        if(null != args.getString(ServiceConstants.adjustPaidAmountKey)) {
                            adjustPaidAmount = args.getString(ServiceConstants.adjustPaidAmountKey).trim();
                        }
                        paymentInfo.setAdjustPaidAmoun(adjustPaidAmount);



                        if(null != args.getString(ServiceConstants.nameOnBillKey)){
                            paymentInfo.setBillerName(args.getString(ServiceConstants.nameOnBillKey).trim());
                        }else{
                            paymentInfo.setBillerName("");
                        }

                        if(null != args.getString(ServiceConstants.divisionKey)){
                            paymentInfo.setDivisionOrStateName(args.getString(ServiceConstants.divisionKey).trim());
                        }else{
                            paymentInfo.setDivisionOrStateName("");
                        }


                        // The invoice number is always sent empty; the value stored under the
                        // invoice key goes into the meter read date instead.
                        paymentInfo.setInvoiceNumber("");

                        paymentInfo.setLocalTransType("ELECTRICITY");

                        // The fee is read back from the screen. "500 MMK" loses "MMK" and is
                        // trimmed to "500", giving 500, and "500.0 MMK" also gives 500 once ".0"
                        // is removed. Empty text leaves 0.
                        String serviceFee = "0";
                        int previousValue = 0;
                        serviceFee = ctServiceFees.getText().toString().replaceAll("MMK","").trim();
                        if(serviceFee.length()>0) {
                            previousValue = Integer.parseInt(serviceFee.replace(".0",""));
                        }

                        // The fee is added only when it is greater than 0. Otherwise the bill
                        // amount is sent with commas removed, so "12,500" becomes "12500".
                        if(previousValue > 0) {
                            // Worked case: a fee of 500 and a bill of "12,500" give 500 + 12500,
                            // sent as "13000". toPlainString keeps the result out of exponent
                            // notation.
                            BigDecimal totalAmount = BigDecimal.valueOf(previousValue).add(new BigDecimal(args.getString(ServiceConstants.billAmountKey).replaceAll(",", "").trim()));
                            String newAmount = totalAmount.toPlainString();

                            paymentInfo.setMeterBillAmount(newAmount);
                        }else{
                                paymentInfo.setMeterBillAmount(args.getString(ServiceConstants.billAmountKey).replaceAll(",", "").trim());
                        }
                        String dateInvoice = "";
                        // Three slash-separated parts such as "aa/bb/cccc" become "bb/aa/cccc";
                        // any other shape is sent as it stands, trimmed.
                        String[] dateSplit = args.getString(ServiceConstants.billInvoiceNumberKey).toString().split("/");
                        if(dateSplit.length == 3) {
                            // swap the first two date parts
                            dateInvoice =  dateSplit[1]+"/"+dateSplit[0]+"/"+dateSplit[2];
                            paymentInfo.setMeterReadDate(dateInvoice.trim());
                        }else{
                            dateInvoice = args.getString(ServiceConstants.billInvoiceNumberKey).toString();
                            paymentInfo.setMeterReadDate(dateInvoice.trim());
                        }

                        // The account number comes from the "MOBILENO" preference, or "" if unset;
                        // the password comes from AppPreferences.
                        paymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getString("MOBILENO", ""));

                        paymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(getContext()));

                        paymentInfo.setRemarks(args.getString(ServiceConstants.remarksKey));

                        paymentInfo.setTownship(args.getString(ServiceConstants.townshipKey));

                        paymentInfo.setTariff(args.getString(ServiceConstants.meterNumberField));

                        paymentInfo.setPayFor(args.getString(ServiceConstants.payForKey));

                        paymentInfo.setContactMobileNum(args.getString(ServiceConstants.mobileNumberKey));

                        // The raw fee and cash back argument strings are sent as well, separate
                        // from the fee already added into the meter bill amount above.
                        paymentInfo.setServiceFee(args.getString(ServiceConstants.serviceFeesKey));

                        paymentInfo.setCashBack(args.getString(ServiceConstants.cashBackKey));

                        // Boolean.parseBoolean gives true only for "true", ignoring case; null or
                        // any other text gives false.
                        boolean value = Boolean.parseBoolean(args.getString(ServiceConstants.meterTypeKey));

                        paymentInfo.setMeterType(value);

                        if(!(args.getString(ServiceConstants.custRefNumberKey).toString().length()>0)){
                            paymentInfo.setCustRefNum("");
                        }
                        else{
                            String customerNumber1 = args.getString(ServiceConstants.custRefNumberKey).trim();
                            paymentInfo.setCustRefNum(""+customerNumber1);
                        }

                        billRequest.setEbBillPayInfo(paymentInfo);
                        // The search type and search reference are fixed values for every payment.
                        billRequest.setSearchType("0");
                        billRequest.setMeterBillRefNumForSearch("123");

                            // The request is sent and the dialog shown only for a non-empty
                            // township id. Otherwise a toast is shown and the activity closes
                            // without sending.
                            if (paymentInfo.getTownshipId() != null && !paymentInfo.getTownshipId().equalsIgnoreCase("")) {
                                billRequestManager.requestBillHistory("payBill", billRequest);
                                showProgressDialog();
                            } else {
                                AppUtils2.showCenterToast(getActivity(), "Unable to pick township");
                                getActivity().finish();
                            }

                    }

                    // Not cancelable, so the screen stays blocked until one of the three callbacks
                    // dismisses the dialog.
                    public void showProgressDialog() {
                        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
                        progressDialog.setCancelable(false);
                        ProgressDialogs.showProgress(progressDialog);

                    }

                });
            }
        }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The view is inflated with attachToRoot false and bound before returning, so the fields
        // are ready when onViewCreated fills them.
        final View view = inflater.inflate(R.layout.ele_confirmation_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        return view;

    }
    /**
     * Expects a nested reply: the top level holds "Code" and a "Data" string, "Data" parses to an
     * object whose "result" is itself a JSON string, and that string is parsed into recObj1.
     */
    @Override
    public <T> void requestSuccess(int requestType, int requestCode, String responseString) {

       progressDialog.dismiss();
        JSONObject responseObj = null;
        JSONObject recObj1 = null;

        String transId = null;
        String transDate = null;
        String transTimeOnly = null;
        String code = "";

        String response = responseString;
        String code1 = "";
        try {
            responseObj = new JSONObject(response); //converting string to JSON Object


            String Data = responseObj.getString("Data");
            code1 = responseObj.getString("Code");
            // Code "400" shows the generic error dialog, but parsing still continues below.
            if(code1.equalsIgnoreCase("400"))
            {
                showMessageDialog(getResources().getString(R.string.somthing_worng_msg));
            }

          JSONObject  dataObj2 = new JSONObject(Data);
            String recObj =dataObj2.getString("result");
           recObj1 = new JSONObject(recObj);

            int length = recObj1.length();
            // Only Code "200" with a result object of at least one key reaches the loop. With
            // "200" and an empty result, code stays "" and the id, date and time stay null, yet
            // the navigation check below still passes.
            if (code1.equalsIgnoreCase("200") && length >= 1) {

                for (int i = 0; i < length; i++) {

                transId = recObj1.getString("transId");
                transDate = recObj1.getString("transTime");
                String transDesc = recObj1.getString("transDesc");
                code = recObj1.getString("responseCode");

                // transTime is expected as "date time", so "d t" gives date "d" and time "t". Any
                // other shape shows transDesc if it has at least 4 characters, else the generic
                // message, and returns without navigating.
                String[] dateAndTime=  transDate.split(" ");
                    if(dateAndTime.length==2)
                    {
                        transDate=dateAndTime[0];
                        transTimeOnly=dateAndTime[1];

                        Log.i("date and time",transDate+transTimeOnly+transId);
                    }else
                    {
                        String message = getResources().getString(R.string.somthing_worng_msg);
                        if(transDesc.length()>=4)
                        {
                            message=transDesc;
                        }
                        showMessageDialog(message);
                        return;
                    }
                }

            }

        } catch (JSONException e) {
            // a response whose result could not be read is not treated as a success
            if (recObj1 == null) {
                code1 = "";
            }
            e.printStackTrace();
        }
        // Navigation needs the top-level Code to be "200" and the result's responseCode not to be
        // "300".
        if(!code.equalsIgnoreCase("300") && code1.equalsIgnoreCase("200")) {
            // finish only marks the activity to close, so getActivity still returns it for
            // building and starting the next Intent.
            getActivity().finish();
            Intent in = new Intent(getActivity().getApplicationContext(), ElectricityBillActivity.class);

                in.putExtra("home", "receiptFragment");
                in.putExtra("amount", args.getString(ServiceConstants.billAmountKey));
                in.putExtra("date", transDate);
                in.putExtra("time", transTimeOnly);
                in.putExtra("tID", transId);

                // Division, township, name, meter number and pay-for are taken from the text
                // views, which hold the values copied from args in bindBillDetails.
                in.putExtra(ServiceConstants.divisionKey, ctDivision.getText().toString());
                in.putExtra(ServiceConstants.townshipKey, ctTownShip.getText().toString());
                in.putExtra(ServiceConstants.meterTypeKey, args.getString(ServiceConstants.meterTypeKey));
                in.putExtra(ServiceConstants.nameOnBillKey, ctNameOnTheBill.getText().toString());
                in.putExtra(ServiceConstants.newMeterNumberKey, ctMeterNumber.getText().toString());
                in.putExtra(ServiceConstants.payForKey, ctPayFor.getText().toString());

                in.putExtra(ServiceConstants.payForKey,ctPayFor.getText().toString() );
                in.putExtra(ServiceConstants.payForKey,ctPayFor.getText().toString() );

                // Shown fee text such as "500 MMK" is longer than 1 character, so the argument fee
                // is sent with its commas removed; shorter text sends "0".
                if (ctServiceFees.getText().toString().length() > 1) {
                    in.putExtra(ServiceConstants.serviceFeesKey, args.getString(ServiceConstants.serviceFeesKey).replaceAll(",",""));
                } else {
                    in.putExtra(ServiceConstants.serviceFeesKey, "0");
                }
                startActivity(in);

        }

    }
    /**
     * Only dismisses the dialog and logs, leaving the user on this screen, where pay can be tapped
     * again.
     */
    @Override
    public <T> void requestFailure(int requestCode, int errorCode, String responseString) {
       progressDialog.dismiss();
        Log.i(logTag,"fail");

    }

    @Override
    public void requestInternetIssue(int requestCode) {
       progressDialog.dismiss();
        Log.i(logTag,"issue");

    }




    /**
     * Shows the message in a dialog with only an OK button; the title and cancel button are
     * hidden. A message containing the personal_account_text string also hides OK and restyles the
     * layout, so the dialog can then only be closed by cancelling it.
     */
    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(getActivity());

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);

        CustomTextView tv = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        CustomButton dialogButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton cancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        tv.setText(message);
        dialog.setCancelable(true);

        if (message.contains(getString(R.string.personal_account_text))) {
            dialogButton.setVisibility(View.GONE);
            tv.setTextColor(getResources().getColor(R.color.white));
            linearLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }




    /**
     * A Runnable whose run method does nothing.
     */
    Runnable noOpRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };

    }
