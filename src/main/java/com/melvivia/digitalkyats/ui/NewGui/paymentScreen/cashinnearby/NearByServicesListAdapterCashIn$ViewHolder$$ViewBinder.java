/*
 * Connects one agent row's views to the fields of a NearByServicesListAdapterCashIn.ViewHolder and
 * later detaches them. bind looks up each view by resource id in the row, casts it to the field's
 * declared type and stores it on the holder. It also wires the call icon and the whole card to the
 * holder's onViewClicked. unbind only nulls the same fields, so it belongs after bind, and the
 * click listeners stay attached to the views.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen.cashinnearby;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over the holder type, so the same binder serves the row holder or any subclass of it.
 * ButterKnife locates it from the holder's class name when ButterKnife.bind is called on the
 * holder.
 */
public class NearByServicesListAdapterCashIn$ViewHolder$$ViewBinder<T extends NearByServicesListAdapterCashIn.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row root view that the holder constructor passes to ButterKnife.bind. Every
   * lookup is a required one, so a layout missing any of these ids fails binding with an error
   * built from the quoted description, rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_agent_pic, "field 'imgAgentPic'");
    // A widget of another class under this id makes the assignment fail at bind time rather than
    // at first use.
    target.imgAgentPic = finder.castView(view, R.id.img_agent_pic, "field 'imgAgentPic'");
    view = finder.findRequiredView(source, R.id.txt_agent_title, "field 'txtAgentTitle'");
    target.txtAgentTitle = finder.castView(view, R.id.txt_agent_title, "field 'txtAgentTitle'");
    view = finder.findRequiredView(source, R.id.txt_agent_type, "field 'txtAgentType'");
    target.txtAgentType = finder.castView(view, R.id.txt_agent_type, "field 'txtAgentType'");
    view = finder.findRequiredView(source, R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'");
    target.txtAgentRatingValue = finder.castView(view, R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'");
    view = finder.findRequiredView(source, R.id.rb_agent_rating, "field 'rbAgentRating'");
    target.rbAgentRating = finder.castView(view, R.id.rb_agent_rating, "field 'rbAgentRating'");
    view = finder.findRequiredView(source, R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'");
    target.txtAgentRatingValueSecond = finder.castView(view, R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'");
    view = finder.findRequiredView(source, R.id.ratingLayout, "field 'ratingLayout'");
    target.ratingLayout = finder.castView(view, R.id.ratingLayout, "field 'ratingLayout'");
    view = finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'");
    target.imgLocation = finder.castView(view, R.id.img_location, "field 'imgLocation'");
    view = finder.findRequiredView(source, R.id.txt_agent_address, "field 'txtAgentAddress'");
    target.txtAgentAddress = finder.castView(view, R.id.txt_agent_address, "field 'txtAgentAddress'");
    view = finder.findRequiredView(source, R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'");
    target.relativeLayoutAddress = finder.castView(view, R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'");
    view = finder.findRequiredView(source, R.id.img_agent_time, "field 'imgAgentTime'");
    target.imgAgentTime = finder.castView(view, R.id.img_agent_time, "field 'imgAgentTime'");
    view = finder.findRequiredView(source, R.id.txt_agent_shop_time, "field 'txtAgentShopTime'");
    target.txtAgentShopTime = finder.castView(view, R.id.txt_agent_shop_time, "field 'txtAgentShopTime'");
    view = finder.findRequiredView(source, R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'");
    target.relativeLayoutTiming = finder.castView(view, R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'");
    // The description names both the field and the click method, since this one view serves both.
    view = finder.findRequiredView(source, R.id.img_agent_call, "field 'imgAgentCall' and method 'onViewClicked'");
    target.imgAgentCall = finder.castView(view, R.id.img_agent_call, "field 'imgAgentCall'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, then passes the clicked view on,
    // so onViewClicked can tell the icon from the card by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_agent_distance, "field 'txtAgentDistance'");
    target.txtAgentDistance = finder.castView(view, R.id.txt_agent_distance, "field 'txtAgentDistance'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.txt_agent_promotion, "field 'txtAgentPromotion'");
    target.txtAgentPromotion = finder.castView(view, R.id.txt_agent_promotion, "field 'txtAgentPromotion'");
    // Second click target sharing onViewClicked with the call icon; both listeners must keep
    // forwarding the clicked view.
    view = finder.findRequiredView(source, R.id.card_view_near_by_agent, "field 'cardViewNearByAgent' and method 'onViewClicked'");
    target.cardViewNearByAgent = finder.castView(view, R.id.card_view_near_by_agent, "field 'cardViewNearByAgent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each lookup is independent of the others; only the id and the field type have to match the
    // layout.
    view = finder.findRequiredView(source, R.id.txt_cash_in_amount, "field 'txt_cash_in_amount'");
    target.txt_cash_in_amount = finder.castView(view, R.id.txt_cash_in_amount, "field 'txt_cash_in_amount'");
    view = finder.findRequiredView(source, R.id.txt_cash_out_amount, "field 'txt_cash_out_amount'");
    target.txt_cash_out_amount = finder.castView(view, R.id.txt_cash_out_amount, "field 'txt_cash_out_amount'");
  }

  /**
   * Drops the holder's references to the row views. The two click listeners are not cleared and
   * still reach the holder through target.
   */
  @Override public void unbind(T target) {
    target.imgAgentPic = null;
    target.txtAgentTitle = null;
    target.txtAgentType = null;
    target.txtAgentRatingValue = null;
    target.rbAgentRating = null;
    target.txtAgentRatingValueSecond = null;
    target.ratingLayout = null;
    target.imgLocation = null;
    target.txtAgentAddress = null;
    target.relativeLayoutAddress = null;
    target.imgAgentTime = null;
    target.txtAgentShopTime = null;
    target.relativeLayoutTiming = null;
    target.imgAgentCall = null;
    target.txtAgentDistance = null;
    target.linearLayout = null;
    target.txtAgentPromotion = null;
    target.cardViewNearByAgent = null;
    target.txt_cash_in_amount = null;
    target.txt_cash_out_amount = null;
  }
}
