/*
 * Runs the scan-and-pay screen for a merchant QR code. It hosts the payment fragments in one
 * container, and it parses the optional "response" extra into a QrPaymentResponse. onCreate shows
 * FirstFragment and passes it the launching intent's extras. Back navigation either closes the
 * receipt, pops the back stack, or asks whether to cancel. Confirming that question sends a cancel
 * request for the parsed reference number and then closes the activity. Activity results are
 * forwarded to the fragment that is currently shown.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.merchatQR.fragments.CheckDetailsFragment;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.lang.reflect.Type;

import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.CommonUtils;
import garteto.AppUtils2;
import garteto.QrPaymentResponse;
import garteto.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantScanQRActivity extends AppCompatActivity {

    CustomTextView titleView;
    /**
     * Filled only when the "response" extra holds JSON. It stays null otherwise, and then the exit
     * dialog uses its default text and the cancel request sends an empty RefNumber.
     */
    QrPaymentResponse merchantResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_scan_q_r);


        // Assumes the launching intent always carries extras, since getExtras() is dereferenced
        // directly.
        String scandata = getIntent().getExtras().getString("ScanData");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        titleView = (CustomTextView) findViewById(R.id.tvTitle);
        titleView.setText(getResources().getString(R.string.scan_pay));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The toolbar arrow goes through onBackPressed, so it follows the same receipt, back-stack
        // and exit-dialog rules as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        Fragment fragment = new FirstFragment();
        // The fragment gets the activity's own extras bundle as its arguments. Re-putting
        // "ScanData" and "response" writes back the values that are already there.
        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("ScanData")) {
            bundle.putString("ScanData", scandata);
        }

        if (bundle.containsKey("response")) {
            bundle.putString("response", bundle.getString("response"));
            if (bundle.getString("response") != null) {
                // The TypeToken gives Gson the target type. Its result is the same as passing
                // QrPaymentResponse.class.
                Type merchantList = new TypeToken<QrPaymentResponse>() {
                }.getType();
                merchantResponse = new Gson().fromJson(bundle.getString("response"), merchantList);
            }
        }

        fragment.setArguments(bundle);
        // After recreation the fragment manager restores the fragment by itself. Adding it again
        // here would stack a second copy in the container.
        if (savedInstanceState == null)
            showFragment(fragment);
    }


    protected void showFragment(Fragment fragment) {
        // Uses add rather than replace and does not touch the back stack. Later back presses
        // therefore reach this first fragment only through the exit dialog.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment, "checkDetails")
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is 0, so only non-cancelled results go further. That includes RESULT_OK,
        // which is -1, and any custom codes.
        if (resultCode != 0) {
            if (AppUtils2.isLoggedIn()) {
                Log.i("Login ", "Status");
                // The result goes only to the fragment now in the container. Any fragment other
                // than FirstFragment or CheckDetailsFragment gets nothing, and so does every
                // fragment when the user is not logged in.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof FirstFragment) {
                    FirstFragment fragment2 = (FirstFragment) fragment;
                    fragment2.handleActivityResult(requestCode, resultCode, data);
                } else if (fragment instanceof CheckDetailsFragment) {
                    CheckDetailsFragment fragment2 = (CheckDetailsFragment) fragment;
                    fragment2.handleActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // On the receipt fragment the activity closes directly, with no cancel prompt, because the
        // payment is already done.
        if (fragment instanceof MercentScanQRReceipt)
            finish();

        else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else
            showExitDialog();
    }


    /**
     * Shows a Yes/No confirmation, and only "Yes" cancels the transaction. A tap outside or the
     * back key just dismisses it, because the dialog is cancelable.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        final CustomTextView dialog_editext = dialog.findViewById(R.id.dialog_editext);
        final CustomTextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        // The variable names are crossed with the view ids. The view with id tv_ok becomes the
        // "No" button, and the view with id tv_cancel becomes the "Yes" button.
        CustomButton tv_cancel = dialog.findViewById(R.id.tv_ok);
        tv_cancel.setText(getString(R.string.no));
        tv_cancel.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tv_cancel.setTextColor(getResources().getColor(R.color.white));
        CustomButton tv_ok = dialog.findViewById(R.id.tv_cancel);
        tv_ok.setText(getString(R.string.yes));
        tv_ok.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tv_ok.setTextColor(getResources().getColor(R.color.white));
        tv_ok.setVisibility(View.VISIBLE);


        // The "lang" preference picks the message: "my" uses getMessageMy, "mm" uses getMessageMm,
        // and any other value, including the empty default, uses getMessage. Without a parsed
        // response the app's own cancel question is shown.
        if (merchantResponse == null) {
            dialog_editext.setText(R.string.dialog_title_cancel);
        } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            dialog_editext.setText(merchantResponse.getMessageMy());
        } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm")) {
            dialog_editext.setText(merchantResponse.getMessageMm());
        } else {
            dialog_editext.setText(merchantResponse.getMessage());
        }

        // The "my" language gets the app typeface with regular weight, and every other language
        // gets it in bold.
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            dialog_editext.setTypeface(AppUtils2.getAppTypeface(this));
        } else {
            dialog_editext.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        }

        dialog.setCancelable(true);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelTransaction();
            }
        });
        dialog.show();
    }

    private void cancelTransaction() {
        // Without a network the method returns before the progress dialog opens. The activity
        // stays open, and the user can try again.
        if (!AppUtils2.isNetworkConnected(this)) {
            AppUtils2.showMessage(this, getString(R.string.no_internet), false);
            return;
        }
        AppUtils2.showProgressDialog(this, "", true);
        // The body has the shape {"loginAuthDto": {...}, "RefNumber": ...}. Only MobileNumber
        // comes from stored preferences, and the other login fields are sent as empty strings or
        // zeros.
        JsonObject loginDto = new JsonObject();
        loginDto.addProperty("MobileNumber", AppPreferences.getInstance(this).getValue("MOBILENO", ""));
        loginDto.addProperty("Simid", "");
        loginDto.addProperty("Msid", "");
        loginDto.addProperty("Ostype", 0);
        loginDto.addProperty("Otp", "");
        loginDto.addProperty("AppId", "");
        loginDto.addProperty("Limit", 0);
        loginDto.addProperty("Offset", 0);
        JsonObject loginRequest = new JsonObject();
        loginRequest.add("loginAuthDto", loginDto);

        if (merchantResponse != null)
            loginRequest.addProperty("RefNumber", merchantResponse.getRefNumber());
        else
            loginRequest.addProperty("RefNumber", "");

        // A fresh Retrofit client is built for the cancel endpoint's URL on each call.
        ApiService commainterFace = RetrofitClients.getClient(ApiUrls.CANCEL_TRANSACTION).create(ApiService.class);
        Call<CommomResponse> propertyCall;
        propertyCall = commainterFace.cancelQrTransaction(loginRequest);
        // The screen closes whether the request succeeds or fails
        propertyCall.enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {


                // The response body is not inspected. A server-side rejection still only hides the
                // progress dialog and closes the screen.
                AppUtils2.hideProgressDialog();
                finish();
            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {

                AppUtils2.hideProgressDialog();
                finish();
            }
        });
    }


}
