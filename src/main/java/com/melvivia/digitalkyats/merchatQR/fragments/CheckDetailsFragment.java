/*
 * Shows a QR payment confirmation screen and submits the payment when the user confirms.
 * onViewCreated parses the JSON string passed under the "response" argument into a
 * QrPaymentResponse and fills the labels, then wires the pay button to submitPayment.
 * submitPayment sends the displayed reference number and remarks, together with stored login
 * details, through Retrofit. A "200" reply carrying data opens the receipt fragment.
 * handleActivityResult is invoked from outside and reuses the cached arguments to open
 * FirstFragment. Both navigation paths go through replaceFragment on the host activity's
 * container.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.merchatQR.FirstFragment;
import com.melvivia.digitalkyats.merchatQR.MercentScanQRReceipt;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.lang.reflect.Type;

import garteto.QrPaymentResponse;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CheckDetailsFragment extends Fragment {
    CustomTextView merchantName,refNumber,amount,serviceFee,totAmount,remarks;
    CustomButton payButton;
    /**
     * Cached in onViewCreated and read again by handleActivityResult, so that method needs the
     * view to have been created first; otherwise this is still null.
     */
    Bundle arguments;
    private String firstParam;
    private String secondParam;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_check_details, container, false);
    }


        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            bindViews(view);
            arguments = getArguments();
            // The pay listener is attached only when a "response" argument exists. Without it the
            // labels keep their layout text and tapping the button does nothing.
            if(arguments != null && arguments.containsKey("response")){
                String json = arguments.getString("response");
                bindResponse(json);
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitPayment();
                    }
                });
            }
        }
    /**
     * Relays a result from the host. Only a non-cancelled result from a logged-in user leads
     * anywhere: it opens FirstFragment with the same response JSON and, when present, the original
     * "ScanData".
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("check","Welcome");
        // 0 is Activity.RESULT_CANCELED, so any other code passes this check, for example
        // RESULT_OK (-1).
        if(resultCode != 0){
            if(AppUtils2.isLoggedIn()){
                Log.i("Login ","Status");
                Fragment secondFragment = new FirstFragment();
                Bundle data1 = new Bundle();
                data1.putString("response",arguments.getString("response"));
                if(arguments.containsKey("ScanData")){
                    data1.putString("ScanData",arguments.getString("ScanData"));
                }
                secondFragment.setArguments(data1);
                replaceFragment(secondFragment);
            }
            }

        }



    /**
     * Copies each field of the parsed response into its label. Null text fields become empty
     * strings, and null or empty amounts are shown as a formatted "0".
     */
    private void bindResponse(String json){
        Type type = new TypeToken<QrPaymentResponse>() {
        }.getType();
        // Gson returns null for a null JSON string, and in that case every label is left
        // untouched.
        QrPaymentResponse Response = new Gson().fromJson(json, type);
        if(Response != null){
            if(Response.getMerchantName() != null){
                merchantName.setText(Response.getMerchantName());
            }
            else {
                merchantName.setText("");
            }
            if(Response.getRefNumber() != null){
                refNumber.setText(Response.getRefNumber());
            }
            else {
                refNumber.setText("");
            }
            if(Response.getAmount() != null && !Response.getAmount().isEmpty()){
                // The label's own text size is passed to formatMmkAmount, so the formatted amount
                // is built to match that view. The raw value is first normalised by
                // formatAmountPlain.
                amount.setText(AppUtils2.formatMmkAmount(amount.getTextSize(),AppUtils2.formatAmountPlain(Response.getAmount(),getContext()),0));
            }
            else {
                amount.setText(AppUtils2.formatMmkAmount(amount.getTextSize(),"0",0));
            }
            if(Response.getServiceFee() != null && !Response.getServiceFee().isEmpty()){
                serviceFee.setText(AppUtils2.formatMmkAmount(serviceFee.getTextSize(),AppUtils2.formatAmountPlain(Response.getServiceFee(),getContext()),0));
            }
            else{
                serviceFee.setText(AppUtils2.formatMmkAmount(serviceFee.getTextSize(),"0",0));
            }
            if(Response.getTotalAmount() != null && !Response.getTotalAmount().isEmpty()){
                totAmount.setText(AppUtils2.formatMmkAmount(totAmount.getTextSize(),AppUtils2.formatAmountPlain(Response.getTotalAmount(),getContext()),0));
            }
            else {
                totAmount.setText(AppUtils2.formatMmkAmount(totAmount.getTextSize(),"0",0));

            }
            if(Response.getRemarks() != null){
                remarks.setText(Response.getRemarks());
            }
            else {
                remarks.setText("");
            }
        }

    }
    /**
     * Builds the pay request and handles every reply on the UI. With no network it only shows a
     * message. Otherwise it shows a progress dialog that each callback path hides.
     */
    private void submitPayment() {
        if (AppUtils2.isNetworkConnected(getContext())) {
            AppUtils2.showProgress(getActivity(), "", true);
            JsonObject json = new JsonObject();
            JsonObject json2 = new JsonObject();
            // Account number and token come from AppPreferences, which must already hold the
            // logged-in user's values for the server to accept the request.
            json2.addProperty("OkAccNumber", AppPreferences.getInstance(getContext()).getString(AppPreferences.getInstance(getContext()).MOBILENO, ""));
            json2.addProperty("Password", AppPreferences.getInstance().getPassword(getActivity()));
            json2.addProperty("SecureToken", AppPreferences.getInstance().getString(AppPreferences.getInstance().TOKEN, ""));
            json2.addProperty("Ostype", 0);
            json2.addProperty("BuildNumber", 107);
            json2.addProperty("AppVersion", "1.26.4");
            json.add("ObjLoginInfo", json2);
            // RefNum and Comments are read back from the labels that bindResponse filled, not from
            // the parsed object.
            json.addProperty("RefNum", refNumber.getText().toString());
            json.addProperty("Comments", remarks.getText().toString());
            Retrofit retrofit = RetrofitClients.getClient(ApiUrls.QR_PAYMENT_BASE_URL);
            ApiService service = retrofit.create(ApiService.class);
            Call<CommomResponse> responseCall = service.processPayForQrFromUser(json);
            // Runs asynchronously, and Retrofit on Android delivers these callbacks on the main
            // thread, so touching views inside them is allowed.
            responseCall.enqueue(new Callback<CommomResponse>() {
                @Override
                public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                    AppUtils2.hideProgress();
                    // Progress is hidden first so it never stays on screen, then the method stops
                    // if the fragment is detached, because getString and getContext need an
                    // attached fragment.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful() && response.body() != null) {

                        // Only code "200" with non-null data counts as success. Every other code,
                        // "300" included, shows the server message, or the generic error when that
                        // message is empty.
                        if (response.body().getCode().equals("200") && response.body().getData() != null) {
                            openReceipt(response.body().getData());
                        } else if (response.body().getCode().equals("300")) {
                            AppUtils2.showAlert(getContext(), 1, AppUtils2.toSafeString(response.body().getMsg()).isEmpty() ? getString(R.string.something_wrong) : response.body().getMsg(), false, false);
                        } else {
                            AppUtils2.showAlert(getContext(), 1, AppUtils2.toSafeString(response.body().getMsg()).isEmpty() ? getString(R.string.something_wrong) : response.body().getMsg(), false, false);
                        }


                    } else {
                        // Reached for a non-2xx HTTP status or an empty body.
                        AppUtils2.showErrorMessage(getContext(), R.string.something_wrong);
                    }
                }

                @Override
                public void onFailure(Call<CommomResponse> call, Throwable t) {
                    AppUtils2.hideProgress();
                    AppUtils2.showErrorMessage(getContext(), R.string.something_wrong);


                }
            });
        } else {
            AppUtils2.showMessage(getContext(), getString(R.string.no_internet), false);
        }
    }
    /**
     * Hands the raw success data to MercentScanQRReceipt under the "ResponseData" key.
     */
    private void openReceipt(String data) {
        Fragment receiptFragment = new MercentScanQRReceipt();
        Bundle bundle = new Bundle();
        bundle.putString("ResponseData", data);
        receiptFragment.setArguments(bundle);
        replaceFragment(receiptFragment);
    }

    private void bindViews(View view){
        merchantName = view.findViewById(R.id.merchant_name);
        refNumber = view.findViewById(R.id.ref_number);
        amount = view.findViewById(R.id.amount);
        serviceFee = view.findViewById(R.id.service_fee);
        totAmount = view.findViewById(R.id.tot_amount);
        remarks = view.findViewById(R.id.remarks);
        payButton = view.findViewById(R.id.btnPay);
    }

    /**
     * Uses add, not replace, so this fragment stays underneath the new one. The transaction is
     * pushed on the back stack as "confirmation", and Back pops it to return here.
     */
    protected void replaceFragment(Fragment fragment){
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container,fragment,"confirmation")
                .addToBackStack("confirmation")
                .commit();
    }
}
