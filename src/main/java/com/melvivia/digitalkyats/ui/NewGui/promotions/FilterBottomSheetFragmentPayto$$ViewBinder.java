/*
 * Fills the five view fields of FilterBottomSheetFragmentPayto from its inflated layout, and
 * clears them again in unbind. Each field is looked up by id as a required view, then cast to the
 * field's type and assigned. The description string names the field in the error raised when the
 * view is missing.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class FilterBottomSheetFragmentPayto$$ViewBinder<T extends FilterBottomSheetFragmentPayto> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (CustomTextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // The field is declared as a plain View, so the found view is assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = (View) finder.findRequiredView(source, R.id.sort_content, "field 'sortContent'");
    target.sortContent = (LinearLayout) finder.castView(view, R.id.sort_content, "field 'sortContent'");
    view = (View) finder.findRequiredView(source, R.id.rv_business_name, "field 'rvBusinessName'");
    target.rvBusinessName = (RecyclerView) finder.castView(view, R.id.rv_business_name, "field 'rvBusinessName'");
    // The id img_closes feeds the field imgClose; a change to the layout id has to be made here
    // too.
    view = (View) finder.findRequiredView(source, R.id.img_closes, "field 'imgClose'");
    target.imgClose = (ImageView) finder.castView(view, R.id.img_closes, "field 'imgClose'");
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.view = null;
    target.sortContent = null;
    target.rvBusinessName = null;
    target.imgClose = null;
  }
}
