/*
 * Marks decoded QR points over the camera preview. setPoints stores the array and invalidates the
 * view, and draw paints a filled circle at each point after the view's own drawing. Points are
 * drawn as given, so they must already be in this view's coordinates.
 */
package com.melvivia.digitalkyats.qrcodereaderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Simple class to draw yellow circles intended to highlight the QR code points on the camera
 * preview frame.
 */
public class PointsOverlayView extends View {
  /**
   * Null until the first setPoints call. While null, draw adds nothing.
   */
  PointF[] points;

  private Paint paint;

  public PointsOverlayView(Context context) {
    super(context);
    initPaint();
  }

  public PointsOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public PointsOverlayView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }

  private void initPaint() {
    paint = new Paint();
    paint.setColor(Color.YELLOW);
    paint.setStyle(Paint.Style.FILL);
  }

  public void setPoints(PointF[] points) {
    this.points = points;
    // Schedules a redraw, so the new points appear on the next frame.
    invalidate();
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    if (points != null) {
      for (PointF pt : points) {
        // The radius is a fixed 10 pixels and is not scaled for screen density.
        canvas.drawCircle(pt.x, pt.y,10, paint);
      }
    }
  }
}
