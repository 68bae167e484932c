// Stand-in for com.github.mikephil.charting.formatter.IValueFormatter (MPAndroidChart), which no
// Maven registry serves: turns an entry's value into the text drawn on the chart.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
