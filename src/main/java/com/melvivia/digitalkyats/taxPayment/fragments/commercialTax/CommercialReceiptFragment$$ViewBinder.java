/*
 * Connects a CommercialReceiptFragment to the views of its inflated layout and later disconnects
 * it. bind looks up each view id through the supplied Finder, casts the result to the field's
 * declared type and stores it on the target. Four of the views also get a click listener that
 * forwards to target.onViewClicked. unbind sets every field that bind assigned back to null. The
 * fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so the
 * fields are only usable between those two calls.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.commercialTax;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by CommercialReceiptFragment so the binder can write the fragment's package-private
 * fields directly. That only compiles because both classes sit in the same package.
 */
public class CommercialReceiptFragment$$ViewBinder<T extends CommercialReceiptFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per inflated view, with source being the view passed to ButterKnife.bind. Every
     * lookup is required, so a layout that lacks any one of these ids makes bind fail at the first
     * missing id rather than leave that field null. Fields assigned before the failure keep their
     * views.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView overwrites it just before
        // the matching castView reads it, so each pair of calls must stay adjacent.
        View view;
        // The quoted text names the field and appears only in the error raised when the id is not
        // found, so it should match the field being assigned.
        view = (View) finder.findRequiredView(source, R.id.transaction_success_name, "field 'transactionSuccessName'");
        // castView checks the found view against the cast type and reports the same field name if
        // the layout declares a different view class.
        target.transactionSuccessName = (CustomTextView) finder.castView(view, R.id.transaction_success_name, "field 'transactionSuccessName'");
        // icon is the only ImageView field, so this is the only cast checked against ImageView.
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
        view = (View) finder.findRequiredView(source, R.id.transcation_summnery_amount_input, "field 'transcationSummneryAmountInput'");
        target.transcationSummneryAmountInput = (CustomTextView) finder.castView(view, R.id.transcation_summnery_amount_input, "field 'transcationSummneryAmountInput'");
        view = (View) finder.findRequiredView(source, R.id.transcation_summnery_amount_mmk, "field 'transcationSummneryAmountMmk'");
        target.transcationSummneryAmountMmk = (CustomTextView) finder.castView(view, R.id.transcation_summnery_amount_mmk, "field 'transcationSummneryAmountMmk'");
        view = (View) finder.findRequiredView(source, R.id.name_ctv, "field 'nameCtv'");
        target.nameCtv = (CustomTextView) finder.castView(view, R.id.name_ctv, "field 'nameCtv'");
        view = (View) finder.findRequiredView(source, R.id.car_details, "field 'carDetails'");
        target.carDetails = (CustomTextView) finder.castView(view, R.id.car_details, "field 'carDetails'");
        view = (View) finder.findRequiredView(source, R.id.transcation_success_car, "field 'transcationSuccessCar'");
        target.transcationSuccessCar = (CustomTextView) finder.castView(view, R.id.transcation_success_car, "field 'transcationSuccessCar'");
        // Field names do not follow the ids here: linOk feeds okLayout, and the next two pairs map
        // linYear to incomeTaxLayout and linTotal to employeeLayout. Search by id when renaming
        // either side.
        view = (View) finder.findRequiredView(source, R.id.linOk, "field 'okLayout'");
        target.okLayout = (LinearLayout) finder.castView(view, R.id.linOk, "field 'okLayout'");
        view = (View) finder.findRequiredView(source, R.id.email_layout, "field 'emailLayout'");
        target.emailLayout = (LinearLayout) finder.castView(view, R.id.email_layout, "field 'emailLayout'");
        view = (View) finder.findRequiredView(source, R.id.linYear, "field 'incomeTaxLayout'");
        target.incomeTaxLayout = (LinearLayout) finder.castView(view, R.id.linYear, "field 'incomeTaxLayout'");
        view = (View) finder.findRequiredView(source, R.id.linTotal, "field 'employeeLayout'");
        target.employeeLayout = (LinearLayout) finder.castView(view, R.id.linTotal, "field 'employeeLayout'");
        view = (View) finder.findRequiredView(source, R.id.transaction_success_car_layout, "field 'transactionSuccessCarLayout'");
        target.transactionSuccessCarLayout = (LinearLayout) finder.castView(view, R.id.transaction_success_car_layout, "field 'transactionSuccessCarLayout'");
        view = (View) finder.findRequiredView(source, R.id.balance_layout, "field 'balanceLayout'");
        target.balanceLayout = (LinearLayout) finder.castView(view, R.id.balance_layout, "field 'balanceLayout'");
        view = (View) finder.findRequiredView(source, R.id.ird_office_ctv, "field 'irdOfficeCtv'");
        target.irdOfficeCtv = (CustomTextView) finder.castView(view, R.id.ird_office_ctv, "field 'irdOfficeCtv'");
        view = (View) finder.findRequiredView(source, R.id.ird_office_value_ctv, "field 'irdOfficeValueCtv'");
        target.irdOfficeValueCtv = (CustomTextView) finder.castView(view, R.id.ird_office_value_ctv, "field 'irdOfficeValueCtv'");
        view = (View) finder.findRequiredView(source, R.id.salary_tax_corporate_ctv, "field 'salaryTaxCorporateCtv'");
        target.salaryTaxCorporateCtv = (CustomTextView) finder.castView(view, R.id.salary_tax_corporate_ctv, "field 'salaryTaxCorporateCtv'");
        view = (View) finder.findRequiredView(source, R.id.transcation_summnery_transid, "field 'transcationSummneryTransid'");
        target.transcationSummneryTransid = (CustomTextView) finder.castView(view, R.id.transcation_summnery_transid, "field 'transcationSummneryTransid'");
        view = (View) finder.findRequiredView(source, R.id.transcation_summnery_transid_input, "field 'transcationSummneryTransidInput'");
        target.transcationSummneryTransidInput = (CustomTextView) finder.castView(view, R.id.transcation_summnery_transid_input, "field 'transcationSummneryTransidInput'");
        view = (View) finder.findRequiredView(source, R.id.transcation_summnery_transtypeid, "field 'transcationSummneryTranstypeid'");
        target.transcationSummneryTranstypeid = (CustomTextView) finder.castView(view, R.id.transcation_summnery_transtypeid, "field 'transcationSummneryTranstypeid'");
        view = (View) finder.findRequiredView(source, R.id.transcation_summnery_transtypeid_input, "field 'transcationSummneryTranstypeidInput'");
        target.transcationSummneryTranstypeidInput = (CustomTextView) finder.castView(view, R.id.transcation_summnery_transtypeid_input, "field 'transcationSummneryTranstypeidInput'");
        view = (View) finder.findRequiredView(source, R.id.transaction_summary_balance, "field 'transactionSummaryBalance'");
        target.transactionSummaryBalance = (CustomTextView) finder.castView(view, R.id.transaction_summary_balance, "field 'transactionSummaryBalance'");
        view = (View) finder.findRequiredView(source, R.id.transaction_summary_balance_input, "field 'transactionSummaryBalanceInput'");
        target.transactionSummaryBalanceInput = (CustomTextView) finder.castView(view, R.id.transaction_summary_balance_input, "field 'transactionSummaryBalanceInput'");
        view = (View) finder.findRequiredView(source, R.id.total_paid_amount_value, "field 'totalPaidAmountValue'");
        target.totalPaidAmountValue = (CustomTextView) finder.castView(view, R.id.total_paid_amount_value, "field 'totalPaidAmountValue'");
        view = (View) finder.findRequiredView(source, R.id.transcation_summery_kickback_lay, "field 'transcationSummeryKickbackLay'");
        target.transcationSummeryKickbackLay = (LinearLayout) finder.castView(view, R.id.transcation_summery_kickback_lay, "field 'transcationSummeryKickbackLay'");
        view = (View) finder.findRequiredView(source, R.id.transcation_summnery_comment_input, "field 'transcationSummneryCommentInput'");
        target.transcationSummneryCommentInput = (CustomTextView) finder.castView(view, R.id.transcation_summnery_comment_input, "field 'transcationSummneryCommentInput'");
        view = (View) finder.findRequiredView(source, R.id.comments_layout, "field 'commentsLayout'");
        target.commentsLayout = (LinearLayout) finder.castView(view, R.id.comments_layout, "field 'commentsLayout'");
        view = (View) finder.findRequiredView(source, R.id.transcation_summnery_loyalty_input, "field 'transcationSummneryLoyaltyInput'");
        target.transcationSummneryLoyaltyInput = (CustomTextView) finder.castView(view, R.id.transcation_summnery_loyalty_input, "field 'transcationSummneryLoyaltyInput'");
        view = (View) finder.findRequiredView(source, R.id.bonus_layout, "field 'bonusLayout'");
        target.bonusLayout = (LinearLayout) finder.castView(view, R.id.bonus_layout, "field 'bonusLayout'");
        view = (View) finder.findRequiredView(source, R.id.transcation_summnery_operation_input, "field 'transcationSummneryOperationInput'");
        target.transcationSummneryOperationInput = (CustomTextView) finder.castView(view, R.id.transcation_summnery_operation_input, "field 'transcationSummneryOperationInput'");
        view = (View) finder.findRequiredView(source, R.id.transcation_success_date_input, "field 'transcationSuccessDateInput'");
        target.transcationSuccessDateInput = (CustomTextView) finder.castView(view, R.id.transcation_success_date_input, "field 'transcationSuccessDateInput'");
        view = (View) finder.findRequiredView(source, R.id.transcation_success_time_input, "field 'transcationSuccessTimeInput'");
        target.transcationSuccessTimeInput = (CustomTextView) finder.castView(view, R.id.transcation_success_time_input, "field 'transcationSuccessTimeInput'");
        // mainLayout is the container that populateReceipt later renders into the receipt JPEG, so
        // it has to be found here before that capture runs.
        view = (View) finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = (LinearLayout) finder.castView(view, R.id.main_layout, "field 'mainLayout'");
        // This is the only ScrollView field; if a layout change turns it into another container
        // type, castView fails.
        view = (View) finder.findRequiredView(source, R.id.transcation_summery_scrollview, "field 'transcationSummeryScrollview'");
        target.transcationSummeryScrollview = (ScrollView) finder.castView(view, R.id.transcation_summery_scrollview, "field 'transcationSummeryScrollview'");
        // For the four clickable views the description also names onViewClicked, because a missing
        // id would lose both the field and its click handler.
        view = (View) finder.findRequiredView(source, R.id.home_layout, "field 'homeLayout' and method 'onViewClicked'");
        target.homeLayout = (LinearLayout) finder.castView(view, R.id.home_layout, "field 'homeLayout'");
        // ButterKnife's DebouncingOnClickListener ignores any click that arrives before the main
        // thread has run the re-enable step it posts after a handled click. A fast double tap
        // therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target comes from the final parameter. onViewClicked tells the four sources
                // apart by view id, so every clickable view shares this same forwarding body.
                target.onViewClicked(view);
            }
        });
        // share_layout takes the same path; in onViewClicked its id leads to shareImage.
        view = (View) finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onViewClicked'");
        target.shareLayout = (LinearLayout) finder.castView(view, R.id.share_layout, "field 'shareLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // A click on next_layout reaches onViewClicked, which opens the more-options dialog.
        view = (View) finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'onViewClicked'");
        target.nextLayout = (LinearLayout) finder.castView(view, R.id.next_layout, "field 'nextLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // bottomLayout is only stored; no listener is attached to it.
        view = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = (LinearLayout) finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
        // linBalance and linCategery are the rows the fragment toggles around its receipt capture,
        // so both lookups must succeed before populateReceipt runs.
        view = (View) finder.findRequiredView(source, R.id.lin_balance, "field 'linBalance'");
        target.linBalance = (LinearLayout) finder.castView(view, R.id.lin_balance, "field 'linBalance'");
        view = (View) finder.findRequiredView(source, R.id.lin_categery, "field 'linCategery'");
        target.linCategery = (LinearLayout) finder.castView(view, R.id.lin_categery, "field 'linCategery'");
        // rootLayout is the only RelativeLayout field, so its cast is checked against that type.
        view = (View) finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.rootLayout = (RelativeLayout) finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
        // The button gets both a field and a listener; onViewClicked routes its id to
        // openPdfViewer.
        view = (View) finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = (CustomButton) finder.castView(view, R.id.next_btn, "field 'nextBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Reverses bind by nulling each field in the same order, so the fragment holds no views from a
     * destroyed hierarchy. Any code that reads these fields after this call gets null.
     */
    @Override
    public void unbind(T target) {
        target.transactionSuccessName = null;
        target.icon = null;
        target.transcationSummneryAmountInput = null;
        target.transcationSummneryAmountMmk = null;
        target.nameCtv = null;
        target.carDetails = null;
        target.transcationSuccessCar = null;
        target.okLayout = null;
        target.emailLayout = null;
        target.incomeTaxLayout = null;
        target.employeeLayout = null;
        target.transactionSuccessCarLayout = null;
        target.balanceLayout = null;
        target.irdOfficeCtv = null;
        target.irdOfficeValueCtv = null;
        target.salaryTaxCorporateCtv = null;
        target.transcationSummneryTransid = null;
        target.transcationSummneryTransidInput = null;
        target.transcationSummneryTranstypeid = null;
        target.transcationSummneryTranstypeidInput = null;
        target.transactionSummaryBalance = null;
        target.transactionSummaryBalanceInput = null;
        target.totalPaidAmountValue = null;
        target.transcationSummeryKickbackLay = null;
        target.transcationSummneryCommentInput = null;
        target.commentsLayout = null;
        target.transcationSummneryLoyaltyInput = null;
        target.bonusLayout = null;
        target.transcationSummneryOperationInput = null;
        target.transcationSuccessDateInput = null;
        target.transcationSuccessTimeInput = null;
        target.mainLayout = null;
        target.transcationSummeryScrollview = null;
        target.homeLayout = null;
        target.shareLayout = null;
        target.nextLayout = null;
        target.bottomLayout = null;
        target.linBalance = null;
        target.linCategery = null;
        target.rootLayout = null;
        target.nextBtn = null;
    }
}
