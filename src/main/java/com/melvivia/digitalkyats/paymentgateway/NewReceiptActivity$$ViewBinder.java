/*
 * Wires the receipt screen's thirteen view fields to their layout views and releases them again.
 * bind looks up each view by its resource id in the given source and casts it to the field's
 * declared type, setting ten text fields and three layouts in one pass. unbind clears the same
 * fields to null. The ids and field names must match the @Bind annotations on NewReceiptActivity,
 * and bind must run after that activity's layout is inflated.
 */
package com.melvivia.digitalkyats.paymentgateway;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class NewReceiptActivity$$ViewBinder<T extends com.melvivia.digitalkyats.paymentgateway.NewReceiptActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view local is reused for each lookup; only the cast result is kept on the
        // target.
        View view;
        // findRequiredView throws, with the quoted field description, if the id is absent from the
        // inflated layout, so a layout missing any of these ids stops binding at that field and
        // later fields stay unset. castView then casts to the field's type: CustomTextView for the
        // ten text fields and LinearLayout for the three containers.
        view = finder.findRequiredView(source, R.id.transcation_summnery_amount_input, "field 'customTextViewSpent'");
        target.customTextViewSpent = finder.castView(view, R.id.transcation_summnery_amount_input, "field 'customTextViewSpent'");
        view = finder.findRequiredView(source, R.id.transcation_success_name_of_name_input, "field 'customTextViewName'");
        target.customTextViewName = finder.castView(view, R.id.transcation_success_name_of_name_input, "field 'customTextViewName'");
        view = finder.findRequiredView(source, R.id.transcation_success_number_of_destimnation_input, "field 'customTextViewNumber'");
        target.customTextViewNumber = finder.castView(view, R.id.transcation_success_number_of_destimnation_input, "field 'customTextViewNumber'");
        view = finder.findRequiredView(source, R.id.transcation_summnery_catagories_input, "field 'customTextViewCategories'");
        target.customTextViewCategories = finder.castView(view, R.id.transcation_summnery_catagories_input, "field 'customTextViewCategories'");
        view = finder.findRequiredView(source, R.id.transcation_summnery_balance_input, "field 'customTextViewBalance'");
        target.customTextViewBalance = finder.castView(view, R.id.transcation_summnery_balance_input, "field 'customTextViewBalance'");
        view = finder.findRequiredView(source, R.id.transcation_summnery_transid_input, "field 'customTextViewTransID'");
        target.customTextViewTransID = finder.castView(view, R.id.transcation_summnery_transid_input, "field 'customTextViewTransID'");
        view = finder.findRequiredView(source, R.id.transcation_summnery_transtypeid_input, "field 'customTextViewTransType'");
        target.customTextViewTransType = finder.castView(view, R.id.transcation_summnery_transtypeid_input, "field 'customTextViewTransType'");
        view = finder.findRequiredView(source, R.id.transcation_summnery_kickback_input, "field 'customTextViewCashBack'");
        target.customTextViewCashBack = finder.castView(view, R.id.transcation_summnery_kickback_input, "field 'customTextViewCashBack'");
        view = finder.findRequiredView(source, R.id.transcation_success_time_input, "field 'customTextViewTime'");
        target.customTextViewTime = finder.castView(view, R.id.transcation_success_time_input, "field 'customTextViewTime'");
        view = finder.findRequiredView(source, R.id.transcation_success_date_input, "field 'customTextViewDate'");
        target.customTextViewDate = finder.castView(view, R.id.transcation_success_date_input, "field 'customTextViewDate'");
        view = finder.findRequiredView(source, R.id.transcation_summery_kickback_lay, "field 'linearLayoutKickBack'");
        target.linearLayoutKickBack = finder.castView(view, R.id.transcation_summery_kickback_lay, "field 'linearLayoutKickBack'");
        view = finder.findRequiredView(source, R.id.transaction_infor_home, "field 'linearLayoutHome'");
        target.linearLayoutHome = finder.castView(view, R.id.transaction_infor_home, "field 'linearLayoutHome'");
        view = finder.findRequiredView(source, R.id.transaction_info_more, "field 'linearLayoutMore'");
        target.linearLayoutMore = finder.castView(view, R.id.transaction_info_more, "field 'linearLayoutMore'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set by bind, in the same order, so the target no longer holds
        // references to views of a torn-down layout; any later use of these fields needs a fresh
        // bind.
        target.customTextViewSpent = null;
        target.customTextViewName = null;
        target.customTextViewNumber = null;
        target.customTextViewCategories = null;
        target.customTextViewBalance = null;
        target.customTextViewTransID = null;
        target.customTextViewTransType = null;
        target.customTextViewCashBack = null;
        target.customTextViewTime = null;
        target.customTextViewDate = null;
        target.linearLayoutKickBack = null;
        target.linearLayoutHome = null;
        target.linearLayoutMore = null;
    }
}
