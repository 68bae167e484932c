package com.melvivia.digitalkyats.electricity.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.eCustomView.ECustomEdittext;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.EbBillPaymentInfoDto;
import com.melvivia.digitalkyats.ui.BaseActivity;
import java.util.ArrayList;
import java.util.List;
import garteto.CustomKeyboard;
import garteto.DualClickListener;
import garteto.PhoneNumberHelper;
import garteto.ResponseCallback;
import garteto.ServiceConstants;
import garteto.AppPreferences;
import garteto.ApiJsonHelper;
import garteto.TransactionApiClient;
import garteto.AppUtils2;
import org.json.JSONObject;

/**
 * Electricity bill payment entry and confirmation activity.
 * Handles meter number input, API calls, bill fetch, and navigation to confirmation.
 */
public class AddElectericityBillPaymentActivity extends BaseActivity implements View.OnClickListener,
        DualClickListener, ResponseCallback, PhoneNumberHelper.PhoneNumberCallback {

    String logTag = "AddElectericityBill";

    private static final int REQUEST_SEARCH_BILL = 10030;
    private static final int REQUEST_PAY_BILL    = 10090;
    private static final int REQUEST_CHECK_BILL = 10091;
    private static final int ACTION_PROCEED = 10012;

    private static final String STATUS_SUCCESS = "200";
    private static final String STATUS_NO_RESULT = "201";
    private static final String STATUS_ALREADY_PAID = "202";
    private static final String STATUS_ERROR = "500";
    private static final int ERROR_DIALOG = 0;
    private static final int WARNING_DIALOG = 1;

    private Intent launchIntent;
    private ProgressDialog progressDialog;
    public CustomKeyboard presenter;
    private boolean paidAlertShown;
    CustomTextView customTextView;
    String selectedValue;
    String enteredValue;
    Animation showAnimation;
    Animation hideAnimation;
    EbBillPaymentInfoDto billPaymentInfo;
    C_EbBillRequestModel billRequest;
    PhoneNumberHelper phoneNumberHelper;
    Dialog dialog;
    CustomButton okButton;
    CustomButton cancelButton;
    int selectedPosition = 0;
    TransactionApiClient billApiTask = null;
    List<String> listItems = new ArrayList<>();
    int counter = 0;

    @Bind
    CardView cardViewGetBill;
    @Bind
    ECustomEdittext etAccountNumber;
    @Bind
    ECustomEdittext etBillAmount;
    @Bind
    ECustomEdittext etConfirmAmount;
    @Bind
    ECustomEdittext etCustReferenceNumber;
    @Bind
    ECustomEdittext etDivision;
    @Bind
    ECustomEdittext etNameOnBill;
    @Bind
    ECustomEdittext etRemark;
    @Bind
    ECustomEdittext etServiceFees;
    @Bind
    ECustomEdittext etTariff;
    @Bind
    ECustomEdittext etTownship;
    @Bind
    ECustomEdittext etcontactNumber;
    @Bind
    LinearLayout linearCustRefNumber;
    @Bind
    LinearLayout linearLayoutContactNumber;
    @Bind
    LinearLayout linearLayoutForPay;
    @Bind
    LinearLayout linearLayoutMeterNumber;
    @Bind
    LinearLayout linearLayoutNameOnBill;
    @Bind
    LinearLayout linearLayoutOut;
    @Bind
    Spinner spinnerMeterReadDate;
    @Bind
    Spinner spinnerPayFor;
    @Bind
    TextView textViewOr;

    // Bill data fields
    private String townshipId;
    private String meterTypeCode = "12";
    private String divisionId   = "0b86f7b3-5e33-4bb4-92df-dfc821289caa";
    private String divisionCode = "";
    private String defaultMeterNumber = "";
    private String accountNumber2 = "";
    private String billerName = "";
    private String contactMobile = "";
    private String custRefNumber = "";
    private String defaultReadDate = "";
    private String defaultTariff = "";
    private boolean amountDisabled = false;
    private boolean amountEdited = false;
    private boolean meterNumberFlow = false;
    private boolean custRefFlow = false;
    private boolean billSearchSucceeded = false;
    private boolean billFetched = false;
    private boolean nameOnBillRequired = false;
    private String lastRemark = "";

    private String allowAddMeterData = "";
    private String meterReadDateStatus   = "";
    private String checkedFlag  = "";
    private String actualBillAmount = "0";
    private String serviceFee = "0";

    private String cashBack = "0";
    private String paidAlertText = "";
    private String popUpImageUrl = "";
    private String billAmount = "";
    private String popupShowMode = "";

    @Override
    public <T> void requestSuccess(int serviceCode, int statusCode, String msg) {
        progressDialog.dismiss();
        if (serviceCode == REQUEST_PAY_BILL) {
            Intent intent = new Intent(AddElectericityBillPaymentActivity.this, ElectricityBillActivity.class);
            intent.putExtra("home", "homefragment");
            intent.putExtra(ServiceConstants.meterTypeKey, launchIntent.getStringExtra(ServiceConstants.meterTypeKey));
            startActivity(intent);
            Intent finishIntent = new Intent();
            finishIntent.putExtra("finish", "YES");
            setResult(ACTION_PROCEED);
            finish();
        }


        if (serviceCode == REQUEST_SEARCH_BILL) {
            if (ApiJsonHelper.isSuccessResponse(msg)) {
                try {
                    JSONObject jsonObj = new JSONObject(msg);
                    String odCode = jsonObj.getString("Code");
                    String resultCode = "";
                    String exceptionCode = "";
                    String meterReadDateStatusMessageEName = "";
                    String odMeterReadDateStatusMessageEName = "";
                    String odMeterReadDateStatusMessageBName = "";
                    String alreadyPaidEName = "";
                    String meterReadDateStatusMessageUnicode = "";
                    String meterReadDateStatusMessageBName = "";
                    String odMeterReadDateStatusMessageUnicode = "";
                    String alreadyPaidUnicode = "";
                    String alreadyPaidBName = "";

                    String odmessageData = jsonObj.getString("Data");
                    JSONObject odDataobj = new JSONObject(odmessageData);
                    String odResultData = odDataobj.getString("result");
                    JSONObject resultObj = new JSONObject(odResultData);
                    int count = resultObj.length();


                    if (odCode.equalsIgnoreCase(STATUS_SUCCESS) && count >= 1) {
                        hideKeyboard();
                        linearCustRefNumber.setVisibility(View.GONE);

                        for (int i = 0; i < count; i++) {

                            if (resultObj.has("actualBillAmountPreDef") && !AppUtils2.toSafeString(resultObj.getString("actualBillAmountPreDef")).isEmpty()) {
                                if (resultObj.has("popupEngMsg") && resultObj.has("popupBuMsg") && resultObj.has("popupBzMsg") && (!AppUtils2.toSafeString(resultObj.getString("popupEngMsg")).isEmpty() && !AppUtils2.toSafeString(resultObj.getString("popupBuMsg")).isEmpty() && !AppUtils2.toSafeString(resultObj.getString("popupBzMsg")).isEmpty())) {
                                    billAmount = (resultObj.getString("actualBillAmountPreDef")).replace(".00", "");

                                    if (AppUtils2.getLanguage().equals("mm")) {
                                        paidAlertText = resultObj.getString("popupBuMsg");
                                        popUpImageUrl = resultObj.getString("popupBUImage");
                                    } else if (AppUtils2.getLanguage().equals("my")) {
                                        paidAlertText = resultObj.getString("popupBzMsg");
                                        popUpImageUrl = resultObj.getString("popupBzImage");
                                    } else {
                                        paidAlertText = resultObj.getString("popupEngMsg");
                                        popUpImageUrl = resultObj.getString("popupEngImage");
                                    }

                                    // The paid alert is shown only once per screen
                                    if (!paidAlertShown) {
                                        createPaidAlertDialog();
                                    }
                                    paidAlertShown = true;
                                }
                            }

                            if (resultObj.has("popupShow")) {
                                popupShowMode = AppUtils2.toSafeString(resultObj.getString("popupShow"));
                            }

                            resultCode = resultObj.getString("resultCode");
                            meterReadDateStatus = resultObj.getString("meterReadDateStatus");
                            checkedFlag = resultObj.getString("okDollarmeterReadDateStatus");
                            exceptionCode = resultObj.getString("exceptionCode");
                            accountNumber2 = resultObj.has("accountNumber") ? resultObj.getString("accountNumber") : "";
                            contactMobile = resultObj.has("contactMobileNum") ? resultObj.getString("contactMobileNum") : "";
                            custRefNumber = resultObj.has("custRefNum") ? resultObj.getString("custRefNum") : "";
                            defaultMeterNumber = resultObj.has("meterNumber") ? resultObj.getString("meterNumber") : "";
                            defaultReadDate = resultObj.has("meterReadDate") ? resultObj.getString("meterReadDate") : "";
                            billerName = resultObj.has("billerName") ? resultObj.getString("billerName") : "";
                            allowAddMeterData = resultObj.getString("allowToAddMeterBillData");
                            defaultTariff = resultObj.has("tarifNumber") ? resultObj.getString("tarifNumber") : " ";
                            actualBillAmount = (resultObj.getString("actualBillAmountPreDef")).replace(".00", "");
                            if (resultObj.has("cashBack")) {
                                cashBack = (resultObj.getString("cashBack")).replace(".00", "");
                            }
                            if (resultObj.has("serviceFee")) {
                                serviceFee = (resultObj.getString("serviceFee")).replace(".00", "");
                            }

                            ServiceConstants.falseValueA = "false";
                            ServiceConstants.falseValueB = "false";
                            odMeterReadDateStatusMessageEName = resultObj.getString("okDollarmeterReadDateStatusMessageEName");
                            odMeterReadDateStatusMessageBName = resultObj.getString("okDollarmeterReadDateStatusMessageBName");
                            odMeterReadDateStatusMessageUnicode = resultObj.getString("okDollarmeterReadDateStatusMessageUnicode");

                            if (meterReadDateStatus.equalsIgnoreCase("false")) {
                                meterReadDateStatusMessageEName = resultObj.getString("meterReadDateStatusMessageEName");
                                meterReadDateStatusMessageUnicode = resultObj.getString("meterReadDateStatusMessageUnicode");
                                meterReadDateStatusMessageBName = resultObj.getString("meterReadDateStatusMessageBName");
                            }

                            if (resultCode.equalsIgnoreCase(STATUS_ALREADY_PAID)) {
                                alreadyPaidEName = resultObj.getString("alreadyPaidMessageEName");
                                alreadyPaidUnicode = resultObj.getString("alreadyPaidMessageUnicode");
                                alreadyPaidBName = resultObj.getString("alreadyPaidMessageBName");
                            }

                        }
                    } else {
                        meterReadDateStatusMessageBName = "";
                        odMeterReadDateStatusMessageUnicode = "";
                        alreadyPaidUnicode = "";
                        alreadyPaidBName = "";
                    }
                    if (resultCode.equalsIgnoreCase(STATUS_NO_RESULT) && getMeterNumber().length() > 1) {
                        if (exceptionCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                            if (meterReadDateStatus.equalsIgnoreCase("true")) {
                                ServiceConstants.falseValueA = "true";
                                ServiceConstants.falseValueB = "false";
                                linearCustRefNumber.setVisibility(View.GONE);
                                textViewOr.setVisibility(View.GONE);
                                cardViewGetBill.setVisibility(View.GONE);
                                meterNumberFlow = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideKeyboard();
                                        if (presenter.isVisible())
                                            presenter.hide();
                                    }
                                }, 500L);

                                if (AppUtils2.toSafeString(billAmount.trim()).isEmpty()) {
                                    billAmount = "0";
                                }
                                if (popupShowMode.equals("0"))  showPayLayout();
                                else if (popupShowMode.equals("1")) {
                                    if (Integer.parseInt(billAmount) > 0) {
                                        showAlertDialog(ERROR_DIALOG);
                                    } else {
                                        showPayLayout();
                                    }
                                } else if (popupShowMode.equals("2")) {
                                    if (Integer.parseInt(billAmount) > 0) {
                                        showAlertDialog(WARNING_DIALOG);
                                    } else {
                                        showPayLayout();
                                    }
                                } else showPayLayout();

                            } else if (allowAddMeterData.equalsIgnoreCase("300")) {
                                ServiceConstants.falseValueA = "true";
                                ServiceConstants.falseValueB = "false";
                                linearLayoutForPay.setVisibility(View.VISIBLE);
                                linearCustRefNumber.setVisibility(View.GONE);
                                textViewOr.setVisibility(View.GONE);
                                cardViewGetBill.setVisibility(View.GONE);
                                meterNumberFlow = true;
                            } else if (allowAddMeterData.equalsIgnoreCase(STATUS_SUCCESS)) {
                                if (checkedFlag.equalsIgnoreCase("false")) {
                                    if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my")) {
                                        showMessageDialog(odMeterReadDateStatusMessageUnicode);
                                    } else if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("mm"))
                                        showMessageDialog(odMeterReadDateStatusMessageBName);
                                    else
                                        showMessageDialog(odMeterReadDateStatusMessageEName);
                                } else if (meterReadDateStatus.equalsIgnoreCase("false")) {
                                    if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my"))
                                        showMessageDialog(meterReadDateStatusMessageUnicode);
                                    else if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("mm"))
                                        showMessageDialog(meterReadDateStatusMessageBName);
                                    else showMessageDialog(meterReadDateStatusMessageEName);
                                } else {
                                    if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my"))
                                        showMessageDialog(alreadyPaidUnicode);
                                    else if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("mm"))
                                        showMessageDialog(alreadyPaidBName);
                                    else
                                        showMessageDialog(alreadyPaidEName);
                                }

                            }
                        } else if (exceptionCode.equalsIgnoreCase(STATUS_ERROR)) {
                            showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                        }
                    } else if (resultCode.equalsIgnoreCase(STATUS_NO_RESULT) && getMeterNumber().length() == 0 && etCustReferenceNumber.getText().toString().length() > 1) {
                        if (exceptionCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                            if (meterReadDateStatus.equalsIgnoreCase("true")) {
                                ServiceConstants.falseValueA = "false";
                                ServiceConstants.falseValueB = "true";
                                linearCustRefNumber.setVisibility(View.VISIBLE);
                                linearLayoutMeterNumber.setVisibility(View.GONE);
                                linearLayoutContactNumber.setVisibility(View.GONE);
                                linearLayoutForPay.setVisibility(View.VISIBLE);
                                textViewOr.setVisibility(View.GONE);
                                cardViewGetBill.setVisibility(View.GONE);
                                custRefFlow = true;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideKeyboard();
                                        if (presenter.isVisible())
                                            presenter.hide();
                                    }
                                }, 500L);

                                if (AppUtils2.toSafeString(billAmount.trim()).isEmpty()) {
                                    billAmount = "0";
                                }
                                if (popupShowMode.equals("0"))  showPayLayout();
                                else if (popupShowMode.equals("1")) {
                                    if (Integer.parseInt(billAmount) > 0) {
                                        showAlertDialog(ERROR_DIALOG);
                                    } else {
                                        showPayLayout();
                                    }
                                } else if (popupShowMode.equals("2")) {
                                    if (Integer.parseInt(billAmount) > 0) {
                                        showAlertDialog(WARNING_DIALOG);
                                    } else {
                                        showPayLayout();
                                    }
                                } else showPayLayout();

                            } else if (allowAddMeterData.equalsIgnoreCase("300")) {
                                ServiceConstants.falseValueA = "false";
                                ServiceConstants.falseValueB = "true";
                                linearCustRefNumber.setVisibility(View.GONE);
                                linearLayoutMeterNumber.setVisibility(View.GONE);
                                linearLayoutContactNumber.setVisibility(View.GONE);
                                linearLayoutForPay.setVisibility(View.VISIBLE);
                                textViewOr.setVisibility(View.GONE);
                                cardViewGetBill.setVisibility(View.GONE);
                                custRefFlow = true;
                            } else if (allowAddMeterData.equalsIgnoreCase(STATUS_SUCCESS)) {
                                if (checkedFlag.equalsIgnoreCase("false")) {
                                    if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my"))
                                        showMessageDialog(odMeterReadDateStatusMessageUnicode);
                                    else if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("mm"))
                                        showMessageDialog(odMeterReadDateStatusMessageBName);
                                    else showMessageDialog(odMeterReadDateStatusMessageEName);
                                } else if (meterReadDateStatus.equalsIgnoreCase("false")) {
                                    if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my"))
                                        showMessageDialog(meterReadDateStatusMessageUnicode);
                                    else if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("mm"))
                                        showMessageDialog(meterReadDateStatusMessageBName);
                                    else showMessageDialog(meterReadDateStatusMessageEName);
                                } else {
                                    if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my"))
                                        showMessageDialog(alreadyPaidUnicode);
                                    else if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("mm"))
                                        showMessageDialog(alreadyPaidBName);
                                    else
                                        showMessageDialog(alreadyPaidEName);
                                }
                            }
                        } else if (exceptionCode.equalsIgnoreCase(STATUS_ERROR)) {
                            showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                        }
                    } else if (resultCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                        if (exceptionCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                                        billSearchSucceeded = true;
                                        if (etCustReferenceNumber.getText().toString().length() > 1) {

                                            custRefFlow = false;
                                            nameOnBillRequired = false;
                                            billFetched = true;
                                            ServiceConstants.falseValueA = "false";
                                            ServiceConstants.falseValueB = "false";
                                            linearLayoutMeterNumber.setVisibility(View.VISIBLE);

                                        } else if (getMeterNumber().length() > 1) {
                                            meterNumberFlow = false;
                                            nameOnBillRequired = true;
                                            linearLayoutNameOnBill.setVisibility(View.VISIBLE);
                                            linearLayoutOut.setVisibility(View.VISIBLE);
                                            etNameOnBill.requestFocus();
                                            ServiceConstants.falseValueA = "false";
                                            ServiceConstants.falseValueB = "false";
                                        }

                                cardViewGetBill.setVisibility(View.GONE);
                                textViewOr.setVisibility(View.GONE);

                        } else if (exceptionCode.equalsIgnoreCase(STATUS_ERROR)) {
                            showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                        }
                    } else if (resultCode.equalsIgnoreCase(STATUS_ALREADY_PAID)) {
                        if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my"))
                            showMessageDialog(alreadyPaidUnicode);
                        else if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("mm"))
                            showMessageDialog(alreadyPaidBName);
                        else showMessageDialog(alreadyPaidEName);
                    } else if (resultCode.equalsIgnoreCase(STATUS_ERROR)) {
                        showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                }
                Log.i(logTag, "response success" + msg);
            } else {
                showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
            }

        }
        if (serviceCode == REQUEST_CHECK_BILL) {
            int payAmount = Integer.parseInt(etBillAmount.getText().toString().replaceAll(",", ""));
            String balanceAmount = AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(this), 0).replaceAll(",", "");
            float walletBalance = Float.parseFloat(balanceAmount);

            if (ApiJsonHelper.isSuccessResponse(msg)) {
                try {
                    JSONObject jsonObj = new JSONObject(msg);
                    String odCode = jsonObj.getString("Code");
                    String resultCode = "";
                    String exceptionCode = "";
                    String alreadyPaidEName = "";
                    String alreadyPaidUnicode = "";
                    String alreadyPaidBName = "";


                    String odmessageData = jsonObj.getString("Data");
                    JSONObject odDataobj = new JSONObject(odmessageData);
                    String odResultData = odDataobj.getString("result");
                    JSONObject resultObj = new JSONObject(odResultData);
                    int count = resultObj.length();

                    if (odCode.equalsIgnoreCase(STATUS_SUCCESS) && count >= 1) {
                        for (int i = 0; i < count; i++) {
                            resultCode = resultObj.getString("resultCode");
                            meterReadDateStatus = resultObj.getString("meterReadDateStatus");
                            checkedFlag = resultObj.getString("okDollarmeterReadDateStatus");
                            exceptionCode = resultObj.getString("exceptionCode");
                            allowAddMeterData = resultObj.getString("allowToAddMeterBillData");

                            resultObj.getString("okDollarmeterReadDateStatusMessageEName");
                            resultObj.getString("okDollarmeterReadDateStatusMessageUnicode");

                            if (checkedFlag.equalsIgnoreCase("false")) {
                                resultObj.getString("meterReadDateStatusMessageEName");
                                resultObj.getString("meterReadDateStatusMessageUnicode");
                            }

                            if (resultCode.equalsIgnoreCase(STATUS_ALREADY_PAID)) {
                                alreadyPaidEName = resultObj.getString("alreadyPaidMessageEName");
                                alreadyPaidUnicode = resultObj.getString("alreadyPaidMessageUnicode");
                                alreadyPaidBName = resultObj.getString("alreadyPaidMessageBName");
                            }
                        }
                    }

                    if (resultCode.equalsIgnoreCase(STATUS_NO_RESULT)) {
                        if (exceptionCode.equalsIgnoreCase(STATUS_SUCCESS)) {

                            Intent intent = new Intent(AddElectericityBillPaymentActivity.this, ElectricityBillActivity.class);
                            billApiTask = new TransactionApiClient(this, this);

                            if (!checkedFlag.equalsIgnoreCase("false") && (!meterReadDateStatus.equalsIgnoreCase("false") || !allowAddMeterData.equalsIgnoreCase("300"))) {
                                if (checkedFlag.equalsIgnoreCase("true") && meterReadDateStatus.equalsIgnoreCase("true")) {
                                    if (payAmount <= walletBalance) {
                                        intent.putExtra("home", "confirmationfragment");
                                        intent.putExtra(ServiceConstants.divisionKey, etDivision.getText().toString());
                                        intent.putExtra(ServiceConstants.townshipKey, etTownship.getText().toString());
                                        intent.putExtra(ServiceConstants.meterTypeKey, launchIntent.getStringExtra(ServiceConstants.meterTypeKey));
                                        intent.putExtra(ServiceConstants.townshipIdKey, townshipId);
                                        intent.putExtra(ServiceConstants.divisionIdKey, divisionId);
                                        if (etNameOnBill.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(billerName));
                                        else
                                            intent.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(etNameOnBill.getText().toString()));


                                        if (etCustReferenceNumber.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.custRefNumberKey, custRefNumber);
                                        else
                                            intent.putExtra(ServiceConstants.custRefNumberKey, etCustReferenceNumber.getText().toString());

                                        if (etTariff.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.meterNumberField, defaultTariff);
                                        else
                                            intent.putExtra(ServiceConstants.meterNumberField, etTariff.getText().toString());

                                        if (etAccountNumber.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.accountNumberKey, accountNumber2);
                                        else
                                            intent.putExtra(ServiceConstants.accountNumberKey, etAccountNumber.getText().toString());

                                        if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                                            intent.putExtra(ServiceConstants.billInvoiceNumberKey, spinnerMeterReadDate.getSelectedItem().toString());
                                        } else {
                                            intent.putExtra(ServiceConstants.billInvoiceNumberKey, defaultReadDate);
                                        }

                                        if (getMeterNumber().length() > 0)
                                            intent.putExtra(ServiceConstants.newMeterNumberKey, getMeterNumber());
                                        else
                                            intent.putExtra(ServiceConstants.newMeterNumberKey, defaultMeterNumber);

                                        intent.putExtra(ServiceConstants.payForKey, spinnerPayFor.getSelectedItem().toString());
                                        intent.putExtra(ServiceConstants.mobileNumberKey, etcontactNumber.getText().toString());
                                        if (amountEdited && !amountDisabled) {
                                            intent.putExtra(ServiceConstants.billAmountKey, etConfirmAmount.getText().toString());
                                            intent.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                                        } else {
                                            intent.putExtra(ServiceConstants.billAmountKey, etBillAmount.getText().toString());
                                            intent.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                                        }
                                        intent.putExtra(ServiceConstants.serviceFeesKey, etServiceFees.getText().toString());
                                        intent.putExtra(ServiceConstants.remarksKey, etRemark.getText().toString());
                                        intent.putExtra(ServiceConstants.cashBackKey, cashBack);
                                        intent.putExtra(ServiceConstants.falseValueA, ServiceConstants.falseValueA);
                                        intent.putExtra(ServiceConstants.falseValueB, ServiceConstants.falseValueB);
                                        ServiceConstants.falseValueA = "false";
                                        ServiceConstants.falseValueB = "false";
                                        startActivity(intent);

                                    } else {
                                        showInsufficientBalanceAlert();
                                        billPaymentInfo = new EbBillPaymentInfoDto();
                                        billRequest = new C_EbBillRequestModel();
                                        billRequest = new C_EbBillRequestModel();
                                        billPaymentInfo.setTownshipId(townshipId);
                                        billPaymentInfo.setDivisionId(divisionId);
                                        billPaymentInfo.setAdjustPaidAmoun("");

                                        if (etNameOnBill.getText().toString().length() < 1)
                                            billPaymentInfo.setBillerName(billerName);
                                        else
                                            billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                                        if (etCustReferenceNumber.getText().toString().length() < 1)
                                            billPaymentInfo.setCustRefNum(custRefNumber);
                                        else
                                            billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                                        if (etTariff.getText().toString().length() < 1)
                                            billPaymentInfo.setTariff(defaultTariff);
                                        else
                                            billPaymentInfo.setTariff(etTariff.getText().toString());
                                        if (etAccountNumber.getText().toString().length() < 1)
                                            billPaymentInfo.setAccNumber(accountNumber2);
                                        else
                                            billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                                        if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {

                                            // Swap the first two date parts (day/month order) before sending
                                            String payedDate = spinnerMeterReadDate.getSelectedItem().toString();
                                            String[] dateSplit = payedDate.split("/");
                                            if (dateSplit.length == 3) {
                                                String stringValue = dateSplit[1] + "/" + dateSplit[0] + "/" + dateSplit[2];
                                                billPaymentInfo.setMeterReadDate(stringValue.trim());
                                            } else {
                                                billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                                            }
                                        } else {
                                            billPaymentInfo.setInvoiceNumber(defaultReadDate);
                                            billPaymentInfo.setMeterReadDate(defaultReadDate);
                                        }
                                        if (getMeterNumber().length() > 0)
                                            billPaymentInfo.setMeterNumber(getMeterNumber());
                                        else
                                            billPaymentInfo.setMeterNumber(defaultMeterNumber);
                                        billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                                        billPaymentInfo.setLocalTransType("ELECTRICITY");
                                        billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",", ""));
                                        billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                                        billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(this));
                                        billPaymentInfo.setRemarks(etRemark.getText().toString());
                                        billPaymentInfo.setTownship(etTownship.getText().toString());
                                        billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                                        billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                                        billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                                        billPaymentInfo.setCashBack("");
                                        billPaymentInfo.setMeterType(Boolean.parseBoolean(launchIntent.getStringExtra(ServiceConstants.meterTypeKey)));

                                        billRequest.setEbBillPayInfo(billPaymentInfo);
                                        billRequest.setSearchType("0");
                                        billRequest.setMeterBillRefNumForSearch("123");
                                        billApiTask.requestBillDetails("payBill", billRequest);
                                        showProgress2();
                                    }

                                } else {
                                    showAlert(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                                }
                            } else {
                                billPaymentInfo = new EbBillPaymentInfoDto();
                                billRequest = new C_EbBillRequestModel();
                                billRequest = new C_EbBillRequestModel();
                                billPaymentInfo.setTownshipId(townshipId);
                                billPaymentInfo.setDivisionId(divisionId);
                                billPaymentInfo.setAdjustPaidAmoun("");

                                if (etNameOnBill.getText().toString().length() < 1)
                                    billPaymentInfo.setBillerName(billerName);
                                else
                                    billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                                if (etCustReferenceNumber.getText().toString().length() < 1)
                                    billPaymentInfo.setCustRefNum(custRefNumber);
                                else
                                    billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                                if (etTariff.getText().toString().length() < 1)
                                    billPaymentInfo.setTariff(defaultTariff);
                                else
                                    billPaymentInfo.setTariff(etTariff.getText().toString());
                                if (etAccountNumber.getText().toString().length() < 1)
                                    billPaymentInfo.setAccNumber(accountNumber2);
                                else
                                    billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                                if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {

                                    String payedDate = spinnerMeterReadDate.getSelectedItem().toString();
                                    String[] dateSplit = payedDate.split("/");
                                    if (dateSplit.length == 3) {
                                        String stringValue = dateSplit[1] + "/" + dateSplit[0] + "/" + dateSplit[2];
                                        billPaymentInfo.setMeterReadDate(stringValue.trim());
                                    } else {
                                        billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                                    }
                                } else {
                                    billPaymentInfo.setInvoiceNumber(defaultReadDate);
                                    billPaymentInfo.setMeterReadDate(defaultReadDate);
                                }
                                if (getMeterNumber().length() > 0)
                                    billPaymentInfo.setMeterNumber(getMeterNumber());
                                else
                                    billPaymentInfo.setMeterNumber(defaultMeterNumber);
                                billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                                billPaymentInfo.setLocalTransType("ELECTRICITY");
                                billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",", ""));
                                billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                                billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(this));
                                billPaymentInfo.setRemarks(etRemark.getText().toString());
                                billPaymentInfo.setTownship(etTownship.getText().toString());
                                billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                                billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                                billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                                billPaymentInfo.setCashBack("");
                                billPaymentInfo.setMeterType(Boolean.parseBoolean(launchIntent.getStringExtra(ServiceConstants.meterTypeKey)));

                                billRequest.setEbBillPayInfo(billPaymentInfo);
                                billRequest.setSearchType("0");
                                billRequest.setMeterBillRefNumForSearch("123");
                                billApiTask.requestBillDetails("payBill", billRequest);
                                showProgress2();
                                AppUtils2.showCustomToastString(this, getString(com.melvivia.digitalkyats.R.string.bill_cycle_process), false);
                            }

                        } else if (exceptionCode.equalsIgnoreCase(STATUS_ERROR)) {
                            showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                        }
                    } else if (resultCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                        if (exceptionCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                            Intent intent = new Intent(AddElectericityBillPaymentActivity.this, ElectricityBillActivity.class);
                            billApiTask = new TransactionApiClient(this, this);

                            if (!checkedFlag.equalsIgnoreCase("false") && (!meterReadDateStatus.equalsIgnoreCase("false") || !allowAddMeterData.equalsIgnoreCase("300"))) {
                                if (checkedFlag.equalsIgnoreCase("true") && meterReadDateStatus.equalsIgnoreCase("true")) {
                                    if (payAmount <= walletBalance) {
                                        intent.putExtra("home", "confirmationfragment");
                                        intent.putExtra(ServiceConstants.divisionKey, etDivision.getText().toString());
                                        intent.putExtra(ServiceConstants.townshipKey, etTownship.getText().toString());
                                        intent.putExtra(ServiceConstants.meterTypeKey, launchIntent.getStringExtra(ServiceConstants.meterTypeKey));
                                        intent.putExtra(ServiceConstants.townshipIdKey, townshipId);
                                        intent.putExtra(ServiceConstants.divisionIdKey, divisionId);
                                        if (etNameOnBill.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(billerName));
                                        else
                                            intent.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(etNameOnBill.getText().toString()));

                                        if (etCustReferenceNumber.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.custRefNumberKey, custRefNumber);
                                        else
                                            intent.putExtra(ServiceConstants.custRefNumberKey, etCustReferenceNumber.getText().toString());

                                        if (etTariff.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.meterNumberField, defaultTariff);
                                        else
                                            intent.putExtra(ServiceConstants.meterNumberField, etTariff.getText().toString());

                                        if (etAccountNumber.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.accountNumberKey, accountNumber2);
                                        else
                                            intent.putExtra(ServiceConstants.accountNumberKey, etAccountNumber.getText().toString());

                                        if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                                            intent.putExtra(ServiceConstants.billInvoiceNumberKey, spinnerMeterReadDate.getSelectedItem().toString());
                                        } else {
                                            intent.putExtra(ServiceConstants.billInvoiceNumberKey, defaultReadDate);
                                        }

                                        if (getMeterNumber().length() > 0)
                                            intent.putExtra(ServiceConstants.newMeterNumberKey, getMeterNumber());
                                        else
                                            intent.putExtra(ServiceConstants.newMeterNumberKey, defaultMeterNumber);

                                        intent.putExtra(ServiceConstants.payForKey, spinnerPayFor.getSelectedItem().toString());
                                        intent.putExtra(ServiceConstants.mobileNumberKey, etcontactNumber.getText().toString());
                                        if (amountEdited && !amountDisabled) {
                                            intent.putExtra(ServiceConstants.billAmountKey, etConfirmAmount.getText().toString());
                                            intent.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                                        } else {
                                            intent.putExtra(ServiceConstants.billAmountKey, etBillAmount.getText().toString());
                                            intent.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                                        }
                                        intent.putExtra(ServiceConstants.serviceFeesKey, etServiceFees.getText().toString());
                                        intent.putExtra(ServiceConstants.remarksKey, etRemark.getText().toString());
                                        intent.putExtra(ServiceConstants.cashBackKey, cashBack);
                                        intent.putExtra(ServiceConstants.falseValueA, ServiceConstants.falseValueA);
                                        intent.putExtra(ServiceConstants.falseValueB, ServiceConstants.falseValueB);
                                        ServiceConstants.falseValueA = "false";
                                        ServiceConstants.falseValueB = "false";
                                        startActivity(intent);

                                    } else {
                                        showInsufficientBalanceAlert();
                                        billPaymentInfo = new EbBillPaymentInfoDto();
                                        billRequest = new C_EbBillRequestModel();
                                        billRequest = new C_EbBillRequestModel();
                                        billPaymentInfo.setTownshipId(townshipId);
                                        billPaymentInfo.setDivisionId(divisionId);
                                        billPaymentInfo.setAdjustPaidAmoun("");
                                        if (etNameOnBill.getText().toString().length() < 1)
                                            billPaymentInfo.setBillerName(billerName);
                                        else
                                            billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                                        if (etCustReferenceNumber.getText().toString().length() < 1)
                                            billPaymentInfo.setCustRefNum(custRefNumber);
                                        else
                                            billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                                        if (etTariff.getText().toString().length() < 1)
                                            billPaymentInfo.setTariff(defaultTariff);
                                        else
                                            billPaymentInfo.setTariff(etTariff.getText().toString());
                                        if (etAccountNumber.getText().toString().length() < 1)
                                            billPaymentInfo.setAccNumber(accountNumber2);
                                        else
                                            billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                                        if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {

                                            String payedDate = spinnerMeterReadDate.getSelectedItem().toString();
                                            String[] dateSplit = payedDate.split("/");
                                            if (dateSplit.length == 3) {
                                                String stringValue = dateSplit[1] + "/" + dateSplit[0] + "/" + dateSplit[2];
                                                billPaymentInfo.setMeterReadDate(stringValue.trim());
                                            } else {
                                                billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                                            }
                                        } else {
                                            billPaymentInfo.setInvoiceNumber(defaultReadDate);
                                            billPaymentInfo.setMeterReadDate(defaultReadDate);
                                        }
                                        if (getMeterNumber().length() > 0)
                                            billPaymentInfo.setMeterNumber(getMeterNumber());
                                        else
                                            billPaymentInfo.setMeterNumber(defaultMeterNumber);
                                        billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                                        billPaymentInfo.setLocalTransType("ELECTRICITY");
                                        billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",", ""));
                                        billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                                        billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(this));
                                        billPaymentInfo.setRemarks(etRemark.getText().toString());
                                        billPaymentInfo.setTownship(etTownship.getText().toString());
                                        billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                                        billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                                        billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                                        billPaymentInfo.setCashBack("");
                                        billPaymentInfo.setMeterType(Boolean.parseBoolean(launchIntent.getStringExtra(ServiceConstants.meterTypeKey)));

                                        billRequest.setEbBillPayInfo(billPaymentInfo);
                                        billRequest.setSearchType("0");
                                        billRequest.setMeterBillRefNumForSearch("123");
                                        billApiTask.requestBillDetails("payBill", billRequest);

                                        showProgress2();
                                    }

                                } else {
                                    showAlert(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                                }
                            } else {
                                billPaymentInfo = new EbBillPaymentInfoDto();
                                billRequest = new C_EbBillRequestModel();
                                billRequest = new C_EbBillRequestModel();
                                billPaymentInfo.setTownshipId(townshipId);
                                billPaymentInfo.setDivisionId(divisionId);
                                billPaymentInfo.setAdjustPaidAmoun("");
                                if (etNameOnBill.getText().toString().length() < 1)
                                    billPaymentInfo.setBillerName(billerName);
                                else
                                    billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                                if (etCustReferenceNumber.getText().toString().length() < 1)
                                    billPaymentInfo.setCustRefNum(custRefNumber);
                                else
                                    billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                                if (etTariff.getText().toString().length() < 1)
                                    billPaymentInfo.setTariff(defaultTariff);
                                else
                                    billPaymentInfo.setTariff(etTariff.getText().toString());
                                if (etAccountNumber.getText().toString().length() < 1)
                                    billPaymentInfo.setAccNumber(accountNumber2);
                                else
                                    billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                                if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {

                                    String payedDate = spinnerMeterReadDate.getSelectedItem().toString();
                                    String[] dateSplit = payedDate.split("/");
                                    if (dateSplit.length == 3) {
                                        String stringValue = dateSplit[1] + "/" + dateSplit[0] + "/" + dateSplit[2];
                                        billPaymentInfo.setMeterReadDate(stringValue.trim());
                                    } else {
                                        billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                                    }
                                } else {
                                    billPaymentInfo.setInvoiceNumber(defaultReadDate);
                                    billPaymentInfo.setMeterReadDate(defaultReadDate);
                                }
                                if (getMeterNumber().length() > 0)
                                    billPaymentInfo.setMeterNumber(getMeterNumber());
                                else
                                    billPaymentInfo.setMeterNumber(defaultMeterNumber);
                                billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                                billPaymentInfo.setLocalTransType("ELECTRICITY");
                                billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",", ""));
                                billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                                billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(this));
                                billPaymentInfo.setRemarks(etRemark.getText().toString());
                                billPaymentInfo.setTownship(etTownship.getText().toString());
                                billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                                billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                                billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                                billPaymentInfo.setCashBack("");
                                billPaymentInfo.setMeterType(Boolean.parseBoolean(launchIntent.getStringExtra(ServiceConstants.meterTypeKey)));

                                billRequest.setEbBillPayInfo(billPaymentInfo);
                                billRequest.setSearchType("0");
                                billRequest.setMeterBillRefNumForSearch("123");
                                billApiTask.requestBillDetails("payBill", billRequest);
                                AppUtils2.showCustomToastString(this, getString(com.melvivia.digitalkyats.R.string.bill_cycle_process), false);
                                showProgress2();
                            }

                        } else if (exceptionCode.equalsIgnoreCase(STATUS_ERROR)) {
                            showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                        }
                    } else if (resultCode.equalsIgnoreCase(STATUS_ALREADY_PAID)) {
                        if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my"))
                            showMessageDialog(alreadyPaidUnicode);
                        else if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("mm"))
                            showMessageDialog(alreadyPaidBName);
                        else showMessageDialog(alreadyPaidEName);
                    } else if (resultCode.equalsIgnoreCase(STATUS_ERROR)) {
                        showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                Log.i(logTag, "response success" + msg);
            } else {
                showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
            }

        }
        Log.i(logTag, "response success" + msg);

    }




}
