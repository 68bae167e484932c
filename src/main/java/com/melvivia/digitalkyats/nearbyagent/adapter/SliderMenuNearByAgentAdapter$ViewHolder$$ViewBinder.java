/*
 * Binds the four views of a row in SliderMenuNearByAgentAdapter to its ViewHolder by resource id,
 * sends clicks on the card to the holder's onViewClicked, and clears those fields again on unbind.
 * bind looks up each view with findRequiredView, which throws when the id is not in source, and
 * then casts the view into the field of the matching type.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class SliderMenuNearByAgentAdapter$ViewHolder$$ViewBinder<T extends SliderMenuNearByAgentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_user_select, "field 'imgUserSelect'");
        target.imgUserSelect = finder.castView(view , R.id.img_user_select , "field 'imgUserSelect'");
        view = finder.findRequiredView(source, R.id.txt_agent_sort, "field 'txtAgentSort'");
        target.txtAgentSort = finder.castView(view , R.id.txt_agent_sort , "field 'txtAgentSort'");
        view = finder.findRequiredView(source, R.id.cv_select_filter, "field 'cvSelectFilter' and method 'onViewClicked'");
        target.cvSelectFilter = finder.castView(view , R.id.cv_select_filter , "field 'cvSelectFilter'");
        // The card is stored in its field and also gets a click listener.
        // DebouncingOnClickListener passes the clicked view on to target.onViewClicked, whose
        // switch checks that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rel_user_select, "field 'relSelectFilter'");
        target.relSelectFilter = finder.castView(view , R.id.rel_user_select , "field 'relSelectFilter'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears the same four fields that bind set, so the holder keeps no references to
        // the row's views.
        target.imgUserSelect = null;
        target.txtAgentSort = null;
        target.cvSelectFilter = null;
        target.relSelectFilter = null;
    }
}
