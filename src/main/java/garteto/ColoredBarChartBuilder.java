/*
 * Builds a single bar chart from two parallel string lists, one of labels and one of numeric
 * values, and colors each bar by whether it holds the largest value, the smallest nonzero value or
 * some other value. populate parses the first cnt values into bars. It then computes maxValue and
 * minValue over the whole rate list into static fields and hands a ColoredBarDataSet to the chart.
 * ColoredBarDataSet.getColor reads those static fields whenever the chart asks for a bar color.
 * Because the fields are static, the latest populate call decides the colors of every chart drawn
 * with this data set.
 */
package garteto;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ColoredBarChartBuilder {
    /**
     * Holds the application context from the latest populate call, so the static field never
     * retains the caller's Activity.
     */
    private static Context context;
    /**
     * maxValue and minValue are rewritten by every populate call and read by
     * ColoredBarDataSet.getColor.
     */
    private static float maxValue = 0;
    private static float minValue = 0;
    /**
     * cnt must not exceed month.size() or rate.size(), or get throws IndexOutOfBoundsException;
     * every rate entry must parse as a float, or NumberFormatException is thrown.
     */
    public static void populate(Context context,BarChart chart,int cnt,ArrayList<String> rate,ArrayList<String> month){
        ColoredBarChartBuilder.context=context.getApplicationContext();

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i< cnt; i++){
            xVals.add(month.get(i));
        }

        for (int i = 0; i < cnt; i++) {
            // Bar i keeps its parsed value and x index i, which lines it up with label xVals[i].
            yVals1.add(new BarEntry(Float.parseFloat(rate.get(i)), i));
        }
        // Collections.max compares the strings, not their numbers, so of "0", "5" and "12" it
        // picks "5" as the seed. An empty rate list makes it throw NoSuchElementException.
        minValue= Float.parseFloat(Collections.max(rate));
        // Starting at 0 means maxValue stays 0 when every value is zero or negative.
        maxValue = 0;

        // Both scans cover all of rate, not only the first cnt entries that became bars.
        for(int i = 0; i< rate.size(); i++)
        {
            if(Float.parseFloat(rate.get(i))>maxValue)
            {
                ColoredBarChartBuilder.maxValue= Float.parseFloat(rate.get(i));
                Log.e("Max",""+ColoredBarChartBuilder.maxValue);
            }
        }
        for (int i = 0; i < rate.size(); i++){
            Log.e("Rate",""+ Float.parseFloat(rate.get(i)));

            // Zeros are skipped, so a zero bar never counts as the minimum. Tracing "0", "5",
            // "12": the seed is 5, max becomes 12 and min stays 5, so 12 is blue, 5 is red and 0
            // is cyan.
            if(Float.parseFloat(rate.get(i))<minValue && Float.parseFloat(rate.get(i))!=0)
            {
                ColoredBarChartBuilder.minValue= Float.parseFloat(rate.get(i));
            }
        }

        ColoredBarDataSet set1 = new ColoredBarDataSet(yVals1, "");
        set1.setBarSpacePercent(35f);
        // The order matters: getColor uses index 0 for the max bar, 1 for the min bar and 2 for
        // every other bar.
        set1.setColors(new int[]{Color.BLUE,Color.RED,Color.CYAN});

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        // custom value formatter
        data.setValueFormatter(new NumberValueFormatter());
        data.setValueTextSize(10f);

        chart.setDescription("Total");
        chart.setData(data);
    }

    /**
     * This is used to color bars based on max and min values
     */
    public static class ColoredBarDataSet extends BarDataSet {
        public ColoredBarDataSet(List<BarEntry> yVals, String label) {
            super(yVals, label);
        }

        /**
         * The exact float equality works because both sides come from parsing the same strings.
         * Max is tested first, so a value equal to both max and min, such as a single bar, gets
         * mColors[0]. At least three colors must be set.
         */
        @Override
        public int getColor(int index) {
            if (getEntryForIndex(index).getVal()==maxValue)
                return mColors.get(0);
            else
            if (getEntryForIndex(index).getVal()==minValue)
                return mColors.get(1);
            else
                return mColors.get(2);
        }
    }

    /**
     * The private constructor limits creation to the enclosing class. A value label is the float's
     * string form, for example "1500.0" for 1500f, passed through
     * AppUtils2.formatAmountRelativeDecimal.
     */
    static class NumberValueFormatter implements IValueFormatter {

        // constructor
        private NumberValueFormatter() {
            // do nothing
        }

        @Override
        public String getFormattedValue(float value, Entry pieEntry, int i, ViewPortHandler viewPortHandler) {
            return String.valueOf(AppUtils2.formatAmountRelativeDecimal(value+""));
        }
    }
    /**
     * The pattern groups thousands and drops the fraction, using DecimalFormat's default half-even
     * rounding: 1500.4 gives "1,500 MMK" and 2.5 gives "2 MMK".
     */
    public static class MmkValueFormatter implements IAxisValueFormatter {

        private final DecimalFormat decimalFormat;

        // constructor
        public MmkValueFormatter() {
            decimalFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axisBase) {
            return decimalFormat.format(value) + " MMK";
        }
    }

}
