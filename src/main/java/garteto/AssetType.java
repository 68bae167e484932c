package garteto;

/**
 * The data sets DataProvider loads. toString() is the asset file a text type is read from; a type
 * whose file the code does not name reads the asset of its own name.
 */
public enum AssetType {
    COUNTRYOPERATOR,
    NETWORKOPERATOR,
    MCC_MNC("mcc_mnc.txt"),
    TERMS,
    BUSINESS_CATEGORY_FILE_ENG,
    BUSINESS_CATEGORY_FILE_MM,
    BUSINESS_CATEGORY_FILE_MY,
    BUSINESS_EMOJI_ICON_FILE,
    NUMBER_VALIDATION("number_series.json"),
    TOWNSHIP_JSON("township_list.json"),
    CITYLIST_JSON("city_list.json"),
    BUSLIST_JSON,
    MYANMARCITY;

    private final String fileName;

    AssetType() {
        this.fileName = name();
    }

    AssetType(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return fileName;
    }
}
