package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * A name/code pair (vehicle division list).
 */
public class BankInfo {

    private String name;
    private String code;
    // The bank a PaymentOption pays through, with its receipt page URLs.
    @SerializedName("BankCodes")
    private String bankCodes;
    @SerializedName("DisplayName")
    private String displayName;
    @SerializedName("DefaultUrl")
    private String defaultUrl;
    @SerializedName("UnicodeUrl")
    private String unicodeUrl;
    @SerializedName("ZawgyiUrl")
    private String zawgyiUrl;

    public BankInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }


    public String getName() {
        return name;
    }

    public String getBankName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getBankCode() {
        return code;
    }

    public String getBankCodes() {
        return bankCodes;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getUnicodeUrl() {
        return unicodeUrl;
    }

    public String getZawgyiUrl() {
        return zawgyiUrl;
    }

}
