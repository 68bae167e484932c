/*
 * Builds a smoothed line chart from the first cnt label and value pairs and colors points by
 * whether they hold the largest value, the smallest nonzero value or another value. populate
 * writes the static maxValue, minValue and colors that SummaryLineDataSet.getColor reads, so the
 * latest call decides the colors of every chart using that set. The data-set label joins a string
 * resource with the formatted sum of all values. The Context passed in is cast to Activity to read
 * the screen size, so callers must pass an Activity.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class LineChartBuilder {
    private static float maxValue = 0;
    private static float minValue = 0;
    private static Context context;
    /**
     * Filled by populate with red at index 0 for the min, green at 1 for the rest and blue at 2
     * for the max; every slot is 0 before the first call.
     */
    static int[] colors = new int[3];

    public static void populate(Context context, LineChart chart, int cnt, ArrayList<String> rate, ArrayList<String> month){
        LineChartBuilder.context=context.getApplicationContext();

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i< cnt; i++){
            xVals.add(month.get(i));
        }

        for (int i = 0; i < cnt; i++) {
            yVals1.add(new PieEntry(Float.parseFloat(rate.get(i)), i));
        }
        // The seed is the string-wise greatest entry, as in the bar builders, and an empty rate
        // list makes Collections.max throw.
        minValue= Float.parseFloat(Collections.max(rate));
        maxValue = 0;

        // Sums every rate entry, including those past cnt; "100" and "250" give 350.0, passed on
        // as "350.0".
        double totalAmount = 0.00;
        for(int i = 0; i< rate.size(); i++)
        {
            totalAmount+= Float.parseFloat(rate.get(i));
            if(Float.parseFloat(rate.get(i))>maxValue)
            {
                LineChartBuilder.maxValue= Float.parseFloat(rate.get(i));
                Log.e("value Max",""+maxValue);
            }
        }
        for (int i = 0; i < rate.size(); i++){
            Log.e("Rate",""+ Float.parseFloat(rate.get(i)));

            // Zero values never become the minimum.
            if(Float.parseFloat(rate.get(i))<minValue && Float.parseFloat(rate.get(i))!=0)
            {
                LineChartBuilder.minValue= Float.parseFloat(rate.get(i));
                Log.e("value min",""+ LineChartBuilder.minValue);
            }
        }

        SummaryLineDataSet set1 = new SummaryLineDataSet(yVals1, " "+context.getString(R.string.low_medium_high) + "                                                             Total Amount " +
                AppUtils2.formatAmountPlain(String.valueOf(totalAmount),context)+" MMK");

        colors[0]=Color.RED;
        colors[1]=Color.GREEN;
        colors[2]=Color.BLUE;

        set1.setColors(colors);
        set1.setValueTypeface(AppUtils2.getAppTypeface(context));

        // The cast uses the parameter, not the stored application context, and throws
        // ClassCastException for a non-Activity context.
        Activity activity = (Activity)context;
        DisplayMetrics displayMetrics= new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width=displayMetrics.widthPixels;
        int screenheight=displayMetrics.heightPixels;

        chart.setDescriptionTypeface((AppUtils2.getAppTypeface(context)));
        // Coordinates are in pixels: on a 1080 by 1920 screen the description sits at x of about
        // 1028.6 and y of 1775.
        float xdescription=(float)width/(float)1.05;
        chart.setDescriptionPosition(xdescription, screenheight-145);

        LineData data = new LineData(xVals, set1);
        data.setValueTypeface(AppUtils2.getAppTypeface(context));
        set1.setDrawCubic(true);
        set1.setLineWidth(5f);
        set1.setCircleRadius(12f);
        set1.setValueTextColor(context.getResources().getColor(R.color.topblu));

        chart.setDescription("");


        chart.setData(data);
        // Runs a 1500 ms vertical animation once the data is set.
        chart.animateY(1500);
    }


    public static class SummaryLineDataSet extends LineDataSet
    {
        public SummaryLineDataSet(List<PieEntry> yVals, String label) {
            super(yVals, label);
        }

        /**
         * Returns colors[2] (blue) for the max value, colors[0] (red) for the min value and
         * colors[1] (green) otherwise; max is checked first, so a value equal to both gets blue.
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


}
