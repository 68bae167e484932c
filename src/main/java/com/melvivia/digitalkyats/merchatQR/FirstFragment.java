/*
 * Shows the details of a scanned merchant QR payment and starts the payment. onViewCreated binds
 * the views, reads the scan text and a JSON response from the arguments, and fills the fields
 * through showResponse. Tapping pay compares the displayed total with the stored wallet balance
 * and, if the balance covers it, launches a login screen for a result. When handleActivityResult
 * then gets a non-cancelled result while the user is logged in, it copies the same arguments into
 * a CheckDetailsFragment and adds that fragment on top of this one. Both onViewCreated and
 * handleActivityResult use the arguments field, so the result is acted on only after the view has
 * been created.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.merchatQR.fragments.CheckDetailsFragment;

import java.lang.reflect.Type;
import java.math.BigDecimal;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.QrPaymentResponse;
import garteto.ScreenHelper;

/**
 * This class is used to show details on scan
 */
public class FirstFragment extends Fragment {
    /**
     * showResponse fills these text views, and onPayClicked later reads totalAmount's displayed
     * text back as the bill amount.
     */
    private CustomTextView merchantName, referenceNo, amount, serviceFees, totalAmount, remarks;
    private CustomButton payButton;
    /**
     * Kept from onViewCreated so handleActivityResult can pass the same values on. If the fragment
     * had no arguments it stays null and the result is ignored.
     */
    Bundle arguments;
    private String scanData;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_first, container, false);
    }

    /**
     * Binds the views, shows the received payment details and sets up the pay button.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind views to variables
        bindViews(view);

        // Arguments from the activity
        arguments = getArguments();
        if (arguments != null) {
            // scanData becomes an empty string when the key is missing. Only the "response" entry
            // is displayed here.
            scanData = arguments.getString("ScanData", "");
            {
                // Show response values if it already exists
                if (arguments.containsKey("response") && arguments.getString("response") != null)
                    showResponse(arguments.getString("response"));
            }
        }

        view.findViewById(R.id.btnPayment).setOnClickListener(view1 -> FirstFragment.this.onPayClicked(view1));
    }

    /**
     * Gets the bill amount by parsing the formatted text in totalAmount, not from the parsed
     * response.
     */
    private void onPayClicked(@NonNull View view){

        // Compare the total amount with the wallet balance before paying
        String amount = totalAmount.getText().toString();
        // Grouping commas, the currency text and spaces are stripped so BigDecimal gets a bare
        // number: "1,500 MMK" becomes "1500". "MMK" is removed before "MM" so no stray "K" is
        // left. Any other leftover character makes new BigDecimal throw NumberFormatException.
        amount = amount.replace(",", "");
        amount = amount.replace("MMK", "");
        amount = amount.replace("MM", "");
        amount = amount.replace(" ", "");

        BigDecimal billAmount = new BigDecimal(amount);
        // If no balance is stored it counts as "0", so any positive bill is refused.
        String walletAmountS = AppPreferences.getInstance().getString("walletbalance", "0");
        BigDecimal walletAmount = new BigDecimal(walletAmountS);

        // A balance of 1200 against a bill of 1500 gives compareTo -1 and shows the insufficient
        // balance message. An equal balance passes.
        if (walletAmount.compareTo(billAmount) < 0)
            AppUtils2.showMessage(getActivity(), R.string.InsufficiantBalance);
        else {
            Context mContext = getActivity().getApplicationContext();
            FragmentActivity mActivity = getActivity();
            // No payment is made here. This only launches the login screen for a result under
            // request code 1008.
            new ScreenHelper(mContext, mActivity).launchForResult(ScreenHelper.loginTypeSeven, 1008);
        }
    }

    /**
     * Must run before showResponse, which writes to these fields.
     */
    private void bindViews(View view) {
        merchantName = view.findViewById(R.id.merchant_name);
        referenceNo = view.findViewById(R.id.reference_no);
        amount = view.findViewById(R.id.amount);
        serviceFees = view.findViewById(R.id.service_fees);
        totalAmount = view.findViewById(R.id.total_amount);
        remarks = view.findViewById(R.id.remarks);
        payButton = view.findViewById(R.id.btnPayment);
    }

    /**
     * Show received parameters of payment
     */
    private void showResponse(String Response) {
        // The pay button is made visible only when a response is present.
        if (Response != null) {
            payButton.setVisibility(View.VISIBLE);
            Type Type = new TypeToken<QrPaymentResponse>() {
            }.getType();
            // Gson maps the JSON onto QrPaymentResponse. Fields missing from the JSON come out
            // null and are shown as empty text, or as a formatted 0 for the three amounts.
            QrPaymentResponse paymentResponse = new Gson().fromJson(Response, Type);
            if (paymentResponse != null) {
                if (paymentResponse.getMerchantName() != null)
                    merchantName.setText(paymentResponse.getMerchantName());
                else
                    merchantName.setText("");

                if (paymentResponse.getReferenceNo() != null)
                    referenceNo.setText(paymentResponse.getReferenceNo());
                else
                    referenceNo.setText("");

                // Each amount is first normalised by formatAmountPlain and then passed to
                // formatMmkAmount with the view's own text size. An empty string is treated the
                // same as null.
                if (paymentResponse.getAmount() != null && !paymentResponse.getAmount().isEmpty())
                    amount.setText(AppUtils2.formatMmkAmount(amount.getTextSize(), AppUtils2.formatAmountPlain(paymentResponse.getAmount(),getContext()), 0) );
                else amount.setText(AppUtils2.formatMmkAmount(amount.getTextSize(), "0", 0));


                if (paymentResponse.getServiceFee() != null && !paymentResponse.getServiceFee().isEmpty())
                    serviceFees.setText(AppUtils2.formatMmkAmount(serviceFees.getTextSize(), AppUtils2.formatAmountPlain(paymentResponse.getServiceFee(),getContext()), 0));
                else serviceFees.setText(AppUtils2.formatMmkAmount(serviceFees.getTextSize(), "0", 0));

                if (paymentResponse.getTotalAmount() != null && !paymentResponse.getTotalAmount().isEmpty())
                    totalAmount.setText(AppUtils2.formatMmkAmount(totalAmount.getTextSize(), AppUtils2.formatAmountPlain(paymentResponse.getTotalAmount(),getContext()), 0));
                else totalAmount.setText(AppUtils2.formatMmkAmount(totalAmount.getTextSize(), "0", 0));

                if (paymentResponse.getRemarks() != null)
                    remarks.setText(paymentResponse.getRemarks());
                else remarks.setText("");
            }
        }

    }

    /**
     * Opens the given fragment and adds it to the back stack.
     */
    protected void openFragment(Fragment fragment) {
        // add keeps this fragment underneath the new one. The back stack entry "receipt" lets Back
        // pop the new fragment and show this one again.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "receipt")
                .addToBackStack("receipt")
                .commit();
    }

    /**
     * Handle result from activity
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("check", "Welcome");
        // requestCode and data are not checked, so any non-cancelled result while logged in moves
        // on to the next screen.
        if (resultCode != Activity.RESULT_CANCELED && AppUtils2.isLoggedIn()) {
            if ((arguments != null)) {
                Fragment scanFragment = new CheckDetailsFragment();
                Bundle args = new Bundle();
                // Only keys that are present get copied, so CheckDetailsFragment sees the same
                // missing keys as this fragment.
                if (arguments.containsKey("ScanData"))
                    args.putString("ScanData", arguments.getString("ScanData", ""));
                if (arguments.containsKey("response"))
                    args.putString("response", arguments.getString("response"));

                scanFragment.setArguments(args);

                openFragment(scanFragment);
            }
        }
    }
}
