package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

/**
 * A user or agent profile of the cash-in/out server.
 */
public class UserProfile {

    @SerializedName("Id")
    private String id;
    @SerializedName("Type")
    private int type;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @SerializedName("CountryCode")
    private String countryCode;
    @SerializedName("Password")
    private String password;
    @SerializedName("Email")
    private String email;
    @SerializedName("Gender")
    private int gender;
    @SerializedName("Address")
    private String address;
    @SerializedName("Line1")
    private String line1;
    @SerializedName("Line2")
    private String line2;
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("TownshipName")
    private String townshipName;
    @SerializedName("State")
    private String state;
    @SerializedName("Country")
    private String country;
    @SerializedName("CellId")
    private String cellId;
    @SerializedName("BusinessName")
    private String businessName;
    @SerializedName("ProfilePicUrl")
    private String profilePicUrl;
    @SerializedName("OpeningTime")
    private String openingTime;
    @SerializedName("ClosingTime")
    private String closingTime;
    @SerializedName("IsOpen")
    private boolean open;
    @SerializedName("IsOpenAlways")
    private boolean openAlways;
    @SerializedName("CashIn")
    private boolean cashIn;
    @SerializedName("CashOut")
    private boolean cashOut;
    @SerializedName("AgentType")
    private Integer agentType;
    @SerializedName("Rating")
    private Double rating;
    @SerializedName("RateCount")
    private Integer rateCount;
    @SerializedName("DistanceInKm")
    private double distanceInKm;
    @SerializedName("CurrentLocation")
    private Location currentLocation;
    @SerializedName("HomeLocation")
    private Location homeLocation;
    @SerializedName("BusinessLocation")
    private Location businessLocation;
    private boolean userPreSelected;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTownshipName() {
        return townshipName;
    }

    public void setTownshipName(String townshipName) {
        this.townshipName = townshipName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isOpenAlways() {
        return openAlways;
    }

    public boolean isCashIn() {
        return cashIn;
    }

    public boolean isCashOut() {
        return cashOut;
    }

    public Integer getAgentType() {
        return agentType;
    }

    public Double getRating() {
        return rating;
    }

    public Integer getRateCount() {
        return rateCount;
    }

    public double getDistanceInKm() {
        return distanceInKm;
    }

    public void setDistanceInKm(double distanceInKm) {
        this.distanceInKm = distanceInKm;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public Location getHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(Location homeLocation) {
        this.homeLocation = homeLocation;
    }

    public void setBusinessLocation(Location businessLocation) {
        this.businessLocation = businessLocation;
    }

    public boolean isUserPreSelected() {
        return userPreSelected;
    }

    public void setUserPreSelected(boolean userPreSelected) {
        this.userPreSelected = userPreSelected;
    }

}
