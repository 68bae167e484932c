// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart 2.x), which no Maven
// registry serves. Draws one bar per entry in its x slot (data sets side by side), coloured by the
// data set's getColor(index), with an optional shadow over the full slot height and the value label
// above (or inside) the bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected void drawEntries(Canvas canvas, RectF rect) {
        shadowPaint.setColor(Color.rgb(215, 215, 215));
        int xCount = Math.max(1, mData.getXValCount());
        int setCount = mData.getDataSetCount();
        float slot = rect.width() / xCount;
        float zero = yPosition(rect, 0f);
        for (int s = 0; s < setCount; s++) {
            BarDataSet set = mData.getDataSets().get(s);
            prepareValuePaint(set);
            float groupSpace = mData.getGroupSpace() / 100f;
            float space = setCount > 1 ? slot * groupSpace / (setCount + groupSpace) : slot * set.getBarSpace();
            float barWidth = (slot - space) / setCount;
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = rect.left + slot * entry.getXIndex() + space / 2f + barWidth * s;
                float right = left + barWidth;
                if (drawBarShadow) {
                    canvas.drawRect(left, rect.top, right, rect.bottom, shadowPaint);
                }
                float top = yPosition(rect, entry.getVal() * mPhaseY);
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), barPaint);
                if (set.isDrawValuesEnabled() && drawValuesAllowed()) {
                    float offset = mValuePaint.getTextSize() * 0.4f;
                    boolean up = entry.getVal() >= 0;
                    float y = drawValueAboveBar
                            ? (up ? top - offset : top + mValuePaint.getTextSize() + offset)
                            : (up ? top + mValuePaint.getTextSize() + offset : top - offset);
                    canvas.drawText(formatValue(entry, s), (left + right) / 2f, y, mValuePaint);
                }
            }
        }
    }
}
