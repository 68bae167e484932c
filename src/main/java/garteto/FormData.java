package garteto;

/**
 * The address entered on the sign-up address screens.
 */
public class FormData {

    private String divisionId;
    private String townshipId;
    private String city;
    private String village;
    private String street;
    private String addressType;
    private String houseNo;
    private String houseName;
    private String housingName;
    private String floorNo;
    private String roomNo;

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public void setTownshipId(String townshipId) {
        this.townshipId = townshipId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHousingName(String housingName) {
        this.housingName = housingName;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public String getTownshipId() {
        return townshipId;
    }

    public String getCity() {
        return city;
    }

    public String getVillage() {
        return village;
    }

    public String getStreet() {
        return street;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getHousingName() {
        return housingName;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

}
