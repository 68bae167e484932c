package garteto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts dates between the server's formats and the ones shown on screen. Each DateFormatType
 * is a SimpleDateFormat pattern; LOCALE_CURRENT as input stands for "now".
 */
public class DateFormatter {

    public enum DateFormatType {
        LOCALE("yyyy-MM-dd HH:mm:ss"),
        LOCALE_T("yyyy-MM-dd'T'HH:mm:ss"),
        LOCALE_T_SSS("yyyy-MM-dd'T'HH:mm:ss.SSS"),
        LOCALE_CURRENT("yyyy-MM-dd HH:mm:ss"),
        LOCALE_GMT("EEE MMM dd HH:mm:ss zzz yyyy"),
        INPUT_MM_YYYY("MM-yyyy"),
        OUTPUT_T_S("yyyy-MM-dd'T'HH:mm:ss"),
        OUTPUT_YYYY("yyyy"),
        OUTPUT_MM_YYYY("MM-yyyy"),
        OUTPUT_MMM_YYYY("MMM yyyy"),
        OUTPUT_MONTH_YYYY("MMMM yyyy"),
        OUTPUT_YYYY_MM_DD("yyyy-MM-dd"),
        OUTPUT_YYYY_MM_DD_SLASH("yyyy/MM/dd"),
        OUTPUT_YYYY_MM_DD_HHMMSS("yyyy-MM-dd HH:mm:ss"),
        OUTPUT_YYYY_MM_DD_hhMMSS("yyyy-MM-dd hh:mm:ss"),
        OUTPUT_DD_MM_YYYY("dd-MM-yyyy"),
        OUTPUT_DD_MM_YYYY_HHMMSS("dd-MM-yyyy HH:mm:ss"),
        OUTPUT_MM_DD_YYYY("MM-dd-yyyy"),
        OUTPUT_SLASH_MM_DD_YYYY("MM/dd/yyyy"),
        OUTPUT_D_MMM_YYYY("d-MMM-yyyy"),
        OUTPUT_DD_MMM_YYYY("dd-MMM-yyyy"),
        OUTPUT_DD_MMM_YYYY_HH_MM_A("dd-MMM-yyyy hh:mm a"),
        OUTPUT_DD_MMM_YYYY_HH_MM_SS_A("dd-MMM-yyyy hh:mm:ss a"),
        OUTPUT_DD_MMMMM_YYYYY("dd MMMM yyyy"),
        OUTPUT_DD_MMMMM_YYYYY_WITH_SLASH("dd/MMMM/yyyy"),
        OUTPUT_DD_MMMMM_YYYYY_WITH_SLASH_("dd/MMMM/yyyy HH:mm:ss"),
        OUTPUT_DD_MMMMM_YYYYY_WITH_SLASH_MERIDIAN("dd/MMMM/yyyy hh:mm a"),
        OUTPUT_HH_MM_A("hh:mm a"),
        OUTPUT_HH_MM_SS("HH:mm:ss"),
        OUTPUT_HH_MM_SS_("HH:mm:ss"),
        OUTPUT_DAY_DATE("EEE, dd-MMM-yyyy"),
        OUTPUT_FULL_DAY_DATE("EEEE, dd-MMM-yyyy"),
        OUTPUT_DAY_TIME("EEE, dd-MMM-yyyy HH:mm:ss"),
        OUTPUT_DAY_TIME_DOUBLE_SPACE("EEE, dd-MMM-yyyy  HH:mm:ss"),
        OUTPUT_DAY_TIME_WITHOUT_SECOND("EEE, dd-MMM-yyyy HH:mm"),
        OUTPUT_DAY_DATE_TIME("EEE, dd-MMM-yyyy  hh:mm a"),
        OUTPUT_DAY_DATE_TIME_RE("EEE, dd-MMM-yyyy hh:mm:ss a"),
        OUTPUT_DAY_DATE_TIME_24_HRS("EEE, dd-MMM-yyyy  HH:mm:ss"),
        OUTPUT_DAY_DD_MMM_YYYY_HH_MM_SS_A("EEE, dd-MMM-yyyy  hh:mm:ss a"),
        OUTPUT_DAY_DD_MMM_YYYY_HH_MM_SS_A_SEC("EEE, dd-MMM-yyyy hh:mm:ss a"),
        OUTPUT_DAY_DD_MMM_YYYY_HH_MM_SS_A_EXCEL_24("EEE, dd-MMM-yyyy HH:mm:ss");

        public final String pattern;

        DateFormatType(String pattern) {
            this.pattern = pattern;
        }

        /** The pattern: callers build SimpleDateFormat from DateFormatType.X.toString(). */
        @Override
        public String toString() {
            return pattern;
        }
    }

    private static DateFormatter instance;

    public DateFormatter() {
    }

    public static synchronized DateFormatter getInstance() {
        if (instance == null) instance = new DateFormatter();
        return instance;
    }

    private static SimpleDateFormat formatOf(DateFormatType type) {
        return new SimpleDateFormat(type.pattern, Locale.ENGLISH);
    }

    /** The date in the text read with the type's pattern; now for LOCALE_CURRENT; null when it does not match. */
    public Date parse(String date, DateFormatType type) {
        if (type == DateFormatType.LOCALE_CURRENT) return new Date();
        if (date == null) return null;
        try {
            return formatOf(type).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** A date given as Date, epoch millis or text in one of the server formats. */
    public Date parse(Object value) {
        if (value instanceof Date) return (Date) value;
        if (value instanceof Number) return new Date(((Number) value).longValue());
        if (value == null) return null;
        String text = value.toString().trim();
        DateFormatType[] inputs = {DateFormatType.LOCALE_T_SSS, DateFormatType.LOCALE_T, DateFormatType.LOCALE,
                DateFormatType.OUTPUT_DD_MMM_YYYY_HH_MM_SS_A, DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS,
                DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatType.OUTPUT_DD_MMM_YYYY, DateFormatType.LOCALE_GMT};
        for (DateFormatType type : inputs) {
            SimpleDateFormat strict = formatOf(type);
            strict.setLenient(false);
            try {
                return strict.parse(text);
            } catch (ParseException e) {
                // try the next format
            }
        }
        try {
            return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The text read as inType written as outType; the text unchanged when it does not match inType. */
    public String format(String date, DateFormatType inType, DateFormatType outType) {
        Date d = parse(date, inType);
        return d == null ? (date == null ? "" : date) : formatOf(outType).format(d);
    }

    /** A Date, epoch millis or server date text written as type; "" when it cannot be read. */
    public String format(Object date, DateFormatType type) {
        Date d = parse(date);
        return d == null ? "" : formatOf(type).format(d);
    }

    /** "dd-MMM-yyyy". */
    public String formatDate(Object date) {
        return format(date, DateFormatType.OUTPUT_DD_MMM_YYYY);
    }

    /** "hh:mm a". */
    public String formatTime(Object date) {
        return format(date, DateFormatType.OUTPUT_HH_MM_A);
    }

    private String part(Object date, String pattern) {
        Date d = parse(date);
        return d == null ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    /** Day of month, "dd" (the DAY column of saved transactions). */
    public String formatDay(Object date) {
        return part(date, "dd");
    }

    /** Month, "MM". */
    public String formatMonth(Object date) {
        return part(date, "MM");
    }

    /** "HH:mm:ss". */
    public String getTime(Object date) {
        return format(date, DateFormatType.OUTPUT_HH_MM_SS);
    }

    public String getYear(Object date) {
        return format(date, DateFormatType.OUTPUT_YYYY);
    }
}
