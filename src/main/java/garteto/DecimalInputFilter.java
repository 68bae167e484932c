/*
 * Limits how many characters can be typed after a decimal separator in an editable text field. It
 * finds the first '.' or ',' already in the text, blocks a second separator, and rejects input at
 * or after the separator once the limit is reached.
 */
package garteto;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {

    private final int maxDecimalPlaces;

    public DecimalInputFilter(int maxDecimalPlaces) {
        this.maxDecimalPlaces = maxDecimalPlaces;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String targetString = dest.toString();
        int length = targetString.length();
        // Stays -1 when the text has no separator yet, and then every edit passes, including the
        // first separator.
        int decimalIndex = -1;
        for (int i = 0; i < length; i++) {
            char atPosition = targetString.charAt(i);
            if ((atPosition == '.') || (atPosition == ',')) {
                decimalIndex = i;
                break;
            }
        }

        if (decimalIndex >= 0) {
            // only one separator is allowed
            if (source.equals(".") || source.equals(",")) {
                return "";
            }

            // edits before the separator are not limited
            if (dend <= decimalIndex) {
                return null;
            }

            // if the cursor position is inside decimals
            int decimalDigitsInDest = length - decimalIndex;
            // The difference counts the separator too: with a limit of 2 and text "1.23", 4 - 1 =
            // 3 > 2 blocks input, while "1.2" gives 2 and still accepts one digit.
            if (decimalDigitsInDest > maxDecimalPlaces) {
                return "";
            }
        }

        return null;
    }
}
