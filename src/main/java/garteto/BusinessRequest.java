/*
 * Carries a business profile to the server as JSON, and Gson writes each field under the
 * capitalized key named in its annotation. RequestBuilder.createBusinessRequest fills every field
 * through these setters. There are no getters, so the class only serves serialization, and any
 * field left unset stays null.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessRequest {
    @SerializedName("BusinessInfo")
    private BusinessInfo businessInfo;
    @SerializedName("ContactNumber")
    private List<ProfileContactNumber> contactNumbers;
    @SerializedName("LoginInfo")
    private LoginInfo loginInfo;
    @SerializedName("PublicHoliday")
    private List<PublicHoliday> publicHolidays;
    @SerializedName("WorkingDayAndTime")
    private List<WorkingHours> workingDaysAndTime;
    @SerializedName("YouTubeLinks")
    private List<YouTubeLink> youTubeLinks;
    @SerializedName("LogoImages")
    private LogoImages logoImages;
    /**
     * Serialized under the BusinessAddressInfo key, even though the field holds a registration
     * address type.
     */
    @SerializedName("BusinessAddressInfo")
    private RegistrationAddressInfo businessAddressInfo;

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list still
     * appear when the request is serialized.
     */
    public void setContactNumbers(List<ProfileContactNumber> list) {
        this.contactNumbers = list;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setPublicHolidays(List<PublicHoliday> list) {
        this.publicHolidays = list;
    }

    public void setWorkingDaysAndTime(List<WorkingHours> list) {
        this.workingDaysAndTime = list;
    }

    public void setYouTubeLinks(List<YouTubeLink> list) {
        this.youTubeLinks = list;
    }

    public void setLogoImages(LogoImages logoImages) {
        this.logoImages = logoImages;
    }

    public void setBusinessAddressInfo(RegistrationAddressInfo businessAddressInfo) {
        this.businessAddressInfo = businessAddressInfo;
    }
}
