/*
 * Static helpers that map a three-letter English month abbreviation to a zero-based index, format
 * the current date and time through DateFormatter, and read an asset file into a String that is
 * empty when the asset cannot be opened or read.
 */
package garteto;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    /**
     * Matching is exact and case-sensitive: "Mar" gives 2, but "mar", "March" or any unknown text
     * falls through and gives 0, the same as "Jan". A null month throws NullPointerException.
     */
    public static int getMonthIndex(String month) {
        int res = 0;
        if (month.equals("Jan")) {
            res = 0;
        } else if (month.equals("Feb")) {
            res = 1;
        } else if (month.equals("Mar")) {
            res = 2;
        } else if (month.equals("Apr")) {
            res = 3;
        } else if (month.equals("May")) {
            res = 4;
        } else if (month.equals("Jun")) {
            res = 5;
        } else if (month.equals("Jul")) {
            res = 6;
        } else if (month.equals("Aug")) {
            res = 7;
        } else if (month.equals("Sep")) {
            res = 8;
        } else if (month.equals("Oct")) {
            res = 9;
        } else if (month.equals("Nov")) {
            res = 10;
        } else if (month.equals("Dec")) {
            res = 11;
        }
        return res;
    }

    public static String getCurrentDateTime() {
        return DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_DAY_TIME);
    }

    public static String readAssetText(String filePath, Context context) {
        InputStream is;
        try {
            is = context.getAssets().open(filePath);
            // The buffer is sized from available() and filled by a single read call, and the bytes
            // are decoded with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e) {
            return "";
        }
    }
}
