/*
 * Shows the outcome of a secure meter payment. onCreate inflates the receipt layout, binds its
 * views, sets up the toolbar and then reads a SecurePaymentResponse from the launching intent,
 * which showReceipt copies into the text views. The home button returns to the home screen with
 * CLEAR_TOP. The share button opens a dialog whose only wired row starts a new payment in
 * ElectricBoardActivity and finishes this screen. receiptData is the one piece of state: it is set
 * during creation and cleared in onDestroy.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.SecurePaymentResponse;
import garteto.ServiceConstants;

/**
 * Receipt page shown after a secure meter payment.
 */
public class SecureMeterReceiptActivity extends BaseActivity {

    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer)
    CustomTextView toolbarTimerText;
    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.tvCustomerName)
    CustomTextView tvCustomerName;
    @Bind(R.id.tvOkTransactionId)
    CustomTextView tvOkTransactionId;
    @Bind(R.id.tvPaymentCardID)
    CustomTextView tvPaymentCardID;
    @Bind(R.id.tvDate)
    CustomTextView tvDate;
    @Bind(R.id.tvTime)
    CustomTextView tvTime;
    @Bind(R.id.tvTransactionNo)
    CustomTextView tvTransactionNo;
    @Bind(R.id.tvMeterCreditAmount)
    CustomTextView tvMeterCreditAmount;
    @Bind(R.id.tvCreditAmount)
    CustomTextView tvCreditAmount;
    @Bind(R.id.btnHome)
    LinearLayout btnHome;
    @Bind(R.id.btnShare)
    LinearLayout btnShare;
    @Bind(R.id.tvMeterPin)
    CustomTextView tvMeterPin;
    /**
     * The receipt handed over by the previous screen; it is null if the extra was absent.
     */
    private SecurePaymentResponse receiptData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The layout has to be set before bind, because bind searches it for the views.
        // setupToolbar and loadReceiptFromIntent both touch bound fields, so they must come after
        // bind.
        setContentView(R.layout.activity_secure_meter_receipt_page);
        ButterKnife.bind(this);
        setupToolbar();
        loadReceiptFromIntent();
    }

    private void loadReceiptFromIntent() {
        if(getIntent()!=null) {
            // The key must match the one SelectedElectricBoardActivity.showResult uses when it
            // starts this screen. A missing extra yields null, which showReceipt reports with a
            // toast.
            receiptData = (SecurePaymentResponse) getIntent().getSerializableExtra("secure_meter_receipt_data");
            showReceipt(receiptData);
        }
    }
    private void setupToolbar() {
        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // the theme's status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int color = getResources().getColor(R.color.navigationBarHome);
            window.setStatusBarColor(color);
        }
        setSupportActionBar(mToolbar);
        toolbarTimerText.setVisibility(View.GONE);
        toolbarTitleText.setVisibility(View.VISIBLE);
        toolbarTitleText.setText(getString(R.string.receipt));
        // The toolbar's own title is blanked and the action bar title is disabled, so that only
        // toolbarTitleText shows the heading.
        mToolbar.setTitle("");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        // Back arrow closes this screen
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * Routes the home button to goHome and the share button to showMoreDialog; clicks from any
     * other view id do nothing.
     */
    @OnClick({R.id.btnHome, R.id.btnShare})
    public void takeScreenShot(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                goHome();
                break;
            case R.id.btnShare:
                showMoreDialog();
                break;
        }
    }

    private void showReceipt(SecurePaymentResponse receiptResponse) {
        // Both the response and its data object are required. If either is null, no field is
        // filled and only a toast appears.
        if (receiptResponse !=null && receiptResponse.getData() != null) {
            // Only the customer name goes through translateDigitsPair; every other value is shown
            // exactly as received.
            tvCustomerName.setText(AppUtils2.translateDigitsPair(receiptResponse.getData().getCustomerName()));
            tvOkTransactionId.setText(receiptResponse.getData().getOkTransactionId());
            tvCreditAmount.setText(receiptResponse.getData().getCreditAmount());
            tvMeterCreditAmount.setText(receiptResponse.getData().getMeterCreditAmount());
            tvPaymentCardID.setText(receiptResponse.getData().getPaymentCardId());
            tvTransactionNo.setText(receiptResponse.getData().getTransactionNo());
            tvMeterPin.setText(receiptResponse.getData().getEncryptedToken());
            // The single created value is formatted twice from the same input format: once to a
            // day-month-year date for tvDate and once to a time for tvTime.
            String outDate = receiptResponse.getData().getCreated();
            String orderDate = DateFormatter.getInstance().format(outDate, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
            String orderTime = DateFormatter.getInstance().format(outDate, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_);
            tvDate.setText(orderDate);
            tvTime.setText(orderTime);
        } else {
            showToast("Receipt Page data not found!");
        }
    }

    private void goHome() {
        new Thread(SecureMeterReceiptActivity.this::openHomeScreen).start();
    }
    private void openHomeScreen() {
        Intent intent = new Intent(SecureMeterReceiptActivity.this, com.melvivia.digitalkyats.ui.home.NewHomeScreen.class);
        // If a home screen is already in the task, CLEAR_TOP removes every activity above it, this
        // receipt included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    public void showMoreDialog() {
        final Dialog dialog = new Dialog(SecureMeterReceiptActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // Android requires requestWindowFeature to be called before setContentView and throws
        // otherwise, so these two lines must keep this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_dialog);
        RelativeLayout relative_morePayment = (RelativeLayout) dialog.findViewById(R.id.relative_morePayment);
        RelativeLayout relative_invoice = (RelativeLayout) dialog.findViewById(R.id.relative_invoice);
        RelativeLayout relative_repeat = (RelativeLayout) dialog.findViewById(R.id.relative_repeatPayment);
        RelativeLayout relative_Share = (RelativeLayout) dialog.findViewById(R.id.relative_Share);

        CustomTextView repeatText = (CustomTextView) dialog.findViewById(R.id.repeatText);
        CustomTextView moreText = (CustomTextView) dialog.findViewById(R.id.moreText);
        dialog.setCancelable(true);
        // The repeat payment row is hidden. Of the remaining rows, only the more payment row gets
        // a click listener below.
        relative_repeat.setVisibility(View.GONE);
        dialog.show();

        // The dialog is dismissed before this activity finishes. The listener then opens
        // ElectricBoardActivity with the home marker and meterTypeKey set to true.
        relative_morePayment.setOnClickListener(view -> {
            dialog.dismiss();
            Intent nextScreen = new Intent(SecureMeterReceiptActivity.this, ElectricBoardActivity.class);
            //Pass the Information to NextScreen
            nextScreen.putExtra("home", "homefragment");
            nextScreen.putExtra(ServiceConstants.meterTypeKey, true);
            // setFlags replaces any existing flags and addFlags then ORs in NEW_TASK, so the
            // intent carries both CLEAR_TOP and NEW_TASK.
            nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(nextScreen);
            // finish ends this receipt screen, so it is not left behind the new payment flow.
            finish();

        });

    }
    @Override
    public void onDestroy() {
        // Drops the receipt reference before the superclass teardown; the null check only skips a
        // redundant assignment.
        if (receiptData != null) {
            receiptData = null;
        }
        super.onDestroy();
    }

    @Override
    public <T> void response(int requestCode, T data) {

    }

}
