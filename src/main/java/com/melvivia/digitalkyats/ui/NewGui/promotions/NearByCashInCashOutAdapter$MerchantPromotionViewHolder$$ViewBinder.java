/*
 * Copies view references from an inflated nearby-merchant row into the matching fields of a
 * MerchantPromotionViewHolder, and clears them again. ButterKnife calls bind when the holder runs
 * ButterKnife.bind on its row, and each resource id is looked up in the given source view. unbind
 * sets the same sixteen fields back to null. The ids and field names here must stay in step with
 * the @Bind annotations on the holder and with the row layout.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

/**
 * The type bound T lets this binder assign the holder's package-private fields directly, which
 * works because both classes are in the same package.
 */
public class NearByCashInCashOutAdapter$MerchantPromotionViewHolder$$ViewBinder<T extends NearByCashInCashOutAdapter.MerchantPromotionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_image, "field 'itemImage'"), R.id.item_image, "field 'itemImage'");
    target.itemImage = (AppCompatImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'"), R.id.item_title, "field 'itemTitle'");
    target.itemTitle = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_merchant_type, "field 'itemMerchantType'"), R.id.item_merchant_type, "field 'itemMerchantType'");
    target.itemMerchantType = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_distance, "field 'itemDistance'"), R.id.item_distance, "field 'itemDistance'");
    target.itemDistance = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_rating_value, "field 'itemRatingValue'"), R.id.item_rating_value, "field 'itemRatingValue'");
    target.itemRatingValue = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_rating_bar, "field 'itemRatingBar'"), R.id.item_rating_bar, "field 'itemRatingBar'");
    target.itemRatingBar = (CustomRatingBar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_rating_text, "field 'itemRatingText'"), R.id.item_rating_text, "field 'itemRatingText'");
    target.itemRatingText = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_address, "field 'itemAddress'"), R.id.item_address, "field 'itemAddress'");
    target.itemAddress = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_timing, "field 'itemTiming'"), R.id.item_timing, "field 'itemTiming'");
    target.itemTiming = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_call, "field 'itemCall'"), R.id.item_call, "field 'itemCall'");
    target.itemCall = (AppCompatImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_fees, "field 'itemFees'"), R.id.item_fees, "field 'itemFees'");
    target.itemFees = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_promotion, "field 'itemPromotionText'"), R.id.item_promotion, "field 'itemPromotionText'");
    target.itemPromotionText = (CustomTextView) view;
    // The three RelativeLayout groups and the CardView are containers rather than content: the
    // adapter toggles ratingLayout visibility and attaches the row click to container.
    view = finder.castView((View) finder.findRequiredView(source, R.id.ratingLayout, "field 'ratingLayout'"), R.id.ratingLayout, "field 'ratingLayout'");
    target.ratingLayout = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.relativeLayoutTiming, "field 'timingLayout'"), R.id.relativeLayoutTiming, "field 'timingLayout'");
    target.timingLayout = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.relativeLayoutAddress, "field 'addressLayout'"), R.id.relativeLayoutAddress, "field 'addressLayout'");
    target.addressLayout = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    target.container = (CardView) view;
  }

  @Override
  public void unbind(T target) {
    target.itemImage = null;
    target.itemTitle = null;
    target.itemMerchantType = null;
    target.itemDistance = null;
    target.itemRatingValue = null;
    target.itemRatingBar = null;
    target.itemRatingText = null;
    target.itemAddress = null;
    target.itemTiming = null;
    target.itemCall = null;
    target.itemFees = null;
    target.itemPromotionText = null;
    target.ratingLayout = null;
    target.timingLayout = null;
    target.addressLayout = null;
    target.container = null;
  }
}
