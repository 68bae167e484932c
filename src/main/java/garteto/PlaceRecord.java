/*
 * One place or agent returned by a nearby search, read from JSON by Gson and shown as a map
 * cluster marker. SearchResponse carries a list of these. Most fields map one-to-one to
 * capitalised JSON keys. The map position does not come from the latitude and longitude fields.
 * getPosition derives it from the nested currentLocation coordinates. The agent setters below the
 * main block reuse existing fields: the cash limits are written into latitude and longitude, and
 * the office hours into the opening and closing times. Whichever setter or parse runs last decides
 * the value.
 */
package garteto;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import com.google.maps.android.clustering.ClusterItem;

/**
 * ClusterItem requires getPosition, getTitle and getSnippet. Serializable lets the whole record,
 * including its GeoLocation2, be serialized.
 */
public class PlaceRecord implements Serializable, ClusterItem {

    @SerializedName("TransactionId")
    @Expose
    private String transactionId;

    /**
     * These fields have no SerializedName or Expose annotation. Besides setLatitude and
     * setLongitude, setCashInLimit and setCashOutLimit also write here, so the last write wins.
     */
    private double latitude;
    private double longitude;

    @SerializedName("GroupId")
    @Expose
    private String groupId;

    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("DistanceInKm")
    @Expose
    private double distanceInKm;
    @SerializedName("DistanceInMiles")
    @Expose
    private double distanceInMiles;
    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("SubCategory")
    @Expose
    private String subCategory;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a string becomes a String, a
     * number a Double, and an object a map. Callers must check the type before using it.
     */
    @SerializedName("LastName")
    @Expose
    private Object lastName;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Boxed, so it is null when the key is absent. Unboxing the result of getType then throws.
     */
    @SerializedName("Type")
    @Expose
    private Integer type;
    /**
     * Primitive, so an absent key reads as 0.0.
     */
    @SerializedName("OkDollarBalance")
    @Expose
    private double okDollarBalance;
    /**
     * Boxed Boolean: getIsOpenAlways can return null, and a caller that unboxes it directly throws
     * NullPointerException.
     */
    @SerializedName("IsOpenAlways")
    @Expose
    private Boolean isOpenAlways;
    @SerializedName("OpeningTime")
    @Expose
    private String openingTime;
    @SerializedName("ClosingTime")
    @Expose
    private String closingTime;
    /**
     * Sole source of the marker position returned by getPosition.
     */
    @SerializedName("CurrentLocation")
    @Expose
    private GeoLocation2 currentLocation;
    @SerializedName("TownShipName")
    @Expose
    private String townShipName;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("BusinessName")
    @Expose
    private String businessName;
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("Line1")
    @Expose
    private String line1;
    @SerializedName("Line2")
    @Expose
    private String line2;
    @SerializedName("Rating")
    @Expose
    private double rating;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("ModifiedDate")
    @Expose
    private String modifiedDate;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    @SerializedName("Id")
    @Expose
    private String id;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public double getDistanceInKm() {
        return distanceInKm;
    }

    public void setDistanceInKm(double distanceInKm) {
        this.distanceInKm = distanceInKm;
    }

    public void setDistanceInMiles(double distanceInMiles) {
        this.distanceInMiles = distanceInMiles;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Object getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public double getOkDollarBalance() {
        return okDollarBalance;
    }

    public void setOkDollarBalance(double okDollarBalance) {
        this.okDollarBalance = okDollarBalance;
    }

    public Boolean getIsOpenAlways() {
        return isOpenAlways;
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

    public GeoLocation2 getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(GeoLocation2 currentLocation) {
        this.currentLocation = currentLocation;
    }

    public String getTownShipName() {
        return townShipName;
    }

    public void setTownShipName(String townShipName) {
        this.townShipName = townShipName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCountry() {
        return country;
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

    public double getRating() {
        return rating;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    // Agent details copied from the search reply's user contact (NearByMap, ApiJsonHelper.convertContents): the
    // cash-in / cash-out maximum are kept where the lists read them (getLatitude / getLongitude), the office
    // hours as the opening and closing time.
    private String township;
    /**
     * Separate from the cash-in limit, which setCashInLimit stores in latitude instead.
     */
    private double cashInAmount;

    /**
     * The int is widened to double, so 500000 reads back from getLatitude as 500000.0. Any earlier
     * latitude is lost.
     */
    public void setCashInLimit(int cashInLimit) {
        this.latitude = cashInLimit;
    }

    public void setCashOutLimit(int cashOutLimit) {
        this.longitude = cashOutLimit;
    }

    /**
     * Overwrites openingTime, and setOfficeHourTo overwrites closingTime, replacing any value
     * parsed from OpeningTime or ClosingTime.
     */
    public void setOfficeHourFrom(String officeHourFrom) {
        this.openingTime = officeHourFrom;
    }

    public void setOfficeHourTo(String officeHourTo) {
        this.closingTime = officeHourTo;
    }

    /**
     * Distinct from townShipName: township is not bound to a JSON key, and the two are never
     * copied into each other.
     */
    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public double getCashInAmount() {
        return cashInAmount;
    }

    public void setCashInAmount(double cashInAmount) {
        this.cashInAmount = cashInAmount;
    }

    /**
     * Worked case: coordinates [96.15, 16.8] give LatLng(16.8, 96.15). A null location, a null
     * list, a size other than two or a null element all give LatLng(0, 0), so such markers cluster
     * at the origin.
     */
    @Override
    public LatLng getPosition() {
        // coordinates are stored as [longitude, latitude]
        if (currentLocation != null && currentLocation.getCoordinates() != null && currentLocation.getCoordinates().size() == 2 &&
                currentLocation.getCoordinates().get(0) != null && currentLocation.getCoordinates().get(1) != null)
            return new LatLng(currentLocation.getCoordinates().get(1), currentLocation.getCoordinates().get(0));
        else
            return new LatLng(0, 0);
    }

    @Override
    public String getTitle() {
        // No title or snippet is supplied to the clustering library; getTitle and getSnippet both
        // return null.
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
