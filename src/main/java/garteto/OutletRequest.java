/*
 * Request body that is only written, filled through setters and sent by Gson under its keys. It
 * carries agent type, app version, cash-in and cash-out flags, cell and country codes,
 * coordinates, mobile number, balance, type, category and opening hours. Fields without a preset
 * value stay null until set and Gson's default leaves them out. The four fields preset to "" are
 * sent as empty strings when never set.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class OutletRequest {


    @SerializedName("AgentType")
    private String agentType;

    @SerializedName("AppVersion")
    private String appVersion;

    @SerializedName("CashIn")
    private Boolean cashIn;

    @SerializedName("CashOut")
    private Boolean cashOut;

    @SerializedName("CellId")
    private String cellId;

    @SerializedName("CountryCode")
    private String countryCode;

    @SerializedName("IsOpenAlways")
    private Boolean openAlways;

    /**
     * Latitude and longitude are Strings here, unlike the doubles in ServiceRequest, so the caller
     * chooses their text format.
     */
    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("MobileNumber")
    private String mobileNumber;

    @SerializedName("OkDollarBalance")
    private String okDollarBalance;

    @SerializedName("Type")
    private String type;

    /**
     * Starts as "" so an unset category is sent as an empty string instead of being left out.
     * Passing null to setCategory means it is left out again.
     */
    @SerializedName("Category")
    private String category = "";

    @SerializedName("SubCategory")
    private String subCategory = "";

    /**
     * ClosingTime and OpeningTime have no setters here, so the code shown always sends them as
     * empty strings.
     */
    @SerializedName("ClosingTime")
    private String closingTime = "";

    @SerializedName("OpeningTime")
    private String openingTime = "";

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCashIn(Boolean cashIn) {
        this.cashIn = cashIn;
    }

    public void setCashOut(Boolean cashOut) {
        this.cashOut = cashOut;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setOpenAlways(Boolean openAlways) {
        this.openAlways = openAlways;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOkDollarBalance(String okDollarBalance) {
        this.okDollarBalance = okDollarBalance;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setType(String type) {
        this.type = type;
    }
}
