/*
 * Models one cash-in/cash-out location decoded from JSON, where each @SerializedName gives the
 * JSON key of its field, with nested Address, Setting and SocialMedia records attached. The record
 * moves between Android components as a Parcelable: writeToParcel writes the fields in a fixed
 * order and the Parcel constructor reads them back in that same order, and each nested record is
 * parcelled through its own CREATOR. As a ClusterItem it gives the maps clustering utility a
 * position taken from the nested address. Many text fields come in pairs, one plain and one with a
 * Burmese suffix, and each field of a pair is parcelled separately.
 */
package com.melvivia.digitalkyats.model.cashInCashOut;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.maps.android.clustering.ClusterItem;

/**
 * Combines two roles on one object: Parcelable for passing between components and ClusterItem for
 * the map clusterer. The only link between the roles is getPosition, which reads the parcelled
 * address.
 */
public class CashInCashOut implements Parcelable, ClusterItem {
    /**
     * Boxed Integer rather than int, so a missing "Id" key leaves null instead of 0; writeValue
     * and readValue keep that null across a parcel.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("BusinessName")
    @Expose
    private String businessName;
    @SerializedName("BusinessNameBurmese")
    @Expose
    private String businessNameBurmese;
    @SerializedName("ContactPersonName")
    @Expose
    private String contactPersonName;
    /**
     * This field name starts with a capital letter, unlike its siblings. The setter assigns it
     * without this. because the parameter name differs in case, so the two do not shadow each
     * other.
     */
    @SerializedName("CashInCashOutType")
    @Expose
    private String CashInCashOutType;
    @SerializedName("ContactPersonNameBurmese")
    @Expose
    private String contactPersonNameBurmese;
    @SerializedName("ContactNumber")
    @Expose
    private String contactNumber;
    @SerializedName("ContactNumberBurmese")
    @Expose
    private String contactNumberBurmese;
    @SerializedName("LandLineNumber")
    @Expose
    private String landLineNumber;
    @SerializedName("LandLineNumberBurmese")
    @Expose
    private String landLineNumberBurmese;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("MobileNumberBurmese")
    @Expose
    private String mobileNumberBurmese;
    @SerializedName("BusinessCategory")
    @Expose
    private String businessCategory;
    @SerializedName("BusinessCategoryBurmese")
    @Expose
    private String businessCategoryBurmese;
    @SerializedName("BusinessSubCategory")
    @Expose
    private String businessSubCategory;
    @SerializedName("BusinessSubCategoryBurmese")
    @Expose
    private String businessSubCategoryBurmese;
    /**
     * Kept as one String exactly as received; nothing in this class splits it into separate URLs.
     */
    @SerializedName("BusinessImageUrls")
    @Expose
    private String businessImageUrls;
    /**
     * rating, ratingPersonCount and minimumFee are boxed, so each can be null when the JSON omits
     * it; callers that unbox them must check for null first.
     */
    @SerializedName("Rating")
    @Expose
    private Integer rating;
    @SerializedName("RatingPersonCount")
    @Expose
    private Integer ratingPersonCount;
    @SerializedName("MinimumFee")
    @Expose
    private Integer minimumFee;
    /**
     * Unlike id, this is a String, and it is parcelled with writeString, not writeValue.
     */
    @SerializedName("FavouriteId")
    @Expose
    private String favouriteId;
    /**
     * The three nested records are Parcelable too and are written with writeParcelable, so a null
     * here comes back from a round trip as null.
     */
    @SerializedName("SocialMedia")
    @Expose
    private SocialMedia socialMedia;
    @SerializedName("Address")
    @Expose
    private Address address;
    @SerializedName("Setting")
    @Expose
    private Setting setting;

    /**
     * Carries no Gson annotations, unlike every other instance field here. It is still parcelled,
     * as the very last entry.
     */
    private String businessCatType;

    /**
     * Leaves every field null until setters or a JSON mapper fill them.
     */
    public CashInCashOut() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. Reads are positional, so this
     * sequence must mirror the write sequence entry for entry, or values land in the wrong fields;
     * for example, swapping two readString calls would silently swap businessName and
     * businessNameBurmese.
     */
    protected CashInCashOut(Parcel in) {
        // readValue returns the boxed object, or null, as tagged by writeValue, so the cast to
        // Integer holds only while the writer uses writeValue with an Integer in this slot.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        businessName = in.readString();
        businessNameBurmese = in.readString();
        contactPersonName = in.readString();
        // Fifth slot, matching writeToParcel, which also writes CashInCashOutType right after
        // contactPersonName and before contactPersonNameBurmese.
        CashInCashOutType = in.readString();
        contactPersonNameBurmese = in.readString();
        contactNumber = in.readString();
        contactNumberBurmese = in.readString();
        landLineNumber = in.readString();
        landLineNumberBurmese = in.readString();
        mobileNumber = in.readString();
        mobileNumberBurmese = in.readString();
        businessCategory = in.readString();
        businessCategoryBurmese = in.readString();
        businessSubCategory = in.readString();
        businessSubCategoryBurmese = in.readString();
        businessImageUrls = in.readString();
        // Three tagged reads in a row: rating, ratingPersonCount, then minimumFee, the order in
        // which they are written.
        rating = (Integer) in.readValue(Integer.class.getClassLoader());
        ratingPersonCount = (Integer) in.readValue(Integer.class.getClassLoader());
        minimumFee = (Integer) in.readValue(Integer.class.getClassLoader());
        favouriteId = in.readString();
        // readParcelable finds each nested class's CREATOR through the given class loader. The
        // three records come back in the order socialMedia, address, setting, matching the writes.
        socialMedia = in.readParcelable(SocialMedia.class.getClassLoader());
        address = in.readParcelable(Address.class.getClassLoader());
        setting = in.readParcelable(Setting.class.getClassLoader());
        // Read last because it is written last. A new field must be added to both methods at the
        // same position.
        businessCatType = in.readString();
    }

    public String getBusinessCatType() {
        return businessCatType;
    }

    public void setBusinessCatType(String businessCatType) {
        this.businessCatType = businessCatType;
    }

    public String getCashInCashOutType() {
        return CashInCashOutType;
    }

    public void setCashInCashOutType(String cashInCashOutType) {
        CashInCashOutType = cashInCashOutType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessNameBurmese() {
        return businessNameBurmese;
    }

    public void setBusinessNameBurmese(String businessNameBurmese) {
        this.businessNameBurmese = businessNameBurmese;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getContactPersonNameBurmese() {
        return contactPersonNameBurmese;
    }

    public void setContactPersonNameBurmese(String contactPersonNameBurmese) {
        this.contactPersonNameBurmese = contactPersonNameBurmese;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactNumberBurmese() {
        return contactNumberBurmese;
    }

    public void setContactNumberBurmese(String contactNumberBurmese) {
        this.contactNumberBurmese = contactNumberBurmese;
    }

    public String getLandLineNumber() {
        return landLineNumber;
    }

    public void setLandLineNumber(String landLineNumber) {
        this.landLineNumber = landLineNumber;
    }

    public String getLandLineNumberBurmese() {
        return landLineNumberBurmese;
    }

    public void setLandLineNumberBurmese(String landLineNumberBurmese) {
        this.landLineNumberBurmese = landLineNumberBurmese;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumberBurmese() {
        return mobileNumberBurmese;
    }

    public void setMobileNumberBurmese(String mobileNumberBurmese) {
        this.mobileNumberBurmese = mobileNumberBurmese;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getBusinessCategoryBurmese() {
        return businessCategoryBurmese;
    }

    public void setBusinessCategoryBurmese(String businessCategoryBurmese) {
        this.businessCategoryBurmese = businessCategoryBurmese;
    }

    public String getBusinessSubCategory() {
        return businessSubCategory;
    }

    public void setBusinessSubCategory(String businessSubCategory) {
        this.businessSubCategory = businessSubCategory;
    }

    public String getBusinessSubCategoryBurmese() {
        return businessSubCategoryBurmese;
    }

    public void setBusinessSubCategoryBurmese(String businessSubCategoryBurmese) {
        this.businessSubCategoryBurmese = businessSubCategoryBurmese;
    }

    public String getBusinessImageUrls() {
        return businessImageUrls;
    }

    public void setBusinessImageUrls(String businessImageUrls) {
        this.businessImageUrls = businessImageUrls;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Integer getRatingPersonCount() {
        return ratingPersonCount;
    }

    public void setRatingPersonCount(Integer ratingPersonCount) {
        this.ratingPersonCount = ratingPersonCount;
    }

    public Integer getMinimumFee() {
        return minimumFee;
    }

    public void setMinimumFee(Integer minimumFee) {
        this.minimumFee = minimumFee;
    }

    public String getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(String favouriteId) {
        this.favouriteId = favouriteId;
    }

    public SocialMedia getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(SocialMedia socialMedia) {
        this.socialMedia = socialMedia;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    @Override
    public LatLng getPosition() {
        // Unboxes the address latitude and longitude, so it requires a non-null address with both
        // coordinates set; otherwise a NullPointerException is thrown. A new LatLng is built on
        // each call. LatLng clamps latitude to -90..90 and wraps longitude, so a stored longitude
        // of 190.0 yields -170.0.
        return new LatLng(getAddress().getLatitude(), getAddress().getLongitude());
    }

    @Override
    public String getTitle() {
        // Returns null, so cluster markers get no title text from this item.
        return null;
    }

    @Override
    public String getSnippet() {
        // Likewise returns null, so the item supplies no snippet text.
        return null;
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<CashInCashOut> CREATOR = new Creator<CashInCashOut>() {
        @Override
        public CashInCashOut createFromParcel(Parcel in) {
            return new CashInCashOut(in);
        }

        @Override
        public CashInCashOut[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new CashInCashOut[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout that the protected constructor reads. Boxed
        // numbers use writeValue so a null stays null, and Strings use writeString, which also
        // carries null.
        dest.writeValue(id);
        dest.writeString(businessName);
        dest.writeString(businessNameBurmese);
        dest.writeString(contactPersonName);
        dest.writeString(CashInCashOutType);
        dest.writeString(contactPersonNameBurmese);
        dest.writeString(contactNumber);
        dest.writeString(contactNumberBurmese);
        dest.writeString(landLineNumber);
        dest.writeString(landLineNumberBurmese);
        dest.writeString(mobileNumber);
        dest.writeString(mobileNumberBurmese);
        dest.writeString(businessCategory);
        dest.writeString(businessCategoryBurmese);
        dest.writeString(businessSubCategory);
        dest.writeString(businessSubCategoryBurmese);
        dest.writeString(businessImageUrls);
        dest.writeValue(rating);
        dest.writeValue(ratingPersonCount);
        dest.writeValue(minimumFee);
        dest.writeString(favouriteId);
        // flags pass through to each nested record's own writeToParcel.
        dest.writeParcelable(socialMedia, flags);
        dest.writeParcelable(address, flags);
        dest.writeParcelable(setting, flags);
        dest.writeString(businessCatType);
    }

    /**
     * Location details of one entry; its Latitude and Longitude feed CashInCashOut.getPosition.
     */
    public static class Address implements Parcelable {
        @SerializedName("AddressLine1")
        @Expose
        private String addressLine1;
        @SerializedName("AddressLine1Burmese")
        @Expose
        private String addressLine1Burmese;
        @SerializedName("AddressLine2")
        @Expose
        private String addressLine2;
        @SerializedName("AddressLine2Burmese")
        @Expose
        private String addressLine2Burmese;
        @SerializedName("TownshipName")
        @Expose
        private String townshipName;
        @SerializedName("TownshipNameBurmese")
        @Expose
        private String townshipNameBurmese;
        @SerializedName("CityName")
        @Expose
        private String cityName;
        @SerializedName("CityNameBurmese")
        @Expose
        private String cityNameBurmese;
        @SerializedName("StateName")
        @Expose
        private String stateName;
        @SerializedName("StateNameBurmese")
        @Expose
        private String stateNameBurmese;
        /**
         * latitude and longitude are boxed Doubles and may be null when the JSON omits them, yet
         * getPosition unboxes both.
         */
        @SerializedName("Latitude")
        @Expose
        private Double latitude;
        @SerializedName("Longitude")
        @Expose
        private Double longitude;
        /**
         * Arrives with the JSON entry; nothing here computes it from the coordinates.
         */
        @SerializedName("DistanceInKilometer")
        @Expose
        private Double distanceInKilometer;

        public Address() {
        }

        /**
         * Mirrors writeToParcel: ten strings, then latitude, longitude and distanceInKilometer as
         * tagged values.
         */
        protected Address(Parcel in) {
            addressLine1 = in.readString();
            addressLine1Burmese = in.readString();
            addressLine2 = in.readString();
            addressLine2Burmese = in.readString();
            townshipName = in.readString();
            townshipNameBurmese = in.readString();
            cityName = in.readString();
            cityNameBurmese = in.readString();
            stateName = in.readString();
            stateNameBurmese = in.readString();
            // Each Double slot is read with readValue, so a null written by writeValue comes back
            // as null rather than 0.0.
            latitude = (Double) in.readValue(Double.class.getClassLoader());
            longitude = (Double) in.readValue(Double.class.getClassLoader());
            distanceInKilometer = (Double) in.readValue(Double.class.getClassLoader());
        }

        public String getAddressLine1() {
            return addressLine1;
        }

        public void setAddressLine1(String addressLine1) {
            this.addressLine1 = addressLine1;
        }

        public String getAddressLine1Burmese() {
            return addressLine1Burmese;
        }

        public void setAddressLine1Burmese(String addressLine1Burmese) {
            this.addressLine1Burmese = addressLine1Burmese;
        }

        public String getAddressLine2() {
            return addressLine2;
        }

        public void setAddressLine2(String addressLine2) {
            this.addressLine2 = addressLine2;
        }

        public String getAddressLine2Burmese() {
            return addressLine2Burmese;
        }

        public void setAddressLine2Burmese(String addressLine2Burmese) {
            this.addressLine2Burmese = addressLine2Burmese;
        }

        public String getTownshipName() {
            return townshipName;
        }

        public void setTownshipName(String townshipName) {
            this.townshipName = townshipName;
        }

        public String getTownshipNameBurmese() {
            return townshipNameBurmese;
        }

        public void setTownshipNameBurmese(String townshipNameBurmese) {
            this.townshipNameBurmese = townshipNameBurmese;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityNameBurmese() {
            return cityNameBurmese;
        }

        public void setCityNameBurmese(String cityNameBurmese) {
            this.cityNameBurmese = cityNameBurmese;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getStateNameBurmese() {
            return stateNameBurmese;
        }

        public void setStateNameBurmese(String stateNameBurmese) {
            this.stateNameBurmese = stateNameBurmese;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Double getDistanceInKilometer() {
            return distanceInKilometer;
        }

        public void setDistanceInKilometer(Double distanceInKilometer) {
            this.distanceInKilometer = distanceInKilometer;
        }

        /**
         * Used by the outer class's readParcelable call for the address slot.
         */
        public static final Creator<Address> CREATOR = new Creator<Address>() {
            @Override
            public Address createFromParcel(Parcel in) {
                return new Address(in);
            }

            @Override
            public Address[] newArray(int size) {
                return new Address[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is the layout the Parcel constructor reads, so keep the ten strings
         * before the three Double values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(addressLine1);
            dest.writeString(addressLine1Burmese);
            dest.writeString(addressLine2);
            dest.writeString(addressLine2Burmese);
            dest.writeString(townshipName);
            dest.writeString(townshipNameBurmese);
            dest.writeString(cityName);
            dest.writeString(cityNameBurmese);
            dest.writeString(stateName);
            dest.writeString(stateNameBurmese);
            dest.writeValue(latitude);
            dest.writeValue(longitude);
            dest.writeValue(distanceInKilometer);
        }
    }


    /**
     * Service options of an entry: which services it offers, its working days and hours, its
     * amount limits and a remark.
     */
    public static class Setting implements Parcelable {
        /**
         * Boxed Boolean, so it has three states: true, false, or null when the key is absent.
         * readValue restores that null too.
         */
        @SerializedName("CashInService")
        @Expose
        private Boolean cashInService;
        @SerializedName("CashOutService")
        @Expose
        private Boolean cashOutService;
        /**
         * Kept as text, not a number; no parsing happens here.
         */
        @SerializedName("CashOutRate")
        @Expose
        private String cashOutRate;
        @SerializedName("WorkingDays")
        @Expose
        private String workingDays;
        @SerializedName("WorkingDaysBurmese")
        @Expose
        private String workingDaysBurmese;
        @SerializedName("WorkingHour")
        @Expose
        private String workingHour;
        @SerializedName("WorkingHourBurmese")
        @Expose
        private String workingHourBurmese;
        @SerializedName("OkAccountPhoneNumber")
        @Expose
        private String okAccountPhoneNumber;
        @SerializedName("Remark")
        @Expose
        private String remark;
        /**
         * The getter is named getIsOpen because the field is a boxed Boolean called isOpen.
         */
        @SerializedName("IsOpen")
        @Expose
        private Boolean isOpen;
        /**
         * minAmount and maxAmount are boxed Doubles parcelled with writeValue, so null limits come
         * back from a round trip as null.
         */
        @SerializedName("MinAmount")
        @Expose
        private Double minAmount;
        @SerializedName("MaxAmount")
        @Expose
        private Double maxAmount;

        public Setting() {
        }

        /**
         * Reads two Booleans, seven strings, isOpen, then the two amounts, the exact shape that
         * writeToParcel writes.
         */
        protected Setting(Parcel in) {
            cashInService = (Boolean) in.readValue(Boolean.class.getClassLoader());
            cashOutService = (Boolean) in.readValue(Boolean.class.getClassLoader());
            cashOutRate = in.readString();
            workingDays = in.readString();
            workingDaysBurmese = in.readString();
            workingHour = in.readString();
            workingHourBurmese = in.readString();
            okAccountPhoneNumber = in.readString();
            remark = in.readString();
            // isOpen sits after the seven strings, not with the other two Booleans, because that
            // is where writeToParcel puts it.
            isOpen = (Boolean) in.readValue(Boolean.class.getClassLoader());
            minAmount = (Double) in.readValue(Double.class.getClassLoader());
            maxAmount = (Double) in.readValue(Double.class.getClassLoader());
        }

        public Boolean getCashInService() {
            return cashInService;
        }

        public void setCashInService(Boolean cashInService) {
            this.cashInService = cashInService;
        }

        public Boolean getCashOutService() {
            return cashOutService;
        }

        public void setCashOutService(Boolean cashOutService) {
            this.cashOutService = cashOutService;
        }

        public String getCashOutRate() {
            return cashOutRate;
        }

        public void setCashOutRate(String cashOutRate) {
            this.cashOutRate = cashOutRate;
        }

        public String getWorkingDays() {
            return workingDays;
        }

        public void setWorkingDays(String workingDays) {
            this.workingDays = workingDays;
        }

        public String getWorkingDaysBurmese() {
            return workingDaysBurmese;
        }

        public void setWorkingDaysBurmese(String workingDaysBurmese) {
            this.workingDaysBurmese = workingDaysBurmese;
        }

        public String getWorkingHour() {
            return workingHour;
        }

        public void setWorkingHour(String workingHour) {
            this.workingHour = workingHour;
        }

        public String getWorkingHourBurmese() {
            return workingHourBurmese;
        }

        public void setWorkingHourBurmese(String workingHourBurmese) {
            this.workingHourBurmese = workingHourBurmese;
        }

        public String getOkAccountPhoneNumber() {
            return okAccountPhoneNumber;
        }

        public void setOkAccountPhoneNumber(String okAccountPhoneNumber) {
            this.okAccountPhoneNumber = okAccountPhoneNumber;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Boolean getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(Boolean isOpen) {
            this.isOpen = isOpen;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

        /**
         * Used by the outer class's readParcelable call for the setting slot, the last of the
         * three nested records.
         */
        public static final Creator<Setting> CREATOR = new Creator<Setting>() {
            @Override
            public Setting createFromParcel(Parcel in) {
                return new Setting(in);
            }

            @Override
            public Setting[] newArray(int size) {
                return new Setting[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Booleans and Doubles go through writeValue and the strings through writeString, in the
         * order the constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(cashInService);
            dest.writeValue(cashOutService);
            dest.writeString(cashOutRate);
            dest.writeString(workingDays);
            dest.writeString(workingDaysBurmese);
            dest.writeString(workingHour);
            dest.writeString(workingHourBurmese);
            dest.writeString(okAccountPhoneNumber);
            dest.writeString(remark);
            dest.writeValue(isOpen);
            dest.writeValue(minAmount);
            dest.writeValue(maxAmount);
        }
    }

    /**
     * Contact handles of an entry: four strings parcelled in declaration order.
     */
    public static class SocialMedia implements Parcelable {
        @SerializedName("EmailAddress")
        @Expose
        private String emailAddress;
        @SerializedName("Facebook")
        @Expose
        private String facebook;
        @SerializedName("Viber")
        @Expose
        private String viber;
        @SerializedName("WhatsApp")
        @Expose
        private String whatsApp;

        public SocialMedia() {
        }

        /**
         * Reads emailAddress, facebook, viber, then whatsApp, matching writeToParcel.
         */
        protected SocialMedia(Parcel in) {
            emailAddress = in.readString();
            facebook = in.readString();
            viber = in.readString();
            whatsApp = in.readString();
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public String getFacebook() {
            return facebook;
        }

        public void setFacebook(String facebook) {
            this.facebook = facebook;
        }

        public String getViber() {
            return viber;
        }

        public void setViber(String viber) {
            this.viber = viber;
        }

        public String getWhatsApp() {
            return whatsApp;
        }

        public void setWhatsApp(String whatsApp) {
            this.whatsApp = whatsApp;
        }

        public static final Creator<SocialMedia> CREATOR = new Creator<SocialMedia>() {
            @Override
            public SocialMedia createFromParcel(Parcel in) {
                // Called for the socialMedia slot, the first of the three nested records that the
                // outer class reads.
                return new SocialMedia(in);
            }

            @Override
            public SocialMedia[] newArray(int size) {
                return new SocialMedia[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any reordering here must be repeated in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(emailAddress);
            dest.writeString(facebook);
            dest.writeString(viber);
            dest.writeString(whatsApp);
        }
    }
}
