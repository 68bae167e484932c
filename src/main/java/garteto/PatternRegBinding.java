/*
 * Declares the views a pattern-entry screen exposes once bound: a pattern view with two prompt
 * texts, two action text views, the layouts around them and a toolbar view, plus the activity they
 * are wired to. A subclass maps the views, hands them to the constructor once, and implements
 * setActivity to attach click handling.
 */
package garteto;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalRegPatternFragmentActivity;
import androidx.databinding.DataBindingComponent;

public abstract class PatternRegBinding extends ViewDataBinding {
    public final com.melvivia.digitalkyats.customView.CustomTextView actionTextOne;
    public final com.melvivia.digitalkyats.customView.CustomTextView actionTextTwo;
    public final LinearLayout bottomLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.RelativeLayout patternLayout;
    public final com.eftimoff.patternview.PatternView patternView;
    public final com.melvivia.digitalkyats.customView.CustomTextView drawText;
    public final com.melvivia.digitalkyats.customView.CustomTextView drawDotsText;
    public final android.view.View toolbarView;
    /**
     * Written by the subclass's setActivity and read during its binding pass; null until
     * setActivity is first called.
     */
    protected PersonalRegPatternFragmentActivity activity;

    /**
     * Parameters come in a different order from the field declarations, and subclasses pass views
     * by position, so any reorder here must be mirrored in their super calls.
     */
    protected PatternRegBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout bottomLayout
        , com.melvivia.digitalkyats.customView.CustomTextView actionTextOne
        , com.melvivia.digitalkyats.customView.CustomTextView actionTextTwo
        , android.widget.RelativeLayout patternLayout
        , com.eftimoff.patternview.PatternView patternView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.view.View toolbarView
        , com.melvivia.digitalkyats.customView.CustomTextView drawText
        , com.melvivia.digitalkyats.customView.CustomTextView drawDotsText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.actionTextOne = actionTextOne;
        this.actionTextTwo = actionTextTwo;
        this.patternLayout = patternLayout;
        this.patternView = patternView;
        this.rootLayout = rootLayout;
        this.toolbarView = toolbarView;
        this.drawText = drawText;
        this.drawDotsText = drawDotsText;
    }

    /**
     * PatternRegBindingImpl stores the activity, marks it dirty and schedules a rebind that
     * attaches the click listener.
     */
    public abstract void setActivity(PersonalRegPatternFragmentActivity PersonalRegPatternFragmentActivity);
}
