/*
 * Business details decoded from the BusinessInfo key of a BusinessProfile and edited in place
 * through setters. Most values are Strings passed through as the server sends them, and the two
 * approval states are boxed Integers. The join date, membership and business approval status have
 * no setters, so they only hold decoded values. Every other field can be changed after decoding.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class BusinessInfo {
    /**
     * Boxed, so it is null when LogoApproveStatus is missing, and comparing it with an int unboxes
     * it and throws NullPointerException.
     */
    @SerializedName("LogoApproveStatus")
    private Integer logoApproveStatus;
    /**
     * BusinessCategory and BusinessCategoryName are separate keys with separate setters, and
     * nothing links them. Changing one leaves the other as it was, so set both to keep them
     * matching.
     */
    @SerializedName("BusinessCategory")
    private String businessCategory;
    @SerializedName("BusinessCategoryName")
    private String businessCategoryName;
    @SerializedName("BusinessName")
    private String businessName;
    @SerializedName("BusinessOutlet")
    private String businessOutlet;
    @SerializedName("BusinessRegistration1")
    private String businessRegistration1;
    @SerializedName("BusinessRegistration2")
    private String businessRegistration2;
    @SerializedName("BusinessSubCategory")
    private String businessSubCategory;
    @SerializedName("Email")
    private String email;
    @SerializedName("FacebookPage")
    private String facebookPage;
    @SerializedName("Instagram")
    private String instagram;
    /**
     * Kept as the raw string from the server and never parsed. With no setter, it only changes
     * through decoding.
     */
    @SerializedName("OkDollarJoiningDate")
    private String okDollarJoiningDate;
    @SerializedName("OwnershipType")
    private String ownershipType;
    @SerializedName("UserMembership")
    private String userMembership;
    @SerializedName("Website")
    private String website;
    /**
     * Read through getApproveStatus(), whose name leaves out Business. With no setter, it only
     * changes through decoding.
     */
    @SerializedName("BusinessApproveStatus")
    private Integer businessApproveStatus;

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessOutlet() {
        return businessOutlet;
    }

    public void setBusinessOutlet(String businessOutlet) {
        this.businessOutlet = businessOutlet;
    }

    public String getBusinessRegistration1() {
        return businessRegistration1;
    }

    public void setBusinessRegistration1(String businessRegistration1) {
        this.businessRegistration1 = businessRegistration1;
    }

    public String getBusinessRegistration2() {
        return businessRegistration2;
    }

    public void setBusinessRegistration2(String businessRegistration2) {
        this.businessRegistration2 = businessRegistration2;
    }

    public String getBusinessSubCategory() {
        return businessSubCategory;
    }

    public void setBusinessSubCategory(String businessSubCategory) {
        this.businessSubCategory = businessSubCategory;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(String facebookPage) {
        this.facebookPage = facebookPage;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getOkDollarJoiningDate() {
        return okDollarJoiningDate;
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    public void setOwnershipType(String ownershipType) {
        this.ownershipType = ownershipType;
    }

    public String getUserMembership() {
        return userMembership;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Returns businessApproveStatus, not logoApproveStatus. They are separate keys.
     */
    public Integer getApproveStatus() {
        return businessApproveStatus;
    }

    public Integer getLogoApproveStatus() {
        return logoApproveStatus;
    }

    public void setLogoApproveStatus(Integer logoApproveStatus) {
        this.logoApproveStatus = logoApproveStatus;
    }

    public String getBusinessCategoryName() {
        return businessCategoryName;
    }

    public void setBusinessCategoryName(String businessCategoryName) {
        this.businessCategoryName = businessCategoryName;
    }
}
