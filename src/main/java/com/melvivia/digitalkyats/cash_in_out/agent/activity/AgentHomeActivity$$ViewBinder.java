/*
 * Binds the agent home screen's views. Each step in bind looks up a required view by id in the
 * given source, casts it and stores it in the matching field of the target activity. The agent row
 * also gets a click listener that forwards to agentTypeClick. unbind clears the same six fields so
 * the target no longer holds those views.
 */
package com.melvivia.digitalkyats.cash_in_out.agent.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.kyleduo.switchbutton.SwitchButton;

import butterknife.internal.DebouncingOnClickListener;

public class AgentHomeActivity$$ViewBinder<T extends AgentHomeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the id is absent from the source,
        // so every listed view must exist in the bound layout.
        View view = (View) finder.findRequiredView(source, R.id.sw_cash_in, "field 'sw_cash_in'");

        target.sw_cash_in = (SwitchButton) finder.castView(view, R.id.sw_cash_in, "field 'sw_cash_in'");

        view = (View) finder.findRequiredView(source, R.id.sw_cash_out, "field 'sw_cash_out'");
        target.sw_cash_out = (SwitchButton) finder.castView(view, R.id.sw_cash_out, "field 'sw_cash_out'");

        view = (View) finder.findRequiredView(source, R.id.tv_cash_in, "field 'tv_cash_in'");
        target.tv_cash_in = (CustomTextView) finder.castView(view, R.id.tv_cash_in, "field 'tv_cash_in'");

        view = (View) finder.findRequiredView(source, R.id.tv_cash_out, "field 'tv_cash_out'");
        target.tv_cash_out = (CustomTextView) finder.castView(view, R.id.tv_cash_out, "field 'tv_cash_out'");

        // DebouncingOnClickListener suppresses rapid repeat clicks, so quick taps on the agent row
        // reach agentTypeClick once.
        view = (View) finder.findRequiredView(source, R.id.ll_agent, "field 'll_agent' and method 'agentTypeClick'");
        target.ll_agent = (LinearLayout) finder.castView(view, R.id.ll_agent, "field 'll_agent'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.agentTypeClick(clicked);
                    }
                }
        );

        view = (View) finder.findRequiredView(source, R.id.tv_mobile_agent, "field 'tv_mobile_agent'");
        target.tv_mobile_agent = (CustomTextView) finder.castView(view, R.id.tv_mobile_agent, "field 'tv_mobile_agent'");

    }

    @Override
    public void unbind(T target) {
        target.sw_cash_in = null;
        target.sw_cash_out = null;
        target.tv_cash_in = null;
        target.tv_cash_out = null;
        target.ll_agent = null;
        target.tv_mobile_agent = null;
    }
}
