// Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart 2.x), which no Maven
// registry serves: slice entries plus the gap (in degrees) left between slices.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    private float sliceSpace;

    public PieDataSet(List<? extends Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = Math.max(0f, Math.min(degrees, 45f));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
