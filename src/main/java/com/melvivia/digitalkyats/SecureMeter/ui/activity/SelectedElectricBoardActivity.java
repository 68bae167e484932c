/*
 * Looks up a secure meter customer account and submits a payment for it. onCreate reads the
 * selected ElectricDataItem from the intent and shows its logo and name. The info image starts an
 * account lookup through TransactionPresenter, whose UserInfoResponse arrives in showResult and
 * reveals the customer panel and pay button. The pay button validates the amount, combines the
 * board's credentials with device and user values from AppPreferences into a TopUpCodeRequest, and
 * hands it to PaymentPresenter. Its SecurePaymentResponse opens SecureMeterReceiptActivity, and
 * both presenters are detached in onDestroy.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.PaymentAppInfo;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ElectricDataItem;
import garteto.PaymentPresenter;
import garteto.TopUpCodeRequest;
import garteto.PaymentView;
import garteto.SecurePaymentResponse;
import garteto.TopUpData;
import garteto.TransactionPresenter;
import garteto.TransactionView;
import garteto.UserInfoResponse;

/**
 * This activity is used to look up a secure meter account and fill in the details for its payment.
 */
public class SelectedElectricBoardActivity extends BaseActivity implements PaymentView, TransactionView {
    @Bind(R.id.imgCompanyLogo)
    ImageView imgCompanyLogo;
    @Bind(R.id.tvCompanyName)
    CustomTextView tvCompanyName;
    @Bind(R.id.imgInfo)
    ImageView imgInfo;
    @Bind(R.id.etAccountId)
    CustomEdittext etAccountId;
    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer)
    CustomTextView toolbarTimerText;

    @Bind(R.id.tvCustomerName)
    CustomTextView tvCustomerName;
    @Bind(R.id.tvConnectionNumber)
    CustomTextView tvConnectionNumber;
    @Bind(R.id.tvMeterNumber)
    CustomTextView tvMeterNumber;
    @Bind(R.id.tvPostCode)
    CustomTextView tvPostCode;
    @Bind(R.id.ll_about_user)
    LinearLayout ll_about_user;
    @Bind(R.id.tvMobileNumber)
    CustomTextView tvMobileNumber;
    @Bind(R.id.tvAddress)
    CustomTextView tvAddress;
    @Bind(R.id.btnPay)
    Button btnPay;
    @Bind(R.id.etAmount)
    CustomEdittext etAmount;
    /**
     * The last amount read by validateAmount and sent by buildPaymentRequest. It starts as "0" and
     * keeps its earlier value whenever etAmount's text is null.
     */
    String amount="0";
    /**
     * The board chosen on the previous screen. It supplies the header logo and name and every
     * credential copied into TopUpData.
     */
    private ElectricDataItem electricBoard;
    /**
     * Kept so that onDestroy can detach it; each new lookup replaces it with a fresh presenter.
     */
    private TransactionPresenter accountLookupTask;
    /**
     * Kept for detaching in onDestroy; each valid pay tap replaces it with a fresh presenter.
     */
    private PaymentPresenter paymentTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_electric_board);
        ButterKnife.bind(this);
        setupToolbar();
        // The extra is read only when an intent is present. bindBoardHeader dereferences
        // electricBoard straight away, so the "data" extra must be there.
        if (getIntent() != null) {
            electricBoard = (ElectricDataItem) getIntent().getSerializableExtra("data");
            bindBoardHeader();
        }
    }

    private void bindBoardHeader() {
        // Glide.with(this) ties the logo load to this activity's lifecycle, and the image is set
        // into imgCompanyLogo when the load completes.
        Glide.with(this)
                .load(electricBoard.getCompanyLogo())
                .into(imgCompanyLogo);
        tvCompanyName.setText(electricBoard.getCompanyName());
    }

    @OnClick({R.id.imgInfo,R.id.btnPay})
    public void onInfoBtnClick(View view) {
        String accountId = "";
        // The two id checks are separate ifs rather than else-if, but a view has a single id, so
        // at most one branch runs per click.
        if (view.getId() == R.id.imgInfo) {
            hideKeyboard();
            accountId = etAccountId.getText().toString().trim();
            // Blank or whitespace-only input stops here with a toast, before any progress dialog
            // or presenter is created.
            if (TextUtils.isEmpty(accountId)) {
                showToast(getString(R.string.please_enter_account_id));
                return;
            }
           // The progress dialog shown here is closed through hideLoading.
           AppUtils2.showProgressDialog(SelectedElectricBoardActivity.this,"",false);
            // The activity is passed as both context and view, so lookup results come back through
            // this class's overridden showResult, showError and hideLoading.
            accountLookupTask = new TransactionPresenter(SelectedElectricBoardActivity.this, accountId, SelectedElectricBoardActivity.this);
        }
        if (view.getId() == R.id.btnPay) {
            // The pay path requires only a non-empty amount; the account id field is not read
            // again.
            if(validateAmount()) {
                // TopUpData is filled entirely from electricBoard, not from the customer details
                // shown after the lookup.
                TopUpData topUpData = new TopUpData();
                topUpData.setUserId(electricBoard.getUserId());
                topUpData.setProjectId(electricBoard.getProjectId());
                topUpData.setPaymentCardId(electricBoard.getPaymentCardId());
                topUpData.setTransactionNo(electricBoard.getTransactionNo());
                topUpData.setTerminalId(electricBoard.getTerminalId());
                topUpData.setComServerId(electricBoard.getComServerId());
                topUpData.setAgentNo(electricBoard.getAgentNo());
                topUpData.setPassword(electricBoard.getPassword());

                // buildPaymentRequest reads the amount field, so it has to run after
                // validateAmount has stored the trimmed input.
                PaymentAppInfo appInfo = buildPaymentRequest();
                TopUpCodeRequest requestModel = new TopUpCodeRequest();
                requestModel.setAppInfo(appInfo);
                requestModel.setTopUpData(topUpData);
                // As with the lookup, the activity acts as both context and view; the payment
                // result arrives in showResult(Object).
                paymentTask = new PaymentPresenter(SelectedElectricBoardActivity.this, requestModel, SelectedElectricBoardActivity.this);
            }
        }
    }

    /**
     * Returns false only when the trimmed text is empty. For example, "  " becomes "" and shows a
     * toast, while "50 " is stored as "50" and passes.
     */
    public boolean validateAmount() {
        if (etAmount.getText() != null) {
            amount = etAmount.getText().toString().trim();
            if (amount.isEmpty()) {
                showToast(getString(R.string.please_enter_amount));
                return false;
            }
        }
        return true;
    }

    private PaymentAppInfo buildPaymentRequest() {
        PaymentAppInfo request = new PaymentAppInfo();
        // Each of these preference reads falls back to an empty string when the key is unset.
        request.setMobileNumber(AppPreferences.getInstance().get("MOBILENO", ""));
        request.setSimId(AppPreferences.getInstance().get("SIMID", ""));
        request.setProfileImage(AppPreferences.getInstance().get("PROFILE_PIC", ""));
        request.setMsId(AppPreferences.getInstance().get("MSID", ""));
        request.setMerchantType(AppPreferences.getInstance().get("usertype", ""));
        // A missing location is sent as 0.0
        request.setLatitude(AppPreferences.getInstance().get("latti", "").equals("") ? "0.0" : AppPreferences.getInstance().get("latti", ""));
        // Same rule as latitude: a stored "" is sent as "0.0", and any other stored text, such as
        // "96.1", is sent unchanged.
        request.setLongitude(AppPreferences.getInstance().get("longi", "").equals("") ? "0.0" : AppPreferences.getInstance().get("longi", ""));
        // The amount is sent as the trimmed string from validateAmount, without being parsed into
        // a number.
        request.setAmount(amount);
        request.setDeviceId(AppPreferences.with(SelectedElectricBoardActivity.this).getDeviceId(SelectedElectricBoardActivity.this));
        // The transaction type, numeric type and reference code are the same fixed values for
        // every payment sent from this screen.
        request.setTransactionType("PAYTO");
        request.setTransType(1);
        request.setReferenceCode("00000");
        return request;
    }

    private void setupToolbar() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int color = getResources().getColor(R.color.navigationBarHome);
            window.setStatusBarColor(color);
        }
        setSupportActionBar(mToolbar);
        toolbarTimerText.setVisibility(View.GONE);
        toolbarTitleText.setVisibility(View.VISIBLE);
        toolbarTitleText.setText(getString(R.string.secure_meter_details));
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
    @Override
    public void hideLoading() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showResult(UserInfoResponse response) {
        // The panel appears only for code 200 with contact info present. Any other code shows the
        // server message and hides the panel and the pay button.
        if (response.getCode() == 200) {
            if (response.getData().getCustomerContactInfo() != null) {
                // Making the account field non-focusable blocks editing the id after a successful
                // lookup, so the details shown stay tied to the id that was looked up.
                etAccountId.setFocusable(false);
                ll_about_user.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);

                // The name parts are joined with single spaces, so first "A", an empty middle ""
                // and last "C" display as "A  C", with two spaces.
                tvCustomerName.setText(response.getData().getCustomer().getFirstName() + " " + response.getData().getCustomer().getMiddleName() + " " + response.getData().getCustomer().getLastName());
                tvConnectionNumber.setText(response.getData().getCustomerContactInfo().getConnectionNo());
                tvMeterNumber.setText(response.getData().getCustomerContactInfo().getMeterNo());
                tvPostCode.setText(response.getData().getCustomerContactInfo().getPostcode());
                tvMobileNumber.setText(response.getData().getCustomerContactInfo().getPhone1());
                // Address and city are joined by a bare comma; for example, "Addr" and "Town" give
                // "Addr,Town".
                tvAddress.setText(response.getData().getCustomer().getAddress() + "," + response.getData().getCustomer().getCity());
            }else {
                ll_about_user.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                showToast("Data is not found!");
            }
        } else {
            showToast(response.getMessage());
            ll_about_user.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
        }

    }
    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showResult(Object response) {
        SecurePaymentResponse resultResponse = (SecurePaymentResponse) response;
        // A null response is ignored entirely. Any code other than 200 only shows the message as a
        // toast.
        if (resultResponse != null) {
            if (resultResponse.getResponseCode() == 200) {
                Toast.makeText(this, resultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                Intent i = new Intent(this, SecureMeterReceiptActivity.class);
                // The extra key must match the one SecureMeterReceiptActivity reads. This screen
                // is not finished, so it stays on the back stack beneath the receipt.
                i.putExtra("secure_meter_receipt_data", resultResponse);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }else {
                showToast(resultResponse.getMessage());
            }
        }

    }

    @Override
    public void showError2(String message) {
        showToast(message);
    }

    @Override
    public void hideKeyboard() {
        // The keyboard is hidden from whichever view holds focus; when no view has focus, nothing
        // happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public <T> void response(int requestCode, T data) {

    }

    @Override
    public void onDestroy() {
        // Each presenter created during this screen's life is detached and its field cleared
        // before the superclass teardown. A presenter that was never created is skipped.
        if (accountLookupTask != null) {
            accountLookupTask.detach();
            accountLookupTask = null;
        }
        if (paymentTask != null) {
            paymentTask.detach();
            paymentTask = null;
        }
        if (electricBoard != null) {
            electricBoard = null;
        }

        super.onDestroy();
    }
}
