package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The customer named on a secure meter account: name parts and where the connection is.
 */
public class MeterCustomer implements Serializable {

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("MiddleName")
    private String middleName;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("Address")
    private String address;

    @SerializedName("City")
    private String city;

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
