/*
 * Binds the five views DestinationSelectFragment uses for its list and its empty state, and nulls
 * them again in unbind. Each id is required: a missing view, or one of a different class, makes
 * bind throw with the quoted field name in the message.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class DestinationSelectFragment$$ViewBinder<T extends DestinationSelectFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (RelativeLayout) finder.castView(view, R.id.container, "field 'container'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The empty-state container comes from id llinear_contact_item_row and must be a
        // RelativeLayout. Its image and text come from the generic ids image and text.
        view = (View) finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'emptyContainer'");
        target.emptyContainer = (RelativeLayout) finder.castView(view, R.id.llinear_contact_item_row,
                "field 'emptyContainer'");
        view = (View) finder.findRequiredView(source, R.id.image, "field 'emptyImage'");
        target.emptyImage = (ImageView) finder.castView(view, R.id.image, "field 'emptyImage'");
        view = (View) finder.findRequiredView(source, R.id.text, "field 'emptyText'");
        target.emptyText = (CustomTextView) finder.castView(view, R.id.text, "field 'emptyText'");
    }

    @Override
    public void unbind(T target) {
        target.container = null;
        target.recyclerView = null;
        target.emptyContainer = null;
        target.emptyImage = null;
        target.emptyText = null;
    }
}
