/*
 * ButterKnife binder for DepositWithDrawMainActivity. bind looks up frame_container, txt_loading
 * and rel_location in the source and casts each into its target field, and unbind sets the same
 * three fields to null.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class DepositWithDrawMainActivity$$ViewBinder<T extends DepositWithDrawMainActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView uses the same description if the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.frame_container, "field 'frameContainer'");

        target.frameContainer = (FrameLayout) finder.castView(view, R.id.frame_container, "field 'frameContainer'");
        view = (View) finder.findRequiredView(source, R.id.txt_loading, "field 'txt_loading'");

        target.txt_loading = (CustomTextView) finder.castView(view, R.id.txt_loading, "field 'txt_loading'");
        view = (View) finder.findRequiredView(source, R.id.rel_location, "field 'rel_location'");

        target.rel_location = (RelativeLayout) finder.castView(view, R.id.rel_location, "field 'rel_location'");
    }

    @Override
    public void unbind(T target) {
        target.frameContainer = null;
        target.txt_loading = null;
        target.rel_location = null;
    }
}
