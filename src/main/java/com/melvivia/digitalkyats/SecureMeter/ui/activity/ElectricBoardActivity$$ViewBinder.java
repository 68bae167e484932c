/*
 * Connects ElectricBoardActivity's six view fields to layout views by id, and disconnects them
 * again. bind looks up each id in the source with findRequiredView, which fails with the quoted
 * field name if the view is absent, then casts it to the field's type. unbind sets every bound
 * field to null, so the activity holds no views afterwards.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class ElectricBoardActivity$$ViewBinder<T extends ElectricBoardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.tvNoData = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'"), R.id.tvNoData, "field 'tvNoData'");
    // The ids and field names differ for the toolbar and the timer text (toolbar1,
    // custom_textview_timer), so the layout must keep these exact ids.
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'"), R.id.toolbar1, "field 'mToolbar'");
    target.toolbarTitleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTimerText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'toolbarTimerText'"), R.id.custom_textview_timer, "field 'toolbarTimerText'");
    target.tvClientsNames = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvClientsNames, "field 'tvClientsNames'"), R.id.tvClientsNames, "field 'tvClientsNames'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvNoData = null;
    target.mToolbar = null;
    target.toolbarTitleText = null;
    target.toolbarTimerText = null;
    target.tvClientsNames = null;
  }
}
