/*
 * Connects the seven view fields of a MerchantPromotionViewHolder to views in a favourite
 * promotion row, and releases them. bind resolves each id through the ButterKnife finder and stops
 * with the quoted field description when an id is missing. It then casts the view to the field's
 * declared type: CustomTextView, ImageView or AppCompatImageView. unbind sets the same seven
 * fields back to null, after which the holder must be bound again before use.
 */
package com.melvivia.digitalkyats.ui.NewGui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class NearByFavListAdapter$MerchantPromotionViewHolder$$ViewBinder<T extends NearByFavListAdapter.MerchantPromotionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names do not follow the ids, for example mobileno comes from promotion_mobile and
    // recentImage from imageView. The description string names the field, so a failure points at
    // the holder member.
    view = finder.findRequiredView(source, R.id.add_promotion_shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.add_promotion_shopname, "field 'shopname'");
    view = finder.findRequiredView(source, R.id.promotion_mobile, "field 'mobileno'");
    target.mobileno = finder.castView(view, R.id.promotion_mobile, "field 'mobileno'");
    view = finder.findRequiredView(source, R.id.promotion_distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.promotion_distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.add_promotion_catagoryName, "field 'add_promotion_catagoryName'");
    target.add_promotion_catagoryName = finder.castView(view, R.id.add_promotion_catagoryName, "field 'add_promotion_catagoryName'");
    view = finder.findRequiredView(source, R.id.add_promotion_Location, "field 'add_promotion_Location'");
    target.add_promotion_Location = finder.castView(view, R.id.add_promotion_Location, "field 'add_promotion_Location'");
    // img_fav is cast to a plain ImageView and imageView to AppCompatImageView; each cast follows
    // the type of its field.
    view = finder.findRequiredView(source, R.id.img_fav, "field 'favourite'");
    target.favourite = finder.castView(view, R.id.img_fav, "field 'favourite'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'recentImage'");
    target.recentImage = finder.castView(view, R.id.imageView, "field 'recentImage'");
  }

  @Override public void unbind(T target) {
    target.shopname = null;
    target.mobileno = null;
    target.distance = null;
    target.add_promotion_catagoryName = null;
    target.add_promotion_Location = null;
    target.favourite = null;
    target.recentImage = null;
  }
}
