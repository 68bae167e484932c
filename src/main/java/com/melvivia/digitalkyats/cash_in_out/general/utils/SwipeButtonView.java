/*
 * Implements a slide control where the icon, dragged horizontally, confirms past a line right of
 * screen center or closes past a line left of it. The icon's touch listener drives everything: a
 * press records start positions and the press time, moves drag the icon and test both lines, and
 * release or cancel animate the icon and hint texts back. The swipeCompleted flag is reset on each
 * press, so a confirm or close fires once per gesture and the release callback is suppressed after
 * one. An optional TransitionDrawable background plays on press and resets whenever the icon
 * returns.
 */
package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;

import garteto.DialogUtils;

public class SwipeButtonView extends RelativeLayout {
    private TextView hiddenCancelView;
    private TextView hiddenAcceptView;
    private float cancelBounds = 10;
    private ImageView swipeIcon;
    private SwipeButtonListener swipeListener;
    /**
     * Offset between the icon's position and the raw finger position at press; adding it to later
     * raw positions keeps the icon under the same point of the finger.
     */
    float touchOffsetX;
    float touchOffsetY;
    private TextView slideToCancelView;
    private float slideToCancelStartX;
    private long downTime;
    private long swipeDuration = 0;
    AlphaAnimation blinkAnimation;
    private TextView slideToAcceptView;
    private float slideToAcceptStartX;
    private float iconStartX;
    private TransitionDrawable transitionBackground;
    /**
     * True once a line was crossed in the current gesture, which stops move handling and
     * onReleased; cleared on each ACTION_DOWN.
     */
    private boolean swipeCompleted;

    public SwipeButtonView(Context context) {
        super(context);
        setupView(context, null, -1, -1);
    }

    public SwipeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, attrs, -1, -1);
    }

    public SwipeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context, attrs, defStyleAttr, -1);
    }

    private void setupView(final Context context, AttributeSet attrs, int def, int defStyleAttr) {
        View mView = inflate(getContext(), R.layout.c_swipeable_view, this);

        // One shared animation blinks both hint texts from alpha 0.1 to 1 each second, jumping
        // back to dim at each restart rather than fading down.
        blinkAnimation = new AlphaAnimation(0.1f, 1.0f);
        blinkAnimation.setDuration(1000);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.RESTART);

        swipeIcon = mView.findViewById(R.id.mic_button);
        slideToCancelView = mView.findViewById(R.id.slide_to_cancel);
        slideToAcceptView = mView.findViewById(R.id.slide_to_accept);
        hiddenAcceptView = mView.findViewById(R.id.hiddenAccept);
        hiddenCancelView = mView.findViewById(R.id.hiddenCancel);

        slideToAcceptView.startAnimation(blinkAnimation);
        slideToCancelView.startAnimation(blinkAnimation);
        showSlideTexts();

        // Screen width is read once here, and the thresholds use it rather than this view's width,
        // so they sit relative to screen center wherever the control is placed.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        final int screenWidth = displaymetrics.widthPixels;
        final int screenHeight = displaymetrics.heightPixels;

        swipeIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchOffsetX = view.getX() - event.getRawX();
                        touchOffsetY = view.getY() - event.getRawY();

                        if (swipeListener != null)
                            swipeListener.onPressed();

                        // Start positions are captured at each press, so animateBackToStart and
                        // ACTION_UP return to where this gesture began.
                        iconStartX = swipeIcon.getX();
                        slideToCancelStartX = slideToCancelView.getX();
                        slideToAcceptStartX = slideToAcceptView.getX();

                        showSlideTexts();

                        playTransition();

                        downTime = System.currentTimeMillis();

                        swipeCompleted = false;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (!swipeCompleted) {
                            // Confirm line is screen center plus DialogUtils.dpToPx(90.0f). With a
                            // 1080 px screen and 270 px from that call, the icon's new x must
                            // reach 540 + 270 = 810; integer division drops the half pixel on odd
                            // widths.
                            if (event.getRawX() + touchOffsetX >= (screenWidth / 2) + DialogUtils.dpToPx(90.0f, context)) {

                                if (swipeListener != null)
                                    swipeListener.onConfirmed();

                                animateBackToStart();
                                swipeCompleted = true;
                            } else {
                                view.animate()
                                        .x(event.getRawX() + touchOffsetX)
                                        .setDuration(0).start();
                            }

                            // Close line is screen center minus DialogUtils.dpToPx(120.0f). Both
                            // checks run on every move; when neither fires, both else branches
                            // issue the same zero-duration move, so the icon tracks the finger
                            // with no visible animation.
                            if (event.getRawX() + touchOffsetX <= (screenWidth / 2) - DialogUtils.dpToPx(120.0f, context)) {

                                if (swipeListener != null)
                                    swipeListener.onClose();
                                animateBackToStart();
                                swipeCompleted = true;
                            } else {
                                view.animate()
                                        .x(event.getRawX() + touchOffsetX)
                                        .setDuration(0).start();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Milliseconds held, measured from the matching ACTION_DOWN.
                        swipeDuration = System.currentTimeMillis() - downTime;

                        // onReleased reports only gestures that crossed neither line, but the icon
                        // and texts return to start in either case.
                        if (swipeListener != null && !swipeCompleted)
                            swipeListener.onReleased(swipeDuration);


                        animateBackToStart();
                        slideToCancelView.setX(slideToCancelStartX);
                        slideToAcceptView.setX(slideToAcceptStartX);


                        break;

                    // A cancelled gesture returns the icon but calls no listener method.
                    case MotionEvent.ACTION_CANCEL:
                        animateBackToStart();
                        break;

                    default:
                        return false;
                }

                // Returning false leaves each event to the icon's own onTouchEvent as well.
                return false;
            }
        });
    }

    private void showSlideTexts() {

        slideToCancelView.setVisibility(VISIBLE);
        slideToAcceptView.setVisibility(VISIBLE);

    }

    /**
     * The later startTransition restarts the background from its first layer toward its second
     * over 300 ms; with no TransitionDrawable set, nothing happens.
     */
    private void playTransition() {

        if (transitionBackground != null) {
            transitionBackground.reverseTransition(300);
            transitionBackground.startTransition(300);
        }
    }

    /**
     * Glides the icon from its current x back to iconStartX over 100 ms with ease-in-out, while
     * the background and both hint texts snap back at once.
     */
    private void animateBackToStart() {
        ValueAnimator va = ValueAnimator.ofFloat(swipeIcon.getX(), iconStartX);
        int mDuration = 100;

        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                swipeIcon.setX(value);
            }
        });

        va.setDuration(mDuration);

        va.start();

        if (transitionBackground != null)
            transitionBackground.resetTransition();

        slideToCancelView.animate().x(slideToCancelStartX).setDuration(0).start();
        slideToAcceptView.animate().x(slideToAcceptStartX).setDuration(0).start();
    }


    public void setSwipeButtonListener(SwipeButtonListener listener) {
        this.swipeListener = listener;
    }

    public void setSwipeButtonIcon(int resId) {
        swipeIcon.setImageResource(resId);
    }

    /**
     * The argument goes to setColorFilter as a color value and is not resolved as a resource id;
     * setSlideToCancelTextColor treats its argument the same way.
     */
    public void setSwipeButtonColor(int resId) {
        swipeIcon.setColorFilter(resId);
    }

    public void setSwipeButtonTransitionBackground(int resId) {
        // Sets the icon's own background and keeps it as transitionBackground when it is a
        // TransitionDrawable.
        swipeIcon.setBackgroundResource(resId);
        // If the new background is not a TransitionDrawable, any earlier transitionBackground
        // stays in use.
        if (swipeIcon.getBackground() instanceof TransitionDrawable)
            transitionBackground = (TransitionDrawable) swipeIcon.getBackground();
    }

    public void setSlideToCancelText(String text) {
        slideToCancelView.setText(text);
    }

    public void setSlideToCancelTextColor(int resId) {
        slideToCancelView.setTextColor(resId);
    }

    public float getCancelBounds() {
        return cancelBounds;
    }

    public void setCancelBounds(float cancelBounds) {
        this.cancelBounds = cancelBounds;
    }

    /**
     * onPressed fires on press, onConfirmed and onClose when the right or left line is crossed,
     * and onReleased with the held time only when neither was crossed.
     */
    public interface SwipeButtonListener {
        void onPressed();

        void onReleased(long duration);

        void onConfirmed();

        void onClose();
    }
}
