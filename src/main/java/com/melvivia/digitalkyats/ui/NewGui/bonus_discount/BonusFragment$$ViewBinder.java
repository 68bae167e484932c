/*
 * Connects the seven view fields of a BonusFragment to views found by id in its layout, and
 * releases them again. bind looks up each id with findRequiredView and casts the result to the
 * field's type; unbind sets the same fields back to null, so the fragment keeps no view references
 * once its views are gone.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonus_discount;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class BonusFragment$$ViewBinder<T extends BonusFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids makes bind fail instead of
   * leaving a field null; the quoted text names that field in the error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mBonusRecylerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mBonusRecylerView'"), R.id.recyclerView, "field 'mBonusRecylerView'");
    target.mTotalPoints = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.total_points_input, "field 'mTotalPoints'"), R.id.total_points_input, "field 'mTotalPoints'");
    target.totalCardView = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.totalCardView, "field 'totalCardView'"), R.id.totalCardView, "field 'totalCardView'");
    target.container = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    // The empty-state container is bound from the id llinear_contact_item_row, which does not
    // match its field name.
    target.emptyContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'emptyContainer'"), R.id.llinear_contact_item_row, "field 'emptyContainer'");
    target.emptyImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'emptyImage'"), R.id.image, "field 'emptyImage'");
    target.emptyText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'emptyText'"), R.id.text, "field 'emptyText'");
  }

  /**
   * Must mirror bind: every field assigned there is cleared here.
   */
  @Override
  public void unbind(T target) {
    target.mBonusRecylerView = null;
    target.mTotalPoints = null;
    target.totalCardView = null;
    target.container = null;
    target.emptyContainer = null;
    target.emptyImage = null;
    target.emptyText = null;
  }
}
