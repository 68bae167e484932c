/*
 * Registration body grouping an address, login info and personal details under AddressInfo,
 * LoginUserInfo and PersonalDetails. It is filled through setters only and has no getters.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {
    @SerializedName("AddressInfo")
    private RegistrationAddressInfo addressInfo;

    @SerializedName("LoginUserInfo")
    private LoginInfo loginUserInfo;

    @SerializedName("PersonalDetails")
    private PersonalDetails personalDetails;

    public void setAddressInfo(RegistrationAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setLoginUserInfo(LoginInfo loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    public void setPersonalDetails(PersonalDetails personalDetails) {
        this.personalDetails = personalDetails;
    }
}
