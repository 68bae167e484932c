// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart), which no Maven
// registry serves: the chart's content rectangle, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }
}
