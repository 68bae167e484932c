package com.melvivia.digitalkyats.utils.bottomSheetMaps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet that also rests at an anchor point between collapsed and expanded (the material
 * sheet's half-expanded state), with its own state numbers: 1 dragging, 2 settling, 3 anchor
 * point, 4 expanded, 5 collapsed, 6 hidden. The sheet view declares it as its layout_behavior.
 */
public class BottomSheetBehaviorGoogleMapsLike<V extends View> extends BottomSheetBehavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_ANCHOR_POINT = 3;
    public static final int STATE_EXPANDED = 4;
    public static final int STATE_COLLAPSED = 5;
    public static final int STATE_HIDDEN = 6;

    /** Callbacks with the state numbers above. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    public BottomSheetBehaviorGoogleMapsLike() {
        super();
        setFitToContents(false);
    }

    public BottomSheetBehaviorGoogleMapsLike(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFitToContents(false);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorGoogleMapsLike<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorGoogleMapsLike)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorGoogleMapsLike");
        }
        return (BottomSheetBehaviorGoogleMapsLike<V>) behavior;
    }

    public void addBottomSheetCallback(final BottomSheetCallback callback) {
        addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, toAnchorState(newState));
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        });
    }

    /** Takes a state number of this class (see the class comment). */
    @Override
    public void setState(int state) {
        super.setState(toSheetState(state));
    }

    private static int toAnchorState(int sheetState) {
        switch (sheetState) {
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                return STATE_ANCHOR_POINT;
            case BottomSheetBehavior.STATE_EXPANDED:
                return STATE_EXPANDED;
            case BottomSheetBehavior.STATE_COLLAPSED:
                return STATE_COLLAPSED;
            case BottomSheetBehavior.STATE_HIDDEN:
                return STATE_HIDDEN;
            default:
                return sheetState;
        }
    }

    private static int toSheetState(int anchorState) {
        switch (anchorState) {
            case STATE_ANCHOR_POINT:
                return BottomSheetBehavior.STATE_HALF_EXPANDED;
            case STATE_EXPANDED:
                return BottomSheetBehavior.STATE_EXPANDED;
            case STATE_COLLAPSED:
                return BottomSheetBehavior.STATE_COLLAPSED;
            case STATE_HIDDEN:
                return BottomSheetBehavior.STATE_HIDDEN;
            default:
                return anchorState;
        }
    }
}
