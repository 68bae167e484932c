package garteto;

/**
 * Spells a whole number in English words for the tax receipts, e.g. 12500 gives
 * "Twelve Thousand Five Hundred". The receipts join the whole and decimal parts with " Point ".
 */
public class NumberToWords {

    private static final String[] ONES = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy",
            "Eighty", "Ninety"};
    private static final String[] SCALES = {"", "Thousand", "Million", "Billion", "Trillion", "Quadrillion",
            "Quintillion"};

    public static String toWords(long number) {
        if (number == 0) {
            return ONES[0];
        }
        if (number < 0) {
            return "Minus " + toWords(-number);
        }
        String words = "";
        int scale = 0;
        while (number > 0) {
            int group = (int) (number % 1000);
            if (group != 0) {
                String part = belowThousand(group) + (scale > 0 ? " " + SCALES[scale] : "");
                words = words.isEmpty() ? part : part + " " + words;
            }
            number /= 1000;
            scale++;
        }
        return words;
    }

    private static String belowThousand(int number) {
        String words = "";
        if (number >= 100) {
            words = ONES[number / 100] + " Hundred";
            number %= 100;
            if (number == 0) {
                return words;
            }
            words += " ";
        }
        if (number < 20) {
            return words + ONES[number];
        }
        return words + TENS[number / 10] + (number % 10 != 0 ? " " + ONES[number % 10] : "");
    }
}
