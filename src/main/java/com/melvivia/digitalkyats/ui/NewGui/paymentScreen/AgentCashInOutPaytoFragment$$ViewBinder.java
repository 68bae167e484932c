/*
 * Wires 21 views of the agent cash-in/cash-out pay-to fragment layout into the fragment's fields,
 * and clears them again. bind looks up each view under source by its resource id with
 * findRequiredView, casts it to the field's declared type through castView, and assigns it. unbind
 * sets the same fields back to null. The fragment's view fields are only usable between the two
 * calls, so bind has to run once the layout exists and unbind when the views are torn down.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

public class AgentCashInOutPaytoFragment$$ViewBinder<T extends AgentCashInOutPaytoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife's finder treats every lookup here as required. If an id is missing from the
     * inflated layout, or the view found is not of the cast type, binding stops with an error
     * whose text includes the quoted "field '...'" description. So the id, the cast and the field
     * name on each line have to match both the fragment's declaration and the layout XML.
     */
    @Override // butterknife.ButterKnife.ViewBinder
    public void bind(ButterKnife.Finder finder, T fragment, Object source) {
        // Every line follows the same pattern. Adding a bound view means adding a line here and a
        // matching null assignment in unbind; otherwise the fragment keeps a reference to that
        // view after unbind.
        fragment.imgAgentPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_agent_pic, "field 'imgAgentPic'"), R.id.img_agent_pic, "field 'imgAgentPic'");
        fragment.txtAgentTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_title, "field 'txtAgentTitle'"), R.id.txt_agent_title, "field 'txtAgentTitle'");
        fragment.txtAgentType = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_type, "field 'txtAgentType'"), R.id.txt_agent_type, "field 'txtAgentType'");
        fragment.txtAgentRatingValue = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'"), R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'");
        fragment.rbAgentRating = (CustomRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rb_agent_rating, "field 'rbAgentRating'"), R.id.rb_agent_rating, "field 'rbAgentRating'");
        fragment.txtAgentRatingValueSecond = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'"), R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'");
        // Some ids (ratingLayout, relativeLayoutAddress, relativeLayoutTiming, linearLayout) are
        // camel-case rather than snake case, so the R.id constant must be copied exactly as the
        // layout declares it.
        fragment.ratingLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ratingLayout, "field 'ratingLayout'"), R.id.ratingLayout, "field 'ratingLayout'");
        fragment.imgLocation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'"), R.id.img_location, "field 'imgLocation'");
        fragment.txtAgentAddress = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_address, "field 'txtAgentAddress'"), R.id.txt_agent_address, "field 'txtAgentAddress'");
        fragment.relativeLayoutAddress = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'"), R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'");
        fragment.imgAgentTime = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_agent_time, "field 'imgAgentTime'"), R.id.img_agent_time, "field 'imgAgentTime'");
        fragment.txtAgentShopTime = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_shop_time, "field 'txtAgentShopTime'"), R.id.txt_agent_shop_time, "field 'txtAgentShopTime'");
        fragment.relativeLayoutTiming = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'"), R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'");
        fragment.imgAgentCall = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_agent_call, "field 'imgAgentCall'"), R.id.img_agent_call, "field 'imgAgentCall'");
        fragment.txtAgentDistance = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_distance, "field 'txtAgentDistance'"), R.id.txt_agent_distance, "field 'txtAgentDistance'");
        fragment.linearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'"), R.id.linearLayout, "field 'linearLayout'");
        fragment.txtAgentPromotion = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_promotion, "field 'txtAgentPromotion'"), R.id.txt_agent_promotion, "field 'txtAgentPromotion'");
        // cardViewNearByAgent is typed RelativeLayout, so the view with id card_view_near_by_agent
        // has to be a RelativeLayout or a subclass for castView to accept it.
        fragment.cardViewNearByAgent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.card_view_near_by_agent, "field 'cardViewNearByAgent'"), R.id.card_view_near_by_agent, "field 'cardViewNearByAgent'");
        fragment.flBottomView = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_bottom_view, "field 'flBottomView'"), R.id.fl_bottom_view, "field 'flBottomView'");
        // txt_cash_in_amount and txt_cash_out_amount keep their snake-case field names, and the
        // description strings quote those names as they stand.
        fragment.txt_cash_in_amount = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_cash_in_amount, "field 'txt_cash_in_amount'"), R.id.txt_cash_in_amount, "field 'txt_cash_in_amount'");
        fragment.txt_cash_out_amount = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_cash_out_amount, "field 'txt_cash_out_amount'"), R.id.txt_cash_out_amount, "field 'txt_cash_out_amount'");
    }

    /**
     * Clears every field that bind set, in the same order, so the fragment no longer holds the
     * views; code that reads these fields afterwards gets null.
     */
    @Override
    public void unbind(T fragment) {
        fragment.imgAgentPic = null;
        fragment.txtAgentTitle = null;
        fragment.txtAgentType = null;
        fragment.txtAgentRatingValue = null;
        fragment.rbAgentRating = null;
        fragment.txtAgentRatingValueSecond = null;
        fragment.ratingLayout = null;
        fragment.imgLocation = null;
        fragment.txtAgentAddress = null;
        fragment.relativeLayoutAddress = null;
        fragment.imgAgentTime = null;
        fragment.txtAgentShopTime = null;
        fragment.relativeLayoutTiming = null;
        fragment.imgAgentCall = null;
        fragment.txtAgentDistance = null;
        fragment.linearLayout = null;
        fragment.txtAgentPromotion = null;
        fragment.cardViewNearByAgent = null;
        fragment.flBottomView = null;
        fragment.txt_cash_in_amount = null;
        fragment.txt_cash_out_amount = null;
    }
}
