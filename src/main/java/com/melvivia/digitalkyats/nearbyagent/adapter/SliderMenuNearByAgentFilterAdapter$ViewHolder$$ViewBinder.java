/*
 * Binds the image, text, card and layout of a row in SliderMenuNearByAgentFilterAdapter to the
 * holder's fields by resource id, attaches a click handler to the card, and clears those fields on
 * unbind. Each lookup uses findRequiredView, which throws if the id is absent from source, and
 * each found view is then cast into the field's type.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class SliderMenuNearByAgentFilterAdapter$ViewHolder$$ViewBinder<T extends SliderMenuNearByAgentFilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_user_select, "field 'imgUserSelect'");
        target.imgUserSelect = finder.castView(view , R.id.img_user_select , "field 'imgUserSelect'");
        view = finder.findRequiredView(source, R.id.txt_agent_sort, "field 'txtAgentSort'");
        target.txtAgentSort = finder.castView(view , R.id.txt_agent_sort , "field 'txtAgentSort'");
        view = finder.findRequiredView(source, R.id.cv_select_filter, "field 'cvSelectFilter' and method 'onViewClicked'");
        target.cvSelectFilter = finder.castView(view , R.id.cv_select_filter , "field 'cvSelectFilter'");
        // The card's listener passes the clicked view to target.onViewClicked, which checks the
        // view's id before it acts.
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
        // The four fields are cleared in unbind, so the holder stops referencing views that bind
        // attached.
        target.imgUserSelect = null;
        target.txtAgentSort = null;
        target.cvSelectFilter = null;
        target.relSelectFilter = null;
    }
}
