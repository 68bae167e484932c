/*
 * Formats numbers with English grouping and parses number strings into whole values.
 */
package garteto;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class NumberFormatUtil {





    public static String formatNumber(double value) {
        return NumberFormat.getNumberInstance(Locale.ENGLISH).format(value);
    }
    /**
     * Parses with US grouping and keeps only the integer part, so "1,234.56" gives 1234.0. If that
     * fails, it strips dots or commas depending on the default locale and parses an int, and
     * otherwise returns 0.
     */
    public static double parseNumber(String number) {
        try {
            return NumberFormat.getNumberInstance(Locale.US).parse(number).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            if (Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY) {
                return Integer.parseInt(number.replaceAll("\\.", ""));
            } else {
                return Integer.parseInt(number.replaceAll(",", ""));
            }
        } catch (NumberFormatException e)  {
            e.printStackTrace();
        }

        return 0;
    }


}
