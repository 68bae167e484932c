// Stand-in for com.github.mikephil.charting.charts.BarLineChartBase (MPAndroidChart 2.x), which no
// Maven registry serves. Only what the app calls on bar and line charts: the x axis, the left and
// right y axes, the grid background and the most values that get value labels. It draws the axes,
// their labels and grid lines; BarChart and LineChart draw the entries between them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    private boolean drawGridBackground = true;
    private int maxVisibleCount = 100;
    private final Paint gridPaint = new Paint();
    private final Paint gridBackgroundPaint = new Paint();
    /** Value range shown on the y axes, set before the entries are drawn. */
    protected float mYMin;
    protected float mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    {
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(1f);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Value labels are drawn only while the chart shows no more entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    protected boolean drawValuesAllowed() {
        return mData.getEntryCount() <= maxVisibleCount;
    }

    /** Maps a value to its y position in the content rectangle. */
    protected float yPosition(RectF rect, float value) {
        float range = mYMax - mYMin == 0 ? 1f : mYMax - mYMin;
        return rect.bottom - (value - mYMin) / range * rect.height();
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float density = getResources().getDisplayMetrics().density;
        float labelSize = mAxisLeft.getTextSize() * density;
        RectF rect = new RectF(content);
        if (mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            rect.left += labelWidth(density);
        }
        if (mAxisRight.isEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            rect.right -= labelWidth(density);
        }
        if (mXAxis.isEnabled()) {
            float xLabel = mXAxis.getTextSize() * density * 1.5f;
            if (mXAxis.getPosition() != XAxis.XAxisPosition.BOTTOM && mXAxis.getPosition() != XAxis.XAxisPosition.BOTTOM_INSIDE) {
                rect.top += xLabel;
            }
            if (mXAxis.getPosition() != XAxis.XAxisPosition.TOP && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE) {
                rect.bottom -= xLabel;
            }
        }
        rect.top += labelSize / 2f;
        float min = Math.min(0f, mData.getYMin());
        float max = Math.max(0f, mData.getYMax());
        float range = max - min == 0 ? 1f : max - min;
        mYMin = min;
        mYMax = max + range * mAxisLeft.getSpaceTop() / 100f;
        if (drawGridBackground) {
            canvas.drawRect(rect, gridBackgroundPaint);
        }
        drawYAxis(canvas, rect, mAxisLeft, true, density);
        drawYAxis(canvas, rect, mAxisRight, false, density);
        drawXLabels(canvas, rect, density);
        drawEntries(canvas, rect);
    }

    private float labelWidth(float density) {
        mLabelPaint.setTextSize(mAxisLeft.getTextSize() * density);
        mLabelPaint.setTypeface(mAxisLeft.getTypeface());
        return Math.max(mLabelPaint.measureText(mAxisLeft.getFormattedLabel(mData.getYMax() * 1.2f)),
                mLabelPaint.measureText(mAxisLeft.getFormattedLabel(mData.getYMin()))) + 10f * density;
    }

    private void drawYAxis(Canvas canvas, RectF rect, YAxis axis, boolean left, float density) {
        if (!axis.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(axis.getTextSize() * density);
        mLabelPaint.setTypeface(axis.getTypeface());
        mLabelPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        boolean alignRight = left == outside;
        mLabelPaint.setTextAlign(alignRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = (left ? rect.left : rect.right) + (alignRight ? -5f : 5f) * density;
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = mYMin + (mYMax - mYMin) * i / (count - 1);
            float y = yPosition(rect, value);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(rect.left, y, rect.right, y, gridPaint);
            }
            canvas.drawText(axis.getFormattedLabel(value), labelX, y + mLabelPaint.getTextSize() / 3f, mLabelPaint);
        }
    }

    private void drawXLabels(Canvas canvas, RectF rect, float density) {
        if (!mXAxis.isEnabled() || mData.getXValCount() == 0) {
            return;
        }
        mLabelPaint.setTextSize(mXAxis.getTextSize() * density);
        mLabelPaint.setTypeface(mXAxis.getTypeface());
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        int count = mData.getXValCount();
        float slot = rect.width() / count;
        int skip = mXAxis.getLabelsToSkip();
        if (skip < 0) {
            float widest = 0f;
            for (String label : mData.getXVals()) {
                widest = Math.max(widest, mLabelPaint.measureText(label));
            }
            float needed = widest + mXAxis.getSpaceBetweenLabels() * mLabelPaint.measureText("0");
            skip = Math.max(0, (int) Math.ceil(needed / slot) - 1);
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        float y = bottom ? rect.bottom + mLabelPaint.getTextSize() * 1.2f : rect.top - mLabelPaint.getTextSize() * 0.4f;
        for (int i = 0; i < count; i += skip + 1) {
            float x = rect.left + slot * (i + 0.5f);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, rect.top, x, rect.bottom, gridPaint);
            }
            canvas.drawText(mData.getXVals().get(i), x, y, mLabelPaint);
        }
    }

    /** Draws the entries between the axes. */
    protected abstract void drawEntries(Canvas canvas, RectF rect);
}
