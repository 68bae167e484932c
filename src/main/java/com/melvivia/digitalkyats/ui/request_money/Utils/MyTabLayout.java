/*
 * A TabLayout that widens its tabs to fill the layout's measured width, giving each tab a share in
 * proportion to its natural width, after the normal measurement has run.
 */
package com.melvivia.digitalkyats.ui.request_money.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class MyTabLayout extends TabLayout {


    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        final int tabCount = slidingTabStrip.getChildCount();
        // The extra last slot accumulates the sum of all tab widths and serves as the divisor
        // below.
        int[] tabWidths = new int[tabCount + 1];
        for (int i = 0; i < tabCount; i++) {
            tabWidths[i] = slidingTabStrip.getChildAt(i).getMeasuredWidth();
            // total weight sum
            tabWidths[tabCount] = tabWidths[tabCount] + tabWidths[i];
        }
        // measured width of the tab layout in pixels
        final int screenWidthPixels = getMeasuredWidth();
        for (int i = 0; i < tabCount; i++) {

            // For example, tabs of 100 and 300 px in an 800 px layout get minimums of 200 and 600
            // px. If every tab measures 0 wide, this divides by zero. The new minimums do not
            // alter the widths already measured in this pass.
            slidingTabStrip.getChildAt(i).setMinimumWidth((tabWidths[i] * screenWidthPixels) / tabWidths[tabCount]);
        }
    }
}
