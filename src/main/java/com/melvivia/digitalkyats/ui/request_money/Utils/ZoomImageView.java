/*
 * An ImageView that fits its drawable inside the view and centres it, then supports pinch zoom
 * between 0.5x and 4x of that fitted size and dragging the zoomed image within its edges. All of
 * this goes through one Matrix shown with the MATRIX scale type. onMeasure resets the matrix to
 * the fitted, centred state. The inner scale listener changes currentScale and the overflow
 * amounts, and onTouchEvent uses those amounts to clamp drags. A touch that moves less than 3 px
 * on each axis is reported as a click.
 */
package com.melvivia.digitalkyats.ui.request_money.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ZoomImageView extends ImageView {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Set by the down events and by onScaleBegin, and cleared on any finger lift.
     */
    private int touchMode = NONE;

    private Matrix matrix = new Matrix();
    private PointF lastTouch = new PointF();
    private PointF startTouch = new PointF();
    private float minScale = 0.5f;
    private float maxScale = 4.0f;
    /**
     * A reusable nine-value buffer for reading the matrix, allocated in init.
     */
    private float[] matrixValues;
    /**
     * How far the zoomed image extends past the view. These values are set only in onScale, so
     * they stay 0 until the first pinch.
     */
    private float overflowX;
    private float overflowY;
    /**
     * A zoom factor relative to the fitted base size, not the absolute matrix scale.
     */
    private float currentScale = 1f;
    private float baseWidth;
    private float baseHeight;

    private ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int bmHeight = getBmHeight();
        int bmWidth = getBmWidth();
        float scale = 1f;

        float width = getMeasuredWidth();
        float height = getMeasuredHeight();

        // Only shrinks images that are larger than the view; smaller images keep scale 1. The
        // view's orientation, not the image's, picks the axis. For example, a 1080x1920 view with
        // a 2160x1080 image uses 1080/2160 = 0.5, giving 1080x540, and the centring translate is
        // (0, 690).
        if (width < bmWidth || height < bmHeight) {
            if (width > height) {
                scale = height / bmHeight;
            } else {
                scale = width / bmWidth;
            }
        }
        matrix.setScale(scale, scale);
        // Each measure pass drops any pinch zoom and drag, returning to the fitted image.
        currentScale = 1f;
        baseWidth = scale * bmWidth;
        baseHeight = scale * bmHeight;
        float afterHeight = baseHeight;
        float afterWidth = baseWidth;
        float dy = height - afterHeight;
        float dx = width - afterWidth;
        matrix.postTranslate(dx / 2f, dy / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The detector sees the event first, so a pinch can scale the matrix before the
        // translation is read below.
        scaleDetector.onTouchEvent(motionEvent);

        matrix.getValues(matrixValues);
        float tx = matrixValues[Matrix.MTRANS_X];
        float ty = matrixValues[Matrix.MTRANS_Y];

        PointF touchPoint = new PointF(motionEvent.getX(), motionEvent.getY());

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(motionEvent.getX(), motionEvent.getY());
                startTouch.set(lastTouch);
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastTouch.set(motionEvent.getX(), motionEvent.getY());
                startTouch.set(lastTouch);
                touchMode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == ZOOM || (touchMode == DRAG && currentScale > minScale)) {
                    float deltaX = touchPoint.x - lastTouch.x;
                    float deltaY = touchPoint.y - lastTouch.y;
                    float scaleWidth = Math.round(baseWidth * currentScale);
                    float scaleHeight = Math.round(baseHeight * currentScale);
                    // When the zoomed image is wider than the view, the translation is kept
                    // between -overflowX and 0. For example, tx=-50 with deltaX=+80 would reach
                    // +30, so deltaX becomes 50 and the left edge stops at 0. An image no wider
                    // than the view cannot move horizontally.
                    if (scaleWidth > getWidth()) {
                        if (tx + deltaX > 0) {
                            deltaX = -tx;
                        } else if (tx + deltaX < -overflowX) {
                            deltaX = -(overflowX + tx);
                        }
                    } else {
                        deltaX = 0;
                    }
                    if (scaleHeight > getHeight()) {
                        if (ty + deltaY > 0) {
                            deltaY = -ty;
                        } else if (ty + deltaY < -overflowY) {
                            deltaY = -(overflowY + ty);
                        }
                    } else {
                        deltaY = 0;
                    }
                    matrix.postTranslate(deltaX, deltaY);
                    lastTouch.set(touchPoint.x, touchPoint.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                touchMode = NONE;
                int xDiff = (int) Math.abs(touchPoint.x - startTouch.x);
                int yDiff = (int) Math.abs(touchPoint.y - startTouch.y);
                // Movement under 3 px on both axes between the down and up events counts as a tap.
                if (xDiff < 3 && yDiff < 3) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                break;
        }

        setImageMatrix(matrix);
        invalidate();
        // Consuming every event ensures that the move and up events of the gesture keep arriving
        // here.
        return true;
    }

    private void init(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener());
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // The image matrix is only applied when the scale type is MATRIX.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Returns 0 when there is no drawable, so onMeasure keeps scale 1.
     */
    private int getBmWidth() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            return drawable.getIntrinsicWidth();
        }
        return 0;
    }

    private int getBmHeight() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            return drawable.getIntrinsicHeight();
        }
        return 0;
    }

    class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private ZoomScaleListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float scaleTo = currentScale * mScaleFactor;
            // A step that would leave the open range (0.5, 4) is skipped rather than clamped. For
            // example, at 3.8 a factor of 1.1 gives 4.18, so the scale stays at 3.8.
            if (scaleTo < maxScale && scaleTo > minScale) {
                currentScale = scaleTo;
                float width = getWidth();
                float height = getHeight();
                overflowX = baseWidth * currentScale - width;
                overflowY = baseHeight * currentScale - height;
                float after = currentScale * baseWidth;
                float afterHeight = baseHeight * currentScale;
                // If the zoomed image fits in either dimension, it scales about the view centre to
                // stay centred; otherwise it scales about the fingers' focus point.
                if (after <= width || afterHeight <= height) {
                    matrix.postScale(mScaleFactor, mScaleFactor, width / 2f, height / 2);
                } else {
                    matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                }
            }
            // Returning true tells the detector the event was handled, so each getScaleFactor is
            // relative to the previous event, which matches the incremental postScale.
            return true;
        }
    }
}
