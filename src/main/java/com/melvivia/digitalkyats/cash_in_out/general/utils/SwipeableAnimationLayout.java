/*
 * Turns a RelativeLayout into a collapsible panel header, where each tap, swipe up or swipe down
 * toggles between collapsed and expanded. onClick is the single entry point. It picks a slide-down
 * or slide-up animation from the expanded flag, plays it on this layout and on the optional hidden
 * view, flips the flag, then notifies the external click listener. When the layout's own animation
 * ends, the arrow image is swapped and the hidden view is hidden or shown, while the arrow blinks
 * continuously from construction.
 */
package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvivia.digitalkyats.R;

import garteto.SwipeGestureListener;

public class SwipeableAnimationLayout extends RelativeLayout implements View.OnClickListener {
    ViewGroup hiddenView;
    ImageView arrowView;
    /**
     * Starts true, and onClick flips it as soon as the animations start, so a second tap
     * mid-animation starts the opposite one.
     */
    private boolean expanded = true;
    OnClickListener clickListener;
    /**
     * Field initializers run after the RelativeLayout constructor, so getContext() is already set
     * here; all three gestures route to onClick, which toggles the panel.
     */
    SwipeGestureListener touchListener = new SwipeGestureListener(getContext()) {

        @Override
        public void onSwipeUp() {
            SwipeableAnimationLayout.this.onClick(SwipeableAnimationLayout.this);
        }

        @Override
        public void onSwipeDown() {
            SwipeableAnimationLayout.this.onClick(SwipeableAnimationLayout.this);
        }

        @Override
        public void onTap(MotionEvent e) {
            SwipeableAnimationLayout.this.onClick(SwipeableAnimationLayout.this);
        }
    };

    public SwipeableAnimationLayout(Context context) {
        super(context);
        initView(context);
    }

    public SwipeableAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwipeableAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Lays every child out to the full rectangle passed in, then lets RelativeLayout run its own
     * layout over them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            child.layout(l, t, r, b);
        }

        super.onLayout(changed, l, t, r, b);
    }

    public ViewGroup getHiddenView() {
        return hiddenView;
    }

    /**
     * Only stores the view; its visibility and animations follow from later onClick calls.
     */
    public void setHiddenView(ViewGroup hiddenView) {
        this.hiddenView = hiddenView;
        invalidate();
        requestLayout();
    }

    @Override
    public void onClick(final View view) {
        if (expanded) {
            // The same resource is loaded twice so the layout and the hidden view each get their
            // own instance and duration, 500 ms here and 600 ms for the child.
            Animation anim_slide_down = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_down);
            Animation anim_slide_down_child = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_down);
            anim_slide_down.setDuration(500);
            anim_slide_down_child.setDuration(600);

            // Only the layout's animation has a listener, so the arrow turns up and the hidden
            // view goes GONE at 500 ms, before the child's 600 ms animation would finish.
            anim_slide_down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (arrowView != null) {
                        arrowView.setImageResource(R.drawable.ic_trip_arrow_up);
                    }

                    if (hiddenView != null) {
                        hiddenView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            startAnimation(anim_slide_down);
            if (hiddenView != null) {
                hiddenView.startAnimation(anim_slide_down_child);
            }

            expanded = false;

        } else {
            // Mirrors the collapse branch with the slide-up resource; when the 500 ms layout
            // animation ends, the arrow turns down and the hidden view becomes visible.
            Animation anim_slide_up = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_up);
            Animation anim_slide_up_child = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_up);
            anim_slide_up.setDuration(500);
            anim_slide_up_child.setDuration(600);

            anim_slide_up.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (arrowView != null) {
                        arrowView.setImageResource(R.drawable.ic_trip_arrow_down);
                    }

                    if (hiddenView != null) {
                        hiddenView.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(anim_slide_up);
            if (hiddenView != null) {
                hiddenView.startAnimation(anim_slide_up_child);
            }
            expanded = true;
        }

        // Runs after the toggle; when the call came from a gesture, the view passed on is this
        // layout.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.c_collapse_arrow_layout, this);
        arrowView = findViewById(R.id.imageView);

        if (expanded) {
            arrowView.setImageResource(R.drawable.ic_trip_arrow_down);
            if (hiddenView != null) {
                hiddenView.setVisibility(VISIBLE);
            }
        } else {
            arrowView.setImageResource(R.drawable.ic_trip_arrow_down);
            if (hiddenView != null) {
                hiddenView.setVisibility(GONE);
            }
        }

        Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        // At 300 ms each way in reverse mode, one fade-out-and-in cycle takes 600 ms.
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the arrow will fade back in
        arrowView.startAnimation(animation);

        // The layout answers its own clicks and gestures, while an outside listener is kept
        // separately in clickListener.
        setOnClickListener(this);
        setOnTouchListener(touchListener);

        if (hiddenView != null) {
            hiddenView.setOnTouchListener(touchListener);
        }
    }

    /**
     * Re-registers this layout as the click listener and keeps the given one, which onClick calls
     * after each toggle; passing null removes only the external notification.
     */
    public void setClickListener(OnClickListener clickListener) {
        setOnClickListener(null);
        this.clickListener = clickListener;
        setOnClickListener(this);
    }
}
