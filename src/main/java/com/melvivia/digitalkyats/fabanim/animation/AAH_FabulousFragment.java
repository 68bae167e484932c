package com.melvivia.digitalkyats.fabanim.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A bottom sheet that opens from a floating action button: the button hides, the main content is
 * revealed from the button's position, and closing reverses it before the result is handed to the
 * ApplyListener. Subclasses set their views and options in setupDialog, then call super last.
 */
public class AAH_FabulousFragment extends BottomSheetDialogFragment {

    /** Receives the result when the sheet closes: the subclass's value, or "swiped_down". */
    public interface ApplyListener {
        void onApply(Object result);
    }

    /** Told about the sheet's life: opened, cancelled, closing, dismissed. */
    public interface SelectionListener {
        void onReset();

        void onCancel();

        void onClose();

        void onDismiss();
    }

    private FloatingActionButton fab;
    private int animationDuration = 500;
    private int peekHeight = 400;
    private ApplyListener applyListener;
    private SelectionListener selectionListener;
    private ViewPager viewPager;
    private View viewgroupStatic;
    private View mainContentView;
    private View actionBtnView;
    private BottomSheetBehavior<View> behavior;
    private boolean closing;

    public void attachFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /** Collapsed height of the sheet, in dp. */
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    public void setApplyListener(ApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /** Pages of this pager each hold their own scrolling list; only the shown one scrolls the sheet. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /** Kept at the bottom of the visible part of the sheet while it is collapsed or sliding. */
    public void setViewgroupStatic(View viewgroupStatic) {
        this.viewgroupStatic = viewgroupStatic;
    }

    /** The part revealed from the button when the sheet opens. */
    public void setMainContentView(View mainContentView) {
        this.mainContentView = mainContentView;
    }

    /** The sheet's whole content view. */
    public void setActionBtnView(View actionBtnView) {
        this.actionBtnView = actionBtnView;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        closing = false;
        dialog.setContentView(actionBtnView);
        View sheet = (View) actionBtnView.getParent();
        behavior = BottomSheetBehavior.from(sheet);
        behavior.setPeekHeight((int) (peekHeight * actionBtnView.getResources().getDisplayMetrics().density));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    applyFilters("swiped_down");
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                keepStaticViewInSight(bottomSheet);
            }
        });
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        scrollOnlyShownPage(sheet);
                    }
                }
            });
        }
        dialog.setOnShowListener(d -> onSheetShown(sheet));
    }

    private void onSheetShown(View sheet) {
        if (selectionListener != null) {
            selectionListener.onReset();
        }
        if (fab != null) {
            fab.hide();
        }
        scrollOnlyShownPage(sheet);
        keepStaticViewInSight(sheet);
        if (mainContentView != null && mainContentView.isAttachedToWindow()) {
            int[] center = revealCenter();
            Animator reveal = ViewAnimationUtils.createCircularReveal(mainContentView, center[0], center[1], 0,
                    (float) Math.hypot(mainContentView.getWidth(), mainContentView.getHeight()));
            reveal.setDuration(animationDuration);
            reveal.start();
        }
    }

    /**
     * Closes the sheet with the reverse of the opening animation, then hands the result to the
     * ApplyListener.
     */
    public void applyFilters(Object result) {
        if (closing) {
            return;
        }
        closing = true;
        if (selectionListener != null) {
            selectionListener.onClose();
        }
        if (mainContentView != null && mainContentView.isAttachedToWindow()) {
            int[] center = revealCenter();
            Animator hide = ViewAnimationUtils.createCircularReveal(mainContentView, center[0], center[1],
                    (float) Math.hypot(mainContentView.getWidth(), mainContentView.getHeight()), 0);
            hide.setDuration(animationDuration);
            hide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mainContentView.setVisibility(View.INVISIBLE);
                    finishClose(result);
                }
            });
            hide.start();
        } else {
            finishClose(result);
        }
    }

    private void finishClose(Object result) {
        if (applyListener != null) {
            applyListener.onApply(result);
        }
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (selectionListener != null) {
            selectionListener.onCancel();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (fab != null) {
            fab.show();
        }
        if (selectionListener != null) {
            selectionListener.onDismiss();
        }
    }

    /** The button's centre in the main content's coordinates, or the content's bottom centre. */
    private int[] revealCenter() {
        int[] center = {mainContentView.getWidth() / 2, mainContentView.getHeight()};
        if (fab != null && fab.isAttachedToWindow()) {
            int[] fabPos = new int[2];
            int[] contentPos = new int[2];
            fab.getLocationOnScreen(fabPos);
            mainContentView.getLocationOnScreen(contentPos);
            center[0] = Math.max(0, Math.min(mainContentView.getWidth(), fabPos[0] + fab.getWidth() / 2 - contentPos[0]));
            center[1] = Math.max(0, Math.min(mainContentView.getHeight(), fabPos[1] + fab.getHeight() / 2 - contentPos[1]));
        }
        return center;
    }

    private void keepStaticViewInSight(View sheet) {
        if (viewgroupStatic == null || !(sheet.getParent() instanceof View)) {
            return;
        }
        int hidden = sheet.getBottom() - ((View) sheet.getParent()).getHeight();
        viewgroupStatic.setTranslationY(hidden > 0 ? -hidden : 0);
    }

    /**
     * The sheet follows the first nested-scrolling view it finds, so only the page on screen
     * keeps nested scrolling; the sheet is laid out again to pick it up.
     */
    private void scrollOnlyShownPage(View sheet) {
        if (viewPager == null) {
            return;
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            setNestedScrolling(page, page.getLeft() == viewPager.getScrollX());
        }
        sheet.requestLayout();
    }

    private static void setNestedScrolling(View view, boolean enabled) {
        ViewCompat.setNestedScrollingEnabled(view, enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setNestedScrolling(group.getChildAt(i), enabled);
            }
        }
    }
}
