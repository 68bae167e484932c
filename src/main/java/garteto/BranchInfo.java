package garteto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A bank branch.
 */
public class BranchInfo implements Serializable {

    @SerializedName("BranchId")
    private String branchId;
    @SerializedName("BranchEName")
    private String branchEName;
    @SerializedName("BranchBName")
    private String branchBName;
    @SerializedName("BranchBNameUnicode")
    private String branchBNameUnicode;
    @SerializedName("BranchEAddress")
    private String branchEAddress;
    @SerializedName("BranchBAddress")
    private String branchBAddress;
    @SerializedName("BranchEAddressUnicode")
    private String branchEAddressUnicode;
    @SerializedName("PhoneNumber")
    private String phoneNumber;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchEName() {
        return branchEName;
    }

    public void setBranchEName(String branchEName) {
        this.branchEName = branchEName;
    }

    public String getBranchBName() {
        return branchBName;
    }

    public void setBranchBName(String branchBName) {
        this.branchBName = branchBName;
    }

    public String getBranchBNameUnicode() {
        return branchBNameUnicode;
    }

    public String getBranchEAddress() {
        return branchEAddress;
    }

    public void setBranchEAddress(String branchEAddress) {
        this.branchEAddress = branchEAddress;
    }

    public String getBranchBAddress() {
        return branchBAddress;
    }

    public void setBranchBAddress(String branchBAddress) {
        this.branchBAddress = branchBAddress;
    }

    public String getBranchEAddressUnicode() {
        return branchEAddressUnicode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
