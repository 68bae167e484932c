package garteto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Rounds and formats decimal values to a given number of places (half up).
 */
public class DecimalFormatter {

    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static String format(double value, int places) {
        return String.format(Locale.ENGLISH, "%." + places + "f", round(value, places));
    }
}
