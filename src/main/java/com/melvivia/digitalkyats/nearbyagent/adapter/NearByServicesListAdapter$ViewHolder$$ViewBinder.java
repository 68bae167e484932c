/*
 * Connects each field of the adapter's item ViewHolder to the matching view inside a row and
 * routes two of those views to the holder's click method. bind looks up every id through the
 * finder, casts the view to the field's type and stores it on the target, while unbind sets the
 * same fields back to null. The text passed with each lookup names the field, and also the method
 * where a listener is attached, so a failed lookup or cast can report which binding broke. The
 * ViewHolder constructor's ButterKnife.bind call is what runs bind for each new holder.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on any subclass of the adapter's ViewHolder, so the same binder serves the holder and
 * anything extending it.
 */
public class NearByServicesListAdapter$ViewHolder$$ViewBinder<T extends NearByServicesListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each field is cast from the view found just before it,
    // so a lookup and its cast must stay paired.
    View view;
    // findRequiredView fails when the id is absent from the row. Every id below must therefore
    // exist in list_item_near_by_agent_new, the layout the adapter inflates for item rows,
    // including the ids used only by the grouped-by-bank half.
    view = (View) finder.findRequiredView(source, R.id.img_agent_pic, "field 'imgAgentPic'");
    // castView checks the found view against the field's type. A layout change that turns this
    // into another widget class makes the cast fail, with a message naming imgAgentPic.
    target.imgAgentPic = (ImageView) finder.castView(view, R.id.img_agent_pic, "field 'imgAgentPic'");
    view = (View) finder.findRequiredView(source, R.id.txt_agent_title, "field 'txtAgentTitle'");
    target.txtAgentTitle = (CustomTextView) finder.castView(view, R.id.txt_agent_title, "field 'txtAgentTitle'");
    view = (View) finder.findRequiredView(source, R.id.txt_agent_type, "field 'txtAgentType'");
    target.txtAgentType = (CustomTextView) finder.castView(view, R.id.txt_agent_type, "field 'txtAgentType'");
    view = (View) finder.findRequiredView(source, R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'");
    target.txtAgentRatingValue = (CustomTextView) finder.castView(view, R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'");
    view = (View) finder.findRequiredView(source, R.id.rb_agent_rating, "field 'rbAgentRating'");
    target.rbAgentRating = (CustomRatingBar) finder.castView(view, R.id.rb_agent_rating, "field 'rbAgentRating'");
    view = (View) finder.findRequiredView(source, R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'");
    target.txtAgentRatingValueSecond = (CustomTextView) finder.castView(view, R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'");
    view = (View) finder.findRequiredView(source, R.id.ratingLayout, "field 'ratingLayout'");
    target.ratingLayout = (RelativeLayout) finder.castView(view, R.id.ratingLayout, "field 'ratingLayout'");
    view = (View) finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'");
    target.imgLocation = (ImageView) finder.castView(view, R.id.img_location, "field 'imgLocation'");
    view = (View) finder.findRequiredView(source, R.id.txt_agent_address, "field 'txtAgentAddress'");
    target.txtAgentAddress = (CustomTextView) finder.castView(view, R.id.txt_agent_address, "field 'txtAgentAddress'");
    view = (View) finder.findRequiredView(source, R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'");
    target.relativeLayoutAddress = (RelativeLayout) finder.castView(view, R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'");
    view = (View) finder.findRequiredView(source, R.id.img_agent_time, "field 'imgAgentTime'");
    target.imgAgentTime = (ImageView) finder.castView(view, R.id.img_agent_time, "field 'imgAgentTime'");
    view = (View) finder.findRequiredView(source, R.id.txt_agent_shop_time, "field 'txtAgentShopTime'");
    target.txtAgentShopTime = (CustomTextView) finder.castView(view, R.id.txt_agent_shop_time, "field 'txtAgentShopTime'");
    view = (View) finder.findRequiredView(source, R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'");
    target.relativeLayoutTiming = (RelativeLayout) finder.castView(view, R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'");
    // The description names both the field and onViewClicked because this view also gets a click
    // listener below.
    view = (View) finder.findRequiredView(source, R.id.img_agent_call, "field 'imgAgentCall' and method 'onViewClicked'");
    target.imgAgentCall = (AppCompatImageView) finder.castView(view, R.id.img_agent_call, "field 'imgAgentCall'");
    // The listener is ButterKnife's debouncing kind, so a rapid double tap reaches onViewClicked
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured final, so the listener calls back the holder that was bound here.
        // onViewClicked tells the call icon from the card by the id of v.
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = (View) finder.findRequiredView(source, R.id.txt_agent_promotion, "field 'txtAgentPromotion'");
    target.txtAgentPromotion = (CustomTextView) finder.castView(view, R.id.txt_agent_promotion, "field 'txtAgentPromotion'");
    // The card is the second and last view routed to the same onViewClicked. That method switches
    // on the id to send a different event for each.
    view = (View) finder.findRequiredView(source, R.id.card_view_near_by_agent, "field 'cardViewNearByAgent' and method 'onViewClicked'");
    target.cardViewNearByAgent = (RelativeLayout) finder.castView(view, R.id.card_view_near_by_agent, "field 'cardViewNearByAgent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_agent_distance, "field 'txtAgentDistance'");
    target.txtAgentDistance = (CustomTextView) finder.castView(view, R.id.txt_agent_distance, "field 'txtAgentDistance'");
    // From here the snake-case fields serve the cash rows and the expandable bank layout.
    // bindBankGroup and the flat bind path in the adapter read them.
    view = (View) finder.findRequiredView(source, R.id.txt_cash_in_amount, "field 'txt_cash_in_amount'");
    target.txt_cash_in_amount = (CustomTextView) finder.castView(view, R.id.txt_cash_in_amount, "field 'txt_cash_in_amount'");
    view = (View) finder.findRequiredView(source, R.id.txt_cash_out_amount, "field 'txt_cash_out_amount'");
    target.txt_cash_out_amount = (CustomTextView) finder.castView(view, R.id.txt_cash_out_amount, "field 'txt_cash_out_amount'");
    view = (View) finder.findRequiredView(source, R.id.lin_expandable_list, "field 'lin_expandable_list'");
    target.lin_expandable_list = (LinearLayout) finder.castView(view, R.id.lin_expandable_list, "field 'lin_expandable_list'");
    view = (View) finder.findRequiredView(source, R.id.emptyTextImageLayout, "field 'emptyTextImageLayout'");
    target.emptyTextImageLayout = (LinearLayout) finder.castView(view, R.id.emptyTextImageLayout, "field 'emptyTextImageLayout'");
    view = (View) finder.findRequiredView(source, R.id.lin_normal_lay, "field 'lin_normal_lay'");
    target.lin_normal_lay = (LinearLayout) finder.castView(view, R.id.lin_normal_lay, "field 'lin_normal_lay'");
    // The nested RecyclerView is bound like any other view. The adapter stores it per position
    // through putAt but never gives it an adapter here.
    view = (View) finder.findRequiredView(source, R.id.rv_expadable_list, "field 'rv_expadable_list'");
    target.rv_expadable_list = (RecyclerView) finder.castView(view, R.id.rv_expadable_list, "field 'rv_expadable_list'");
    view = (View) finder.findRequiredView(source, R.id.lin_add_views, "field 'lin_add_views'");
    target.lin_add_views = (LinearLayout) finder.castView(view, R.id.lin_add_views, "field 'lin_add_views'");
    view = (View) finder.findRequiredView(source, R.id.txt_bank_title, "field 'txt_bank_title'");
    target.txt_bank_title = (CustomTextView) finder.castView(view, R.id.txt_bank_title, "field 'txt_bank_title'");
    view = (View) finder.findRequiredView(source, R.id.img_agent_bank_pic, "field 'img_agent_bank_pic'");
    target.img_agent_bank_pic = (ImageView) finder.castView(view, R.id.img_agent_bank_pic, "field 'img_agent_bank_pic'");
    view = (View) finder.findRequiredView(source, R.id.img_drop_down, "field 'img_drop_down'");
    target.img_drop_down = (ImageView) finder.castView(view, R.id.img_drop_down, "field 'img_drop_down'");
  }

  /**
   * Releases every view field bound above, so the holder no longer points into the row. Listeners
   * attached in bind stay on the views themselves, because nothing here removes them.
   */
  @Override
  public void unbind(T target) {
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
    // Only the field reference is cleared. The debouncing listener set on the call icon during
    // bind stays attached to the view.
    target.imgAgentCall = null;
    target.linearLayout = null;
    target.txtAgentPromotion = null;
    target.cardViewNearByAgent = null;
    target.txtAgentDistance = null;
    target.txt_cash_in_amount = null;
    target.txt_cash_out_amount = null;
    target.lin_expandable_list = null;
    target.emptyTextImageLayout = null;
    target.lin_normal_lay = null;
    target.rv_expadable_list = null;
    target.lin_add_views = null;
    target.txt_bank_title = null;
    target.img_agent_bank_pic = null;
    target.img_drop_down = null;
  }
}
