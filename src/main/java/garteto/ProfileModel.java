package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Profile request body sent by TransferPresenter (UserService/SearchAgentsForOkDollar). Keys are
 * lower camel case, like its AddressInfo block.
 */
public class ProfileModel {

    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("addressInfo")
    private AddressInfo addressInfo;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
