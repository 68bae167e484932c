/*
 * Connects the row views of BusinessNameAdapterPayTo's ViewHolder to its fields and routes their
 * clicks to one handler. bind finds each required view by id in the source, casts it and stores it
 * in the holder, and unbind clears the fields again.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class BusinessNameAdapterPayTo$ViewHolder$$ViewBinder<T extends BusinessNameAdapterPayTo.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T holder, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    holder.txtContent = (CustomTextView) finder.castView(view, R.id.txt_content, "field 'txtContent'");
    // The radio button and the row root both get a debouncing listener that calls the same
    // onViewClicked, so tapping either one selects the row.
    view = (View) finder.findRequiredView(source, R.id.radio_btn_selection, "field 'radioBtnSelection' and method 'onViewClicked'");
    holder.radioBtnSelection = (RadioButton) finder.castView(view, R.id.radio_btn_selection, "field 'radioBtnSelection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        holder.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rel_root, "field 'rel_root' and method 'onViewClicked'");
    holder.rel_root = (RelativeLayout) finder.castView(view, R.id.rel_root, "field 'rel_root'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        holder.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T holder) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    holder.txtContent = null;
    holder.radioBtnSelection = null;
    holder.rel_root = null;
  }
}
