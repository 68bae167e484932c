/*
 * Connects a HomeTopFirstHeaderLayout to its views. bind finds the pager and the dot indicator by
 * id in the inflated view, casts them and stores them in the fragment's fields. unbind sets both
 * fields back to null so the fragment keeps no view references.
 */
package com.melvivia.digitalkyats.ui.home.homeheader;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import me.relex.circleindicator.CircleIndicator;

public class HomeTopFirstHeaderLayout$$ViewBinder<T extends HomeTopFirstHeaderLayout>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent, so the layout must contain both views.
		view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
		target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
		view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
		target.indicator = (CircleIndicator) finder.castView(view, R.id.indicator, "field 'indicator'");
	}

	@Override
	public void unbind(T target) {
		target.viewPager = null;
		target.indicator = null;
	}
}
