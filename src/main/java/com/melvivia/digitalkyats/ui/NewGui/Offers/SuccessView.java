package com.melvivia.digitalkyats.ui.NewGui.Offers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The success mark of the coupon result: a circle drawn round, then a tick drawn inside it.
 */
public class SuccessView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path tick = new Path();
    private final Path tickPart = new Path();
    private float progress;

    public SuccessView(Context context) {
        this(context, null);
    }

    public SuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#4CAF50"));
    }

    /**
     * Draws the mark from nothing over the given number of milliseconds: the first half draws the
     * circle, the second half the tick.
     */
    public void startAnim(int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16f;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(oval, -90f, 360f * Math.min(1f, progress * 2f), false, paint);
        if (progress > 0.5f) {
            tick.reset();
            tick.moveTo(oval.left + oval.width() * 0.27f, oval.top + oval.height() * 0.52f);
            tick.lineTo(oval.left + oval.width() * 0.44f, oval.top + oval.height() * 0.68f);
            tick.lineTo(oval.left + oval.width() * 0.74f, oval.top + oval.height() * 0.36f);
            PathMeasure measure = new PathMeasure(tick, false);
            tickPart.reset();
            measure.getSegment(0f, measure.getLength() * (progress - 0.5f) * 2f, tickPart, true);
            canvas.drawPath(tickPart, paint);
        }
    }
}
