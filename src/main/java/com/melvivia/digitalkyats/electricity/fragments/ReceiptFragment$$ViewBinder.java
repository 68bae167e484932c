/*
 * Copies view references from an inflated receipt layout into the fields of a ReceiptFragment, and
 * later clears them again. bind looks up each id in source, casts the match to the field's
 * declared type and stores it on target. unbind sets the same fields back to null.
 * ButterKnife.bind on the fragment reaches this binder, so the fields are filled before the
 * fragment's listeners and populate code touch them, and unbind has to come after the fragment
 * stops using its views.
 */
package com.melvivia.digitalkyats.electricity.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

/**
 * The type bound T lets one binder serve ReceiptFragment and any subclass of it. The fields it
 * writes have package access in the fragment, which is why the binder sits in the same package.
 */
public class ReceiptFragment$$ViewBinder<T extends ReceiptFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls resolves one id. findRequiredView fails with an error naming the quoted
   * field text when the id is absent from source, and castView fails if the view it found is not
   * of the field's type. A layout missing any of these ids therefore stops binding at that point.
   * Here source is the view the fragment inflated in onCreateView.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored on target before the next lookup
    // overwrites it.
    View view;
    // Date cell of the regular receipt; it and ctTime, further down, get the date and time
    // arguments as plain text in the fragment's regular branch.
    view = finder.findRequiredView(source, R.id.transcation_success_date_input, "field 'ctDate'");
    target.ctDate = finder.castView(view, R.id.transcation_success_date_input, "field 'ctDate'");
    // mainLayout is the view captured to an image when a solar receipt is shared.
    view = finder.findRequiredView(source, R.id.lin_mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.lin_mainLayout, "field 'mainLayout'");
    // bottom_buttons goes into linHide, which the fragment hides during a solar capture so the
    // buttons are left out of the saved image.
    view = finder.findRequiredView(source, R.id.bottom_buttons, "field 'linHide'");
    target.linHide = finder.castView(view, R.id.bottom_buttons, "field 'linHide'");
    // These four row containers are set to GONE when the receipt comes from the solar flow and
    // keep their layout state otherwise.
    view = finder.findRequiredView(source, R.id.lin_name_of_bill, "field 'linNameOfBill'");
    target.linNameOfBill = finder.castView(view, R.id.lin_name_of_bill, "field 'linNameOfBill'");
    view = finder.findRequiredView(source, R.id.lin_bill_on_the_month, "field 'linBillOnTheMonth'");
    target.linBillOnTheMonth = finder.castView(view, R.id.lin_bill_on_the_month, "field 'linBillOnTheMonth'");
    view = finder.findRequiredView(source, R.id.lin_total_paid, "field 'linTotalPaid'");
    target.linTotalPaid = finder.castView(view, R.id.lin_total_paid, "field 'linTotalPaid'");
    view = finder.findRequiredView(source, R.id.lin_cash_back, "field 'linCashBack'");
    target.linCashBack = finder.castView(view, R.id.lin_cash_back, "field 'linCashBack'");
    // rootLayout is bound so the fragment can reach the whole screen's container.
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    // Of the two scroll views, the fragment shows scroll_solor for a solar receipt and
    // transcation_summery_scrollview otherwise, and hides the other one in both cases.
    view = finder.findRequiredView(source, R.id.scroll_solor, "field 'scrollSolor'");
    target.scrollSolor = finder.castView(view, R.id.scroll_solor, "field 'scrollSolor'");
    view = finder.findRequiredView(source, R.id.transcation_summery_scrollview, "field 'transcationSummeryScrollview'");
    target.transcationSummeryScrollview = finder.castView(view, R.id.transcation_summery_scrollview, "field 'transcationSummeryScrollview'");
    view = finder.findRequiredView(source, R.id.lin_solor_add_view, "field 'lin_solor_add_view'");
    target.lin_solor_add_view = finder.castView(view, R.id.lin_solor_add_view, "field 'lin_solor_add_view'");
    // The text of transcationSummneryTranstypeid is read when the solar PDF is built and becomes
    // that PDF's transaction type row.
    view = finder.findRequiredView(source, R.id.transcation_summnery_transtypeid_input, "field 'transcationSummneryTranstypeid'");
    target.transcationSummneryTranstypeid = finder.castView(view, R.id.transcation_summnery_transtypeid_input, "field 'transcationSummneryTranstypeid'");
    view = finder.findRequiredView(source, R.id.transcation_summnery_catagories_input, "field 'transcationSummnery'");
    target.transcationSummnery = finder.castView(view, R.id.transcation_summnery_catagories_input, "field 'transcationSummnery'");
    view = finder.findRequiredView(source, R.id.transcation_success_time_input, "field 'ctTime'");
    target.ctTime = finder.castView(view, R.id.transcation_success_time_input, "field 'ctTime'");
    // Transaction id and balance cells of the regular receipt; ctBalance shows what is left after
    // the bill and fee are taken off the stored wallet balance.
    view = finder.findRequiredView(source, R.id.transcation_summnery_transid_input, "field 'customTextViewTransactionID'");
    target.customTextViewTransactionID = finder.castView(view, R.id.transcation_summnery_transid_input, "field 'customTextViewTransactionID'");
    view = finder.findRequiredView(source, R.id.transcation_summnery_balance_input, "field 'ctBalance'");
    target.ctBalance = finder.castView(view, R.id.transcation_summnery_balance_input, "field 'ctBalance'");
    view = finder.findRequiredView(source, R.id.transcation_summnery_amount_input, "field 'ctPaidAmount'");
    target.ctPaidAmount = finder.castView(view, R.id.transcation_summnery_amount_input, "field 'ctPaidAmount'");
    // solor_amount is the solar bill amount. When the bill amount argument holds the fragment's
    // empty marker, this cell shows the marker and txtMmk, bound below, is hidden.
    view = finder.findRequiredView(source, R.id.txt_solor_transcation_summnery_amount_input, "field 'solor_amount'");
    target.solor_amount = finder.castView(view, R.id.txt_solor_transcation_summnery_amount_input, "field 'solor_amount'");
    // Both receipts' payer name cells take the names preference rather than an argument.
    view = finder.findRequiredView(source, R.id.transcation_success_name, "field 'ctName'");
    target.ctName = finder.castView(view, R.id.transcation_success_name, "field 'ctName'");
    view = finder.findRequiredView(source, R.id.txt_solor_transcation_success_name, "field 'txt_solor_transcation_success_name'");
    target.txt_solor_transcation_success_name = finder.castView(view, R.id.txt_solor_transcation_success_name, "field 'txt_solor_transcation_success_name'");
    // solorDate and solorTime receive the two formatted parts of one transaction timestamp, and
    // the solar PDF rebuilds its date/time row from their text.
    view = finder.findRequiredView(source, R.id.solor_transcation_success_date_input, "field 'solorDate'");
    target.solorDate = finder.castView(view, R.id.solor_transcation_success_date_input, "field 'solorDate'");
    view = finder.findRequiredView(source, R.id.solor_transcation_success_time_input, "field 'solorTime'");
    target.solorTime = finder.castView(view, R.id.solor_transcation_success_time_input, "field 'solorTime'");
    view = finder.findRequiredView(source, R.id.txt_mmk, "field 'txtMmk'");
    target.txtMmk = finder.castView(view, R.id.txt_mmk, "field 'txtMmk'");
    // ctServiceFees shows the fee argument as given when it parses above zero, and 0 otherwise;
    // ctTotalPaidAmount shows bill plus fee.
    view = finder.findRequiredView(source, R.id.service_fees_value, "field 'ctServiceFees'");
    target.ctServiceFees = finder.castView(view, R.id.service_fees_value, "field 'ctServiceFees'");
    view = finder.findRequiredView(source, R.id.name_on_bill_value, "field 'name_on_bill_value'");
    target.name_on_bill_value = finder.castView(view, R.id.name_on_bill_value, "field 'name_on_bill_value'");
    view = finder.findRequiredView(source, R.id.total_paid_amount_value, "field 'ctTotalPaidAmount'");
    target.ctTotalPaidAmount = finder.castView(view, R.id.total_paid_amount_value, "field 'ctTotalPaidAmount'");
    // customTextViewPayBillmonth is filled with the current month and year, not with a bill
    // argument.
    view = finder.findRequiredView(source, R.id.bill_on_month_value, "field 'customTextViewPayBillmonth'");
    target.customTextViewPayBillmonth = finder.castView(view, R.id.bill_on_month_value, "field 'customTextViewPayBillmonth'");
    view = finder.findRequiredView(source, R.id.service_fees_linear, "field 'linearLayoutServiceFees'");
    target.linearLayoutServiceFees = finder.castView(view, R.id.service_fees_linear, "field 'linearLayoutServiceFees'");
    // transaction_share and transaction_infor_home are the fragment's two click targets, wired in
    // onCreateView right after binding. Share opens the options dialog; home finishes the activity
    // and opens the home screen.
    view = finder.findRequiredView(source, R.id.transaction_share, "field 'linearLayoutShare'");
    target.linearLayoutShare = finder.castView(view, R.id.transaction_share, "field 'linearLayoutShare'");
    view = finder.findRequiredView(source, R.id.transaction_infor_home, "field 'linearLayoutHome'");
    target.linearLayoutHome = finder.castView(view, R.id.transaction_infor_home, "field 'linearLayoutHome'");
    // The regular path hides this cashback block.
    view = finder.findRequiredView(source, R.id.transcation_summery_kickback_lay, "field 'linearLayoutCashback'");
    target.linearLayoutCashback = finder.castView(view, R.id.transcation_summery_kickback_lay, "field 'linearLayoutCashback'");
    // The solar rows follow as label, value and container triples. The fragment sets each label
    // from string resources and each value from its arguments.
    view = finder.findRequiredView(source, R.id.txt_solor_categery, "field 'txtSolorCategery'");
    target.txtSolorCategery = finder.castView(view, R.id.txt_solor_categery, "field 'txtSolorCategery'");
    view = finder.findRequiredView(source, R.id.txt_solor_categery_values, "field 'txtSolorCategeryValues'");
    target.txtSolorCategeryValues = finder.castView(view, R.id.txt_solor_categery_values, "field 'txtSolorCategeryValues'");
    view = finder.findRequiredView(source, R.id.lin_solor_categery, "field 'linSolorCategery'");
    target.linSolorCategery = finder.castView(view, R.id.lin_solor_categery, "field 'linSolorCategery'");
    view = finder.findRequiredView(source, R.id.txt_solor_trans, "field 'txtSolorTrans'");
    target.txtSolorTrans = finder.castView(view, R.id.txt_solor_trans, "field 'txtSolorTrans'");
    view = finder.findRequiredView(source, R.id.txt_solor_trans_values, "field 'txtSolorTransValues'");
    target.txtSolorTransValues = finder.castView(view, R.id.txt_solor_trans_values, "field 'txtSolorTransValues'");
    view = finder.findRequiredView(source, R.id.lin_solor_trans, "field 'linSolorTrans'");
    target.linSolorTrans = finder.castView(view, R.id.lin_solor_trans, "field 'linSolorTrans'");
    view = finder.findRequiredView(source, R.id.txt_solor_trans_type, "field 'txtSolorTransType'");
    target.txtSolorTransType = finder.castView(view, R.id.txt_solor_trans_type, "field 'txtSolorTransType'");
    view = finder.findRequiredView(source, R.id.txt_solor_trans_type_value, "field 'txtSolorTransTypeValue'");
    target.txtSolorTransTypeValue = finder.castView(view, R.id.txt_solor_trans_type_value, "field 'txtSolorTransTypeValue'");
    view = finder.findRequiredView(source, R.id.lin_solor_trans_type, "field 'linSolorTransType'");
    target.linSolorTransType = finder.castView(view, R.id.lin_solor_trans_type, "field 'linSolorTransType'");
    view = finder.findRequiredView(source, R.id.txt_solor_account_number, "field 'txtSolorAccountNumber'");
    target.txtSolorAccountNumber = finder.castView(view, R.id.txt_solor_account_number, "field 'txtSolorAccountNumber'");
    view = finder.findRequiredView(source, R.id.txt_solor_account_number_values, "field 'txtSolorAccountNumberValues'");
    target.txtSolorAccountNumberValues = finder.castView(view, R.id.txt_solor_account_number_values, "field 'txtSolorAccountNumberValues'");
    view = finder.findRequiredView(source, R.id.lin_solor_account_number, "field 'linSolorAccountNumber'");
    target.linSolorAccountNumber = finder.castView(view, R.id.lin_solor_account_number, "field 'linSolorAccountNumber'");
    // The balance container is the row the fragment hides while a solar image is being captured.
    view = finder.findRequiredView(source, R.id.txt_solor_balance, "field 'txtSolorBalance'");
    target.txtSolorBalance = finder.castView(view, R.id.txt_solor_balance, "field 'txtSolorBalance'");
    view = finder.findRequiredView(source, R.id.txt_solor_balance_value, "field 'txtSolorBalanceValue'");
    target.txtSolorBalanceValue = finder.castView(view, R.id.txt_solor_balance_value, "field 'txtSolorBalanceValue'");
    view = finder.findRequiredView(source, R.id.lin_solor_balance, "field 'linSolorBalance'");
    target.linSolorBalance = finder.castView(view, R.id.lin_solor_balance, "field 'linSolorBalance'");
    // lin_service_fee is made visible in both states of the fragment's capture toggle, so the fee
    // row is part of every shared solar image.
    view = finder.findRequiredView(source, R.id.txt_solor_service_fee, "field 'txtSolorServiceFee'");
    target.txtSolorServiceFee = finder.castView(view, R.id.txt_solor_service_fee, "field 'txtSolorServiceFee'");
    view = finder.findRequiredView(source, R.id.txt_solor_service_fee_values, "field 'txtSolorServiceFeeValues'");
    target.txtSolorServiceFeeValues = finder.castView(view, R.id.txt_solor_service_fee_values, "field 'txtSolorServiceFeeValues'");
    view = finder.findRequiredView(source, R.id.lin_service_fee, "field 'lin_service_fee'");
    target.lin_service_fee = finder.castView(view, R.id.lin_service_fee, "field 'lin_service_fee'");
  }

  /**
   * Releases every reference that bind stored, in the same order, so the fragment holds no views
   * after its view is destroyed. The fragment triggers this from onDestroyView; after that, any
   * read of these fields returns null.
   */
  @Override
  public void unbind(T target) {
    target.ctDate = null;
    target.mainLayout = null;
    target.linHide = null;
    target.linNameOfBill = null;
    target.linBillOnTheMonth = null;
    target.linTotalPaid = null;
    target.linCashBack = null;
    target.rootLayout = null;
    target.scrollSolor = null;
    target.transcationSummeryScrollview = null;
    target.lin_solor_add_view = null;
    target.transcationSummneryTranstypeid = null;
    target.transcationSummnery = null;
    target.ctTime = null;
    target.customTextViewTransactionID = null;
    target.ctBalance = null;
    target.ctPaidAmount = null;
    target.solor_amount = null;
    target.ctName = null;
    target.txt_solor_transcation_success_name = null;
    target.solorDate = null;
    target.solorTime = null;
    target.txtMmk = null;
    target.ctServiceFees = null;
    target.name_on_bill_value = null;
    target.ctTotalPaidAmount = null;
    target.customTextViewPayBillmonth = null;
    target.linearLayoutServiceFees = null;
    target.linearLayoutShare = null;
    target.linearLayoutHome = null;
    target.linearLayoutCashback = null;
    target.txtSolorCategery = null;
    target.txtSolorCategeryValues = null;
    target.linSolorCategery = null;
    target.txtSolorTrans = null;
    target.txtSolorTransValues = null;
    target.linSolorTrans = null;
    target.txtSolorTransType = null;
    target.txtSolorTransTypeValue = null;
    target.linSolorTransType = null;
    target.txtSolorAccountNumber = null;
    target.txtSolorAccountNumberValues = null;
    target.linSolorAccountNumber = null;
    target.txtSolorBalance = null;
    target.txtSolorBalanceValue = null;
    target.linSolorBalance = null;
    target.txtSolorServiceFee = null;
    target.txtSolorServiceFeeValues = null;
    target.lin_service_fee = null;
  }
}
