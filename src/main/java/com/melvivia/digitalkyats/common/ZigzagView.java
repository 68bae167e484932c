package com.melvivia.digitalkyats.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melvivia.digitalkyats.R;

/**
 * FrameLayout that draws a filled rectangle with zigzag top and/or bottom edges, optionally over a
 * blurred shadow, and pads its children so they sit inside the shape.
 */
public class ZigzagView extends FrameLayout {

    private Paint fillPaint;
    private Paint blurPaint;

    /**
     * The height of the zigzag
     */
    private int zigzagHeight;
    private int fillColor;
    /**
     * The default spacing around the view
     */
    private int baseInset;

    /**
     * The spacing on the left side of the view
     */
    private int leftInset;

    /**
     * The spacing on the right side of the view
     */
    private int rightInset;

    /**
     * The spacing on the top of the view
     */
    private int topInset;

    /**
     * The spacing on the bottom of the view
     */
    private int bottomInset;

    /**
     * The padding around the container once the shape is calculated
     */
    private int edgePadding;

    /**
     * Which zigzagging is on (1 = top, 2 = bottom)
     */
    private int zigzagMode;

    private float shadowAlpha;

    private int blurRadius;
    private Bitmap blurBitmap;
    private Path zigzagPath = new Path();

    public ZigzagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    public ZigzagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public ZigzagView(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);

    }

    /**
     * Each inset falls back to baseInset, which falls back to the blur radius read just before it,
     * still unclamped at that point.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZigzagView, defStyleAttr, defStyleRes);
        blurRadius = (int) a.getDimension(1, 0);
        zigzagHeight = (int) a.getDimension(2, 0);
        edgePadding = (int) a.getDimension(5, 0);
        fillColor = a.getColor(0, Color.WHITE);
        baseInset = (int) a.getDimension(3, blurRadius);
        leftInset = (int) a.getDimension(6, baseInset);
        rightInset = (int) a.getDimension(7, baseInset);
        topInset = (int) a.getDimension(8, baseInset);
        bottomInset = (int) a.getDimension(4, baseInset);
        zigzagMode = a.getInt(10, 2);
        shadowAlpha = a.getFloat(9, 0.5f);
        a.recycle();

        // Clamped to 25 because ScriptIntrinsicBlur only accepts radii up to 25.
        blurRadius = Math.min(blurRadius, 25);
        shadowAlpha = Math.min(shadowAlpha, 100);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        // The default shadowAlpha of 0.5 gives a paint alpha of 50 out of 255.
        blurPaint.setAlpha((int) (shadowAlpha * 100));

        // FrameLayout skips onDraw by default, so the shape would never be painted without this.
        setWillNotDraw(false);
    }

    Rect outerBounds = new Rect();
    Rect innerBounds = new Rect();
    Rect paddingBounds = new Rect();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Padding is recomputed on every measure from the insets, edgePadding and zigzag height.
        // Example: width 300, left and right inset 10, edgePadding 5 gives 15 padding on each
        // side.
        outerBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        innerBounds.set(outerBounds.left + leftInset,
                        outerBounds.top + topInset,
                        outerBounds.right - rightInset,
                        outerBounds.bottom - bottomInset);
        paddingBounds.set(innerBounds.left + edgePadding,
                          innerBounds.top + edgePadding + (hasFlag(zigzagMode, 1) ? zigzagHeight : 0),
                          innerBounds.right - edgePadding,
                          innerBounds.bottom - edgePadding - (hasFlag(zigzagMode, 2) ? zigzagHeight : 0));

        // Any padding set from outside is replaced here on the next measure.
        super.setPadding(paddingBounds.left,
                         paddingBounds.top,
                         outerBounds.right - paddingBounds.right,
                         outerBounds.bottom - paddingBounds.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        buildPath();

            // The shadow needs a RenderScript blur, so it is skipped in the layout editor and when
            // blurRadius is 0.
            if (blurRadius > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !this.isInEditMode()) {
                drawBlurShadow();
                canvas.drawBitmap(blurBitmap, 0, 0, null);
            }

            canvas.drawPath(zigzagPath, fillPaint);

    }

    /**
     * Traces from bottom-right up the right side, across the top, down the left side and back
     * along the bottom, swapping a straight edge for zigzags where the mode flag is set.
     */
    private void buildPath() {
        zigzagPath.reset();
        int left = innerBounds.left;
        int right = innerBounds.right;
        int top = innerBounds.top;
        int bottom = innerBounds.bottom;

        zigzagPath.moveTo(right, bottom);
        zigzagPath.lineTo(right, top);

        if (hasFlag(zigzagMode, 1)) {
            addZigzagEdge(zigzagPath, left, top, right, true);
        } else {
            zigzagPath.lineTo(left, top);
        }

        zigzagPath.lineTo(left, bottom);

        if (hasFlag(zigzagMode, 2)) {
            addZigzagEdge(zigzagPath, left, bottom, right, false);
        } else {
            zigzagPath.lineTo(right, bottom);
        }

    }

    private void drawBlurShadow() {
        // ALPHA_8 stores coverage only; the black SRC_IN filter on blurPaint turns the path into a
        // solid mask for the blur.
        blurBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
        blurBitmap.eraseColor(0);
        new Canvas(blurBitmap).drawPath(zigzagPath, blurPaint);

        RenderScript rs = RenderScript.create(getContext());
        // A U8 element matches the one byte per pixel of the ALPHA_8 bitmap.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8(rs));
        Allocation blurInput = Allocation.createFromBitmap(rs,
                                                           blurBitmap);
        Allocation blurOutput = Allocation.createTyped(rs,
                                                       blurInput.getType());

        blurScript.setRadius(blurRadius);
        blurScript.setInput(blurInput);
        blurScript.forEach(blurOutput);

        // The blurred result overwrites blurBitmap, which onDraw then draws at the origin.
        blurOutput.copyTo(blurBitmap);
        blurInput.destroy();
        blurOutput.destroy();
        blurScript.destroy();
        rs.destroy();
    }

    /**
     * Fits whole teeth of width 2 * zigzagHeight between leftX and rightX and splits the leftover
     * between both ends. Example: height 10, width 105 gives 5 teeth using 100, remainder 5,
     * offset 2. zigzagHeight must be positive whenever an edge is on, or the division throws.
     */
    private void addZigzagEdge(Path path, float leftX, float y, float rightX, boolean top) {
        int zigzagSize = zigzagHeight * 2;
        int widthTotal = (int) (rightX - leftX);
        int zigzags = widthTotal / zigzagSize;
        int widthUsed = zigzags * zigzagSize;
        int remainder = widthTotal - widthUsed;
        int remainderOffset = remainder / 2;
        // Integer division, so zigSize equals zigzagHeight and each peak sits at the middle of its
        // tooth.
        float zigSize = zigzagSize / 2;
        float y2;

        if (top) {
            // Teeth point inward: down from the top edge, up from the bottom edge.
            y2 = y + zigzagHeight;
        } else {
            y2 = y - zigzagHeight;
        }

        // The top edge is walked right to left and the bottom edge left to right, following the
        // path direction.
        if (top) {
            int x = zigzags;

            while (x > 0) {
                int xx = (x * zigzagSize) + remainderOffset + (int) leftX;
                int px = xx - zigzagSize;

                // The last tooth on the top edge absorbs the offset so it ends exactly at leftX.
                if (x == 1) {
                    px -= remainderOffset;
                }

                path.lineTo(xx - zigSize, y2);
                path.lineTo(px, y);
                x--;
            }

        } else {
            int x = 0;

            while (x < zigzags) {
                int xx = (x * zigzagSize) + remainderOffset + (int) leftX;
                int px = xx + zigzagSize;

                // With a single tooth only the x == 0 branch runs, so px gets no extra offset.
                if (x == 0) {
                    xx = (int) leftX + remainderOffset;
                } else if (x == zigzags - 1) {
                    px += remainderOffset;
                }

                path.lineTo(xx + zigSize, y2);
                path.lineTo(px, y);
                x++;
            }

        }

    }

    private boolean hasFlag(int mode, int flag) {
        // True when every bit of flag is set in mode, so mode 3 turns on both edges.
        return (mode | flag) == mode;
    }

}
