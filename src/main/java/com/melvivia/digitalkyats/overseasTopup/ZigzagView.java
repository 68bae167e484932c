/*
 * Draws a filled rectangle behind its children, with a sawtooth edge on the top, the bottom or
 * both. Attributes read once at construction set the tooth size, the insets, the padding, the
 * colour and which sides are toothed. onMeasure turns these into innerBounds, the shape's outline,
 * and into padding that keeps the children clear of the insets and the teeth. onDraw rebuilds
 * zigzagPath from innerBounds each frame and fills it. FrameLayout draws its children after
 * onDraw, so the shape always sits behind them.
 */
package com.melvivia.digitalkyats.overseasTopup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melvivia.digitalkyats.R;

public class ZigzagView extends FrameLayout {
    /**
     * Bit flags combined in zigzagSides: 1 for the top, 2 for the bottom, 3 for both; the default
     * is the bottom only.
     */
    private static final int SIDE_BOTTOM = 2;
    private static final int SIDE_TOP = 1;

    private int toothSize;

    private int edgeSize;
    private int insetSize;
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;

    private int zigzagColor;
    private int borderPadding;


    private float opacity;
    private int zigzagSides;

    private Paint fillPaint;
    private Paint shadowPaint;

    private Path zigzagPath = new Path();

    Rect bounds = new Rect();
    Rect innerBounds = new Rect();
    Rect paddingBounds = new Rect();

    //-----------------------------------
    // Constructor
    //-----------------------------------
    public ZigzagView(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public ZigzagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public ZigzagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    //-----------------------------------
    // Private API
    //-----------------------------------
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZigzagView, defStyleAttr, defStyleRes);

        edgeSize = (int) a.getDimension(1, 0);
        toothSize = (int) a.getDimension(2, 0);
        borderPadding = (int) a.getDimension(5, 0);
        zigzagColor  = a.getColor(0, Color.WHITE);

        // The insets fall back to insetSize, which falls back to edgeSize as read, before the
        // clamp to 25 below is applied.
        insetSize   = (int) a.getDimension(3, edgeSize);
        insetLeft   = (int) a.getDimension(6, insetSize);
        insetRight  = (int) a.getDimension(7, insetSize);
        insetTop    = (int) a.getDimension(8, insetSize);
        insetBottom = (int) a.getDimension(4, insetSize);

        zigzagSides = a.getInt(10, SIDE_BOTTOM);
        opacity = a.getFloat(9, 0.50f);
        a.recycle();

        edgeSize = Math.min(edgeSize, 25);
        opacity = Math.min(opacity, 100);

        fillPaint = new Paint();
        fillPaint.setColor(zigzagColor);
        fillPaint.setStyle(Paint.Style.FILL);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        // The default opacity of 0.5 gives an alpha of 50 out of 255.
        shadowPaint.setAlpha((int) (100 * opacity));

        // ViewGroups skip onDraw by default; without this line the zigzag shape would never be
        // drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Example: a 300 px wide view with every inset at 10, borderPadding at 5, toothSize at 8
        // and bottom-only teeth gives innerBounds x from 10 to 290 and paddingBounds x from 15 to
        // 285. The bottom padding also includes the 8 px tooth depth.
        innerBounds.set(bounds.left+insetLeft, bounds.top+insetTop, bounds.right-insetRight, bounds.bottom-insetBottom);
        paddingBounds.set(
                innerBounds.left+borderPadding,
                innerBounds.top+borderPadding + (hasFlag(zigzagSides, SIDE_TOP) ? toothSize : 0),
                innerBounds.right-borderPadding,
                innerBounds.bottom-borderPadding - (hasFlag(zigzagSides, SIDE_BOTTOM) ? toothSize : 0));
        // Right and bottom padding are measured back from the outer edge, so the example gets
        // 300-285 = 15.
        super.setPadding(paddingBounds.left, paddingBounds.top, bounds.right-paddingBounds.right, bounds.bottom-paddingBounds.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        buildZigzagPath();

        canvas.drawPath(zigzagPath,fillPaint);
    }

    //-----------------------------------
    // Helper Methods
    //-----------------------------------
    private void buildZigzagPath() {
        float l = innerBounds.left;
        float r = innerBounds.right;
        float t = innerBounds.top;
        float b = innerBounds.bottom;

        zigzagPath.reset();
        zigzagPath.moveTo(r, b);
        zigzagPath.lineTo(r, t);
        if (hasFlag(zigzagSides, SIDE_TOP)) {
            addZigzagEdge(zigzagPath, l, t, r, true);
        } else {
            zigzagPath.lineTo(l, t);
        }
        zigzagPath.lineTo(l, b);
        if (hasFlag(zigzagSides, SIDE_BOTTOM)) {
            addZigzagEdge(zigzagPath, l, b, r, false);
        } else {
            zigzagPath.lineTo(r, b);
        }
    }

    /**
     * The top edge is walked right to left and the bottom edge left to right, matching the
     * direction of buildZigzagPath. Teeth point inward by toothSize, and the remainder of the
     * width is split into start and end margins. Example: x1=0, x2=100, toothSize=8 gives
     * teeth=16, numTeeth=6, leftOver=4 and startOffset=2. On the bottom, the first tooth peaks at
     * x=10 and ends at 18, and the last one peaks at 90 and ends at 100.
     */
    private void addZigzagEdge(Path path, float x1, float y, float x2, boolean top) {
        // Each tooth spans 2*toothSize, and this value is the divisor below, so with no tooth
        // size the edge is drawn as a straight line instead.
        if (toothSize == 0) {
            path.lineTo(top ? x1 : x2, y);
            return;
        }
        int teeth = toothSize * 2;
        int spaceHeight = (int) (x2 - x1);
        int numTeeth = (spaceHeight / teeth);
        int leftOver = spaceHeight - (numTeeth * teeth);
        int startOffset = leftOver / 2;
        float yOffsets = teeth / 2;
        float middleY = top?y+toothSize:y-toothSize;
        if (top) {
            for (int i = numTeeth; i > 0; i--) {
                int runningX2 = (i * teeth) + (startOffset) + (int) x1;
                int runningX1 = runningX2 - teeth;
                // The last tooth on the top is stretched by startOffset so the edge ends exactly
                // at x1, ready for the line down the left side.
                if (i == 1) {
                    runningX1 -= startOffset;
                }
                path.lineTo(runningX2-yOffsets, middleY);
                path.lineTo(runningX1, y);
            }
        } else {
            for (int i = 0; i < numTeeth; i++) {
                int runningX1 = ((int) x1) + (i * teeth) + (startOffset);
                int runningX2 = runningX1 + teeth;
                // On the bottom, the first tooth starts after the left margin and the last one is
                // stretched by startOffset to reach x2; with numTeeth equal to 1, only the
                // first-tooth branch runs.
                if (i == 0) {
                    runningX1 = ((int) x1) + startOffset;
                } else if (i == numTeeth - 1) {
                    runningX2 += startOffset;
                }
                path.lineTo(runningX1+yOffsets, middleY);
                path.lineTo(runningX2, y);
            }
        }
    }

    /**
     * True only when every bit of flag is set in flags; for example, flags 3 matches both sides.
     */
    private boolean hasFlag(int flags, int flag) {
        return ((flag | flags) == flags);
    }
}
