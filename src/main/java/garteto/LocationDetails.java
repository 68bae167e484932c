package garteto;

/**
 * A sign-up ID proof block (ID type, number, expiry, country, images and address parts).
 */
public class LocationDetails {

    private String idType;
    private String idNumber;
    private String expiryDate;
    private String country;
    private String frontImage;
    private String backImage;
    private String state;
    private String township;
    private String zone;
    private String village;
    private String street;
    private String houseNo;

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getCountry() {
        return country;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public String getBackImage() {
        return backImage;
    }

}
