package garteto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The number rules the payment and top-up jobs rest on: amounts as shown, phone numbers as sent and as shown. */
@RunWith(RobolectricTestRunner.class)
public class NumberRulesTest {

    @Test
    public void amountsAreGroupedAndBadTextPassesThrough() {
        assertEquals("1,234,567.5", AppUtils2.formatNumberWithCommas("1234567.5"));
        assertEquals("2,000", AppUtils2.formatNumberWithCommas("2000.00"));
        assertEquals("abc", AppUtils2.formatNumberWithCommas("abc"));
    }

    @Test
    public void myanmarNumbersSwitchBetweenLocalAndInternationalForms() {
        PhoneNumberFormatter numbers = PhoneNumberFormatter.getInstance();
        assertEquals("09420000001", numbers.toLocalNumber("+959420000001"));
        assertEquals("09420000001", numbers.toLocalNumber("00959420000001"));
        assertEquals("09420000001", numbers.toLocalNumber("09420000001"));
        // The trunk zero is dropped for Myanmar only.
        assertEquals("00959420000001", numbers.buildInternationalNumber("09420000001", "+95"));
        assertEquals("0066812345678", numbers.buildInternationalNumber("812345678", "+66"));
    }

    @Test
    public void otherCountriesNumbersLoseOnlyTheirCode() {
        PhoneNumberFormatter numbers = PhoneNumberFormatter.getInstance();
        assertEquals("812345678", numbers.toLocalNumber("+66812345678"));
        assertEquals("", numbers.buildInternationalNumber("", "+66"));
    }
}
