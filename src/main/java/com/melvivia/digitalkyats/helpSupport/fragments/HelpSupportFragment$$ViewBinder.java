/*
 * Links HelpSupportFragment's rlHelp, rlContactUs and resolveIssue fields to their views and gives
 * each view a click listener. Each listener calls the matching handler: onHelpClick,
 * onContactUsClick or onResolveClick. unbind clears the three field references but leaves the
 * listeners on the views.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class HelpSupportFragment$$ViewBinder<T extends HelpSupportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onHelpClick'");
    target.rlHelp = finder.castView(view, R.id.rl_help, "field 'rlHelp'");
    // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still being
    // handled, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contact_us, "field 'rlContactUs' and method 'onContactUsClick'");
    target.rlContactUs = finder.castView(view, R.id.rl_contact_us, "field 'rlContactUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContactUsClick();
      }
    });
    // The third view is a CustomTextView rather than a RelativeLayout, but it goes through the
    // same find, cast and listener steps.
    view = finder.findRequiredView(source, R.id.txt_resolve_an_issue, "field 'resolveIssue' and method 'onResolveClick'");
    target.resolveIssue = finder.castView(view, R.id.txt_resolve_an_issue, "field 'resolveIssue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResolveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlHelp = null;
    target.rlContactUs = null;
    target.resolveIssue = null;
  }
}
