/*
 * Binds InnerTopView's rootLinear123 field to the view with id androidLinearHome, and sets it back
 * to null on unbind.
 */
package com.melvivia.digitalkyats.ui.home.homeheader;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class InnerTopView$$ViewBinder<T extends InnerTopView>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Throws when the layout has no view with this id.
		view = finder.findRequiredView(source, R.id.androidLinearHome, "field 'rootLinear123'");
		target.rootLinear123 = (LinearLayout) finder.castView(view, R.id.androidLinearHome, "field 'rootLinear123'");
	}

	@Override
	public void unbind(T target) {
		target.rootLinear123 = null;
	}
}
