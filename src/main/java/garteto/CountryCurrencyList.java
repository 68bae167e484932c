package garteto;

import java.util.List;

/**
 * The country_currency_code.json asset.
 */
public class CountryCurrencyList {

    private List<CountryCurrency> currencies;

    public List<CountryCurrency> getCurrencies() {
        return currencies;
    }

}
