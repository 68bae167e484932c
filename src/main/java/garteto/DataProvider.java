/*
 * Dispatches an asset type to the loader that produces its data, returning a parsed country list,
 * raw text or operator models as a plain Object.
 */
package garteto;

public class DataProvider {

    public Object getData(AssetType type) {

        // Switching on a null type throws NullPointerException, and any constant not listed falls
        // through to return null.
        switch (type) {
            case COUNTRYOPERATOR:
                return new CountryDataLoader().loadCountryCodes();
            case MCC_MNC:
            case TERMS:
            case BUSINESS_CATEGORY_FILE_ENG:
            case BUSINESS_CATEGORY_FILE_MM:
            case BUSINESS_CATEGORY_FILE_MY:
            case BUSINESS_EMOJI_ICON_FILE:
            case NUMBER_VALIDATION:
            case TOWNSHIP_JSON:
            case CITYLIST_JSON:
            case BUSLIST_JSON:
            case MYANMARCITY:
                return new CountryDataLoader().loadText(type);
            case NETWORKOPERATOR:
                return new NetworkOperatorProvider().getCountryOperators();

        }
        return null;
    }

}
