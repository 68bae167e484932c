// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart 2.x), which no Maven
// registry serves. Draws each data set as a line through its entries (straight or smooth), a circle
// (optionally with a hole) on every entry coloured by the data set's getColor(index), and the value
// labels above the points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawEntries(Canvas canvas, RectF rect) {
        float density = getResources().getDisplayMetrics().density;
        int xCount = Math.max(1, mData.getXValCount());
        float slot = rect.width() / xCount;
        linePaint.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSets().get(s);
            prepareValuePaint(set);
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            if (shown == 0) {
                continue;
            }
            float[] xs = new float[shown];
            float[] ys = new float[shown];
            for (int i = 0; i < shown; i++) {
                Entry entry = set.getEntryForIndex(i);
                xs[i] = rect.left + slot * (entry.getXIndex() + 0.5f);
                ys[i] = yPosition(rect, entry.getVal() * mPhaseY);
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i < shown; i++) {
                if (set.isDrawCubicEnabled()) {
                    float midX = (xs[i - 1] + xs[i]) / 2f;
                    path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            linePaint.setColor(set.getColor(0));
            canvas.drawPath(path, linePaint);
            float radius = set.getCircleRadius() * density;
            for (int i = 0; i < shown; i++) {
                if (set.isDrawCirclesEnabled()) {
                    circlePaint.setColor(set.getColor(i));
                    canvas.drawCircle(xs[i], ys[i], radius, circlePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        circlePaint.setColor(Color.WHITE);
                        canvas.drawCircle(xs[i], ys[i], radius / 2f, circlePaint);
                    }
                }
                if (set.isDrawValuesEnabled() && drawValuesAllowed()) {
                    canvas.drawText(formatValue(set.getEntryForIndex(i), s), xs[i], ys[i] - radius - mValuePaint.getTextSize() * 0.4f, mValuePaint);
                }
            }
        }
    }
}
