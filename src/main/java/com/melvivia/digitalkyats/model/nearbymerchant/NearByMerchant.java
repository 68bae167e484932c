package com.melvivia.digitalkyats.model.nearbymerchant;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;
import java.io.Serializable;
import java.util.List;

/**
 * A nearby merchant: from the merchant search JSON or built from a nearby user contact; a map cluster item.
 */
public class NearByMerchant implements ClusterItem, Serializable {

    @SerializedName("Id")
    private String id;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @SerializedName("BusinessName")
    private String businessName;
    @SerializedName("ShopName")
    private String shopName;
    @SerializedName("AgentName")
    private String agentName;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("AgentType")
    private String agentType;
    @SerializedName("Type")
    private Integer type;
    @SerializedName("BusinessCategory")
    private BusinessCategory businessCategory;
    @SerializedName("Promotion")
    private List<Promotion> promotion;
    @SerializedName("OpeningTime")
    private String openingTime;
    @SerializedName("ClosingTime")
    private String closingTime;
    @SerializedName("Rating")
    private Double rating;
    @SerializedName("ShopInMeter")
    private Double shopInMeter;
    @SerializedName("Latidute")
    private double latidute;
    @SerializedName("Longitude")
    private double longitude;
    @SerializedName("OkDollarAddress")
    private String okDollarAddress;
    @SerializedName("TownShipName")
    private String townShipName;
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("OkDollarBalance")
    private Double okDollarBalance;
    @SerializedName("CashInLimit")
    private int cashInLimit;
    @SerializedName("CashOutLimit")
    private int cashOutLimit;
    private String categoryCode;
    private String businessLogo;
    private String emojiIcon;
    private String promotionData;
    private String promotionId;
    private String distance;

    @Override
    public LatLng getPosition() {
        return new LatLng(latidute, longitude);
    }

    @Override
    public String getTitle() {
        return businessName;
    }

    @Override
    public String getSnippet() {
        return okDollarAddress;
    }

    public static class BusinessCategory implements Serializable {
        @SerializedName("Code")
        private String code;
        @SerializedName("Name")
        private String name;
        @SerializedName("Logo")
        private String logo;
        @SerializedName("BusinessType")
        private BusinessType businessType;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public BusinessType getBusinessType() {
            return businessType;
        }
    }

    public static class BusinessType implements Serializable {
        @SerializedName("Code")
        private String code;
        @SerializedName("Name")
        private String name;
        @SerializedName("Logo")
        private String logo;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BusinessCategory getBusinessCategory() {
        return businessCategory;
    }

    public List<Promotion> getPromotion() {
        return promotion;
    }

    public String getOpeningTime() {
        return openingTime;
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

    public Double getRating() {
        return rating;
    }

    public Double getShopInMeter() {
        return shopInMeter;
    }

    public void setShopInMeter(Double shopInMeter) {
        this.shopInMeter = shopInMeter;
    }

    public double getLatidute() {
        return latidute;
    }

    public void setLatidute(double latidute) {
        this.latidute = latidute;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOkDollarAddress() {
        return okDollarAddress;
    }

    public void setOkDollarAddress(String okDollarAddress) {
        this.okDollarAddress = okDollarAddress;
    }

    public void setTownShipName(String townShipName) {
        this.townShipName = townShipName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setOkDollarBalance(Double okDollarBalance) {
        this.okDollarBalance = okDollarBalance;
    }

    public int getCashInLimit() {
        return cashInLimit;
    }

    public void setCashInLimit(int cashInLimit) {
        this.cashInLimit = cashInLimit;
    }

    public int getCashOutLimit() {
        return cashOutLimit;
    }

    public void setCashOutLimit(int cashOutLimit) {
        this.cashOutLimit = cashOutLimit;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getEmojiIcon() {
        return emojiIcon;
    }

    public void setEmojiIcon(String emojiIcon) {
        this.emojiIcon = emojiIcon;
    }

    public void setPromotionData(String promotionData) {
        this.promotionData = promotionData;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

}
