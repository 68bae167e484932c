/*
 * One day's opening hours in a business profile: day code, names, open and close times as strings,
 * and the Status and IsClick flags. All of these can be changed through setters.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class WorkingHours {
    @SerializedName("IsClick")
    private Boolean clicked;

    /**
     * Times are plain strings. Nothing here checks their format or that the close time comes after
     * the open time.
     */
    @SerializedName("CloseTime")
    private String closeTime;

    @SerializedName("DayCode")
    private String dayCode;

    @SerializedName("OpenTime")
    private String openTime;

    @SerializedName("Status")
    private Boolean status;

    @SerializedName("Name")
    private String name;

    /**
     * Public and also has a getter and setter, so code can change it either way. Gson reads and
     * writes it under the key BUName.
     */
    @SerializedName("BUName")
    public String businessUnitName;

    public long sequence;

    @SerializedName("BName")
    private String burmeseName;

    public String getBusinessUnitName() {
        return businessUnitName;
    }

    public void setBusinessUnitName(String businessUnitName) {
        this.businessUnitName = businessUnitName;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getDayCode() {
        return dayCode;
    }

    public void setDayCode(String dayCode) {
        this.dayCode = dayCode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getClicked() {
        return clicked;
    }

    public void setClicked(Boolean clicked) {
        this.clicked = clicked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBurmeseName() {
        return burmeseName;
    }

    public void setBurmeseName(String burmeseName) {
        this.burmeseName = burmeseName;
    }
}
