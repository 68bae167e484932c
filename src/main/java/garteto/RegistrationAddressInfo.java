/*
 * Address record read and written by Gson under the keys shown, and used by registration requests,
 * KYC info and the business profile. All twelve fields start as "". A new instance sent unchanged
 * therefore writes every key with an empty value, and a decoded instance keeps "" for any key the
 * JSON leaves out. It is Serializable because KycInfo holds one.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegistrationAddressInfo implements Serializable {
    @SerializedName("Street")
    private String street = "";

    /**
     * CountryCode and CountryName have no getter or setter. Java code here cannot change them, so
     * they stay "" unless Gson fills them from JSON, and whatever they hold is written back out.
     */
    @SerializedName("CountryCode")
    private String countryCode = "";

    @SerializedName("City")
    private String city = "";

    @SerializedName("CountryName")
    private String countryName = "";

    @SerializedName("Division")
    private String division = "";

    /**
     * Floor, block, house and room numbers are Strings, so leading zeros and letters are kept as
     * entered.
     */
    @SerializedName("FloorNumber")
    private String floorNumber = "";

    @SerializedName("HouseBlockNumber")
    private String houseBlockNumber = "";

    @SerializedName("AddressType")
    private String addressType = "";

    @SerializedName("HouseNumber")
    private String houseNumber = "";

    @SerializedName("RoomNumber")
    private String roomNumber = "";

    @SerializedName("Township")
    private String township = "";

    @SerializedName("Village")
    private String village = "";

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public String getHouseBlockNumber() {
        return houseBlockNumber;
    }

    public void setHouseBlockNumber(String houseBlockNumber) {
        this.houseBlockNumber = houseBlockNumber;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

}
