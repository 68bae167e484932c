/*
 * Binds the title and subtitle text views of a toll destination row to TollRouteHolder's fields
 * when its constructor calls ButterKnife.bind, and nulls them in unbind. A missing id, or a view
 * that is not a CustomTextView, makes bind throw.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class DestinationSelectAdapter$TollRouteHolder$$ViewBinder<T extends DestinationSelectAdapter.TollRouteHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_title, "field 'mName'");
        target.mName = (CustomTextView) finder.castView(view, R.id.item_title, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.item_subtitle, "field 'mSubtitle'");
        target.mSubtitle = (CustomTextView) finder.castView(view, R.id.item_subtitle, "field 'mSubtitle'");
    }

    @Override
    public void unbind(T target) {
        target.mName = null;
        target.mSubtitle = null;
    }
}
