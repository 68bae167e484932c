package garteto;

/**
 * A country_currency_code.json entry.
 */
public class CountryCurrency {

    private String country;
    private String countryCode;
    private String code;
    private String currencyCode;
    private String name;

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCode() {
        return code;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getName() {
        return name;
    }

}
