package com.melvivia.digitalkyats.utils.bottomSheetMaps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Behaviour of the app bar merged over the bottom sheet: gives access to the toolbar inside that
 * app bar (its title and navigation click). The app bar view declares it as its layout_behavior.
 */
public class MergedAppBarLayoutBehavior extends AppBarLayout.ScrollingViewBehavior {

    private View appBar;

    public MergedAppBarLayoutBehavior() {
        super();
    }

    public MergedAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static <V extends View> MergedAppBarLayoutBehavior from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof MergedAppBarLayoutBehavior)) {
            throw new IllegalArgumentException("The view is not associated with MergedAppBarLayoutBehavior");
        }
        ((MergedAppBarLayoutBehavior) behavior).appBar = view;
        return (MergedAppBarLayoutBehavior) behavior;
    }

    public void setToolbarTitle(String title) {
        Toolbar toolbar = findToolbar(appBar);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        Toolbar toolbar = findToolbar(appBar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }
}
