/*
 * Looks up each required view by id in the given source and assigns it, cast to the field's type,
 * to the matching field of a FilterBottomSheetFragment; unbind clears those same five fields. The
 * quoted field names appear in the error raised when a view is missing or has the wrong type.
 */
package com.melvivia.digitalkyats.nearbyagent.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class FilterBottomSheetFragment$$ViewBinder<T extends FilterBottomSheetFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (CustomTextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = (View) finder.findRequiredView(source, R.id.sort_content, "field 'sortContent'");
    target.sortContent = (LinearLayout) finder.castView(view, R.id.sort_content, "field 'sortContent'");
    view = (View) finder.findRequiredView(source, R.id.rv_business_name, "field 'rvBusinessName'");
    target.rvBusinessName = (RecyclerView) finder.castView(view, R.id.rv_business_name, "field 'rvBusinessName'");
    // The layout id img_closes fills the field imgClose, so renaming either side must keep this
    // pairing.
    view = (View) finder.findRequiredView(source, R.id.img_closes, "field 'imgClose'");
    target.imgClose = (ImageView) finder.castView(view, R.id.img_closes, "field 'imgClose'");
  }

  /**
   * Nulls each field so the fragment holds no views after onDestroyView calls ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.view = null;
    target.sortContent = null;
    target.rvBusinessName = null;
    target.imgClose = null;
  }
}
