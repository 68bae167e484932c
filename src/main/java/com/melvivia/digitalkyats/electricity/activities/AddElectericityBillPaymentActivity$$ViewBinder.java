/*
 * Looks up the views of the electricity bill payment screen by resource id and stores each one in
 * a field of the activity, so that the activity code can use them directly. ButterKnife finds this
 * class by the activity's class name with the $$ViewBinder suffix. It calls bind once the
 * activity's layout is in place and unbind when the references should be dropped. Both methods
 * work on the same 66 fields in the same order, and no state is kept between the two calls. Each
 * field is linked to exactly one id, and only by the line that assigns it.
 */
package com.melvivia.digitalkyats.electricity.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.eCustomView.ECustomEdittext;

/**
 * The type parameter allows any subclass of the activity to be bound, and all the fields stay in
 * the base class. The binder writes straight into the activity's fields from this package, so none
 * of them can be private. Renaming a field means changing both the assignment in bind and the
 * matching null assignment in unbind.
 */
public class AddElectericityBillPaymentActivity$$ViewBinder<T extends com.melvivia.digitalkyats.electricity.activities.AddElectericityBillPaymentActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Works through the views one at a time: findRequiredView searches source for the id, and
   * castView converts the result to the field's declared type. The layout must already be set on
   * the activity before this runs, or every lookup fails. A lookup that fails throws, which stops
   * the method part way through: fields above the failing line keep their views and fields below
   * it stay unset. Because of this, the first missing id in the layout is the only one reported.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    // The string "field 'imageViewMaleFemale'" is passed to both calls so that the error message
    // names the field whichever step fails. Failures happen when the id is missing from the layout
    // or when the view is not an ImageView. The same pattern repeats on every line below.
    activity.imageViewMaleFemale = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_male_female, "field 'imageViewMaleFemale'"), R.id.image_male_female, "field 'imageViewMaleFemale'"));
    // Nearly all the input fields use the app's ECustomEdittext type. If division_edittext were
    // declared in the layout as a plain EditText, castView would throw an error naming field
    // 'etDivision' rather than returning a wrongly typed reference.
    activity.etDivision = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.division_edittext, "field 'etDivision'"), R.id.division_edittext, "field 'etDivision'"));
    activity.etMeterNumber = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.meter_number_edittext, "field 'etMeterNumber'"), R.id.meter_number_edittext, "field 'etMeterNumber'"));
    activity.etTownship = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.township_edittext, "field 'etTownship'"), R.id.township_edittext, "field 'etTownship'"));
    // Two separate edit texts hold the name on the bill: etNameOnBill comes from the id ending in
    // _over, and etInnerNameOnBill comes from name_on_the_bill_edittext on the next line. Swapping
    // these ids would cross the two fields and raise no error, because both views have the same
    // type.
    activity.etNameOnBill = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.name_on_the_bill_edittext_over, "field 'etNameOnBill'"), R.id.name_on_the_bill_edittext_over, "field 'etNameOnBill'"));
    activity.etInnerNameOnBill = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.name_on_the_bill_edittext, "field 'etInnerNameOnBill'"), R.id.name_on_the_bill_edittext, "field 'etInnerNameOnBill'"));
    activity.etAccountNumber = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.account_number_edittext, "field 'etAccountNumber'"), R.id.account_number_edittext, "field 'etAccountNumber'"));
    // The meter read date input is a Spinner, not a text field, so the activity reads it by
    // selection and not by text.
    activity.spinnerMeterReadDate = ((Spinner)finder.castView((View)finder.findRequiredView(source, R.id.spinner_meter_read_date, "field 'spinnerMeterReadDate'"), R.id.spinner_meter_read_date, "field 'spinnerMeterReadDate'"));
    activity.etTariff = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.tariff_edittext, "field 'etTariff'"), R.id.tariff_edittext, "field 'etTariff'"));
    activity.etServiceFees = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.service_fees_edittext, "field 'etServiceFees'"), R.id.service_fees_edittext, "field 'etServiceFees'"));
    activity.etCustReferenceNumber = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.cust_ref_number_edittext, "field 'etCustReferenceNumber'"), R.id.cust_ref_number_edittext, "field 'etCustReferenceNumber'"));
    activity.etBillAmount = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.bill_amount_edittext, "field 'etBillAmount'"), R.id.bill_amount_edittext, "field 'etBillAmount'"));
    // The error text for the amount is a CustomTextView that sits apart from the TextInputLayout
    // bound later to input_layout_bill_amount. The two views are bound separately and are not
    // linked here.
    activity.customTextViewAmountBottomError = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.amount_bottom_error, "field 'customTextViewAmountBottomError'"), R.id.amount_bottom_error, "field 'customTextViewAmountBottomError'"));
    // The confirm amount field comes from the reamount id. The field name and the id differ, so
    // search by id when tracing this view through the layout.
    activity.etConfirmAmount = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.reamount_edittext, "field 'etConfirmAmount'"), R.id.reamount_edittext, "field 'etConfirmAmount'"));
    activity.etRemark = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.remark_edittext, "field 'etRemark'"), R.id.remark_edittext, "field 'etRemark'"));
    activity.etcontactNumber = ((ECustomEdittext)finder.castView((View)finder.findRequiredView(source, R.id.contact_number_edittext, "field 'etcontactNumber'"), R.id.contact_number_edittext, "field 'etcontactNumber'"));
    // The CustomTextView with id send_bill goes into customTextViewSendButton. The CardView with
    // id button_send is bound further down to cardViewGetBill, so the two similar ids feed two
    // different fields.
    activity.customTextViewSendButton = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.send_bill, "field 'customTextViewSendButton'"), R.id.send_bill, "field 'customTextViewSendButton'"));
    // This starts a run of LinearLayout containers, one for each input row. Here they are only
    // fetched, and whatever the activity does with them happens in its own code.
    activity.linearLayoutTownShip = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.township_linear, "field 'linearLayoutTownShip'"), R.id.township_linear, "field 'linearLayoutTownShip'"));
    activity.linearLayoutAccountNumber = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.account_number_linear, "field 'linearLayoutAccountNumber'"), R.id.account_number_linear, "field 'linearLayoutAccountNumber'"));
    activity.linearLayoutMeterNumber = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.meter_number_linear, "field 'linearLayoutMeterNumber'"), R.id.meter_number_linear, "field 'linearLayoutMeterNumber'"));
    activity.linearLayoutNameOnBill = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.inner_name_bill_linear, "field 'linearLayoutNameOnBill'"), R.id.inner_name_bill_linear, "field 'linearLayoutNameOnBill'"));
    activity.linearLayoutBillInvoice = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bill_invoice_linear, "field 'linearLayoutBillInvoice'"), R.id.bill_invoice_linear, "field 'linearLayoutBillInvoice'"));
    activity.linearLayoutTarrif = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.tarrif_linear, "field 'linearLayoutTarrif'"), R.id.tarrif_linear, "field 'linearLayoutTarrif'"));
    // The field name follows another pattern (linearCustRefNumber) and the id is spelled
    // customer_refference_number. Both must be used exactly as written, or the lookup fails.
    activity.linearCustRefNumber = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.customer_refference_number, "field 'linearCustRefNumber'"), R.id.customer_refference_number, "field 'linearCustRefNumber'"));
    activity.linearLayoutBillAmount = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bill_amount_linear, "field 'linearLayoutBillAmount'"), R.id.bill_amount_linear, "field 'linearLayoutBillAmount'"));
    activity.linearLayoutConfirmAmount = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.reamount_linear, "field 'linearLayoutConfirmAmount'"), R.id.reamount_linear, "field 'linearLayoutConfirmAmount'"));
    activity.linearLayoutRemark = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.remark_linear, "field 'linearLayoutRemark'"), R.id.remark_linear, "field 'linearLayoutRemark'"));
    activity.linearLayoutInnerSecond = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.inner_name_second_layout, "field 'linearLayoutInnerSecond'"), R.id.inner_name_second_layout, "field 'linearLayoutInnerSecond'"));
    // The prefix containers use ids that begin with registration_page, even on this payment
    // screen, so they must exist under those names in this activity's layout. The female id ends
    // in __femail, with a double underscore, on the next line.
    activity.linearLayoutPrefixMale = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name_prefix, "field 'linearLayoutPrefixMale'"), R.id.registration_page_linear_layout_add_name_prefix, "field 'linearLayoutPrefixMale'"));
    activity.linearLayoutPrefixFemale = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name__femail, "field 'linearLayoutPrefixFemale'"), R.id.registration_page_linear_layout_add_name__femail, "field 'linearLayoutPrefixFemale'"));
    activity.linearLayoutInputNameOver = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.inner_name_bill_linear_over, "field 'linearLayoutInputNameOver'"), R.id.inner_name_bill_linear_over, "field 'linearLayoutInputNameOver'"));
    activity.linearLayoutOut = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.name_bill_linear, "field 'linearLayoutOut'"), R.id.name_bill_linear, "field 'linearLayoutOut'"));
    activity.linearLayoutServiceFees = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.service_fees_linear, "field 'linearLayoutServiceFees'"), R.id.service_fees_linear, "field 'linearLayoutServiceFees'"));
    activity.textViewOr = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView_or, "field 'textViewOr'"), R.id.textView_or, "field 'textViewOr'"));
    activity.linearLayoutForPay = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.payfor_options_linear, "field 'linearLayoutForPay'"), R.id.payfor_options_linear, "field 'linearLayoutForPay'"));
    activity.linearLayoutContactNumber = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.contact_number_linear, "field 'linearLayoutContactNumber'"), R.id.contact_number_linear, "field 'linearLayoutContactNumber'"));
    // This second Spinner, spinnerPayFor, is separate from the meter read date spinner. It sits
    // inside the container bound just above to linearLayoutForPay.
    activity.spinnerPayFor = ((Spinner)finder.castView((View)finder.findRequiredView(source, R.id.spinner_pay_for, "field 'spinnerPayFor'"), R.id.spinner_pay_for, "field 'spinnerPayFor'"));
    activity.customTextViewPrefix = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_name, "field 'customTextViewPrefix'"), R.id.registration_page_textview_text_gender_prefix_name, "field 'customTextViewPrefix'"));
    activity.imageViewPopUp = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_popup, "field 'imageViewPopUp'"), R.id.image_popup, "field 'imageViewPopUp'"));
    // castView to CardView works only if the view with id button_send is a CardView, or a subclass
    // of it, in the layout.
    activity.cardViewGetBill = ((CardView)finder.castView((View)finder.findRequiredView(source, R.id.button_send, "field 'cardViewGetBill'"), R.id.button_send, "field 'cardViewGetBill'"));
    // The ScrollView is bound so that the activity can reach the scrolling container of the form.
    // It is looked up the same way as every other view and is not given any special handling here.
    activity.scrollViewElectric = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scrollView_electric, "field 'scrollViewElectric'"), R.id.scrollView_electric, "field 'scrollViewElectric'"));
    activity.ctRegistrationTextMale = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.registration_page_textview_text_gender_male, "field 'ctRegistrationTextMale'"), R.id.registration_page_textview_text_gender_male, "field 'ctRegistrationTextMale'"));
    activity.ctRegistrationTextFemale = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.registration_page_textview_text_gender_female, "field 'ctRegistrationTextFemale'"), R.id.registration_page_textview_text_gender_female, "field 'ctRegistrationTextFemale'"));
    activity.linearLayoutExtraText = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.extra_text_linear, "field 'linearLayoutExtraText'"), R.id.extra_text_linear, "field 'linearLayoutExtraText'"));
    activity.customTextViewVIP = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.textView_vip, "field 'customTextViewVIP'"), R.id.textView_vip, "field 'customTextViewVIP'"));
    activity.customTextViewExtra = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.textView_extra, "field 'customTextViewExtra'"), R.id.textView_extra, "field 'customTextViewExtra'"));
    activity.customTextViewPay = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.payfortext, "field 'customTextViewPay'"), R.id.payfortext, "field 'customTextViewPay'"));
    // This starts the TextInputLayout wrappers. Each one is a separate view from the edit text
    // inside it, so the wrapper and its edit text need two fields and two ids.
    activity.textInputLayoutMeterNumber = ((TextInputLayout)finder.castView((View)finder.findRequiredView(source, R.id.input_layout_meter, "field 'textInputLayoutMeterNumber'"), R.id.input_layout_meter, "field 'textInputLayoutMeterNumber'"));
    activity.textInputLayoutTownship = ((TextInputLayout)finder.castView((View)finder.findRequiredView(source, R.id.input_layout_township, "field 'textInputLayoutTownship'"), R.id.input_layout_township, "field 'textInputLayoutTownship'"));
    activity.popupTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.popuptext, "field 'popupTextView'"), R.id.popuptext, "field 'popupTextView'"));
    activity.textInputLayoutAmount = ((TextInputLayout)finder.castView((View)finder.findRequiredView(source, R.id.input_layout_bill_amount, "field 'textInputLayoutAmount'"), R.id.input_layout_bill_amount, "field 'textInputLayoutAmount'"));
    // The ledger number wrapper is the view with id input_layout_account_number. The field and the
    // id use different words for the same row.
    activity.textInputLayoutLedgerNumber = ((TextInputLayout)finder.castView((View)finder.findRequiredView(source, R.id.input_layout_account_number, "field 'textInputLayoutLedgerNumber'"), R.id.input_layout_account_number, "field 'textInputLayoutLedgerNumber'"));
    activity.textInputLayoutAmountConfirm = ((TextInputLayout)finder.castView((View)finder.findRequiredView(source, R.id.input_layout_reamount, "field 'textInputLayoutAmountConfirm'"), R.id.input_layout_reamount, "field 'textInputLayoutAmountConfirm'"));
    // textInputLayoutCompCodeNumber is bound to input_layout_meter_read. Only this line ties that
    // field to that id, so check it here before changing either one.
    activity.textInputLayoutCompCodeNumber = ((TextInputLayout)finder.castView((View)finder.findRequiredView(source, R.id.input_layout_meter_read, "field 'textInputLayoutCompCodeNumber'"), R.id.input_layout_meter_read, "field 'textInputLayoutCompCodeNumber'"));
    activity.customTextViewMeterReadDate = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.meterreaddate_text, "field 'customTextViewMeterReadDate'"), R.id.meterreaddate_text, "field 'customTextViewMeterReadDate'"));
    activity.textInputLayoutTariff = ((TextInputLayout)finder.castView((View)finder.findRequiredView(source, R.id.input_layout_tariff, "field 'textInputLayoutTariff'"), R.id.input_layout_tariff, "field 'textInputLayoutTariff'"));
    activity.textInputLayoutRemark = ((TextInputLayout)finder.castView((View)finder.findRequiredView(source, R.id.input_layout_remark, "field 'textInputLayoutRemark'"), R.id.input_layout_remark, "field 'textInputLayoutRemark'"));
    activity.imageViewResetName = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.reset_name, "field 'imageViewResetName'"), R.id.reset_name, "field 'imageViewResetName'"));
    activity.linearLayoutDivision = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.divison_linear, "field 'linearLayoutDivision'"), R.id.divison_linear, "field 'linearLayoutDivision'"));
    activity.textInputLayoutDivision = ((TextInputLayout)finder.castView((View)finder.findRequiredView(source, R.id.input_layout_division, "field 'textInputLayoutDivision'"), R.id.input_layout_division, "field 'textInputLayoutDivision'"));
    // The next few fields use snake_case names that match their ids exactly. The description
    // strings repeat those names, so any error message shows them unchanged.
    activity.contact_number_clear = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.contact_number_clear, "field 'contact_number_clear'"), R.id.contact_number_clear, "field 'contact_number_clear'"));
    activity.meterNumberClearIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.meter_number_clear_icon, "field 'meterNumberClearIcon'"), R.id.meter_number_clear_icon, "field 'meterNumberClearIcon'"));
    activity.select_contact_number = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.select_contact_number, "field 'select_contact_number'"), R.id.select_contact_number, "field 'select_contact_number'"));
    activity.bill_amount_clear = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.bill_amount_clear, "field 'bill_amount_clear'"), R.id.bill_amount_clear, "field 'bill_amount_clear'"));
    activity.contact_operater = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.contact_operater, "field 'contact_operater'"), R.id.contact_operater, "field 'contact_operater'"));
    // This is the last lookup. The meter read date container is bound after its spinner and its
    // label, but the order does not matter unless an earlier lookup throws first.
    activity.linearLayoutMeterReadDate = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.inner_linear_meterread_date, "field 'linearLayoutMeterReadDate'"), R.id.inner_linear_meterread_date, "field 'linearLayoutMeterReadDate'"));
  }
  
  /**
   * Clears every field that bind assigned, so the activity no longer holds references to the
   * views. It does not remove or change the views themselves. After it runs, any use of these
   * fields throws a NullPointerException until bind is called again.
   */
  @Override
  public void unbind(T activity)
  {
    // The nulls follow the same order as the assignments in bind. A field added to bind with no
    // matching line here would keep its view after unbind.
    activity.imageViewMaleFemale = null;
    activity.etDivision = null;
    activity.etMeterNumber = null;
    activity.etTownship = null;
    activity.etNameOnBill = null;
    activity.etInnerNameOnBill = null;
    activity.etAccountNumber = null;
    activity.spinnerMeterReadDate = null;
    activity.etTariff = null;
    activity.etServiceFees = null;
    activity.etCustReferenceNumber = null;
    activity.etBillAmount = null;
    activity.customTextViewAmountBottomError = null;
    activity.etConfirmAmount = null;
    activity.etRemark = null;
    activity.etcontactNumber = null;
    activity.customTextViewSendButton = null;
    activity.linearLayoutTownShip = null;
    activity.linearLayoutAccountNumber = null;
    activity.linearLayoutMeterNumber = null;
    activity.linearLayoutNameOnBill = null;
    activity.linearLayoutBillInvoice = null;
    activity.linearLayoutTarrif = null;
    activity.linearCustRefNumber = null;
    activity.linearLayoutBillAmount = null;
    activity.linearLayoutConfirmAmount = null;
    activity.linearLayoutRemark = null;
    activity.linearLayoutInnerSecond = null;
    activity.linearLayoutPrefixMale = null;
    activity.linearLayoutPrefixFemale = null;
    activity.linearLayoutInputNameOver = null;
    activity.linearLayoutOut = null;
    activity.linearLayoutServiceFees = null;
    activity.textViewOr = null;
    activity.linearLayoutForPay = null;
    activity.linearLayoutContactNumber = null;
    activity.spinnerPayFor = null;
    activity.customTextViewPrefix = null;
    activity.imageViewPopUp = null;
    activity.cardViewGetBill = null;
    activity.scrollViewElectric = null;
    activity.ctRegistrationTextMale = null;
    activity.ctRegistrationTextFemale = null;
    activity.linearLayoutExtraText = null;
    activity.customTextViewVIP = null;
    activity.customTextViewExtra = null;
    activity.customTextViewPay = null;
    activity.textInputLayoutMeterNumber = null;
    activity.textInputLayoutTownship = null;
    activity.popupTextView = null;
    activity.textInputLayoutAmount = null;
    activity.textInputLayoutLedgerNumber = null;
    activity.textInputLayoutAmountConfirm = null;
    activity.textInputLayoutCompCodeNumber = null;
    activity.customTextViewMeterReadDate = null;
    activity.textInputLayoutTariff = null;
    activity.textInputLayoutRemark = null;
    activity.imageViewResetName = null;
    activity.linearLayoutDivision = null;
    activity.textInputLayoutDivision = null;
    activity.contact_number_clear = null;
    activity.meterNumberClearIcon = null;
    activity.select_contact_number = null;
    activity.bill_amount_clear = null;
    activity.contact_operater = null;
    // This clears the last of the 66 fields. The list is complete only if every assignment in bind
    // has a matching line in this method.
    activity.linearLayoutMeterReadDate = null;
  }
}
