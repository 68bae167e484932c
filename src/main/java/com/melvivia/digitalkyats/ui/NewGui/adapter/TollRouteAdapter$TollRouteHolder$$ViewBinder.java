/*
 * Attaches a TollRouteHolder's title text and two icon fields to views in a toll route row, and
 * detaches them. bind finds each id in the source through the ButterKnife finder, stops with the
 * quoted field description when one is missing, and casts the view to the field's type. unbind
 * clears all three fields.
 */
package com.melvivia.digitalkyats.ui.NewGui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class TollRouteAdapter$TollRouteHolder$$ViewBinder<T extends TollRouteAdapter.TollRouteHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // item_title feeds mName, item_location feeds locationIcon and item_info feeds infoIcon;
    // TollRouteAdapter puts its click handlers on the two icons.
    view = finder.findRequiredView(source, R.id.item_title, "field 'mName'");
    target.mName = finder.castView(view, R.id.item_title, "field 'mName'");
    view = finder.findRequiredView(source, R.id.item_location, "field 'locationIcon'");
    target.locationIcon = finder.castView(view, R.id.item_location, "field 'locationIcon'");
    view = finder.findRequiredView(source, R.id.item_info, "field 'infoIcon'");
    target.infoIcon = finder.castView(view, R.id.item_info, "field 'infoIcon'");
  }

  @Override public void unbind(T target) {
    target.mName = null;
    target.locationIcon = null;
    target.infoIcon = null;
  }
}
