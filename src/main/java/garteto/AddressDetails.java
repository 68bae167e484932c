package garteto;

/**
 * A sign-up address block (SignUpBusinessDetails puts the business details in its fields).
 */
public class AddressDetails {

    private String township;
    private String street;
    private String region;
    private String city;
    private String ward;
    private String postcode;
    private String country;

    public void setTownship(String township) {
        this.township = township;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTownship() {
        return township;
    }

    public String getStreet() {
        return street;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getWard() {
        return ward;
    }

}
