/*
 * Binds the text, radio button and root layout of a SortAdapter row to the holder's fields. Both
 * the radio button and the root layout get a click listener that calls target.onViewClicked, so
 * tapping anywhere on the row selects it. The lookups use findRequiredView, which throws when the
 * id is not in source, and unbind clears all three fields.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class SortAdapter$ViewHolder$$ViewBinder<T extends SortAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
        target.txtContent = finder.castView(view , R.id.txt_content , "field 'txtContent'");
        view = finder.findRequiredView(source, R.id.radio_btn_selection, "field 'radioBtnSelection' and method 'onViewClicked'");
        target.radioBtnSelection = finder.castView(view , R.id.radio_btn_selection , "field 'radioBtnSelection'");
        // DebouncingOnClickListener forwards the tap to onViewClicked without the view, because
        // the holder acts on its stored position rather than on the id of the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rel_root, "field 'rel_root' and method 'onViewClicked'");
        target.rel_root = finder.castView(view , R.id.rel_root , "field 'rel_root'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.txtContent = null;
        target.radioBtnSelection = null;
        target.rel_root = null;
    }
}
