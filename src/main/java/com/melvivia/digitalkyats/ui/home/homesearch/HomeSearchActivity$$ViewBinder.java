/*
 * Connects the search screen's views to the activity's fields and click methods. bind looks up
 * each required view by id in the source and casts it into the matching field. For the three
 * buttons, it also attaches a listener that forwards the tap to the activity method of the same
 * name. unbind clears the same five fields. bind must run before any of these fields or click
 * methods are used.
 */
package com.melvivia.digitalkyats.ui.home.homesearch;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;

import butterknife.internal.DebouncingOnClickListener;

public class HomeSearchActivity$$ViewBinder<T extends HomeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.action_up_btn, "field 'action_up_btn' and method 'action_up_btn'");
    target.action_up_btn = finder.castView(view, R.id.action_up_btn, "field 'action_up_btn'");
    // The debouncing listener suppresses rapid repeat clicks and passes the clicked button itself
    // to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View p0) {
        target.action_up_btn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_voice_btn, "field 'action_voice_btn' and method 'action_voice_btn'");
    target.action_voice_btn = finder.castView(view, R.id.action_voice_btn, "field 'action_voice_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View p0) {
        target.action_voice_btn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_empty_btn, "field 'action_empty_btn' and method 'action_empty_btn'");
    target.action_empty_btn = finder.castView(view, R.id.action_empty_btn, "field 'action_empty_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View p0) {
        target.action_empty_btn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchTextView, "field 'mSearchSrcTextView'");
    target.mSearchSrcTextView = finder.castView(view, R.id.searchTextView, "field 'mSearchSrcTextView'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; the fields must not be read
   * after this.
   */
  @Override public void unbind(final T target) {
    target.rlBack = null;
    target.action_up_btn = null;
    target.action_voice_btn = null;
    target.action_empty_btn = null;
    target.mSearchSrcTextView = null;
  }
}
