/*
 * Connects the views of the inflated confirmation layout to the fragment's fields, and later
 * clears them. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on target. unbind sets the same 29 fields back to null. The binder
 * keeps no state of its own, so the only shared state is the target's fields. Those fields must
 * stay non-private and in this package for the direct assignments to compile. Each id, type and
 * description pair here mirrors one @Bind field in the fragment.
 */
package com.melvivia.digitalkyats.electricity.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

/**
 * Generic over T so the same binder can serve the fragment or any subclass of it; every field is
 * reached through target.
 */
public class ElectricityConfirmationFragment$$ViewBinder<T extends ElectricityConfirmationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind(this, view) is called in the fragment's onCreateView, with source
   * being the inflated view. Each field takes two calls. findRequiredView throws, with the quoted
   * field description in its message, if the id is not in source. castView throws if the view is
   * not of the declared type. Binding therefore stops at the first missing or mistyped view, and
   * the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The 14 value text views come first, in the same order as the layout rows bound further down.
    view = (View) finder.findRequiredView(source, R.id.division_text_value, "field 'ctDivision'");
    target.ctDivision = (CustomTextView) finder.castView(view, R.id.division_text_value, "field 'ctDivision'");
    view = (View) finder.findRequiredView(source, R.id.township_text_value, "field 'ctTownShip'");
    target.ctTownShip = (CustomTextView) finder.castView(view, R.id.township_text_value, "field 'ctTownShip'");
    view = (View) finder.findRequiredView(source, R.id.meter_number_text_value, "field 'ctMeterNumber'");
    target.ctMeterNumber = (CustomTextView) finder.castView(view, R.id.meter_number_text_value, "field 'ctMeterNumber'");
    view = (View) finder.findRequiredView(source, R.id.name_on_bill_text_value, "field 'ctNameOnTheBill'");
    target.ctNameOnTheBill = (CustomTextView) finder.castView(view, R.id.name_on_bill_text_value, "field 'ctNameOnTheBill'");
    view = (View) finder.findRequiredView(source, R.id.account_number_text_value, "field 'ctAccountNumber'");
    target.ctAccountNumber = (CustomTextView) finder.castView(view, R.id.account_number_text_value, "field 'ctAccountNumber'");
    view = (View) finder.findRequiredView(source, R.id.bill_invoice_text_value, "field 'ctBillInvoiceNumber'");
    target.ctBillInvoiceNumber = (CustomTextView) finder.castView(view, R.id.bill_invoice_text_value, "field 'ctBillInvoiceNumber'");
    view = (View) finder.findRequiredView(source, R.id.tariff_text_value, "field 'ctTariff'");
    target.ctTariff = (CustomTextView) finder.castView(view, R.id.tariff_text_value, "field 'ctTariff'");
    view = (View) finder.findRequiredView(source, R.id.cust_ref_num_text_value, "field 'ctCustRefNumber'");
    target.ctCustRefNumber = (CustomTextView) finder.castView(view, R.id.cust_ref_num_text_value, "field 'ctCustRefNumber'");
    view = (View) finder.findRequiredView(source, R.id.pay_for_text_value, "field 'ctPayFor'");
    target.ctPayFor = (CustomTextView) finder.castView(view, R.id.pay_for_text_value, "field 'ctPayFor'");
    view = (View) finder.findRequiredView(source, R.id.contact_mobile_text_value, "field 'ctMobileNumber'");
    target.ctMobileNumber = (CustomTextView) finder.castView(view, R.id.contact_mobile_text_value, "field 'ctMobileNumber'");
    view = (View) finder.findRequiredView(source, R.id.billamount_text_value, "field 'ctBillAmount'");
    target.ctBillAmount = (CustomTextView) finder.castView(view, R.id.billamount_text_value, "field 'ctBillAmount'");
    // The field name breaks the ct prefix pattern of its neighbours; the description string must
    // keep matching the field name as written.
    view = (View) finder.findRequiredView(source, R.id.cashback_text_value, "field 'cashBack'");
    target.cashBack = (CustomTextView) finder.castView(view, R.id.cashback_text_value, "field 'cashBack'");
    view = (View) finder.findRequiredView(source, R.id.servicefees_text_value, "field 'ctServiceFees'");
    target.ctServiceFees = (CustomTextView) finder.castView(view, R.id.servicefees_text_value, "field 'ctServiceFees'");
    view = (View) finder.findRequiredView(source, R.id.remark_text_value, "field 'ctReamark'");
    target.ctReamark = (CustomTextView) finder.castView(view, R.id.remark_text_value, "field 'ctReamark'");
    // The pay button is cast to plain Button to match the field type; the fragment attaches its
    // click handler only after this binding has run.
    view = (View) finder.findRequiredView(source, R.id.send_bill, "field 'ctPay'");
    target.ctPay = (Button) finder.castView(view, R.id.send_bill, "field 'ctPay'");
    // The 14 LinearLayout rows wrap the value views. The fragment switches their visibility to
    // hide the name, account, invoice, tariff and reference rows, or to reveal the cash back and
    // service fee rows.
    view = (View) finder.findRequiredView(source, R.id.linear_division, "field 'linearLayoutDivision'");
    target.linearLayoutDivision = (LinearLayout) finder.castView(view, R.id.linear_division, "field 'linearLayoutDivision'");
    view = (View) finder.findRequiredView(source, R.id.linear_township, "field 'linearLayoutTownship'");
    target.linearLayoutTownship = (LinearLayout) finder.castView(view, R.id.linear_township, "field 'linearLayoutTownship'");
    view = (View) finder.findRequiredView(source, R.id.linear_meter_number, "field 'linearLayoutMeterNumber'");
    target.linearLayoutMeterNumber = (LinearLayout) finder.castView(view, R.id.linear_meter_number, "field 'linearLayoutMeterNumber'");
    view = (View) finder.findRequiredView(source, R.id.linear_name_on_bill, "field 'linearLayoutNameOnBill'");
    target.linearLayoutNameOnBill = (LinearLayout) finder.castView(view, R.id.linear_name_on_bill, "field 'linearLayoutNameOnBill'");
    view = (View) finder.findRequiredView(source, R.id.linear_account_number, "field 'linearLayoutAccountNumber'");
    target.linearLayoutAccountNumber = (LinearLayout) finder.castView(view, R.id.linear_account_number, "field 'linearLayoutAccountNumber'");
    view = (View) finder.findRequiredView(source, R.id.linear_bill_invoice, "field 'linearLayoutBillInvoiceNumber'");
    target.linearLayoutBillInvoiceNumber = (LinearLayout) finder.castView(view, R.id.linear_bill_invoice, "field 'linearLayoutBillInvoiceNumber'");
    view = (View) finder.findRequiredView(source, R.id.linear_tariff, "field 'linearLayoutTariff'");
    target.linearLayoutTariff = (LinearLayout) finder.castView(view, R.id.linear_tariff, "field 'linearLayoutTariff'");
    view = (View) finder.findRequiredView(source, R.id.linear_cust_ref_num, "field 'linearLayoutCustReferenceNumber'");
    target.linearLayoutCustReferenceNumber = (LinearLayout) finder.castView(view, R.id.linear_cust_ref_num, "field 'linearLayoutCustReferenceNumber'");
    // The field name is used exactly as declared, mixed case included, because the assignment
    // targets the fragment field directly.
    view = (View) finder.findRequiredView(source, R.id.linear_pay_for, "field 'linearLayoutPAyFor'");
    target.linearLayoutPAyFor = (LinearLayout) finder.castView(view, R.id.linear_pay_for, "field 'linearLayoutPAyFor'");
    view = (View) finder.findRequiredView(source, R.id.linear_contact_mobile, "field 'linearLayoutContactNumber'");
    target.linearLayoutContactNumber = (LinearLayout) finder.castView(view, R.id.linear_contact_mobile, "field 'linearLayoutContactNumber'");
    view = (View) finder.findRequiredView(source, R.id.linear_billamount, "field 'linearLayoutBillAmount'");
    target.linearLayoutBillAmount = (LinearLayout) finder.castView(view, R.id.linear_billamount, "field 'linearLayoutBillAmount'");
    view = (View) finder.findRequiredView(source, R.id.linear_servicefees, "field 'linearLayoutServiceFees'");
    target.linearLayoutServiceFees = (LinearLayout) finder.castView(view, R.id.linear_servicefees, "field 'linearLayoutServiceFees'");
    view = (View) finder.findRequiredView(source, R.id.linear_cashback, "field 'linearLayoutCashBack'");
    target.linearLayoutCashBack = (LinearLayout) finder.castView(view, R.id.linear_cashback, "field 'linearLayoutCashBack'");
    view = (View) finder.findRequiredView(source, R.id.linear_remark, "field 'linearLayoutRemark'");
    target.linearLayoutRemark = (LinearLayout) finder.castView(view, R.id.linear_remark, "field 'linearLayoutRemark'");
  }

  /**
   * Clears exactly the 29 fields that bind sets, in the same order, so that the target stops
   * holding the views. Any code that reads these fields after this runs sees null.
   */
  @Override public void unbind(T target) {
    target.ctDivision = null;
    target.ctTownShip = null;
    target.ctMeterNumber = null;
    target.ctNameOnTheBill = null;
    target.ctAccountNumber = null;
    target.ctBillInvoiceNumber = null;
    target.ctTariff = null;
    target.ctCustRefNumber = null;
    target.ctPayFor = null;
    target.ctMobileNumber = null;
    target.ctBillAmount = null;
    target.cashBack = null;
    target.ctServiceFees = null;
    target.ctReamark = null;
    target.ctPay = null;
    target.linearLayoutDivision = null;
    target.linearLayoutTownship = null;
    target.linearLayoutMeterNumber = null;
    target.linearLayoutNameOnBill = null;
    target.linearLayoutAccountNumber = null;
    target.linearLayoutBillInvoiceNumber = null;
    target.linearLayoutTariff = null;
    target.linearLayoutCustReferenceNumber = null;
    target.linearLayoutPAyFor = null;
    target.linearLayoutContactNumber = null;
    target.linearLayoutBillAmount = null;
    target.linearLayoutServiceFees = null;
    target.linearLayoutCashBack = null;
    target.linearLayoutRemark = null;
  }
}
