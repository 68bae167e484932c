package garteto;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;

/**
 * Matches a phone number against the operator number series of one country: the series
 * CrashActivity stores (as a ValidationResponse) under AppPreferences.numberSeriesKey.
 * Myanmar numbers are complete at the length their prefix gives (ApiJsonHelper: 9 or 10
 * characters), any other at the operator's maximum length.
 */
public class ContactMatcher {

    private final String countryCode;

    private ContactMatcher(String countryCode) {
        this.countryCode = countryCode;
    }

    public static ContactMatcher getInstance(String countryCode) {
        return new ContactMatcher(countryCode);
    }

    public interface MatchListener {
        void onMatched(boolean matched, int minLength, int maxLength, String telco, String color);

        void onRejected(boolean sameCountry);
    }

    /** The field's number: {operator valid, number complete (run the account check), operator name}. */
    public String[] checkNumber(Context context, TextView numberField) {
        return checkNumber(context, numberField.getText().toString());
    }

    public String[] checkNumber(Context context, String number) {
        String value = number == null ? "" : number.trim();
        Operator operator = findOperator(findGroup(countryCode), value);
        if (operator == null || !operator.isActive()) {
            return new String[]{"false", "false", operator == null ? "" : operator.getOperatorName()};
        }
        return new String[]{"true", String.valueOf(value.length() == fullLength(value, operator)), operator.getOperatorName()};
    }

    /**
     * A country without number series is rejected (onRejected gets sameCountry as passed);
     * otherwise onMatched reports the operator's lengths, name and colour, or false when no active
     * series matches the number.
     */
    public void matchNumber(boolean sameCountry, String countryCode, String number, MatchListener listener) {
        CountryGroup group = findGroup(countryCode);
        if (group == null) {
            listener.onRejected(sameCountry);
            return;
        }
        Operator operator = findOperator(group, number == null ? "" : number.trim());
        if (operator != null && operator.isActive()) {
            listener.onMatched(true, operator.getMinLength(), operator.getMaxLength(), operator.getOperatorName(), operator.getOperatorColor());
        } else {
            listener.onMatched(false, 0, 0, "", "");
        }
    }

    private int fullLength(String number, Operator operator) {
        if (countryCode.replace("+", "").equals("95")) {
            if (ApiJsonHelper.isSpecialPrefixA(number)) {
                return 9;
            }
            if (ApiJsonHelper.isSpecialPrefixB(number)) {
                return 10;
            }
        }
        return operator.getMaxLength();
    }

    private static CountryGroup findGroup(String countryCode) {
        String json = AppPreferences.getInstance().getString(AppPreferences.getInstance().numberSeriesKey, "");
        ValidationResponse series = json.isEmpty() ? null : new Gson().fromJson(json, ValidationResponse.class);
        if (series == null || series.getValidations() == null || countryCode == null) {
            return null;
        }
        for (CountryGroup group : series.getValidations()) {
            if (group.getCountryCode().equals(countryCode.replace("+", ""))) {
                return group;
            }
        }
        return null;
    }

    /** The operator with the longest series the number starts with, or null. */
    private static Operator findOperator(CountryGroup group, String number) {
        if (group == null) {
            return null;
        }
        Operator found = null;
        int foundLength = 0;
        for (Operator operator : group.getOperators()) {
            for (String series : operator.getNumberSeries()) {
                if (number.startsWith(series) && series.length() > foundLength) {
                    found = operator;
                    foundLength = series.length();
                }
            }
        }
        return found;
    }
}
