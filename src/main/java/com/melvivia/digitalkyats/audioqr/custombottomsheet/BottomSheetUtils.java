/*
 * Hooks a ViewPager that sits inside a sheet driven by AnchorBottomSheetBehavior, so that each
 * page change makes the behavior work out again which child it scrolls. setupViewPager finds the
 * sheet by walking up the pager's ancestors. It then registers a listener that holds the pager and
 * that sheet's behavior. If no such ancestor exists, nothing is registered and the pager is left
 * untouched.
 */
package com.melvivia.digitalkyats.audioqr.custombottomsheet;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

public class BottomSheetUtils {

    /**
     * Call this after the pager is attached to its parents, because the search follows getParent.
     * Calling it twice adds two listeners.
     */
    public static void setupViewPager(ViewPager pager) {
        View view = BottomSheetUtils.findBottomSheetView(pager);
        if (view != null) {
            pager.addOnPageChangeListener(new BottomSheetViewPagerListener(pager, view));
        }
    }

    // Walks up the view hierarchy to the view driven by an AnchorBottomSheetBehavior.
    private static View findBottomSheetView(View view) {
        while (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) layoutParams;
                if (coordinatorParams.getBehavior() instanceof AnchorBottomSheetBehavior) {
                    return view;
                }
            }
            ViewParent parent = view.getParent();
            // A parent that is not a View, such as the hierarchy's root holder, ends the walk, so
            // the method then returns null.
            view = (parent != null && parent instanceof View) ? (View) parent : null;
        }
        return null;
    }

    static class BottomSheetViewPagerListener extends ViewPager.SimpleOnPageChangeListener {

        private final View pager;
        private final AnchorBottomSheetBehavior behavior;

        private BottomSheetViewPagerListener(ViewPager pager, View view) {
            this.pager = pager;
            this.behavior = AnchorBottomSheetBehavior.from(view);
        }

        @Override
        public void onPageSelected(int position) {
            // Posting runs the invalidation on a later turn of the main loop instead of inside the
            // page-change callback itself.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    behavior.invalidateScrollingChild();
                }
            });
        }
    }

}
