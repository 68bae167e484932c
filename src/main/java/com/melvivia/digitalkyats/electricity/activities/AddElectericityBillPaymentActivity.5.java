package com.melvivia.digitalkyats.electricity.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.eCustomView.ECustomEdittext;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.EbBillPaymentInfoDto;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import java.util.ArrayList;
import java.util.List;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CustomKeyboard;
import garteto.DualClickListener;
import garteto.PhoneNumberHelper;
import garteto.ResponseCallback;
import garteto.ServiceConstants;
import garteto.TransactionApiClient;

public class AddElectericityBillPaymentActivity extends BaseActivity implements
        View.OnClickListener,
        DualClickListener,
        ResponseCallback,
        PhoneNumberHelper.PhoneNumberCallback {

    String LOG_TAG = "AddElectericityBill";
    @Bind(R.id.township_edittext)
    ECustomEdittext etTownship;
    @Bind(R.id.contact_operater)
    CustomTextView contact_operater;
    @Bind(R.id.select_contact_number)
    ImageView contact_number_clear;
    @Bind(R.id.meter_number_edittext)
    ECustomEdittext etMeterNumber;
    @Bind(R.id.cust_ref_number_edittext)
    ECustomEdittext etCustReferenceNumber;
    @Bind(R.id.etremark)
    ECustomEdittext etRemark;
    @Bind(R.id.bill_amount_edittext)
    ECustomEdittext etBillAmount;
    @Bind(R.id.confirm_amount_edittext)
    ECustomEdittext etConfirmAmount;
    @Bind(R.id.service_fees)
    ECustomEdittext etServiceFees;

    @Bind(R.id.ll_confirm_amount)
    LinearLayout linearLayoutConfirmAmount;
    @Bind(R.id.ll_bill_amount)
    LinearLayout linearLayoutBillAmount;
    @Bind(R.id.ll_service_fees)
    LinearLayout linearLayoutServiceFees;
    @Bind(R.id.ll_remark)
    LinearLayout linearLayoutRemark;
    @Bind(R.id.ll_extra_text)
    LinearLayout linearLayoutExtraText;
    @Bind(R.id.ll_inner_second)
    LinearLayout linearLayoutInnerSecond;
    @Bind(R.id.ll_name_on_bill)
    LinearLayout linearLayoutNameOnBill;
    @Bind(R.id.ll_prefix_male)
    LinearLayout linearLayoutPrefixMale;
    @Bind(R.id.imageViewPopUp)
    ImageView imageViewPopUp;
    @Bind(R.id.popuptext)
    TextView popupTextView;


    @Bind(R.id.cardViewGetBill)
    CardView cardViewGetBill;
    private Intent intent;

    @Bind(R.id.scrollViewElectric)
    ScrollView scrollViewElectric;
    @Bind(R.id.send_bill)
    CustomTextView customTextViewSendButton;
    CustomTextView customTextViewInfo;
    public CustomKeyboard customKeyboard;
    Animation animationOut;
    TransactionApiClient billApiTask = null;
    EbBillPaymentInfoDto billPaymentInfo;
    PhoneNumberHelper billPresenter;
    List<String> dateList = new ArrayList<>();
    int retryCount = 0;
    private String townshipId;
    private String meterTypeCode = "12";
    private String divisionCode = "";
    private String popupFlag = "";
    private String savedText = "";
    private String custReferenceNumber = "";
    private String nameOnBill = "";
    private String actualBillAmount = "0";
    private String serviceFee = "0";
    private String paidAlertText = "";
    private String popUpImageUrl = "";


    /**
     * Applies a contact lookup result, which needs at least three entries: [2] is operator text,
     * [0] and [1] are boolean strings. Boolean.parseBoolean treats null or any text other than
     * "true" (in any case) as false.
     */
    private void applyContactInfo(String[] result) {
        // An empty or missing operator text hides both the operator label and the clear icon.
        if (!AppUtils2.toSafeString(result[2]).isEmpty()) {
            contact_operater.setText(result[2]);
            contact_operater.setVisibility(View.VISIBLE);
            contact_number_clear.setVisibility(View.VISIBLE);
        } else {
            contact_operater.setText("");
            contact_operater.setVisibility(View.GONE);
            contact_number_clear.setVisibility(View.GONE);
        }

        // When [0] is true the amount section opens; [1] only decides whether the bill amount
        // field also takes focus.
        if (Boolean.parseBoolean(result[0])) {
            if (Boolean.parseBoolean(result[1])) {
                etBillAmount.requestFocus();
            }

            // The 500 ms delay lets the newly shown amount rows be laid out before the view
            // scrolls 200 px down to them.
            scrollViewElectric.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollViewElectric.scrollBy(0, 200);
                }
            }, 500);

            linearLayoutBillAmount.setVisibility(View.VISIBLE);
            // The empty check keeps parseInt from failing on an empty fee; a non-numeric fee would
            // still throw. A fee of zero or less shows as "0".
            if (!serviceFee.equalsIgnoreCase("") && Integer.parseInt(serviceFee) > 0) {
                etServiceFees.setText(serviceFee);
            } else {
                etServiceFees.setText("0");
            }
            // A positive amount fills both the bill and confirm fields and disables them, so the
            // two always match. With "0", the fields keep whatever the user typed.
            if (Integer.parseInt(actualBillAmount) > 0) {
                etBillAmount.setEnabled(false);
                etConfirmAmount.setEnabled(false);
                etBillAmount.setText(actualBillAmount);
                etConfirmAmount.setText(actualBillAmount);
            }


        } else {


            // With [0] false, the entered amount and remark are cleared and every amount-related
            // row is hidden.
            etRemark.setText("");
            etBillAmount.setText("");
            linearLayoutBillAmount.setVisibility(View.GONE);
            linearLayoutConfirmAmount.setVisibility(View.GONE);
            linearLayoutServiceFees.setVisibility(View.GONE);
            linearLayoutRemark.setVisibility(View.GONE);
            linearLayoutExtraText.setVisibility(View.GONE);

        }

    }

    /**
     * Only hides the custom keyboard, and only when it is showing.
     */
    private void hidePopupIfShown() {
        if (customKeyboard.isVisible()) {
            customKeyboard.hide();
        }

    }

    /**
     * Reads the field intent, so that field must be set before this runs.
     */
    private void setupToolbar() {
        window = getWindow();

        // draw the status bar background and clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        customTextViewInfo = ((CustomTextView) findViewById(R.id.toolbar_title_text));

        toolbar.setTitle("");
        findViewById(R.id.toolbar_title_text).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar).setVisibility(View.GONE);
        // The extra is compared as the text "true" or "false". Any other value, or no extra at
        // all, gives the generic electricity title.
        if (intent.hasExtra(ServiceConstants.meterTypeKey)) {

            if (intent.getStringExtra(ServiceConstants.meterTypeKey).equalsIgnoreCase("true")) {
                customTextViewInfo.setText(getResources().getString(R.string.ele_my_meter));

            } else if (intent.getStringExtra(ServiceConstants.meterTypeKey).equalsIgnoreCase("false")) {
                customTextViewInfo.setText(getResources().getString(R.string.ele_other_meter));

            } else {
                customTextViewInfo.setText(getResources().getString(R.string.electricity_bill));

            }

        } else {
            customTextViewInfo.setText(getResources().getString(R.string.electricity_bill));

        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.township_edittext:
                imageViewPopUp.startAnimation(animationOut);
                imageViewPopUp.setVisibility(View.GONE);
                // This local intent shadows the field, so the field is not changed here.
                Intent intent = new Intent(getApplicationContext(), SelectTownShipactivity.class);
                intent.putExtra("divisionID", divisionCode);
                // Both pickers open the same activity. Request code 1001 (filtered by division)
                // and 1002 (unfiltered) tell the two results apart.
                startActivityForResult(intent, 1001);
                overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);

                break;
            case R.id.division_edittext:
            case R.id.drop_down:
            case R.id.imageView7:

                imageViewPopUp.setVisibility(View.GONE);
                imageViewPopUp.startAnimation(animationOut);
                startActivityForResult(new Intent(getApplicationContext(), SelectTownShipactivity.class), 1002);
                overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);
                break;
            case R.id.meter_number_edittext:

                etMeterNumber.requestFocus();
                // The meter number can only be entered once a township is chosen.
                if (!etTownship.getText().toString().equalsIgnoreCase("")) {
                    if (popupFlag.equalsIgnoreCase("YES") && imageViewPopUp.getVisibility() == View.GONE) {
                        popupTextView.setVisibility(View.VISIBLE);
                    } else {
                        popupTextView.setVisibility(View.GONE);
                    }
                    Glide.with(this).load(ServiceConstants.electricityUrl4).
                            placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                    etMeterNumber.setFocusableInTouchMode(true);

                } else {
                    // For the "my" language setting, the toast text is given the app typeface.
                    // This relies on the toast's default view being a LinearLayout whose first
                    // child is the TextView.
                    if (AppPreferences.getInstance().getString("lang", "").equalsIgnoreCase("my")) {
                        Toast toast = Toast.makeText(this, getResources().getString(R.string.please_select_township), Toast.LENGTH_SHORT);
                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        toastTV.setTypeface(AppUtils2.getAppTypeface(this));
                        toast.show();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.please_select_township), Toast.LENGTH_SHORT).show();
                    }
                }


                break;
            case R.id.tariff_edittext:

                hidePopupIfShown();
                break;
            case R.id.spinner_meter_read_date:
                hideKeyboard();
                hidePopupIfShown();
                break;
            case R.id.bill_amount_edittext:
                hidePopupIfShown();
                break;
            case R.id.cust_ref_number_edittext:
                // The reference number becomes touch-focusable only after a township is chosen.
                if (!etTownship.getText().toString().isEmpty()) {
                    hidePopupIfShown();
                    etCustReferenceNumber.setFocusableInTouchMode(true);
                }
                break;
            case R.id.popuptext:
                imageViewPopUp.setVisibility(View.VISIBLE);
                popupTextView.setVisibility(View.GONE);

                break;
            case R.id.input_layout_meter:
                if (popupFlag.equalsIgnoreCase("YES") && imageViewPopUp.getVisibility() == View.GONE) {
                    popupTextView.setVisibility(View.VISIBLE);
                } else {
                    popupTextView.setVisibility(View.GONE);
                }
                Glide.with(this).load(ServiceConstants.electricityUrl4).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                break;
            case R.id.account_number_edittext:
                hidePopupIfShown();
                Glide.with(this).load(ServiceConstants.electricityUrl5).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                break;
            case R.id.registration_page_textview_text_gender_male:
                linearLayoutInnerSecond.setVisibility(View.GONE);
                linearLayoutPrefixMale.setVisibility(View.VISIBLE);
                showPrefixList();
                break;
            case R.id.registration_page_textview_text_gender_female:
                linearLayoutInnerSecond.setVisibility(View.GONE);
                linearLayoutPrefixMale.setVisibility(View.VISIBLE);
                showPrefixOptions();

                break;
            case R.id.name_on_the_bill_edittext:


                // Both township and meter number must be longer than one character before the name
                // section is swapped in.
                if (etTownship.getText().toString().length() > 1 && getMeterNumber().length() > 1) {
                    linearLayoutNameOnBill.setVisibility(View.GONE);
                    cardViewGetBill.setVisibility(View.GONE);

                    linearLayoutInnerSecond.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(this, "Enter Meter Bill and Township", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.send_bill:

                // The button's label picks the mode. "Get bill" fetches the bill and "submit"
                // pays. Any other label does nothing.
                if (customTextViewSendButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ele_get_bill))) {
                    C_EbBillRequestModel billRequestModel = new C_EbBillRequestModel();
                    billRequestModel.setTownshipId(townshipId);
                    // A reference number longer than one character wins and uses search type "1".
                    // Otherwise the meter number is used with type "0" and kept as nameOnBill. If
                    // neither qualifies, the request carries only the township.
                    if (etCustReferenceNumber.getText().toString().length() > 1) {
                        nameOnBill = "";
                        custReferenceNumber = etCustReferenceNumber.getText().toString();
                        billRequestModel.setMeterBillRefNumForSearch(etCustReferenceNumber.getText().toString());
                        billRequestModel.setSearchType("1");

                    } else if (getMeterNumber().length() > 1) {
                        nameOnBill = getMeterNumber();
                        custReferenceNumber = "";
                        billRequestModel.setMeterBillRefNumForSearch(getMeterNumber());
                        billRequestModel.setSearchType("0");
                    }


                    billApiTask = new TransactionApiClient(this, this);
                    billApiTask.fetchBill("getBill", billRequestModel);
                    // The progress indicator is shown after the fetch starts; the callback comes
                    // through this activity as ResponseCallback.
                    showProgress2();

                } else if (customTextViewSendButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ele_submit))) {
                    hideKeyboard();

                    if (getIntent() != null && getIntent().hasExtra("popUpList")) {
                        submitBill();

                    } else {
                        submitBill();
                    }
                }


                break;
            case R.id.select_contact_number:
                // Stored in the field, so a later setupToolbar call would read this contact picker
                // intent.
                this.intent = new Intent(this, NewContactPicker.class);
                startActivityForResult(this.intent, 10002);

                break;
            default:
                break;
        }
    }

    private void closePaidAlert(View view) {
        alertDialog.dismiss();
        showPayLayout();
    }

    Dialog alertDialog;
    CustomButton payButton;

    CustomButton cancelButton;
    /**
     * A value of 0 hides the pay button for good, since nothing here shows it again.
     * createPaidAlertDialog must have run first, or payButton is null.
     */
    private void showAlertDialog(int i) {

        if (i == 0) {
            payButton.setVisibility(View.GONE);
        }
        try {
            // A dialog that is already showing is left as it is. Any exception from show() is
            // ignored and leaves the dialog hidden.
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the paid alert dialog. paidAlertText and popUpImageUrl are read now, so later changes
     * to them reach only a dialog built afterwards.
     */
    private void createPaidAlertDialog() {
        alertDialog = new Dialog(this);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // Window features must be requested before setContentView.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.eb_paid_alert);
        // Neither back nor an outside touch closes it; only the two buttons do.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        final ImageView popUpImage = (ImageView) alertDialog.findViewById(R.id.img_pop_up_add);
        payButton = (CustomButton) alertDialog.findViewById(R.id.imgCancel);

        cancelButton = (CustomButton) alertDialog.findViewById(R.id.imgOk);
        CustomTextView eb_paid_txt = (CustomTextView) alertDialog.findViewById(R.id.txtCon);
        eb_paid_txt.setText(paidAlertText);
        Glide.with(this).load(AppUtils2.toSafeString(popUpImageUrl)).asBitmap()
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        showBitmap((Bitmap) resource, glideAnimation);
                    }

                    public void showBitmap(Bitmap resource, GlideAnimation glideAnimation) {
                        // The image is set only for a real bitmap with non-zero width while the
                        // activity is not finishing. Otherwise the view keeps its layout image.
                        if (resource != null && resource.getWidth() > 0 && !isFinishing()) {
                            popUpImage.setImageBitmap(resource);
                        }

                    }
                });

        // The button bound to imgOk dismisses the dialog and goes on to the pay layout.
        cancelButton.setOnClickListener(view -> closePaidAlert(view));
        // The button bound to imgCancel dismisses the dialog and clears the meter and reference
        // numbers so a new bill can be looked up.
        payButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            etMeterNumber.setText("");
            etCustReferenceNumber.setText("");
        });
    }

}
