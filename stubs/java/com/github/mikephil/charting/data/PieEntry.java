// Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart), which no Maven registry
// serves: the value of one slice (or point) at an x index.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
