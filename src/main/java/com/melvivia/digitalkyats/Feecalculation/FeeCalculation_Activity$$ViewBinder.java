/*
 * Binds the fee-confirmation activity's annotated fields to views in its inflated layout, and
 * routes the submit button's click to the activity's submit method. bind looks up each view by
 * resource id in the given source through the ButterKnife finder, casts it to the field's declared
 * widget type and stores it straight into the target's package-visible field. unbind sets those
 * same fields back to null. bind must run after the layout has been set, because every lookup is a
 * required one. The field names and types in the activity must match the casts and description
 * strings here, or binding fails at runtime.
 */
package com.melvivia.digitalkyats.Feecalculation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over the activity type, so a subclass of the activity can reuse this binder. ButterKnife
 * calls bind when the activity binds itself, and calls unbind when ButterKnife.unbind is invoked
 * on that target.
 */
public class FeeCalculation_Activity$$ViewBinder<T extends FeeCalculation_Activity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is what the finder searches, here the activity itself. Each lookup passes a
     * description that the finder puts into its error if the id is absent or the view has another
     * type. A layout change therefore surfaces as an exception at bind time rather than as a null
     * field later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused only for the submit button, which is needed twice: once to store
        // into the field and once to attach the click listener.
        View view;
        // The description names both the field and the click method, because this single lookup
        // serves both bindings.
        view = (View) finder.findRequiredView(source, R.id.mconformation_submit_button, "field 'mSubmitButton' and method 'callSubmitButton'");
        target.mSubmitButton = (CustomButton) finder.castView(view, R.id.mconformation_submit_button, "field 'mSubmitButton'");
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself
        // after the previous one, which cuts down double taps. The activity's callSubmitButton
        // also keeps its own five-second guard on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures the final target, so the button keeps a
                // reference to the activity for as long as the listener is attached.
                target.callSubmitButton();
            }
        });
        // Every remaining field follows the same single expression: find the required view, then
        // cast it to the declared widget type. The Java cast and the type check inside castView
        // must both agree with the field's type in the activity.
        target.mCountryFlag = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmationpage_contrycode_flag, "field 'mCountryFlag'"), R.id.confirmationpage_contrycode_flag, "field 'mCountryFlag'");
        target.mCountryCode = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmationpage_contrycode_text, "field 'mCountryCode'"), R.id.confirmationpage_contrycode_text, "field 'mCountryCode'");
        target.mDesinationNumber = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_Screen_textview_receiverName_add, "field 'mDesinationNumber'"), R.id.confirmation_Screen_textview_receiverName_add, "field 'mDesinationNumber'");
        target.mName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_Screen_textview_nameadd, "field 'mName'"), R.id.confirmation_Screen_textview_nameadd, "field 'mName'");
        target.mAmount = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_Screen_textview_transationType_Amountadd, "field 'mAmount'"), R.id.confirmation_Screen_textview_transationType_Amountadd, "field 'mAmount'");
        target.mComment = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_Screen_textview_transationType_CommentAdd, "field 'mComment'"), R.id.confirmation_Screen_textview_transationType_CommentAdd, "field 'mComment'");
        target.mKickback = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_Screen_textview_kickback_amount_uer, "field 'mKickback'"), R.id.confirmation_Screen_textview_kickback_amount_uer, "field 'mKickback'");
        // The two radio buttons bound here are not grouped by the layout in any way this binder
        // knows about; the activity keeps them mutually exclusive through its own check listeners.
        target.mKickbackToMyNumber = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.confirmationpage_kickbacktomynumber, "field 'mKickbackToMyNumber'"), R.id.confirmationpage_kickbacktomynumber, "field 'mKickbackToMyNumber'");
        target.mKickbackToOtherNumber = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.confirmationpage_kickbacktoothernumber, "field 'mKickbackToOtherNumber'"), R.id.confirmationpage_kickbacktoothernumber, "field 'mKickbackToOtherNumber'");
        target.mHideMyNumber = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_Screen_textview_hidenumber_number, "field 'mHideMyNumber'"), R.id.confirmation_Screen_textview_hidenumber_number, "field 'mHideMyNumber'");
        // The kickback rows bound here are shown or hidden by the activity depending on whether
        // the fee response carries a kickback rule.
        target.mKickbackLine = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.feecalculation_kickback_line, "field 'mKickbackLine'"), R.id.feecalculation_kickback_line, "field 'mKickbackLine'");
        target.mKickbackRow = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.feecalculation_kickback, "field 'mKickbackRow'"), R.id.feecalculation_kickback, "field 'mKickbackRow'");
        target.mTransferToCashbackRow = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_page_radiobutton_checking, "field 'mTransferToCashbackRow'"), R.id.confirmation_page_radiobutton_checking, "field 'mTransferToCashbackRow'");
        target.mCommentRow = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.feecalculation_comment, "field 'mCommentRow'"), R.id.feecalculation_comment, "field 'mCommentRow'");
        // mMain is the root layout that the activity uses as the anchor view for its snackbars.
        target.mMain = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.main, "field 'mMain'"), R.id.main, "field 'mMain'");
        // The toolbar is installed as the support action bar by the activity after binding, so it
        // must be bound before that setup runs.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mTitle'"), R.id.toolbar_title, "field 'mTitle'");
        // mTimer and mTimerText display the session countdown when a kickback applies; otherwise
        // the activity uses the mLayoutTimer group bound further down.
        target.mTimer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'mTimer'"), R.id.custom_textview_timer, "field 'mTimer'");
        target.mTimerText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.timer, "field 'mTimerText'"), R.id.timer, "field 'mTimerText'");
        target.mBeforePromotion = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.promotion_before, "field 'mBeforePromotion'"), R.id.promotion_before, "field 'mBeforePromotion'");
        target.tvBusinessName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_Screen_textview_business, "field 'tvBusinessName'"), R.id.confirmation_Screen_textview_business, "field 'tvBusinessName'");
        target.trBusinessLine = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.tr_businessLine, "field 'trBusinessLine'"), R.id.tr_businessLine, "field 'trBusinessLine'");
        target.trBusiness = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.tr_business, "field 'trBusiness'"), R.id.tr_business, "field 'trBusiness'");
        target.mTvAccountTypeReceiver = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_account_type_receiver, "field 'mTvAccountTypeReceiver'"), R.id.tv_account_type_receiver, "field 'mTvAccountTypeReceiver'");
        target.mTotalAmount = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.feecalculation_totalAmount, "field 'mTotalAmount'"), R.id.feecalculation_totalAmount, "field 'mTotalAmount'");
        target.mPromoCode = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.feecalculation_promo, "field 'mPromoCode'"), R.id.feecalculation_promo, "field 'mPromoCode'");
        target.mpromotionOffer = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_Screen_textview_totalAmount, "field 'mpromotionOffer'"), R.id.confirmation_Screen_textview_totalAmount, "field 'mpromotionOffer'");
        target.mpromotionOfferInput = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_Screen_textview_totalAmountInput, "field 'mpromotionOfferInput'"), R.id.confirmation_Screen_textview_totalAmountInput, "field 'mpromotionOfferInput'");
        target.mPromoCodeDiscount = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.confirmation_Screen_textview_promoCode_inout, "field 'mPromoCodeDiscount'"), R.id.confirmation_Screen_textview_promoCode_inout, "field 'mPromoCodeDiscount'");
        target.mcomment_line = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.rowline_comment, "field 'mcomment_line'"), R.id.rowline_comment, "field 'mcomment_line'");
        target.mPromoRow = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.promo_row_table, "field 'mPromoRow'"), R.id.promo_row_table, "field 'mPromoRow'");
        target.mTotalAmountRow = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.promo_row_totalAmount, "field 'mTotalAmountRow'"), R.id.promo_row_totalAmount, "field 'mTotalAmountRow'");
        // The feedback container is declared as a LinearLayout even though its field name suggests
        // a relative layout; the cast follows the declared type.
        target.mRelativeLayoutFeedback = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.conformation_relative_feedback, "field 'mRelativeLayoutFeedback'"), R.id.conformation_relative_feedback, "field 'mRelativeLayoutFeedback'");
        target.mLayoutTimer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.feedback_timer_conformation, "field 'mLayoutTimer'"), R.id.feedback_timer_conformation, "field 'mLayoutTimer'");
        target.mTimerTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.conformation_tv_timer, "field 'mTimerTime'"), R.id.conformation_tv_timer, "field 'mTimerTime'");
        target.mTimerTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.conformation_tv_timer_label, "field 'mTimerTimeLabel'"), R.id.conformation_tv_timer_label, "field 'mTimerTimeLabel'");
        // The rating bar mirrors the rating the user picks in the feedback dialog, and is updated
        // by the activity's rating callback.
        target.mFeedBackRatign = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingBar1, "field 'mFeedBackRatign'"), R.id.ratingBar1, "field 'mFeedBackRatign'");
    }

    /**
     * Clears every field that bind assigned, in the same order. After this runs, any access to
     * these fields from the activity sees null.
     */
    @Override
    public void unbind(T target) {
        // Only field references are cleared; the click listener that bind set on the button is not
        // touched here.
        target.mSubmitButton = null;
        target.mCountryFlag = null;
        target.mCountryCode = null;
        target.mDesinationNumber = null;
        target.mName = null;
        target.mAmount = null;
        target.mComment = null;
        target.mKickback = null;
        target.mKickbackToMyNumber = null;
        target.mKickbackToOtherNumber = null;
        target.mHideMyNumber = null;
        target.mKickbackLine = null;
        target.mKickbackRow = null;
        target.mTransferToCashbackRow = null;
        target.mCommentRow = null;
        target.mMain = null;
        target.mToolbar = null;
        target.mTitle = null;
        target.mTimer = null;
        target.mTimerText = null;
        target.mBeforePromotion = null;
        target.tvBusinessName = null;
        target.trBusinessLine = null;
        target.trBusiness = null;
        target.mTvAccountTypeReceiver = null;
        target.mTotalAmount = null;
        target.mPromoCode = null;
        target.mpromotionOffer = null;
        target.mpromotionOfferInput = null;
        target.mPromoCodeDiscount = null;
        target.mcomment_line = null;
        target.mPromoRow = null;
        target.mTotalAmountRow = null;
        target.mRelativeLayoutFeedback = null;
        target.mLayoutTimer = null;
        target.mTimerTime = null;
        target.mTimerTimeLabel = null;
        target.mFeedBackRatign = null;
    }
}
