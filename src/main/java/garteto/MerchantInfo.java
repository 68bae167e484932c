/*
 * Gson model for merchant settings: name, profile picture, amount limits held as strings, two
 * nested flag objects for the depositor and withdrawal views, and an SMS verification number. Keys
 * such as "MercantName" and "DepositerView" must match the JSON spelling exactly, and renaming a
 * field leaves its key unchanged.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantInfo {

    @Expose
    @SerializedName("MercantName")
    private String mercantName;
    @Expose
    @SerializedName("ProfilePic")
    private String profilePic;
    /**
     * Amounts arrive as strings, so callers must parse them; a missing key gives null.
     */
    @Expose
    @SerializedName("MinimumAmount")
    private String minimumAmount;
    @Expose
    @SerializedName("MaximumFaceAmount")
    private String maximumFaceAmount;
    @Expose
    @SerializedName("DepositerView")
    private DepositorStatus depositerView;
    /**
     * The withdrawal view reuses AccountStatus, so its flags include KycStatus.
     */
    @Expose
    @SerializedName("WithdrawalView")
    private AccountStatus withdrawalView;
    @Expose
    @SerializedName("MaximumWithoutFaceAmount")
    private String maximumWithoutFaceAmount;
    @Expose
    @SerializedName("SMSVerificationNo")
    private String smsVerificationNo;

    public DepositorStatus getDepositerView() {
        return depositerView;
    }

    public AccountStatus getWithdrawalView() {
        return withdrawalView;
    }

    public String getMaximumWithoutFaceAmount() {
        return maximumWithoutFaceAmount;
    }

    public String getSmsVerificationNo() {
        return smsVerificationNo;
    }

    public String getMercantName() {
        return mercantName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getMinimumAmount() {
        return minimumAmount;
    }

    public String getMaximumFaceAmount() {
        return maximumFaceAmount;
    }
}
