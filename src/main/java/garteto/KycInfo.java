package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * KYC bundle of address, documents and personal info. Java serialization of it also needs
 * RegistrationAddressInfo, KycDocument and PersonalDetails to be Serializable.
 */
public class KycInfo implements Serializable {
    @SerializedName("AddressInfo")
    private RegistrationAddressInfo addressInfo;

    /**
     * A concrete ArrayList, matching the KYC list in BusinessProfile.
     */
    @SerializedName("KYC")
    private ArrayList<KycDocument> kyc;

    @SerializedName("PersonalInfo")
    private PersonalDetails personalInfo;

    public RegistrationAddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(RegistrationAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public PersonalDetails getPersonalInfo() {
        return personalInfo;
    }

    public ArrayList<KycDocument> getKyc() {
        return kyc;
    }

    public void setKyc(ArrayList<KycDocument> kyc) {
        this.kyc = kyc;
    }
}
