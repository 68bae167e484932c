// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart 2.x), which no Maven
// registry serves: x labels with the bar data sets, and the space between groups of bars.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<? extends BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    /** Space between groups of bars (one bar per data set), in percent of one bar's width. */
    public void setGroupSpace(float percent) {
        groupSpace = percent;
    }

    public float getGroupSpace() {
        return groupSpace;
    }
}
