/*
 * Wires each @Bind field of PDFViewerActivity to its view and later clears those fields.
 * ButterKnife.bind on the activity reaches bind. For each field, bind asks the Finder for the id
 * inside source and casts the match to the field's declared type. unbind sets the same fields back
 * to null. The binder writes the fields directly, so they must stay non-private and the binder
 * must stay in the activity's package.
 */
package com.melvivia.digitalkyats.taxPayment;

import android.view.View;

import com.melvivia.digitalkyats.R;

public class PDFViewerActivity$$ViewBinder<T extends com.melvivia.digitalkyats.taxPayment.PDFViewerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * bind does the lookups in the order shown and stops at the first failure. findRequiredView
   * throws when an id has no view in source, and its message includes the quoted field
   * description. castView throws when the view is not of the field's type. If a later field fails,
   * earlier fields may already be set.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup and only carries each view from findRequiredView
    // to castView.
    View view;
    // Header: tax_logo must be an ImageView and header_layout a LinearLayout, matching the field
    // types, or castView fails.
    view = finder.findRequiredView(source, R.id.tax_logo, "field 'taxLogo'");
    target.taxLogo = finder.castView(view, R.id.tax_logo, "field 'taxLogo'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.header_layout, "field 'headerLayout'");
    // Each receipt row binds three views in order: a caption TextView, a separator TextView
    // numbered 1 to 10 down the form, and a LinedTextView that populateReceipt fills with the
    // value.
    view = finder.findRequiredView(source, R.id.bank_account_no_tv, "field 'bankAccountNoTv'");
    target.bankAccountNoTv = finder.castView(view, R.id.bank_account_no_tv, "field 'bankAccountNoTv'");
    view = finder.findRequiredView(source, R.id.semicolon_1, "field 'semicolon1'");
    target.semicolon1 = finder.castView(view, R.id.semicolon_1, "field 'semicolon1'");
    view = finder.findRequiredView(source, R.id.bank_account_no_ltv, "field 'bankAccountNoLtv'");
    target.bankAccountNoLtv = finder.castView(view, R.id.bank_account_no_ltv, "field 'bankAccountNoLtv'");
    // Taxpayer name row, separator 2; its LinedTextView gets the employee name from the IRD model.
    view = finder.findRequiredView(source, R.id.tax_payer_name_tv, "field 'taxPayerNameTv'");
    target.taxPayerNameTv = finder.castView(view, R.id.tax_payer_name_tv, "field 'taxPayerNameTv'");
    view = finder.findRequiredView(source, R.id.semicolon_2, "field 'semicolon2'");
    target.semicolon2 = finder.castView(view, R.id.semicolon_2, "field 'semicolon2'");
    view = finder.findRequiredView(source, R.id.tax_payer_name_ltv, "field 'taxPayerNameLtv'");
    target.taxPayerNameLtv = finder.castView(view, R.id.tax_payer_name_ltv, "field 'taxPayerNameLtv'");
    // TIN row, separator 3; populateReceipt gives its value field the transaction id, not a value
    // from the IRD model.
    view = finder.findRequiredView(source, R.id.tin_no_tv, "field 'tinNoTv'");
    target.tinNoTv = finder.castView(view, R.id.tin_no_tv, "field 'tinNoTv'");
    view = finder.findRequiredView(source, R.id.semicolon_3, "field 'semicolon3'");
    target.semicolon3 = finder.castView(view, R.id.semicolon_3, "field 'semicolon3'");
    view = finder.findRequiredView(source, R.id.tin_no_ltv, "field 'tinNoLtv'");
    target.tinNoLtv = finder.castView(view, R.id.tin_no_ltv, "field 'tinNoLtv'");
    // Address row, separator 4; its value field shows division and township joined by a comma.
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.semicolon_4, "field 'semicolon4'");
    target.semicolon4 = finder.castView(view, R.id.semicolon_4, "field 'semicolon4'");
    view = finder.findRequiredView(source, R.id.address_ltv, "field 'addressLtv'");
    target.addressLtv = finder.castView(view, R.id.address_ltv, "field 'addressLtv'");
    // Deposit bank row, separator 5; its value comes from the IRD office name.
    view = finder.findRequiredView(source, R.id.deposit_bank_name_tv, "field 'depositBankNameTv'");
    target.depositBankNameTv = finder.castView(view, R.id.deposit_bank_name_tv, "field 'depositBankNameTv'");
    view = finder.findRequiredView(source, R.id.semicolon_5, "field 'semicolon5'");
    target.semicolon5 = finder.castView(view, R.id.semicolon_5, "field 'semicolon5'");
    view = finder.findRequiredView(source, R.id.deposit_bank_name_ltv, "field 'depositBankNameLtv'");
    target.depositBankNameLtv = finder.castView(view, R.id.deposit_bank_name_ltv, "field 'depositBankNameLtv'");
    // The tax type and payment type rows (separators 6 and 7) get fixed text in populateReceipt,
    // so here only their ids and types have to match.
    view = finder.findRequiredView(source, R.id.tax_type_tv, "field 'taxTypeTv'");
    target.taxTypeTv = finder.castView(view, R.id.tax_type_tv, "field 'taxTypeTv'");
    view = finder.findRequiredView(source, R.id.semicolon_6, "field 'semicolon6'");
    target.semicolon6 = finder.castView(view, R.id.semicolon_6, "field 'semicolon6'");
    view = finder.findRequiredView(source, R.id.tax_type_ltv, "field 'taxTypeLtv'");
    target.taxTypeLtv = finder.castView(view, R.id.tax_type_ltv, "field 'taxTypeLtv'");
    view = finder.findRequiredView(source, R.id.payment_type_tv, "field 'paymentTypeTv'");
    target.paymentTypeTv = finder.castView(view, R.id.payment_type_tv, "field 'paymentTypeTv'");
    view = finder.findRequiredView(source, R.id.semicolon_7, "field 'semicolon7'");
    target.semicolon7 = finder.castView(view, R.id.semicolon_7, "field 'semicolon7'");
    view = finder.findRequiredView(source, R.id.payment_type_ltv, "field 'paymentTypeLtv'");
    target.paymentTypeLtv = finder.castView(view, R.id.payment_type_ltv, "field 'paymentTypeLtv'");
    // Duration row (separator 8), then the amount row (separator 9), whose value holds the receipt
    // amount formatted with commas.
    view = finder.findRequiredView(source, R.id.tax_payment_duration_tv, "field 'taxPaymentDurationTv'");
    target.taxPaymentDurationTv = finder.castView(view, R.id.tax_payment_duration_tv, "field 'taxPaymentDurationTv'");
    view = finder.findRequiredView(source, R.id.semicolon_8, "field 'semicolon8'");
    target.semicolon8 = finder.castView(view, R.id.semicolon_8, "field 'semicolon8'");
    view = finder.findRequiredView(source, R.id.tax_payment_duration_ltv, "field 'taxPaymentDurationLtv'");
    target.taxPaymentDurationLtv = finder.castView(view, R.id.tax_payment_duration_ltv, "field 'taxPaymentDurationLtv'");
    view = finder.findRequiredView(source, R.id.payment_amt_duration_tv, "field 'paymentAmtDurationTv'");
    target.paymentAmtDurationTv = finder.castView(view, R.id.payment_amt_duration_tv, "field 'paymentAmtDurationTv'");
    view = finder.findRequiredView(source, R.id.semicolon_9, "field 'semicolon9'");
    target.semicolon9 = finder.castView(view, R.id.semicolon_9, "field 'semicolon9'");
    view = finder.findRequiredView(source, R.id.payment_amt_duration_ltv, "field 'paymentAmtDurationLtv'");
    target.paymentAmtDurationLtv = finder.castView(view, R.id.payment_amt_duration_ltv, "field 'paymentAmtDurationLtv'");
    // Last numbered row, separator 10; its value holds the amount spelled out in words.
    view = finder.findRequiredView(source, R.id.kyats_in_letter_tv, "field 'kyatsInLetterTv'");
    target.kyatsInLetterTv = finder.castView(view, R.id.kyats_in_letter_tv, "field 'kyatsInLetterTv'");
    view = finder.findRequiredView(source, R.id.semicolon_10, "field 'semicolon10'");
    target.semicolon10 = finder.castView(view, R.id.semicolon_10, "field 'semicolon10'");
    view = finder.findRequiredView(source, R.id.kyats_in_letter_ltv, "field 'kyatsInLetterLtv'");
    target.kyatsInLetterLtv = finder.castView(view, R.id.kyats_in_letter_ltv, "field 'kyatsInLetterLtv'");
    // body_details must be a LinearLayout, the declared type of bodyDetails, or the cast throws.
    view = finder.findRequiredView(source, R.id.body_details, "field 'bodyDetails'");
    target.bodyDetails = finder.castView(view, R.id.body_details, "field 'bodyDetails'");
    // The date row has no separator view, unlike the ten rows above; its value shows the current
    // date.
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.date_ltv, "field 'dateLtv'");
    target.dateLtv = finder.castView(view, R.id.date_ltv, "field 'dateLtv'");
    view = finder.findRequiredView(source, R.id.date_layout, "field 'dateLayout'");
    target.dateLayout = finder.castView(view, R.id.date_layout, "field 'dateLayout'");
    // thank_you and ird_ofc_ctv are bound as plain TextViews, so any TextView subclass in the
    // layout passes the cast.
    view = finder.findRequiredView(source, R.id.thank_you, "field 'thankYou'");
    target.thankYou = finder.castView(view, R.id.thank_you, "field 'thankYou'");
    view = finder.findRequiredView(source, R.id.ird_ofc_ctv, "field 'irdOfcCtv'");
    target.irdOfcCtv = finder.castView(view, R.id.ird_ofc_ctv, "field 'irdOfcCtv'");
    // Office name group: a caption, a LinedTextView value that gets the IRD office name, and their
    // LinearLayout wrapper officeName.
    view = finder.findRequiredView(source, R.id.office_name_tv, "field 'officeNameTv'");
    target.officeNameTv = finder.castView(view, R.id.office_name_tv, "field 'officeNameTv'");
    view = finder.findRequiredView(source, R.id.office_name_ltv, "field 'officeNameLtv'");
    target.officeNameLtv = finder.castView(view, R.id.office_name_ltv, "field 'officeNameLtv'");
    view = finder.findRequiredView(source, R.id.office_name, "field 'officeName'");
    target.officeName = finder.castView(view, R.id.office_name, "field 'officeName'");
    // confirmation_detail_layout is the only RelativeLayout binding; a different container type
    // under this id makes castView fail.
    view = finder.findRequiredView(source, R.id.confirmation_detail_layout, "field 'confirmationDetailLayout'");
    target.confirmationDetailLayout = finder.castView(view, R.id.confirmation_detail_layout, "field 'confirmationDetailLayout'");
  }

  /**
   * unbind clears all 43 fields set in bind, one for one, so the activity no longer refers to the
   * view tree. Any later read of these fields gets null.
   */
  @Override public void unbind(T target) {
    target.taxLogo = null;
    target.titleText = null;
    target.headerLayout = null;
    target.bankAccountNoTv = null;
    target.semicolon1 = null;
    target.bankAccountNoLtv = null;
    target.taxPayerNameTv = null;
    target.semicolon2 = null;
    target.taxPayerNameLtv = null;
    target.tinNoTv = null;
    target.semicolon3 = null;
    target.tinNoLtv = null;
    target.addressTv = null;
    target.semicolon4 = null;
    target.addressLtv = null;
    target.depositBankNameTv = null;
    target.semicolon5 = null;
    target.depositBankNameLtv = null;
    target.taxTypeTv = null;
    target.semicolon6 = null;
    target.taxTypeLtv = null;
    target.paymentTypeTv = null;
    target.semicolon7 = null;
    target.paymentTypeLtv = null;
    target.taxPaymentDurationTv = null;
    target.semicolon8 = null;
    target.taxPaymentDurationLtv = null;
    target.paymentAmtDurationTv = null;
    target.semicolon9 = null;
    target.paymentAmtDurationLtv = null;
    target.kyatsInLetterTv = null;
    target.semicolon10 = null;
    target.kyatsInLetterLtv = null;
    target.bodyDetails = null;
    target.dateTv = null;
    target.dateLtv = null;
    target.dateLayout = null;
    target.thankYou = null;
    target.irdOfcCtv = null;
    target.officeNameTv = null;
    target.officeNameLtv = null;
    target.officeName = null;
    target.confirmationDetailLayout = null;
  }
}
