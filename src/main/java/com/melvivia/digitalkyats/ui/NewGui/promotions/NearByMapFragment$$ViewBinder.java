/*
 * Wires the map fragment's Butter Knife fields and click handling. bind looks up each required
 * view by resource id, casts it to the field's declared type and stores it on the target. Six
 * views also get a debouncing listener that forwards the clicked view to the target's single
 * onClick. unbind nulls each of the fifteen fields that bind assigned, so the fragment keeps no
 * view references once it runs. listIcon only gets a listener and has no field to clear.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class NearByMapFragment$$ViewBinder<T extends NearByMapFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent, and the description string goes into that
   * error. The one local view is reused for every lookup, so each setOnClickListener must come
   * right after its own lookup, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myLocationPin, "field 'myLocationPin' and method 'onClick'");
    target.myLocationPin = finder.castView(view, R.id.myLocationPin, "field 'myLocationPin'");
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // It passes the clicked view on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mapSortFilterLayout, "field 'mapSortFilterLayout'");
    target.mapSortFilterLayout = finder.castView(view, R.id.mapSortFilterLayout, "field 'mapSortFilterLayout'");
    view = finder.findRequiredView(source, R.id.filter_image, "field 'filterImage'");
    target.filterImage = finder.castView(view, R.id.filter_image, "field 'filterImage'");
    view = finder.findRequiredView(source, R.id.sort_image, "field 'sortImage'");
    target.sortImage = finder.castView(view, R.id.sort_image, "field 'sortImage'");
    view = finder.findRequiredView(source, R.id.category_image, "field 'categoryImage'");
    target.categoryImage = finder.castView(view, R.id.category_image, "field 'categoryImage'");
    view = finder.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'onClick'");
    target.filterLayout = finder.castView(view, R.id.filter_layout, "field 'filterLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_layout, "field 'sortLayout'");
    target.sortLayout = finder.castView(view, R.id.sort_layout, "field 'sortLayout'");
    view = finder.findRequiredView(source, R.id.category_layout, "field 'categoryLayout' and method 'onClick'");
    target.categoryLayout = finder.castView(view, R.id.category_layout, "field 'categoryLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.category_view, "field 'categoryView'");
    // categoryView and sortView are plain View fields, so the found view is assigned without a
    // cast.
    target.categoryView = view;
    view = finder.findRequiredView(source, R.id.relativeLayoutLocation, "field 'relativeLayoutLocation' and method 'onClick'");
    target.relativeLayoutLocation = finder.castView(view, R.id.relativeLayoutLocation, "field 'relativeLayoutLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.location_main_name, "field 'locationTitle'");
    target.locationTitle = finder.castView(view, R.id.location_main_name, "field 'locationTitle'");
    view = finder.findRequiredView(source, R.id.location_sub_name, "field 'locationSubtitle'");
    target.locationSubtitle = finder.castView(view, R.id.location_sub_name, "field 'locationSubtitle'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_bar_title, "field 'actionBarTitle'");
    target.actionBarTitle = finder.castView(view, R.id.action_bar_title, "field 'actionBarTitle'");
    view = finder.findRequiredView(source, R.id.sort_view, "field 'sortView'");
    target.sortView = view;
    // listIcon has no field on the fragment; only its click is bound, and onClick handles it the
    // same way as image_back.
    view = finder.findRequiredView(source, R.id.listIcon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * This must undo exactly what bind assigned, so a field added to bind needs a matching null
   * here. The click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.myLocationPin = null;
    target.mapSortFilterLayout = null;
    target.filterImage = null;
    target.sortImage = null;
    target.categoryImage = null;
    target.filterLayout = null;
    target.sortLayout = null;
    target.categoryLayout = null;
    target.categoryView = null;
    target.relativeLayoutLocation = null;
    target.locationTitle = null;
    target.locationSubtitle = null;
    target.imageBack = null;
    target.actionBarTitle = null;
    target.sortView = null;
  }
}
