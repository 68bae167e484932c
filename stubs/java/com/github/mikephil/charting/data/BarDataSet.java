// Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart 2.x), which no Maven
// registry serves: bar entries plus the share of each x slot left empty between bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private float barSpacePercent = 15f;
    private int barShadowColor = 0xFFD7D7D7;

    public BarDataSet(List<? extends BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    public void setBarShadowColor(int color) {
        barShadowColor = color;
    }

    public float getBarSpace() {
        return Math.min(barSpacePercent, 100f) / 100f;
    }
}
