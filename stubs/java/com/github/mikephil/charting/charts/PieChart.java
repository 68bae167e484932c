// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart 2.x), which no Maven
// registry serves. Draws one slice per entry, its angle in proportion to the entry's value and its
// colour from the data set's getColor(index), with the slice gap, a hole holding the centre text
// (text, size, colour, typeface), and the value label (and, when enabled, the x label) on each slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence centerText = "";
    private boolean drawSliceText = true;
    private float holeRadiusPercent = 50f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    {
        holePaint.setColor(Color.WHITE);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextPaint.setTextSize(sizeDp * getResources().getDisplayMetrics().density);
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        float radius = Math.min(content.width(), content.height()) / 2f;
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getVal());
        }
        prepareValuePaint(set);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            Entry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getVal()) / total * 360f * mPhaseY;
            slicePaint.setColor(set.getColor(i));
            float gap = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, slicePaint);
            double middle = Math.toRadians(angle + sweep / 2f);
            float labelRadius = radius * (1f + holeRadiusPercent / 100f) / 2f;
            float lx = cx + (float) Math.cos(middle) * labelRadius;
            float ly = cy + (float) Math.sin(middle) * labelRadius;
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(formatValue(entry, 0), lx, ly, mValuePaint);
            }
            int x = entry.getXIndex();
            if (drawSliceText && x >= 0 && x < mData.getXValCount()) {
                canvas.drawText(mData.getXVals().get(x), lx, ly + mValuePaint.getTextSize() * 1.2f, mValuePaint);
            }
            angle += sweep;
        }
        canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, holePaint);
        if (centerText.length() > 0) {
            canvas.drawText(centerText.toString(), cx, cy + centerTextPaint.getTextSize() / 3f, centerTextPaint);
        }
    }
}
