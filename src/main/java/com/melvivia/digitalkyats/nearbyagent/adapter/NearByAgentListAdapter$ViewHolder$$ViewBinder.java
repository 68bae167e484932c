/*
 * Binds the NearByAgentListAdapter row holder to its views. bind finds each of nineteen views by
 * id in the inflated row, casts it and stores it in the matching holder field. Clicks on the call
 * icon and on the card both go to the holder's onViewClicked(View), which tells the two apart by
 * view id. unbind clears every field bind assigned.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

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

import butterknife.internal.DebouncingOnClickListener;

public class NearByAgentListAdapter$ViewHolder$$ViewBinder<T extends NearByAgentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public NearByAgentListAdapter$ViewHolder$$ViewBinder() {
  }

  /**
   * ButterKnife.bind(this, itemView) in the holder constructor reaches here. Each lookup is
   * required, so the row layout must hold every id below with a view of the cast type; otherwise
   * creating the row fails with an error naming the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView both checks the type and returns the view, and the cast to ImageView then narrows
    // it for the field.
    view = finder.castView((View)finder.findRequiredView(source, R.id.img_agent_pic, "field 'imgAgentPic'"), R.id.img_agent_pic, "field 'imgAgentPic'");
    target.imgAgentPic = (ImageView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_agent_title, "field 'txtAgentTitle'"), R.id.txt_agent_title, "field 'txtAgentTitle'");
    target.txtAgentTitle = (CustomTextView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_agent_type, "field 'txtAgentType'"), R.id.txt_agent_type, "field 'txtAgentType'");
    target.txtAgentType = (CustomTextView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'"), R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'");
    target.txtAgentRatingValue = (CustomTextView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.rb_agent_rating, "field 'rbAgentRating'"), R.id.rb_agent_rating, "field 'rbAgentRating'");
    target.rbAgentRating = (CustomRatingBar)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'"), R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'");
    target.txtAgentRatingValueSecond = (CustomTextView)view;
    // The rating container is bound even though onBindViewHolder sets only the rating bar inside
    // it.
    view = finder.castView((View)finder.findRequiredView(source, R.id.ratingLayout, "field 'ratingLayout'"), R.id.ratingLayout, "field 'ratingLayout'");
    target.ratingLayout = (RelativeLayout)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'"), R.id.img_location, "field 'imgLocation'");
    target.imgLocation = (ImageView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_agent_address, "field 'txtAgentAddress'"), R.id.txt_agent_address, "field 'txtAgentAddress'");
    target.txtAgentAddress = (CustomTextView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'"), R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'");
    target.relativeLayoutAddress = (RelativeLayout)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.img_agent_time, "field 'imgAgentTime'"), R.id.img_agent_time, "field 'imgAgentTime'");
    target.imgAgentTime = (ImageView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_agent_shop_time, "field 'txtAgentShopTime'"), R.id.txt_agent_shop_time, "field 'txtAgentShopTime'");
    target.txtAgentShopTime = (CustomTextView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'"), R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'");
    target.relativeLayoutTiming = (RelativeLayout)view;
    // The call icon is looked up once and used both as the imgAgentCall field and as a click
    // source, which is why its lookup message names both the field and the method.
    view = finder.findRequiredView(source, R.id.img_agent_call, "field 'imgAgentCall' and method 'onViewClicked'");
    target.imgAgentCall = (AppCompatImageView)finder.castView(view, R.id.img_agent_call, "field 'imgAgentCall'");
    // The clicked view is passed on so onViewClicked can switch on its id. The debouncing listener
    // skips a repeated click that comes before the main thread runs the re-enable step it posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The distance and promotion views are bound here, but onBindViewHolder hides them for every
    // row.
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_agent_distance, "field 'txtAgentDistance'"), R.id.txt_agent_distance, "field 'txtAgentDistance'");
    target.txtAgentDistance = (CustomTextView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_agent_fees, "field 'txtAgentFees'"), R.id.txt_agent_fees, "field 'txtAgentFees'");
    target.txtAgentFees = (CustomTextView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'"), R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_agent_promotion, "field 'txtAgentPromotion'"), R.id.txt_agent_promotion, "field 'txtAgentPromotion'");
    target.txtAgentPromotion = (CustomTextView)view;
    // The card is the row's outer FrameLayout. A tap on it outside the call icon reaches
    // onViewClicked with the card's id.
    view = finder.findRequiredView(source, R.id.card_view_near_by_agent, "field 'cardViewNearByAgent' and method 'onViewClicked'");
    target.cardViewNearByAgent = (FrameLayout)finder.castView(view, R.id.card_view_near_by_agent, "field 'cardViewNearByAgent'");
    // Uses the same handler as the call icon; the card's id makes the holder report the click as
    // not a call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every bound view field to null so the holder stops referring to the row's views. The
   * agent field is not touched here.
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
    target.imgAgentCall = null;
    target.txtAgentDistance = null;
    target.txtAgentFees = null;
    target.linearLayout = null;
    target.txtAgentPromotion = null;
    target.cardViewNearByAgent = null;
  }
}
