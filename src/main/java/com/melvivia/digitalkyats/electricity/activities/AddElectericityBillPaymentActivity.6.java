package com.melvivia.digitalkyats.electricity.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;

import butterknife.Bind;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.eCustomView.ECustomEdittext;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.EbBillPaymentInfoDto;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DualClickListener;
import garteto.ElectricityBillPresenter;
import garteto.ProgressDialogs;
import garteto.PhoneNumberHelper;
import garteto.ResponseCallback;
import garteto.ServiceConstants;
import garteto.TransactionApiClient;

public class AddElectericityBillPaymentActivity extends BaseActivity implements View.OnClickListener,DualClickListener,ResponseCallback,PhoneNumberHelper.PhoneNumberCallback {

    private ProgressDialog progressDialog;
    public ElectricityBillPresenter billPresenter;
    @Bind(R.id.edittext_division)
    ECustomEdittext etDivision;

    @Bind(R.id.edittext_phone_number)
    ECustomEdittext etcontactNumber;

    @Bind(R.id.edittext_township)
    ECustomEdittext etTownship;

    @Bind(R.id.edittext_nameonbill)
    ECustomEdittext etNameOnBill;

    @Bind(R.id.edittext_cust_ref_number)
    ECustomEdittext etCustReferenceNumber;

    @Bind(R.id.edittext_bill_amount)
    ECustomEdittext etBillAmount;

    @Bind(R.id.edittext_service_fees)
    ECustomEdittext etServiceFees;

    @Bind(R.id.edittext_tariff)
    ECustomEdittext etTariff;

    @Bind(R.id.edittext_account_number)
    ECustomEdittext etAccountNumber;

    @Bind(R.id.edittext_confirm_amount)
    ECustomEdittext etConfirmAmount;

    @Bind(R.id.edittext_remarks)
    ECustomEdittext etRemark;

    @Bind(R.id.spn_meter_read_date_electricity)
    Spinner spinnerMeterReadDate;

    @Bind(R.id.spn_pay_for_electricity)
    Spinner spinnerPayFor;

    @Bind(R.id.linearLayout_prefix_male)
    LinearLayout linearLayoutPrefixMale;

    @Bind(R.id.linearLayout_input_name)
    LinearLayout linearLayoutInputNameOver;

    @Bind(R.id.tv_prefix)
    CustomTextView customTextViewPrefix;

    @Bind(R.id.imageView_female)
    ImageView imageViewMaleFemale;

    String logTag="AddElectericityBill";

    CustomButton payButton;
    Dialog alertDialog;
    EbBillPaymentInfoDto billPaymentInfo;
    C_EbBillRequestModel billRequest;
    TransactionApiClient billApiTask = null;


    private String meterTypeCode ="12";
    /**
     * Sent as the division id on every path unless it is reassigned.
     */
    private String divisionId="0b86f7b3-5e33-4bb4-92df-dfc821289caa";

    private String townshipId;
    private String accountNumber2="";
    private String defaultMeterNumber="";
    private String billerName="";
    private String custRefNumber="";
    private String defaultReadDate="";
    private String defaultTariff="";
    /**
     * Together with amountEdited, this decides which field supplies the bill amount sent onward.
     */
    private boolean amountDisabled=false;
    private boolean amountEdited=false;
    private String[] femalePrefixes;
    private String selectedPrefix="";
    private String allowAddMeterData="";
    private String meterReadDateStatus="";
    /**
     * These three flags are compared as text, ignoring case. Empty values match none of the
     * checked values, so with a missing meter number or reference submitBill ends in the generic
     * alert.
     */
    private String checkedFlag="";
    private String custReferenceNumber="";
    /**
     * This is sent as the cash-back extra on the confirmation path. The payBill request always
     * sets cash back to an empty string.
     */
    private String cashBack="0";
    /**
     * Rebuilds the prefix row as the female image followed by one equally weighted text view per
     * entry. femalePrefixes must be non-null before this runs.
     */
    private void showPrefixOptions() {
        // Clearing first keeps repeated calls from stacking duplicate prefix views.
        linearLayoutPrefixMale.removeAllViews();

        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT,
                1.0f));
        imageView.setImageResource(R.drawable.e_female);
        imageView.setBackgroundResource(R.color.white);
        imageView.setPadding(0, 0, 0, 0);
        linearLayoutPrefixMale.addView(imageView);

        for (String prefixName : femalePrefixes) {
            CustomTextView hButton = new CustomTextView(this);
            hButton.setText(prefixName);
            hButton.setTextSize(18f);
            hButton.setGravity(Gravity.CENTER);
            hButton.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT,
                    1.0f));
            hButton.setBackgroundResource(R.color.white);
            hButton.setPadding(5, 5, 5, 5);

            linearLayoutPrefixMale.addView(hButton);


            hButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTextView hBtn = (CustomTextView) v;
                    // Picking a prefix hides the row, shows the name input, clears any earlier
                    // name and moves focus to it.
                    selectedPrefix=hBtn.getText().toString();
                    linearLayoutInputNameOver.setVisibility(View.VISIBLE);
                    linearLayoutPrefixMale.setVisibility(View.GONE);
                    customTextViewPrefix.setText(selectedPrefix);
                    imageViewMaleFemale.setImageDrawable(getResources().getDrawable(R.drawable.e_female));
                    etNameOnBill.requestFocus();
                    etNameOnBill.setText("");
                    // setFilters replaces the whole filter array, so any earlier filter on this
                    // field, such as a length limit, is dropped.
                    etNameOnBill.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // This toggles the keyboard, so if it is already open this call hides it.
                    // SHOW_FORCED keeps it open until it is hidden explicitly.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                }
            });
        }
    }
    /**
     * This must be assigned before submitBill runs, because it is read there without a null check.
     */
    private Intent intent;
    private void submitBill() {

        // Commas are stripped before parsing, so "12,500" becomes 12500. The field must hold only
        // digits and commas here: empty or other text makes Integer.parseInt throw.
        int amt=Integer.parseInt(etBillAmount.getText().toString().replaceAll(",",""));
        String cueBal= AppPreferences.getInstance().getBalance(AddElectericityBillPaymentActivity.this);
        // The stored balance is formatted with no decimals, then its commas are removed and it is
        // parsed as a float. A balance of "15,000" becomes 15000.0, so a bill of 12500 passes the
        // check below and so does one of exactly 15000.
        String cueBalance= AppUtils2.formatAmount(cueBal,0);
        float ChkBal2=Float.parseFloat(cueBalance.replaceAll(",",""));

        // This intent is started only on the paths where the balance covers the amount.
        Intent i=new Intent(AddElectericityBillPaymentActivity.this,ElectricityBillActivity.class);
    billApiTask = new TransactionApiClient(this,this);
        // The confirmation or pay path needs both a meter number and a typed customer reference.
        if(getMeterNumber().length()>0 && etCustReferenceNumber.getText().toString().length()>0) {
            // hasExtra is checked before each getStringExtra, so equalsIgnoreCase is never called
            // on null here.
            if((intent.hasExtra("home") && intent.getStringExtra("home").equalsIgnoreCase("ADJUST"))
                    || (intent.hasExtra("home") && intent.getStringExtra("home").equalsIgnoreCase("PAY"))
                    ) {
                if(amt<=ChkBal2){
                    i.putExtra("home","confirmationfragment");
                    i.putExtra(ServiceConstants.divisionKey,etDivision.getText().toString());
                    i.putExtra(ServiceConstants.townshipKey,etTownship.getText().toString());
                    i.putExtra(ServiceConstants.meterTypeKey,intent.getStringExtra(ServiceConstants.meterTypeKey));
                    i.putExtra(ServiceConstants.townshipIdKey,townshipId);
                    i.putExtra(ServiceConstants.divisionIdKey,divisionId);
                    // Each empty field falls back to the value stored earlier in its matching
                    // field. The name is passed through AppUtils2.translateDigitsPair for the
                    // intent, but it goes raw into the payBill request.
                    if (etNameOnBill.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(billerName));
                    } else {
                        i.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(etNameOnBill.getText().toString()));
                    }
                    if (etCustReferenceNumber.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.custRefNumberKey, custRefNumber);
                    } else {
                        i.putExtra(ServiceConstants.custRefNumberKey, etCustReferenceNumber.getText().toString());
                    }

                    if (etTariff.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.meterNumberField, defaultTariff);
                    } else {
                        i.putExtra(ServiceConstants.meterNumberField, etTariff.getText().toString());
                    }
                    if (etAccountNumber.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.accountNumberKey, accountNumber2);
                    } else {
                        i.putExtra(ServiceConstants.accountNumberKey, etAccountNumber.getText().toString());
                    }

                    // Both branches send the spinner's text, including the item at position 0. The
                    // branch at the end of this method sends defaultReadDate for position 0
                    // instead.
                    if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                        i.putExtra(ServiceConstants.billInvoiceNumberKey, spinnerMeterReadDate.getSelectedItem().toString());
                    } else {
                        i.putExtra(ServiceConstants.billInvoiceNumberKey, spinnerMeterReadDate.getSelectedItem().toString());
                    }
                        if (getMeterNumber().length() > 0) {
                            i.putExtra(ServiceConstants.newMeterNumberKey, getMeterNumber());
                        } else {
                            i.putExtra(ServiceConstants.newMeterNumberKey, defaultMeterNumber);
                        }

                    // An empty pay-for spinner sends an empty string instead of dereferencing a
                    // null item.
                    if(spinnerPayFor.getSelectedItem()!=null)
                    {
                        i.putExtra(ServiceConstants.payForKey, spinnerPayFor.getSelectedItem().toString());
                    }else
                    {
                        i.putExtra(ServiceConstants.payForKey,"");
                    }
                    i.putExtra(ServiceConstants.mobileNumberKey, etcontactNumber.getText().toString());
                    // Only when the amount was edited and editing is not disabled does the confirm
                    // amount replace the bill amount. Amounts sent as extras keep their commas,
                    // unlike meterBillAmount in the payBill request.
                    if (amountEdited && !amountDisabled) {
                        i.putExtra(ServiceConstants.billAmountKey, etConfirmAmount.getText().toString());
                        i.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                    } else {
                        i.putExtra(ServiceConstants.billAmountKey, etBillAmount.getText().toString());
                        i.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                    }
                    i.putExtra(ServiceConstants.serviceFeesKey, etServiceFees.getText().toString());
                    i.putExtra(ServiceConstants.remarksKey, etRemark.getText().toString());
                    i.putExtra(ServiceConstants.cashBackKey, cashBack);

                    // The extra's key and value are both the current string in each static field.
                    // They are put into the intent before being reset to "false", so only this
                    // screen sees the earlier value and the next submission starts from "false".
                    i.putExtra(ServiceConstants.falseValueA, ServiceConstants.falseValueA);
                    i.putExtra(ServiceConstants.falseValueB, ServiceConstants.falseValueB);
                    ServiceConstants.falseValueA = "false";
                    ServiceConstants.falseValueB = "false";
                    startActivity(i);
                }
                else{
                    // When the balance is too low, the alert is shown and a payBill request is
                    // still built and sent below.
                    showInsufficientBalanceAlert();
                    billPaymentInfo = new EbBillPaymentInfoDto();
                    billRequest = new C_EbBillRequestModel();


                    billRequest = new C_EbBillRequestModel();
                    billPaymentInfo.setTownshipId(townshipId);
                    billPaymentInfo.setDivisionId(divisionId);
                    billPaymentInfo.setAdjustPaidAmoun("");

                    if (etNameOnBill.getText().toString().length() < 1) {
                        billPaymentInfo.setBillerName(billerName);
                    } else {
                        billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                    }
                    if (etCustReferenceNumber.getText().toString().length() < 1) {
                        billPaymentInfo.setCustRefNum(custRefNumber);
                    } else {
                        billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                    }

                    if (etTariff.getText().toString().length() < 1) {
                        billPaymentInfo.setTariff(defaultTariff);
                    } else {
                        billPaymentInfo.setTariff(etTariff.getText().toString());
                    }
                    if (etAccountNumber.getText().toString().length() < 1) {
                        billPaymentInfo.setAccNumber(accountNumber2);
                    } else {
                        billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                    }


                    if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                        // A read date of "a/b/c" is sent as "b/a/c". Text that does not split into
                        // exactly three parts on "/" is sent trimmed and unchanged.
                        String[] parts = spinnerMeterReadDate.getSelectedItem().toString().split("/");
                        if (parts.length == 3) {
                            String part1 = parts[1]; // Second part
                            String part2 = parts[0]; // First part
                            String part3 = parts[2]; // Third part

                            String swappedDate = part1 + "/" + part2 + "/" + part3;
                            billPaymentInfo.setMeterReadDate(swappedDate.trim());
                        } else {
                            billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                        }
                    } else {
                        // At spinner position 0, defaultReadDate fills both the invoice number and
                        // the meter read date.
                        billPaymentInfo.setInvoiceNumber(defaultReadDate);
                        billPaymentInfo.setMeterReadDate(defaultReadDate);
                    }


                    if (getMeterNumber().length() > 0) {
                        billPaymentInfo.setMeterNumber(getMeterNumber());
                    } else {
                        billPaymentInfo.setMeterNumber(defaultMeterNumber);
                    }


                    billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                    billPaymentInfo.setLocalTransType("ELECTRICITY");
                    // The request amount has its commas stripped, so "12,500" is sent as "12500".
                    billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",",""));
                    // The account number comes from the "MOBILENO" preference and is empty when
                    // that preference is unset.
                    billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
                    billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(AddElectericityBillPaymentActivity.this));

                    billPaymentInfo.setRemarks(etRemark.getText().toString());
                    billPaymentInfo.setTownship(etTownship.getText().toString());
                    billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                    billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                    billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                    billPaymentInfo.setCashBack("");
                    // Boolean.parseBoolean gives true only for "true" in any case. A missing extra
                    // or any other text gives false.
                    billPaymentInfo.setMeterType(Boolean.parseBoolean(intent.getStringExtra(ServiceConstants.meterTypeKey)));


                    billRequest.setEbBillPayInfo(billPaymentInfo);

                    // Every payBill request carries search type "0" and the fixed reference "123".
                    billRequest.setSearchType("0");
                    billRequest.setMeterBillRefNumForSearch("123");
                    billApiTask.requestBillDetails("payBill", billRequest);
                    showProgress2();
                }
            } else{
                // Reached when the "home" extra is missing or is neither ADJUST nor PAY. This
                // fetches the bill ("getBillSecond") instead of paying it.
                C_EbBillRequestModel requestModel=new C_EbBillRequestModel();
                requestModel.setTownshipId(townshipId);
                // Search type "0" pairs with the meter number, and search type "1" pairs with the
                // typed customer reference.
                if(custReferenceNumber!=""){
                    requestModel.setMeterBillRefNumForSearch(getMeterNumber());
                    requestModel.setSearchType("0");
                }else{
                    requestModel.setMeterBillRefNumForSearch(etCustReferenceNumber.getText().toString());
                    requestModel.setSearchType("1");
                }


                billApiTask = new TransactionApiClient(this,this);
                    billApiTask.fetchBill("getBillSecond",requestModel);

                showProgress2();
            }

        }
        else if(((checkedFlag.equalsIgnoreCase("false")) || ((meterReadDateStatus.equalsIgnoreCase("false") && allowAddMeterData.equalsIgnoreCase("300")))))
        {
            // Reached when the meter number or the customer reference is empty, and either
            // checkedFlag is "false" or the read-date status is "false" with allowAddMeterData
            // "300". The payBill request goes out with no balance check, and the bill-cycle toast
            // follows.
            billPaymentInfo = new EbBillPaymentInfoDto();
            billRequest = new C_EbBillRequestModel();


            billRequest = new C_EbBillRequestModel();
            billPaymentInfo.setTownshipId(townshipId);
            billPaymentInfo.setDivisionId(divisionId);
            billPaymentInfo.setAdjustPaidAmoun("");

            if (etNameOnBill.getText().toString().length() < 1) {
                billPaymentInfo.setBillerName(billerName);
            } else {
                billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
            }
            if (etCustReferenceNumber.getText().toString().length() < 1) {
                billPaymentInfo.setCustRefNum(custRefNumber);
            } else {
                billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
            }

            if (etTariff.getText().toString().length() < 1) {
                billPaymentInfo.setTariff(defaultTariff);
            } else {
                billPaymentInfo.setTariff(etTariff.getText().toString());
            }
            if (etAccountNumber.getText().toString().length() < 1) {
                billPaymentInfo.setAccNumber(accountNumber2);
            } else {
                billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
            }


            if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                String[] parts = spinnerMeterReadDate.getSelectedItem().toString().split("/");
                if (parts.length == 3) {
                    String part1 = parts[1]; // Second part
                    String part2 = parts[0]; // First part
                    String part3 = parts[2]; // Third part

                    String swappedDate = part1 + "/" + part2 + "/" + part3;
                    billPaymentInfo.setMeterReadDate(swappedDate.trim());
                } else {
                    billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                }
            } else {
                billPaymentInfo.setInvoiceNumber(defaultReadDate);
                billPaymentInfo.setMeterReadDate(defaultReadDate);
            }


            if (getMeterNumber().length() > 0) {
                billPaymentInfo.setMeterNumber(getMeterNumber());
            } else {
                billPaymentInfo.setMeterNumber(defaultMeterNumber);
            }


            billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
            billPaymentInfo.setLocalTransType("ELECTRICITY");
            billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",",""));
            billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
            billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(AddElectericityBillPaymentActivity.this));

            billPaymentInfo.setRemarks(etRemark.getText().toString());
            billPaymentInfo.setTownship(etTownship.getText().toString());
            billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
            billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
            billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
            billPaymentInfo.setCashBack("");
            billPaymentInfo.setMeterType(Boolean.parseBoolean(intent.getStringExtra(ServiceConstants.meterTypeKey)));


            billRequest.setEbBillPayInfo(billPaymentInfo);

            billRequest.setSearchType("0");
            billRequest.setMeterBillRefNumForSearch("123");
            billApiTask.requestBillDetails("payBill", billRequest);
            showProgress2();
            AppUtils2.showCustomToastString(AddElectericityBillPaymentActivity.this, getString(R.string.bill_cycle_process), Boolean.valueOf(false));
        }
        else if((checkedFlag.equalsIgnoreCase("true") && meterReadDateStatus.equalsIgnoreCase("true")))
            {
                // Reached only when checkedFlag and meterReadDateStatus are both "true", ignoring
                // case. The balance check and both outcomes match the first branch, except that
                // spinner position 0 sends defaultReadDate.
                if(amt<=ChkBal2){
                    i.putExtra("home","confirmationfragment");
                    i.putExtra(ServiceConstants.divisionKey,etDivision.getText().toString());
                    i.putExtra(ServiceConstants.townshipKey,etTownship.getText().toString());
                    i.putExtra(ServiceConstants.meterTypeKey,intent.getStringExtra(ServiceConstants.meterTypeKey));
                    i.putExtra(ServiceConstants.townshipIdKey,townshipId);
                    i.putExtra(ServiceConstants.divisionIdKey,divisionId);
                    if (etNameOnBill.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(billerName));
                    } else {
                        i.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(etNameOnBill.getText().toString()));
                    }
                    if (etCustReferenceNumber.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.custRefNumberKey, custRefNumber);
                    } else {
                        i.putExtra(ServiceConstants.custRefNumberKey, etCustReferenceNumber.getText().toString());
                    }

                    if (etTariff.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.meterNumberField, defaultTariff);
                    } else {
                        i.putExtra(ServiceConstants.meterNumberField, etTariff.getText().toString());
                    }
                    if (etAccountNumber.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.accountNumberKey, accountNumber2);
                    } else {
                        i.putExtra(ServiceConstants.accountNumberKey, etAccountNumber.getText().toString());
                    }

                    if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                        i.putExtra(ServiceConstants.billInvoiceNumberKey, spinnerMeterReadDate.getSelectedItem().toString());
                    } else {
                        i.putExtra(ServiceConstants.billInvoiceNumberKey, defaultReadDate);
                    }
                    if (getMeterNumber().length() > 0) {
                        i.putExtra(ServiceConstants.newMeterNumberKey, getMeterNumber());
                    } else {
                        i.putExtra(ServiceConstants.newMeterNumberKey, defaultMeterNumber);
                    }
                    i.putExtra(ServiceConstants.payForKey,spinnerPayFor.getSelectedItem().toString());
                    i.putExtra(ServiceConstants.mobileNumberKey,etcontactNumber.getText().toString());
                    if(amountEdited&&!amountDisabled) {
                        i.putExtra(ServiceConstants.billAmountKey, etConfirmAmount.getText().toString());
                        i.putExtra(ServiceConstants.confirmAmountKey,etConfirmAmount.getText().toString());
                    }else{
                        i.putExtra(ServiceConstants.billAmountKey,etBillAmount.getText().toString());
                        i.putExtra(ServiceConstants.confirmAmountKey,etConfirmAmount.getText().toString());
                    }
                    i.putExtra(ServiceConstants.serviceFeesKey,etServiceFees.getText().toString());
                    i.putExtra(ServiceConstants.remarksKey,etRemark.getText().toString());
                    i.putExtra(ServiceConstants.cashBackKey, cashBack);

                    i.putExtra(ServiceConstants.falseValueA,ServiceConstants.falseValueA);
                    i.putExtra(ServiceConstants.falseValueB,ServiceConstants.falseValueB);
                    ServiceConstants.falseValueA = "false";
                    ServiceConstants.falseValueB = "false";
                    startActivity(i);
                }

                else{
                    showInsufficientBalanceAlert();
                    billPaymentInfo = new EbBillPaymentInfoDto();
                    billRequest = new C_EbBillRequestModel();


                    billRequest = new C_EbBillRequestModel();
                    billPaymentInfo.setTownshipId(townshipId);
                    billPaymentInfo.setDivisionId(divisionId);
                    billPaymentInfo.setAdjustPaidAmoun("");

                    if (etNameOnBill.getText().toString().length() < 1) {
                        billPaymentInfo.setBillerName(billerName);
                    } else {
                        billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                    }
                    if (etCustReferenceNumber.getText().toString().length() < 1) {
                        billPaymentInfo.setCustRefNum(custRefNumber);
                    } else {
                        billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                    }

                    if (etTariff.getText().toString().length() < 1) {
                        billPaymentInfo.setTariff(defaultTariff);
                    } else {
                        billPaymentInfo.setTariff(etTariff.getText().toString());
                    }
                    if (etAccountNumber.getText().toString().length() < 1) {
                        billPaymentInfo.setAccNumber(accountNumber2);
                    } else {
                        billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                    }


                    if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                        String[] parts = spinnerMeterReadDate.getSelectedItem().toString().split("/");
                        if (parts.length == 3) {
                            String part1 = parts[1]; // Second part
                            String part2 = parts[0]; // First part
                            String part3 = parts[2]; // Third part

                            String swappedDate = part1 + "/" + part2 + "/" + part3;
                            billPaymentInfo.setMeterReadDate(swappedDate.trim());
                        } else {
                            billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                        }
                    } else {
                        billPaymentInfo.setInvoiceNumber(defaultReadDate);
                        billPaymentInfo.setMeterReadDate(defaultReadDate);
                    }


                    if (getMeterNumber().length() > 0) {
                        billPaymentInfo.setMeterNumber(getMeterNumber());
                    } else {
                        billPaymentInfo.setMeterNumber(defaultMeterNumber);
                    }


                    billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                    billPaymentInfo.setLocalTransType("ELECTRICITY");
                    billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",",""));
                    billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
                    billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(AddElectericityBillPaymentActivity.this));

                    billPaymentInfo.setRemarks(etRemark.getText().toString());
                    billPaymentInfo.setTownship(etTownship.getText().toString());
                    billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                    billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                    billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                    billPaymentInfo.setCashBack("");
                    billPaymentInfo.setMeterType(Boolean.parseBoolean(intent.getStringExtra(ServiceConstants.meterTypeKey)));


                    billRequest.setEbBillPayInfo(billPaymentInfo);

                    billRequest.setSearchType("0");
                    billRequest.setMeterBillRefNumForSearch("123");
                    billApiTask.requestBillDetails("payBill", billRequest);
                    showProgress2();
                }
            }

        else{
            // Any other combination of flags ends here, and no request is sent.
            showAlert(getResources().getString(R.string.somthing_worng_msg));
            }


    }
    /**
     * A new dialog is created on each call and stored in progressDialog. Because it is not
     * cancelable, the back key cannot dismiss it while a request runs.
     */
    public void showProgress2() {
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setCancelable(false);
        ProgressDialogs.showProgress(progressDialog);
    }

}
