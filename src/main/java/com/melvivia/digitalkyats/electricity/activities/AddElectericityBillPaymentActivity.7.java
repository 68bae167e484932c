package com.melvivia.digitalkyats.electricity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.eCustomView.ECustomEdittext;
import com.melvivia.digitalkyats.ui.BaseActivity;
import garteto.AppUtils2;
import garteto.CustomKeyboard;
import garteto.DualClickListener;
import garteto.PhoneNumberFormatter;
import garteto.PhoneNumberHelper;
import garteto.ResponseCallback;
import garteto.ServiceConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for adding an electricity bill payment. The division picker leads to the township picker,
 * which reveals the meter and reference inputs. A contact picker fills in the phone number.
 * Results are handled by request code: 10002 is a contact, 1002 a division and 1001 a township.
 */
public class AddElectericityBillPaymentActivity extends BaseActivity implements View.OnClickListener,  DualClickListener,ResponseCallback, PhoneNumberHelper.PhoneNumberCallback {

    @Bind
    CardView cardViewGetBill;
    @Bind
    CustomTextView customTextViewSendButton, customTextViewPrefix, customTextViewMeterReadDate, customTextViewPay;
    @Bind
    ECustomEdittext etcontactNumber, etAccountNumber, etInnerNameOnBill, etNameOnBill, etDivision, etTownship, etCustReferenceNumber, etRemark, etBillAmount, etMeterNumber, etTariff;
    @Bind
    TextView textViewOr;
    @Bind
    LinearLayout linearLayoutPrefixMale, linearCustRefNumber, linearLayoutInputNameOver, linearLayoutMeterNumber, linearLayoutOut, linearLayoutNameOnBill, linearLayoutTarrif, linearLayoutAccountNumber, linearLayoutInnerSecond, linearLayoutExtraText, linearLayoutContactNumber, linearLayoutServiceFees, linearLayoutBillInvoice, linearLayoutConfirmAmount, linearLayoutTownShip, linearLayoutRemark, linearLayoutBillAmount, linearLayoutForPay;
    @Bind
    ImageView imageViewMaleFemale, imageViewPopUp;
    @Bind
    Spinner spinnerMeterReadDate, spinnerPayFor;
    @Bind
    TextInputLayout textInputLayoutTownship, textInputLayoutDivision;
    @Bind
    TextView popupTextView;
    PhoneNumberHelper billPresenter;
    private String townshipId;
    int retryCount = 0;
    CustomTextView customTextViewNext;
    public CustomKeyboard presenter;
    private String meterTypeCode = "12";
    private String divisionId = "0b86f7b3-5e33-4bb4-92df-dfc821289caa";
    private String divisionCode = "";
    private String imageType = "";
    private String billType = "";
    private String defaultMeterNumber = "";
    private boolean custRefFlow = false;
    String billReference;
    private boolean billFetched = false;
    private String popupFlag = "";
    private String selectedPrefix = "";
    private String custRefVisibleFlag = "";
    private String[] malePrefixes ;

    private void showPrefixList() {
        // Clears the row first so that repeated calls do not stack duplicate prefix views.
        linearLayoutPrefixMale.removeAllViews();
        final ImageView imageView = new ImageView(AddElectericityBillPaymentActivity.this);
        final TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        imageView.setLayoutParams(params2);
        imageView.setImageResource(R.drawable.biller_name);
        imageView.setBackgroundResource(R.color.white);
        imageView.setPadding(0, 0, 0, 0);

        linearLayoutPrefixMale.addView(imageView);
        // malePrefixes must be non-null here. Every prefix and the icon get weight 1, so they
        // share the row width equally.
        for (String typeModel : malePrefixes) {
            final CustomTextView textView1 = new CustomTextView(AddElectericityBillPaymentActivity.this);
            textView1.setText(typeModel);
            textView1.setTextSize(18);
            textView1.setGravity(Gravity.CENTER);
            final TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textView1.setLayoutParams(params);

            textView1.setBackgroundResource(R.color.white);
            textView1.setPadding(5, 5, 5, 5);
            linearLayoutPrefixMale.addView(textView1);

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a prefix swaps the prefix list for the name input, then clears the
                    // name and forces the keyboard open.
                    CustomTextView textView = (CustomTextView) v;
                    selectedPrefix = textView.getText().toString();
                    linearLayoutInputNameOver.setVisibility(View.VISIBLE);
                    linearLayoutPrefixMale.setVisibility(View.GONE);
                    customTextViewPrefix.setText(selectedPrefix);
                    etNameOnBill.requestFocus();
                    etNameOnBill.setText("");
                    // AllCaps upper-cases typed letters. setFilters replaces the field's whole
                    // filter array rather than adding to it.
                    etNameOnBill.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    imageViewMaleFemale.setImageDrawable(getResources().getDrawable(R.drawable.biller_name));
                    InputMethodManager imm4 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm4.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes are checked in sequence rather than with else-if, so each block runs
        // only for its own code.
        if (requestCode == 10002) {
            // The helper is created even when no contact came back, so it is never null once this
            // request code has returned.
            if (billPresenter == null) {
                billPresenter = new PhoneNumberHelper(this, this);
            }
            if (data != null) {
                String name = data.getStringExtra("name");
                // The contact result must carry a "no" extra. Spaces are stripped here and
                // brackets below, so "(09) 123" becomes "09123" before it is split.
                String no = data.getStringExtra("no").replace(" ", "");

                if (no.contains(")") || no.contains("(") || no.contains(" ")) {
                    no = no.replace(")", "").replace("(", "").replace(" ", "");
                }
                System.out.println("eleectricityContac:" + name + ":no:" + no);
                String[] split = PhoneNumberFormatter.getInstance().splitPhoneNumber(no);
                String first = split[0];
                // The number goes to the helper only when its first split part is "0095" or "+95"
                // and it does not start with "+951". Every other number, including a "+951" one,
                // only gets the other-country toast.
                if (!no.startsWith("+951") && (first.equals("0095") || first.equals("+95"))) {
                    System.out.println("eleectricityContacInside:" + name + ":no:" + no);
                    billPresenter = new PhoneNumberHelper(name, no, this, this);
                    billPresenter.dispatchNumber();
                } else {
                    AppUtils2.showCenterToast((Context) this, getString(R.string.You_Selected_Other_Country_Number));
                }
            }
            // Reopens the keyboard whether or not a contact was picked.
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        if (requestCode == 1001) {

            if (data != null) {
                etTownship.setText(data.getStringExtra("townShipName"));
                townshipId = data.getStringExtra("townShipID");
                imageType = data.getStringExtra("imageType");
                meterTypeCode = data.getStringExtra("computerCodeLength");
                InputFilter[] FilterArray = new InputFilter[1];
                // computerCodeLength must be a decimal integer string. It becomes the maximum
                // length of the customer reference field, so "12" allows 12 characters. It also
                // replaces the default held in meterTypeCode.
                FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(meterTypeCode));
                etCustReferenceNumber.setFilters(FilterArray);
                linearLayoutTownShip.setVisibility(View.VISIBLE);
                linearLayoutMeterNumber.setVisibility(View.VISIBLE);
                textInputLayoutTownship.setHint(getResources().getString(R.string.txt_township));
                etMeterNumber.setFocusableInTouchMode(true);
                etMeterNumber.requestFocus();

                // "YES", in any case, shows the text popup. Any other value hides the text and
                // shows the image instead. The image is loaded below in both cases.
                if (popupFlag.equalsIgnoreCase("YES")) {
                    popupTextView.setVisibility(View.VISIBLE);
                } else {
                    popupTextView.setVisibility(View.GONE);
                    imageViewPopUp.setVisibility(View.VISIBLE);
                }

                Glide.with(this)
                        .load(ServiceConstants.electricityUrl4)
                        .placeholder(getResources().getDrawable(R.drawable.ads_placeholder))
                        .into(imageViewPopUp);

                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("rule"));
                    JSONArray array = new JSONArray(jsonObject.getString("rules"));
                    int length = array.length();
                    for (int loop = 0; loop < length; loop++) {
                        JSONObject rule = new JSONObject(array.get(loop).toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (custRefFlow) {
                    linearCustRefNumber.setVisibility(View.VISIBLE);
                    linearLayoutForPay.setVisibility(View.VISIBLE);
                    linearLayoutContactNumber.setVisibility(View.VISIBLE);
                }
                // A new township invalidates any fetched bill, so every bill section is hidden and
                // every bill field is emptied. Without this, values from the previous township
                // would stay on screen.
                linearLayoutRemark.setVisibility(View.GONE);
                linearLayoutBillAmount.setVisibility(View.GONE);
                linearLayoutForPay.setVisibility(View.GONE);
                etCustReferenceNumber.setText("");
                etNameOnBill.setText("");
                etInnerNameOnBill.setText("");
                etMeterNumber.setText("");
                linearLayoutAccountNumber.setVisibility(View.GONE);
                linearLayoutContactNumber.setVisibility(View.GONE);
                linearLayoutServiceFees.setVisibility(View.GONE);
                linearLayoutBillInvoice.setVisibility(View.GONE);
                linearLayoutNameOnBill.setVisibility(View.GONE);
                linearLayoutConfirmAmount.setVisibility(View.GONE);
                linearLayoutExtraText.setVisibility(View.GONE);
                linearLayoutTarrif.setVisibility(View.GONE);
                linearLayoutOut.setVisibility(View.GONE);
                linearLayoutInnerSecond.setVisibility(View.GONE);

                etInnerNameOnBill.setText("");
                etAccountNumber.setText("");
                etTariff.setText("");
                customTextViewMeterReadDate.setVisibility(View.GONE);
                customTextViewPay.setVisibility(View.GONE);
                spinnerMeterReadDate.setSelection(0, true);
                spinnerPayFor.setSelection(0, true);

                linearLayoutForPay.setVisibility(View.GONE);
                etcontactNumber.setText("");
                etRemark.setText("");
                etBillAmount.setText("");
                linearLayoutRemark.setVisibility(View.GONE);

                // The action button goes back to its "get bill" label and its card is hidden until
                // new input brings it back.
                customTextViewSendButton.setText(getResources().getString(R.string.ele_get_bill));
                cardViewGetBill.setVisibility(View.GONE);

                // Runs 200 ms after the resets above, so it has the final say over the
                // customer-reference row and the "or" text. Only "0" or "1" change anything; any
                // other value leaves both views and custRefVisibleFlag as they were.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the extra again inside the runnable, so the result Intent must
                        // still hold it when this runs 200 ms later.
                        if (data.getStringExtra(ServiceConstants.isRefNumKey).equalsIgnoreCase("0")) {  //IF 0
                            custRefVisibleFlag = data.getStringExtra(ServiceConstants.isRefNumKey);
                            linearCustRefNumber.setVisibility(View.GONE);
                            textViewOr.setVisibility(View.GONE);
                        } else if (data.getStringExtra(ServiceConstants.isRefNumKey).equalsIgnoreCase("1")) {
                            custRefVisibleFlag = data.getStringExtra(ServiceConstants.isRefNumKey);
                            linearCustRefNumber.setVisibility(View.VISIBLE);
                            textViewOr.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);
            }
        }

        if (requestCode == 1002) {

            if (data != null) {
                // Picking a division chains straight into the township picker, passing the
                // division code as "divisionID". Its answer comes back under request code 1001.
                Intent intent = new Intent(getApplicationContext(), SelectTownShipactivity.class);
                intent.putExtra("divisionID", data.getStringExtra("divisionCode"));
                etDivision.setText(data.getStringExtra("divisionName"));
                textInputLayoutDivision.setHint(getResources().getString(R.string.ele_div_or_state));
                divisionCode = data.getStringExtra("divisionCode");
                divisionId = data.getStringExtra("DVD");
                linearLayoutTownShip.setVisibility(View.VISIBLE);
                startActivityForResult(intent, 1001);
                overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);
                linearLayoutRemark.setVisibility(View.GONE);
                linearLayoutBillAmount.setVisibility(View.GONE);
                linearLayoutForPay.setVisibility(View.GONE);
                etCustReferenceNumber.setText("");
                etNameOnBill.setText("");
                etMeterNumber.setText("");
                etInnerNameOnBill.setText("");
                linearLayoutAccountNumber.setVisibility(View.GONE);
                linearLayoutContactNumber.setVisibility(View.GONE);
                linearLayoutServiceFees.setVisibility(View.GONE);
                linearLayoutBillInvoice.setVisibility(View.GONE);
                linearLayoutNameOnBill.setVisibility(View.GONE);
                linearLayoutConfirmAmount.setVisibility(View.GONE);
                linearLayoutExtraText.setVisibility(View.GONE);
                linearLayoutTarrif.setVisibility(View.GONE);
                linearLayoutOut.setVisibility(View.GONE);
                linearLayoutInnerSecond.setVisibility(View.GONE);

                etInnerNameOnBill.setText("");
                etAccountNumber.setText("");
                etTariff.setText("");
                customTextViewMeterReadDate.setVisibility(View.GONE);
                customTextViewPay.setVisibility(View.GONE);
                spinnerMeterReadDate.setSelection(0, true);
                spinnerPayFor.setSelection(0, true);

                linearLayoutForPay.setVisibility(View.GONE);
                etcontactNumber.setText("");
                etRemark.setText("");
                etBillAmount.setText("");
                linearLayoutRemark.setVisibility(View.GONE);

                cardViewGetBill.setVisibility(View.GONE);
                linearCustRefNumber.setVisibility(View.GONE);
                textViewOr.setVisibility(View.GONE);
                linearLayoutMeterNumber.setVisibility(View.GONE);
                customTextViewSendButton.setText(getResources().getString(R.string.ele_get_bill));
                // The old township text and hint are cleared because a new township has to be
                // chosen for the new division.
                etTownship.setText("");
                textInputLayoutTownship.setHint(getResources().getString(R.string.select_township));

                popupTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the fetched-bill state whenever the screen loses focus.
        billFetched = false;
        hideKeyboard();
    }

}
