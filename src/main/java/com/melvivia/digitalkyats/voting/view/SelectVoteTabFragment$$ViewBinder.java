/*
 * Connects the fragment's layout to its tabLayout and viewPager fields when ButterKnife.bind runs
 * in onCreateView, and clears both fields when ButterKnife.unbind runs in onDetach.
 */
package com.melvivia.digitalkyats.voting.view;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class SelectVoteTabFragment$$ViewBinder<T extends SelectVoteTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If either id is missing from the inflated layout, binding fails, so both must exist in
    // fragment_select_vote_option_tab.
    view = finder.findRequiredView(source, R.id.selectVotesTab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.selectVotesTab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.select_votes_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.select_votes_viewpager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
