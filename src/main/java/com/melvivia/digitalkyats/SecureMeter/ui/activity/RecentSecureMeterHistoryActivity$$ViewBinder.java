/*
 * Connects RecentSecureMeterHistoryActivity's toolbar, title, timer text and RecyclerView fields
 * to views by id. Each lookup fails with the named field if its id is missing, and unbind nulls
 * all four fields.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class RecentSecureMeterHistoryActivity$$ViewBinder<T extends RecentSecureMeterHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // toolbar1 and custom_textview_timer are the same ids ElectricBoardActivity's binder uses for
    // its toolbar and timer.
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'"), R.id.toolbar1, "field 'mToolbar'");
    target.toolbarTitleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTimerText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'toolbarTimerText'"), R.id.custom_textview_timer, "field 'toolbarTimerText'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.toolbarTitleText = null;
    target.toolbarTimerText = null;
    target.recyclerView = null;
  }
}
