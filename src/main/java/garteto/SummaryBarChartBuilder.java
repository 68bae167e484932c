/*
 * Builds a bar chart from the first cnt label and value pairs and colors bars as the largest
 * value, the smallest nonzero value or another value, using static state that
 * SummaryBarDataSet.getColor reads. The data-set label shows a string resource plus the formatted
 * total of every value. SummaryValueFormatter formats each value label through the static context,
 * so populate must run before the chart draws. Callers must pass an Activity, because the screen
 * size is read through a cast.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class SummaryBarChartBuilder {
    /**
     * Read by SummaryValueFormatter at draw time; it is null until the first populate call.
     */
    private static Context context;
    /**
     * Index 0 is red for the min, 1 is green for the rest and 2 is blue for the max.
     */
    static int[] colors = new int[3];
    private static float maxValue = 0;
    private static float minValue = 0;
    public static void populate(Context context, BarChart chart, int cnt, ArrayList<String> rate, ArrayList<String> month){
        SummaryBarChartBuilder.context=context.getApplicationContext();

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i< cnt; i++){
            xVals.add(month.get(i));
        }

        for (int i = 0; i < cnt; i++) {
            yVals1.add(new BarEntry(Float.parseFloat(rate.get(i)), i));
        }
        try {
            // An empty rate list seeds 0 instead of letting Collections.max throw, which leaves
            // both min and max at 0. Otherwise the seed is the string-wise greatest entry.
            minValue = Float.parseFloat(rate.isEmpty()?"0":Collections.max(rate));
            maxValue = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sums every rate entry, not just the first cnt: "100" and "250" give 350.0.
        double totalAmount = 0.00;
        for(int i = 0; i< rate.size(); i++)
        {
            totalAmount+= Float.parseFloat(rate.get(i));
            if(Float.parseFloat(rate.get(i))>maxValue)
            {
                SummaryBarChartBuilder.maxValue = Float.parseFloat(rate.get(i));
                Log.e("Max",""+ SummaryBarChartBuilder.maxValue);
            }
        }
        for (int i = 0; i < rate.size(); i++){
            Log.e("Rate",""+ Float.parseFloat(rate.get(i)));

            // Zeros never become the minimum, so a zero bar is colored green unless it is also the
            // max.
            if(Float.parseFloat(rate.get(i))<minValue && Float.parseFloat(rate.get(i))!=0)
            {
                SummaryBarChartBuilder.minValue = Float.parseFloat(rate.get(i));
            }
        }

        // The label shows the string resource, a run of spaces and the total formatted by
        // AppUtils2.formatAmountPlain.
        SummaryBarDataSet set1 = new SummaryBarDataSet(yVals1, " "+context.getString(R.string.low_medium_high) + "                                                            Total Amount " +
                AppUtils2.formatAmountPlain(String.valueOf(totalAmount),context)+" MMK");

        set1.setValueTypeface(AppUtils2.getAppTypeface(context));
        set1.setBarSpacePercent(35f);
        set1.setValueTextColor(context.getResources().getColor(R.color.topblu));
        colors[0]=Color.RED;
        colors[1]=Color.GREEN;
        colors[2]=Color.BLUE;

        // getColor is overridden, so it decides which of these colors each bar gets.
        set1.setColors(colors);


        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // The value labels of every set in this data object use SummaryValueFormatter.
        BarData data = new BarData(xVals, dataSets);
        data.setValueTypeface(AppUtils2.getAppTypeface(context));
        // custom value formatter
        data.setValueFormatter(new SummaryValueFormatter());
        data.setValueTextSize(10f);

        // The cast uses the parameter and throws ClassCastException for a non-Activity context.
        Activity activity = (Activity)context;
        DisplayMetrics displayMetrics= new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width=displayMetrics.widthPixels;
        int screenheight=displayMetrics.heightPixels;
        System.out.println(":;"+chart.getHeight()+":Screeheight::"+screenheight);

        // Position is in pixels: a 1080 by 1920 screen gives x of about 1028.6 and y of 1775.
        float xdescription=(float)width/(float)1.05;
        chart.setDescriptionPosition(xdescription, screenheight-145);
        chart.setDescriptionTypeface((AppUtils2.getAppTypeface(context)));
        chart.setDescription("");
        chart.setData(data);
        chart.animateXY(1500,1500);

        // Set after setData, then invalidate forces a redraw so the value labels appear.
        set1.setDrawValues(true);
        chart.invalidate();
    }

    /**
     * This is used to get the low, medium and high transaction based off bar color
     */
    public static class SummaryBarDataSet extends BarDataSet {
        public SummaryBarDataSet(List<BarEntry> yVals, String label) {
            super(yVals, label);
        }

        /**
         * Max is checked first, so a bar equal to both max and min is blue.
         */
        @Override
        public int getColor(int index) {
            if (getEntryForIndex(index).getVal()==maxValue)
                return colors[2];
            else if (getEntryForIndex(index).getVal()==minValue)
                return colors[0];
            else
                return colors[1];
        }
    }

    static class SummaryValueFormatter implements IValueFormatter {

        // constructor
        private SummaryValueFormatter() {
            // do nothing
        }

        /**
         * Formats the float's string form, for example "1500.0", through
         * AppUtils2.formatAmountPlain with the stored application context.
         */
        @Override
        public String getFormattedValue(float value, Entry pieEntry, int i, ViewPortHandler viewPortHandler) {
            return String.valueOf(AppUtils2.formatAmountPlain(value+"",context));
        }
    }

}
