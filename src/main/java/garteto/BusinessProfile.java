/*
 * Top-level business profile decoded by Gson, grouping business details, contact numbers, logos,
 * ownership types, holidays, working hours, video links, KYC documents and an address under their
 * JSON keys. Setters replace a whole list or object by assigning the reference, so a list passed
 * in is the same instance that the getter later returns.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BusinessProfile {
    @SerializedName("BusinessInfo")
    private BusinessInfo businessInfo;
    @SerializedName("ContactNumber")
    private List<ProfileContactNumber> contactNumbers;
    @SerializedName("LogoImages")
    private LogoImages logoImages;
    /**
     * The key is spelt OwrshipTypes and must match the server exactly. With no setter, this list
     * only comes from decoding.
     */
    @SerializedName("OwrshipTypes")
    private List<OwnershipType> ownershipTypes;
    @SerializedName("PublicHoliday")
    private List<PublicHoliday> publicHolidays;
    @SerializedName("WorkingDayAndTime")
    private List<WorkingHours> workingDays;
    @SerializedName("YouTubeLinks")
    private List<YouTubeLink> youTubeLinks;
    /**
     * Declared as ArrayList, like KycInfo's kyc field, so the same list can go to KycInfo.setKyc
     * without conversion.
     */
    @SerializedName("KYC")
    private ArrayList<KycDocument> kyc;
    /**
     * The same RegistrationAddressInfo type that registration requests and KycInfo use.
     */
    @SerializedName("BusinessAddressInfo")
    private RegistrationAddressInfo businessAddressInfo;

    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public List<ProfileContactNumber> getContactNumbers() {
        return contactNumbers;
    }

    public void setContactNumbers(List<ProfileContactNumber> contactNumbers) {
        this.contactNumbers = contactNumbers;
    }

    public LogoImages getLogoImages() {
        return logoImages;
    }

    public List<OwnershipType> getOwnershipTypes() {
        return ownershipTypes;
    }

    public List<PublicHoliday> getPublicHolidays() {
        return publicHolidays;
    }

    public void setPublicHolidays(List<PublicHoliday> publicHolidays) {
        this.publicHolidays = publicHolidays;
    }

    public List<WorkingHours> getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(List<WorkingHours> workingDays) {
        this.workingDays = workingDays;
    }

    public List<YouTubeLink> getYouTubeLinks() {
        return youTubeLinks;
    }

    public void setYouTubeLinks(List<YouTubeLink> youTubeLinks) {
        this.youTubeLinks = youTubeLinks;
    }

    public ArrayList<KycDocument> getKyc() {
        return kyc;
    }

    public RegistrationAddressInfo getBusinessAddressInfo() {
        return businessAddressInfo;
    }

    public void setBusinessAddressInfo(RegistrationAddressInfo businessAddressInfo) {
        this.businessAddressInfo = businessAddressInfo;
    }
}
