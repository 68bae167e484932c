/*
 * One public holiday as decoded: an English name, two Burmese name variants, a code and a status
 * flag. Only status and holidayCode have setters, so the names cannot change after decoding.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class PublicHoliday {
    /**
     * BHolidayNameUnicode and BHolidayName are separate keys. Each getter returns only its own
     * field and never falls back to the other.
     */
    @SerializedName("BHolidayNameUnicode")
    private String burmeseHolidayNameUnicode;

    @SerializedName("HolidayName")
    private String holidayName;

    @SerializedName("Status")
    private Boolean status;

    @SerializedName("BHolidayName")
    private String burmeseHolidayName;

    @SerializedName("HolidayCode")
    private String holidayCode;

    public String getBurmeseHolidayNameUnicode() {
        return burmeseHolidayNameUnicode;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getBurmeseHolidayName() {
        return burmeseHolidayName;
    }

    public String getHolidayCode() {
        return holidayCode;
    }

    public void setHolidayCode(String holidayCode) {
        this.holidayCode = holidayCode;
    }
}
