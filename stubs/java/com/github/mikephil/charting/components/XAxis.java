// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart 2.x), which no Maven
// registry serves: where the x labels go, and how many are skipped between drawn labels.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;
    private int labelsToSkip = -1;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** The room, in characters, kept free between two labels when they are skipped automatically. */
    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    /** A fixed number of labels to skip after each drawn one (0 draws every label). */
    public void setLabelsToSkip(int count) {
        labelsToSkip = Math.max(0, count);
    }

    public void resetLabelsToSkip() {
        labelsToSkip = -1;
    }

    /** The fixed count set with setLabelsToSkip, or -1 when labels are skipped automatically. */
    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
