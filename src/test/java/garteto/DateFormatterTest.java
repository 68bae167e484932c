package garteto;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Server dates (ISO-like text) turned into the forms the receipts and reports show. */
public class DateFormatterTest {

    private final DateFormatter formatter = DateFormatter.getInstance();

    @Test
    public void serverDatesBecomeDisplayDates() {
        assertEquals("Tue, 05-Mar-2024  14:07:09", formatter.format("2024-03-05T14:07:09",
                DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_24_HRS));
        assertEquals("2024-03-05", formatter.format("2024-03-05T14:07:09.123",
                DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD));
        assertEquals("05-Mar-2024 02:07 PM", formatter.format((Object) "2024-03-05 14:07:09",
                DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY_HH_MM_A));
    }

    @Test
    public void dayFirstServerDateIsReadDayFirst() {
        assertEquals("2024-03-05", formatter.format((Object) "05-03-2024 14:07:09",
                DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD));
    }

    @Test
    public void textThatIsNoDateStaysAsItIs() {
        assertEquals("not a date", formatter.format("not a date",
                DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD));
        assertEquals("", formatter.format((Object) "not a date", DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD));
    }
}
