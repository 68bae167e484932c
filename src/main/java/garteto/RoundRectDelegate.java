package garteto;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Each getter and setter casts the surface's drawable to RoundRectDrawable, so initialize must run
 * before any of them.
 */
public class RoundRectDelegate implements CardViewImpl {

    /**
     * Reused on every shadow draw so no RectF is allocated per frame.
     */
    final RectF tempBounds = new RectF();

    public RoundRectDelegate() {
    }

    @Override
    public void initStatic() {
        // Assigns a static painter, which affects every RoundRectDrawable, not only cards using
        // this delegate.
        RoundRectDrawable.shadowPainter = new RoundRectDrawable.ShadowPainter() {
            @Override
            public void draw(Canvas canvas, RectF bounds, float radius, Paint paint) {
                float width = bounds.width();
                float height = bounds.height();
                float right;
                float dd;
                // Below radius 1 the corners and edge strips are skipped, and only the middle
                // rectangle is drawn.
                if (radius >= 1.0F) {
                    // dd is the radius plus half a pixel. For example, radius 8 gives dd 8.5, so
                    // the arc box spans -8.5 to 8.5 around each corner center.
                    dd = 0.5F + radius;
                    RoundRectDelegate.this.tempBounds.set(-dd, -dd, dd, dd);
                    // The saved count lets restoreToCount undo every translate and rotate at once.
                    int clip1 = canvas.save();
                    canvas.translate(bounds.left + dd, bounds.top + dd);

                    // one quarter arc per corner, rotating the canvas between them
                    canvas.drawArc(RoundRectDelegate.this.tempBounds, 180.0F, 90.0F, true, paint);
                    // Moves to the next corner center: width minus 2 times dd. For example, width
                    // 100 and radius 8 gives 83.
                    canvas.translate(width - 2.0F * radius - 1.0F, 0.0F);
                    // Each 90 degree turn makes the same 180 to 270 degree arc land on the next
                    // corner clockwise, and the x axis now runs along the next edge.
                    canvas.rotate(90.0F);
                    // Distance between corner centers down the sides, used while x points along a
                    // vertical edge.
                    right = height - 2.0F * radius - 1.0F;
                    canvas.drawArc(RoundRectDelegate.this.tempBounds, 180.0F, 90.0F, true, paint);
                    canvas.translate(right, 0.0F);
                    canvas.rotate(90.0F);
                    canvas.drawArc(RoundRectDelegate.this.tempBounds, 180.0F, 90.0F, true, paint);
                    canvas.translate(width - 2.0F * radius - 1.0F, 0.0F);
                    canvas.rotate(90.0F);
                    canvas.drawArc(RoundRectDelegate.this.tempBounds, 180.0F, 90.0F, true, paint);
                    canvas.restoreToCount(clip1);
                    // Top and bottom strips between the corners, extended by 1 on each side so
                    // they meet the arcs.
                    canvas.drawRect(bounds.left + dd - 1.0F, bounds.top, bounds.right - dd + 1.0F, bounds.top + dd, paint);
                    canvas.drawRect(bounds.left + dd - 1.0F, bounds.bottom - dd, bounds.right - dd + 1.0F, bounds.bottom, paint);
                }

                // Middle band, drawn for every radius, including those below 1.
                canvas.drawRect(bounds.left, bounds.top + radius, bounds.right, bounds.bottom - radius, paint);
            }
        };
    }

    @Override
    public void initialize(DrawableSurface cardView, Context context, ColorStateList backgroundColor, float radius, float elevation2, float maxElevation) {
        RoundRectDrawable roundRect = this.createRoundRect(context, backgroundColor, radius, elevation2, maxElevation);
        // Whether corner padding is added follows cardView.isVisible() here, and onCompatPadding
        // reads it again.
        roundRect.setAddPaddingForCorners(cardView.isVisible());
        cardView.setDrawable(roundRect);
        this.updatePadding(cardView);
    }

    private RoundRectDrawable createRoundRect(Context context, ColorStateList backgroundColor, float radius, float elevation2, float maxElevation) {
        return new RoundRectDrawable(context.getResources(), backgroundColor, radius, elevation2, maxElevation);
    }

    /**
     * Copies the drawable's padding and minimum size to the surface. Call it after any radius or
     * elevation change. Sizes are rounded up, so 20.2 becomes 21.
     */
    @Override
    public void updatePadding(DrawableSurface cardView) {
        Rect shadowPadding = new Rect();
        this.getRoundRect(cardView).getPadding(shadowPadding);
        int minWidth = (int) Math.ceil((double) this.getMinWidth(cardView));
        int minHeight = (int) Math.ceil((double) this.getMinHeight(cardView));
        cardView.setSize(minWidth, minHeight);
        cardView.setPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
    }

    @Override
    public void onCompatPadding(DrawableSurface cardView) {
        getRoundRect(cardView).setAddPaddingForCorners(cardView.isVisible());
        updatePadding(cardView);
    }

    /**
     * Does nothing for this delegate.
     */
    @Override
    public void onPreventCornerOverlap(DrawableSurface cardView) {
    }

    @Override
    public void setBackgroundColor(DrawableSurface cardView, ColorStateList color) {
        this.getRoundRect(cardView).setColor(color);
    }

    @Override
    public ColorStateList getBackgroundColor(DrawableSurface cardView) {
        return this.getRoundRect(cardView).getColor();
    }

    @Override
    public void setRadius(DrawableSurface cardView, float radius) {
        this.getRoundRect(cardView).setRadius(radius);
        this.updatePadding(cardView);
    }

    @Override
    public float getMinWidth(DrawableSurface cardView) {
        return this.getRoundRect(cardView).getMinWidth();
    }

    @Override
    public void setMaxElevation(DrawableSurface cardView, float maxElevation) {
        this.getRoundRect(cardView).setMaxElevation(maxElevation);
    }

    @Override
    public float getMaxElevation(DrawableSurface cardView) {
        return this.getRoundRect(cardView).getMaxElevation();
    }

    @Override
    public float getMinHeight(DrawableSurface cardView) {
        return this.getRoundRect(cardView).getMinHeight();
    }

    @Override
    public void setElevation2(DrawableSurface cardView, float elevation) {
        this.getRoundRect(cardView).setElevation(elevation);
        this.updatePadding(cardView);
    }

    @Override
    public float getRadius(DrawableSurface cardView) {
        return this.getRoundRect(cardView).getRadius();
    }

    @Override
    public float getElevation2(DrawableSurface cardView) {
        return this.getRoundRect(cardView).getElevation();
    }

    private RoundRectDrawable getRoundRect(DrawableSurface cardView) {
        return (RoundRectDrawable) cardView.getDrawable();
    }
}
