package com.melvivia.digitalkyats.audioqr.pulseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Switch with three positions: -1 (left), 0 (middle) and 1 (right). A tap picks the third of the
 * track it lands on; changeState sets the position from code. Both tell the OnToggleChanged
 * listener (InstaPaymentActivity: -1 receive, 0 stop, 1 send). The layout's android:textOff and
 * android:textOn are the words of the -1 and 1 ends, drawn upright at those ends.
 */
public class ThreeStateSwitch extends View {

    public interface OnToggleChanged {
        void onToggle(int toggleState);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final CharSequence[] words = new CharSequence[2];
    private OnToggleChanged listener;
    private int state;

    public ThreeStateSwitch(Context context) {
        this(context, null);
    }

    public ThreeStateSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // android:textOn (0x01010124) sorts before android:textOff (0x01010125), as the array must
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textOn, android.R.attr.textOff});
        words[1] = a.getText(0);
        words[0] = a.getText(1);
        a.recycle();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void changeState(int state) {
        this.state = state;
        invalidate();
        if (listener != null) {
            listener.onToggle(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float third = getWidth() / 3f;
            int picked = event.getX() < third ? -1 : event.getX() > 2 * third ? 1 : 0;
            if (picked != state) {
                changeState(picked);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(track, radius, radius, trackPaint);
        float cx = radius + (getWidth() - h) * (state + 1) / 2f;
        canvas.drawCircle(cx, radius, radius * 0.8f, thumbPaint);
        float baseline = radius - (textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = 0; i < 2; i++) {
            if (words[i] == null) {
                continue;
            }
            float x = i == 0 ? radius : getWidth() - radius;
            canvas.save();
            canvas.rotate(-getRotation(), x, radius);
            canvas.drawText(words[i].toString(), x, baseline, textPaint);
            canvas.restore();
        }
    }
}
