/*
 * Shows a receipt screen after a solar bill payment. onCreate inflates the layout, binds its views
 * and reads the response model passed in the launching Intent. It turns the model's result plus
 * the stored wallet balance into a Bundle of strings and hands that Bundle to a ReceiptFragment
 * placed in the frame. The activity also listens for clicks, and a first click at position 12
 * opens the cash-in screen when the network is up.
 */
package com.melvivia.digitalkyats.electricity.solorelectricity.solorbillreceipt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.fragments.ReceiptFragment;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solor.Result;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solor.SolorBillPaySucessResponseModel;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DualClickListener;
import garteto.ScreenHelper;
import garteto.ServiceConstants;
import garteto.TransactionDetails2;

public class SolorBillPaySuccessActivity extends FragmentActivity implements DualClickListener {

    /**
     * Shown for any receipt value that the response leaves null.
     */
    private String placeholder = "xxxxxxx";
    @Bind(R.id.app_solor_bill)
    AppBarLayout appSolorBill;
    @Bind(R.id.frame_solor_bill)
    FrameLayout frameSolorBill;
    @Bind(R.id.toolbar1)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView txtTitle;
    private SolorBillPaySucessResponseModel responseModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solor_bill_pay_success);
        ButterKnife.bind(this);

        new Gson();
        // The model is read from the extra under this exact key. If the extra is missing, the
        // model is null and buildReceiptArgs falls into its catch.
        responseModel = (SolorBillPaySucessResponseModel) getIntent().getSerializableExtra("SolorBillPaySucessResponseModel");
        txtTitle.setText(getString(R.string.toll_receipt));
        ReceiptFragment fragment = new ReceiptFragment();
        fragment.setArguments(buildReceiptArgs());
        // The arguments are set before the add, so the fragment already has them when the
        // transaction is committed.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_solor_bill, fragment, ReceiptFragment.class.getName())
                .addToBackStack(ReceiptFragment.class.getName())
                .commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Every value is put as a String. If the model or its result is null, or any getter throws,
     * the catch re-puts the where-from key and keeps only the keys already put before the failure.
     */
    private Bundle buildReceiptArgs() {
        Bundle args = new Bundle();
        try {
            Result billPaySucessResponseModel = responseModel.getResult();
            float walletBalance = 0.0f;
            try {
                // The balance is stored as a string. A value that will not parse leaves the
                // balance at 0.0, so "amountPrev" becomes "0.0".
                walletBalance = Float.parseFloat(AppPreferences.getInstance().getString("walletbalance", "0"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            args.putString(ServiceConstants.whereFromKey, SolorBillPaySuccessActivity.class.getSimpleName());
            args.putString(ServiceConstants.meterNumberKey, billPaySucessResponseModel.getSolarHomeAccountNumber() != null ? billPaySucessResponseModel.getSolarHomeAccountNumber() : placeholder);
            // Uses Float's string form, so a stored "1500" becomes "1500.0".
            args.putString("amountPrev", String.valueOf(walletBalance));
            args.putString(ServiceConstants.transIdKey, billPaySucessResponseModel.getCustomerOkPaymentId() != null ? billPaySucessResponseModel.getCustomerOkPaymentId() : placeholder);
            args.putString(ServiceConstants.dateKey, billPaySucessResponseModel.getCreatedDate() != null ? billPaySucessResponseModel.getCreatedDate() : placeholder);
            args.putString(ServiceConstants.billAmountKey, String.valueOf(billPaySucessResponseModel.getAmount() != null ?
                    billPaySucessResponseModel.getAmount() : placeholder));
            args.putString(ServiceConstants.serviceFeesKey, String.valueOf(billPaySucessResponseModel.getServiceCharges()) != null ?
                    String.valueOf(billPaySucessResponseModel.getServiceCharges()) : placeholder);
        } catch (Exception e) {
            e.printStackTrace();
            args.putString(ServiceConstants.whereFromKey, SolorBillPaySuccessActivity.class.getSimpleName());
        }
        return args;
    }

    @Override
    public <T> void onFirstClickListener(T data, int position) {
        // Only position 12 is handled; every other position does nothing.
        if (position == 12) {
            if (AppUtils2.isNetworkConnected(this)) {
                // The ordinal of FROM_ADD_WITHDRAW is passed under AppConstants2.Position, and the
                // result returns under ScreenHelper.cashInRequestCode.
                startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.cashInRequestCode);
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public <T> void onSecondClickListener(T data, int position) {

    }
}
