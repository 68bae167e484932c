/*
 * Connects the activity's switch, label and agent-row fields to views found by id in the given
 * source, and routes their events back to the activity. bind looks up each view, casts it to the
 * field's type and stores it. Both switches report check changes to onChangeListener, and the
 * agent row sends clicks to agentTypeClick. unbind clears the same fields, so the activity keeps
 * no views from a released layout.
 */
package com.melvivia.digitalkyats.cash_in_out.user.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.kyleduo.switchbutton.SwitchButton;

import butterknife.internal.DebouncingOnClickListener;

public class UserTransactionsActivity$$ViewBinder<T extends UserTransactionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and its description string names the field, plus the method where
    // one is wired, so a missing or wrongly typed view can be reported by name.
    view = (View) finder.findRequiredView(source, R.id.tv_cash_in, "field 'tv_cash_in'");
    target.tv_cash_in = (CustomTextView) finder.castView(view, R.id.tv_cash_in, "field 'tv_cash_in'");
    view = (View) finder.findRequiredView(source, R.id.tv_cash_out, "field 'tv_cash_out'");
    target.tv_cash_out = (CustomTextView) finder.castView(view, R.id.tv_cash_out, "field 'tv_cash_out'");
    view = (View) finder.findRequiredView(source, R.id.sw_cash_in, "field 'sw_cash_in' and method 'onChangeListener'");
    target.sw_cash_in = (SwitchButton) finder.castView(view, R.id.sw_cash_in, "field 'sw_cash_in'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
        CompoundButton button,
        boolean checked
        ) {
          target.onChangeListener(
            (SwitchButton) finder.castParam(button, "onCheckedChanged", 0, "onChangeListener", 0));
        }
      });
    view = (View) finder.findRequiredView(source, R.id.sw_cash_out, "field 'sw_cash_out' and method 'onChangeListener'");
    target.sw_cash_out = (SwitchButton) finder.castView(view, R.id.sw_cash_out, "field 'sw_cash_out'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
        CompoundButton button,
        boolean checked
        ) {
          target.onChangeListener(
            (SwitchButton) finder.castParam(button, "onCheckedChanged", 0, "onChangeListener", 0));
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_agent, "field 'll_agent' and method 'agentTypeClick'");
    target.ll_agent = (LinearLayout) finder.castView(view, R.id.ll_agent, "field 'll_agent'");
    // The debouncing listener suppresses repeated clicks in quick succession, so rapid taps on the
    // agent row do not each reach agentTypeClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
        View clickedView
        ) {
          target.agentTypeClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_mobile_agent, "field 'tv_mobile_agent'");
    target.tv_mobile_agent = (CustomTextView) finder.castView(view, R.id.tv_mobile_agent, "field 'tv_mobile_agent'");
  }

  @Override public void unbind(T target) {
    // Clears the same six fields that bind set, so the activity no longer holds those views after
    // unbind.
    target.tv_cash_in = null;
    target.tv_cash_out = null;
    target.sw_cash_in = null;
    target.sw_cash_out = null;
    target.ll_agent = null;
    target.tv_mobile_agent = null;
  }
}
