/*
 * Connects the five view fields of a SelectVehDivFragment to views in the given source and clears
 * them again. bind looks up each view by id through the Finder, which treats every one as required
 * and uses the quoted field description in its error when a view is absent. unbind sets the same
 * five fields back to null, so the fragment holds no view references afterwards.
 */
package com.melvivia.digitalkyats.ui.NewGui.AddVehicle;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class SelectVehDivFragment$$ViewBinder<T extends SelectVehDivFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'"), R.id.recyclerView, "field \'recyclerView\'");
        target.emptyContainer = finder.castView((View) finder.findRequiredView(source, R.id.llinear_contact_item_row, "field \'emptyContainer\'"), R.id.llinear_contact_item_row, "field \'emptyContainer\'");
        target.emptyProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field \'emptyProgressBar\'"), R.id.progressBar, "field \'emptyProgressBar\'");
        target.emptyTextImageLayout = finder.castView((View) finder.findRequiredView(source, R.id.emptyTextImageLayout, "field \'emptyTextImageLayout\'"), R.id.emptyTextImageLayout, "field \'emptyTextImageLayout\'");
        target.container = finder.castView((View) finder.findRequiredView(source, R.id.container, "field \'container\'"), R.id.container, "field \'container\'");
    }

    @Override
    public void unbind(T target) {
        // Until bind runs again, any code that reads these fields gets null.
        target.recyclerView = null;
        target.emptyContainer = null;
        target.emptyProgressBar = null;
        target.emptyTextImageLayout = null;
        target.container = null;
    }
}
