// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart), which no Maven registry
// serves: the value of one bar at an x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
