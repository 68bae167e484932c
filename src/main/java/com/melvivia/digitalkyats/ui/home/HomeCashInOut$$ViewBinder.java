/*
 * Copies the grid and its container view out of a HomeCashInOut layout into the fragment's fields,
 * and clears them again, when ButterKnife.bind and ButterKnife.unbind are called with that
 * fragment.
 */
package com.melvivia.digitalkyats.ui.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class HomeCashInOut$$ViewBinder<T extends HomeCashInOut> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws, naming the field, when the layout has no view with this id, so
        // binding stops at the first missing view rather than leaving a null field.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.container = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        // Called from the fragment's onDestroyView, so the fragment does not keep the destroyed
        // view tree reachable.
        target.recyclerView = null;
        target.container = null;
    }
}
